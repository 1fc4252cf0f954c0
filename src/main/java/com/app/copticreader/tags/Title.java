/*
 * A document tag with nothing beyond the base Tag behaviour.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Title extends Tag
{
	public Title(HashMap<String, String> oAttributes) { super(oAttributes); }
}
