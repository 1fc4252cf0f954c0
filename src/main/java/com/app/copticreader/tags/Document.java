/*
 * A document tag that adds nothing to the base Tag.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Document extends Tag
{
	public Document(HashMap<String, String> oAttributes) { super(oAttributes); }
}
