/*
 * A document tag that inherits all its behaviour from Tag.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Section extends Tag
{
	public Section(HashMap<String, String> oAttributes) { super(oAttributes); }
}
