/*
 * Loads the fixed feasts, each a Coptic month and day, which SeasonEvaluator compares with the
 * current Coptic date and OccasionActivity lists by id.
 */
package com.app.copticreader;

import org.w3c.dom.Element;

import java.util.ArrayList;

// The fixed feasts of system/seasons.xml.
public class Seasons
{
	public static class Feast
	{
		private Element m_oElement;

		public Feast(Element oElement) { m_oElement = oElement; }

		public String getId() { return m_oElement.getAttribute("id"); }
		public String getName() { return m_oElement.getAttribute("name"); }
		/**
		 * Parsed from the element on every call.
		 */
		public int getMonth() { return Integer.parseInt(m_oElement.getAttribute("month")); }
		public int getDay() { return Integer.parseInt(m_oElement.getAttribute("day")); }
	}

	private ArrayList<Feast> m_oFeasts = new ArrayList<>();

	public Seasons()
	{
		for(Element oElement : XmlFile.getChildren(XmlFile.load("seasons.xml"))) m_oFeasts.add(new Feast(oElement));
	}

	// The feast with the given id, or null.
	public Feast getById(String sId)
	{
		for(Feast oFeast : m_oFeasts)
		{
			// With duplicate ids the first in file order wins.
			if(oFeast.getId().equals(sId)) return oFeast;
		}
		return null;
	}

	public ArrayList<String> getIds()
	{
		ArrayList<String> oIds = new ArrayList<>();
		// Ids come back in file order.
		for(Feast oFeast : m_oFeasts) oIds.add(oFeast.getId());
		return oIds;
	}
}
