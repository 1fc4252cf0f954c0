/*
 * A document tag that keeps the base Tag behaviour unchanged.
 */
package com.app.copticreader.tags;

import java.util.HashMap;

public class AppInfo extends Tag
{
	public AppInfo(HashMap<String, String> oAttributes) { super(oAttributes); }
}
