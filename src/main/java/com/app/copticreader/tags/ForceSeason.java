/*
 * A document tag keeping every behaviour of the base Tag.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class ForceSeason extends Tag
{
	public ForceSeason(HashMap<String, String> oAttributes) { super(oAttributes); }
}
