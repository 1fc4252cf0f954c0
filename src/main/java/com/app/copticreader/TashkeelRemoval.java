package com.app.copticreader;

// Removes the Arabic diacritics (tashkeel) from text.
public class TashkeelRemoval
{
	public static String processText(String sText) { return sText.replaceAll("[\u064B-\u0652]", ""); }
}
