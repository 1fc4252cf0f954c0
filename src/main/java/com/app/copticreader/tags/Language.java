/*
 * Each Type keeps its display name; fromLanguage maps a name back by exact, case-sensitive match
 * and throws CrException for anything else.
 */
package com.app.copticreader.tags;

import com.app.copticreader.CrException;

// The languages a document's text comes in.
public class Language
{
	public enum Type
	{
		ENGLISH("English"), COPTIC("Coptic"), ARABIC("Arabic");

		private final String m_sName;

		Type(String sName) { m_sName = sName; }

		public String getName() { return m_sName; }

		public static Type fromLanguage(String sName)
		{
			for(Type eType : values())
			{
				if(eType.m_sName.equals(sName)) return eType;
			}
			throw new CrException("Unknown language '" + sName + "'");
		}
	}
}
