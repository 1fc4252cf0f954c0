package com.app.copticreader.tags;

import com.app.copticreader.CrException;
import com.app.copticreader.DocumentActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;

// An element of a document: its attributes, children and a text per language.
public class Tag
{
	private HashMap<String, String> m_oAttributes;
	private ArrayList<Tag> m_oChildren = new ArrayList<>();
	private EnumMap<Language.Type, String> m_oTexts = new EnumMap<>(Language.Type.class);

	public Tag(HashMap<String, String> oAttributes)
	{
		m_oAttributes = oAttributes;
	}

	public String getAttribute(String sName) { return m_oAttributes.get(sName); }

	public void addChild(Tag oTag) { m_oChildren.add(oTag); }

	public void addChildren(ArrayList<Tag> oTags) { m_oChildren.addAll(oTags); }

	public ArrayList<Tag> getChildren() { return m_oChildren; }

	public void setText(Language.Type eLanguage, String sText) { m_oTexts.put(eLanguage, sText); }

	// Texts in language order.
	public EnumMap<Language.Type, String> getTexts() { return m_oTexts; }

	// Throws when an attribute the tag needs is missing.
	public void checkErrors()
	{
	}

	protected void checkAttribute(String sName)
	{
		if(getAttribute(sName) == null) throw new CrException(getClass().getSimpleName() + " needs the attribute '" + sName + "'.");
	}

	// Path of the document the tag's text links to, if any.
	protected String getLink() { return null; }

	// Draws the tag's texts and returns whether its children are drawn. The parser passes null.
	public boolean onEnter(DocumentActivity oRenderer)
	{
		if(oRenderer != null) oRenderer.draw(this, getLink());
		return true;
	}

	public void onExit(DocumentActivity oRenderer)
	{
	}
}
