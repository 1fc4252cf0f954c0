/*
 * Covers menu navigation in CopticReader, the edge rules of PresentationSlide's clickable areas,
 * and the read-once flags in Globals, where the version flag persists across a restart through
 * UserOptions.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuTest extends AppTestBase
{
	@Test
	public void startShowsMainMenu()
	{
		CopticReader oReader = start();
		assertEquals("Main Menu", oReader.getTitle().toString());
		assertEquals(4, oReader.getListAdapter().getCount());
		assertEquals("Morning Prayer", rowText(oReader, 0));
		assertEquals("Feasts", rowText(oReader, 2));
	}

	@Test
	public void submenuAndBack()
	{
		CopticReader oReader = start();
		click(oReader, 2);
		assertEquals("Feasts Menu", oReader.getTitle().toString());
		assertEquals(1, oReader.getListAdapter().getCount());
		assertEquals("Hymns of the Day", rowText(oReader, 0));

		oReader.onBackPressed();
		assertEquals("Main Menu", oReader.getTitle().toString());
		// Back from the submenu selects the row that opened it.
		assertEquals(2, oReader.getSelectedItemPosition());
		assertFalse(oReader.isFinishing());

		oReader.onBackPressed();
		assertTrue(oReader.isFinishing());
	}

	@Test
	public void presentationSlideHitTestIncludesEdges()
	{
		PresentationSlide.ClickableTag oTag = new PresentationSlide.ClickableTag(10, 10, 20, 20);
		PresentationSlide oSlide = new PresentationSlide(0, 0, false, 0, new ArrayList<>(Arrays.asList(oTag)));
		// Points on the area's edges count as hits, while 20.5 and 9.5, just outside, miss; a
		// slide with no clickable tags never hits.
		assertTrue(oSlide.isOnClickableTag(10, 20));
		assertTrue(oSlide.isOnClickableTag(20, 10));
		assertFalse(oSlide.isOnClickableTag(20.5f, 15));
		assertFalse(oSlide.isOnClickableTag(15, 9.5f));
		assertFalse(new PresentationSlide(0, 0, false, 0, new ArrayList<>()).isOnClickableTag(15, 15));
	}

	@Test
	public void globalsReadOnceFlags()
	{
		start();
		// True on the first call, since no version code is stored yet; the second call finds the
		// stored one.
		assertTrue(Globals.Instance().checkNewVersion());
		assertFalse(Globals.Instance().checkNewVersion());
		Globals.Instance().setScrollToSavedDocumentPosition();
		assertTrue(Globals.Instance().isScrollToSavedDocumentPosition());
		assertFalse(Globals.Instance().isScrollToSavedDocumentPosition());

		// The same version is not new after a restart.
		start();
		// The second start reads the version code stored by the first, so it is not new.
		assertFalse(Globals.Instance().checkNewVersion());
	}
}
