/*
 * A document tag using only the inherited Tag behaviour.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class BibleReference extends Tag
{
	public BibleReference(HashMap<String, String> oAttributes) { super(oAttributes); }
}
