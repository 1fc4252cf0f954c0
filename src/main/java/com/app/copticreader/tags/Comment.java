/*
 * A document tag with no behaviour beyond the base Tag.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class Comment extends Tag
{
	public Comment(HashMap<String, String> oAttributes) { super(oAttributes); }
}
