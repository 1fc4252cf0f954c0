/*
 * A document tag relying wholly on the base Tag behaviour.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Role extends Tag
{
	public Role(HashMap<String, String> oAttributes) { super(oAttributes); }
}
