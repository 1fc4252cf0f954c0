/*
 * Tests opening a document from the main menu, following a link with the document cache kept in
 * Globals, and the file name carried in parser errors. Each test starts the app anew with start
 * and picks menu rows by position, so the expected texts depend on the menu's order.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

import java.util.HashMap;

public class DocumentTest extends AppTestBase
{
	@Test
	public void openAndReadThroughTheMenu()
	{
		String sText = text(open(start(), 1));
		assertTrue(sText.contains("Glory be to the Father"));
		assertTrue(sText.contains("Ⲇⲟⲝⲁ Ⲡⲁⲧⲣⲓ"));
		assertTrue(sText.contains("المجد للآب والابن والروح القدس."));
		// The inserted document stands in place of InsertDocument.
		assertTrue(sText.contains("Amen. Alleluia."));
		// The inserted text must follow the document's opening text, not precede it.
		assertTrue(sText.indexOf("Amen") > sText.indexOf("Glory"));
	}

	@Test
	public void linkReplacesDocumentAndBackReusesCache()
	{
		CopticReader oReader = start();
		DocumentActivity oMorning = open(oReader, 0);
		CrDocument oMorningDocument = Globals.Instance().getActiveDocument();
		assertEquals("Prayers/Morning", oMorningDocument.getPath());

		Spanned oText = (Spanned)((TextView)oMorning.findViewById(R.id.text)).getText();
		// Calls the first link span directly; the click needs no view.
		oText.getSpans(0, oText.length(), ClickableSpan.class)[0].onClick(null);
		assertTrue(oMorning.isFinishing());
		DocumentActivity oEvening = next(oMorning, DocumentActivity.class);
		CrDocument oEveningDocument = Globals.Instance().getActiveDocument();
		assertEquals("Prayers/Evening", oEveningDocument.getPath());
		// A document reached through a link has no document before it to go back to.
		assertNull(Globals.Instance().getDocumentBefore(oEveningDocument));

		oEvening.onBackPressed();
		// Back from that document leaves no active document.
		assertNull(Globals.Instance().getActiveDocument());

		// The document closed last is reused; the one left through the link is parsed again.
		open(oReader, 1);
		assertSame(oEveningDocument, Globals.Instance().getActiveDocument());
		Globals.Instance().onBack();
		open(oReader, 0);
		// Compared by identity: a new object shows the morning document was parsed again.
		assertFalse(oMorningDocument == Globals.Instance().getActiveDocument());
	}

	@Test
	public void parserErrorsNameTheFile()
	{
		start();
		XmlTagParserImpl oParser = new XmlTagParserImpl("bad.xml");
		try
		{
			// An unknown tag name must throw, with the file name in the message.
			oParser.startElement("Unknown", new HashMap<>());
			fail();
		}
		catch(CrException oException)
		{
			assertTrue(oException.getMessage().contains("bad.xml"));
		}

		try
		{
			// A Season without id fails its checkErrors; the message names both the file and the
			// attribute.
			oParser.startElement("Season", new HashMap<>());
			fail();
		}
		catch(CrException oException)
		{
			assertTrue(oException.getMessage().contains("bad.xml") && oException.getMessage().contains("id"));
		}
	}
}
