/*
 * A document tag whose behaviour all comes from Tag.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Group extends Tag
{
	public Group(HashMap<String, String> oAttributes) { super(oAttributes); }
}
