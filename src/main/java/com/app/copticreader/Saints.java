package com.app.copticreader;

import org.w3c.dom.Element;

import java.util.LinkedHashMap;
import java.util.Set;

// The saints of system/saints.xml: each title and the SaintEvaluator predicate of its days.
public class Saints
{
	// Words that may stand before a saint's title in a season id.
	public enum Modifier { None, Psali }

	private LinkedHashMap<String, String> m_oPredicates = new LinkedHashMap<>();

	public Saints()
	{
		for(Element oElement : XmlFile.getChildren(XmlFile.load("saints.xml"))) m_oPredicates.put(oElement.getAttribute("title"), oElement.getAttribute("predicate"));
	}

	public Set<String> getTitles() { return m_oPredicates.keySet(); }

	// Returns the saint's title of a season id and fills sbModifierId with the modifier in front of it ("" for none).
	public String getSaintFromSeason(String sSeasonId, StringBuilder sbModifierId)
	{
		for(Modifier eModifier : Modifier.values())
		{
			if((eModifier != Modifier.None) && sSeasonId.startsWith(eModifier.name() + ' '))
			{
				sbModifierId.append(eModifier.name());
				return sSeasonId.substring(eModifier.name().length() + 1);
			}
		}
		return sSeasonId;
	}

	// Whether a season id names a saint; fills sbPredicate with the name of its predicate.
	public boolean isSupported(String sSeasonId, StringBuilder sbPredicate)
	{
		String sPredicate = m_oPredicates.get(getSaintFromSeason(sSeasonId, new StringBuilder()));
		if(sPredicate == null) return false;

		sbPredicate.append(sPredicate);
		return true;
	}

	public static Modifier convertModifierIdToEnum(String sModifierId) { return sModifierId.isEmpty() ? Modifier.None : Modifier.valueOf(sModifierId); }
}
