/*
 * Loads one document's XML from the assets by streaming it through a SAX parser into
 * XmlTagParserImpl and keeps the root tag it builds; parse() does nothing again until invalidate()
 * clears the flag.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Tag;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

// A document of the assets and its parsed tags.
public class CrDocument
{
	private String m_sPath;
	private Tag m_oRootTag;
	private boolean m_bParsed;

	public CrDocument(String sPath)
	{
		m_sPath = sPath;
	}

	public String getPath() { return m_sPath; }

	public Tag getRootTag() { return m_oRootTag; }

	public void invalidate() { m_bParsed = false; }

	// Indicates whether the root tag has the given attribute set to "true".
	public boolean isAttribute(String sAttribute) { return "true".equals(m_oRootTag.getAttribute(sAttribute)); }

	// Parse the document once.
	public void parse()
	{
		if(m_bParsed) return;

		// The path Psalms/1, for example, becomes the encrypted documents folder followed by
		// /Psalms/1.xml.
		String sFile = Globals.Instance().getEncryptedDocumentsPath() + '/' + m_sPath + ".xml";
		final XmlTagParserImpl oParser = new XmlTagParserImpl(sFile);
		try(InputStream oStream = CopticReader.Instance().getAssets().open(sFile))
		{
			SAXParserFactory.newInstance().newSAXParser().parse(oStream, new DefaultHandler()
			{
				@Override
				public void startElement(String sUri, String sLocalName, String sName, Attributes oAttributes)
				{
					HashMap<String, String> oMap = new HashMap<>();
					// Attributes are keyed by qualified name, since a SAXParserFactory is not
					// namespace aware by default.
					for(int i = 0; i < oAttributes.getLength(); i++) oMap.put(oAttributes.getQName(i), oAttributes.getValue(i));
					oParser.startElement(sName, oMap);
				}

				@Override
				public void endElement(String sUri, String sLocalName, String sName) { oParser.endElement(sName); }

				@Override
				public void characters(char[] oChars, int iStart, int iLength)
				{
					// Text outside a language is whitespace between elements.
					if(oParser.isInLanguage()) oParser.characters(new String(oChars, iStart, iLength));
				}
			});
		}
		catch(CrException oException)
		{
			// A CrException passes through unwrapped; any other failure, I/O or parsing, is
			// wrapped once.
			throw oException;
		}
		catch(Exception oException)
		{
			throw new CrException(oException);
		}

		// Reached only on success, so after a failure m_bParsed stays false and the next call
		// parses again; getRootTag() and isAttribute() need a successful parse first, as the root
		// tag is null until then.
		m_oRootTag = oParser.getRootTag();
		m_bParsed = true;
	}
}
