/*
 * A document tag that uses only the base Tag behaviour.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Text extends Tag
{
	public Text(HashMap<String, String> oAttributes) { super(oAttributes); }
}
