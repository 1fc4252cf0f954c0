package com.app.copticreader.tags;

import java.util.HashMap;

// Its text links to the document at its path.
public class LinkDocument extends Tag
{
	public LinkDocument(HashMap<String, String> oAttributes) { super(oAttributes); }

	@Override
	public void checkErrors() { checkAttribute("path"); }

	@Override
	protected String getLink() { return getAttribute("path"); }
}
