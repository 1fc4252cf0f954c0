package com.app.copticreader;

import java.util.HashMap;
import java.util.List;

// The documents loaded in memory, one per path.
public class DocumentDatabase
{
	private HashMap<String, CrDocument> m_oDocuments = new HashMap<>();

	public CrDocument getDocumentByPath(String sPath) { return m_oDocuments.computeIfAbsent(sPath, CrDocument::new); }

	// Unload every document not in the given list.
	public void removeAllExcept(List<CrDocument> oDocuments) { m_oDocuments.values().retainAll(oDocuments); }

	// Each document parses again on its next parse().
	public void invalidateAllDocuments()
	{
		for(CrDocument oDocument : m_oDocuments.values()) oDocument.invalidate();
	}
}
