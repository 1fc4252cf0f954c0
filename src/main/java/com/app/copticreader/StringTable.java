package com.app.copticreader;

import org.w3c.dom.Element;

import java.util.HashMap;

// Texts of the application in each application language, from system/strings.xml.
public class StringTable
{
	// Entries by IDS_ id, and plain names by their English text.
	private HashMap<String, Element> m_oIds = new HashMap<>();
	private HashMap<String, Element> m_oNames = new HashMap<>();

	public StringTable()
	{
		for(Element oString : XmlFile.getChildren(XmlFile.load("strings.xml")))
		{
			if(oString.hasAttribute("id")) m_oIds.put(oString.getAttribute("id"), oString);
			else m_oNames.put(oString.getAttribute("English"), oString);
		}
	}

	private String getLanguage() { return Globals.Instance().getUserOptions().getApplicationLanguage().getName(); }

	// Get the text of an IDS_ id in the application language.
	public String getStringId(String sId) { return m_oIds.get(sId).getAttribute(getLanguage()); }

	// Get the translation of a plain name, or the name itself when it has none.
	public String getString(String sText)
	{
		Element oString = m_oNames.get(sText);
		return (oString == null || !oString.hasAttribute(getLanguage())) ? sText : oString.getAttribute(getLanguage());
	}
}
