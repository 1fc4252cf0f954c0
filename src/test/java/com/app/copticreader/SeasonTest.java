/*
 * Tests how SeasonEvaluator, set to fixed Gregorian dates, decides which named seasons and saint
 * days hold, and how that shows in the hymns document. It also tests how Globals decides whether
 * the season must be worked out again. The Globals singleton and its evaluator carry over between
 * steps, so each test calls start() before it sets a date.
 */
package com.app.copticreader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SeasonTest extends AppTestBase
{
	/**
	 * Clicks position 2 of the reader's list, then opens entry 0 there, and returns the document
	 * whose text the checks read.
	 */
	public static DocumentActivity openHymns(CopticReader oReader)
	{
		click(oReader, 2);
		return open(oReader, 0);
	}

	@Test
	public void documentShowsSeasonBlocksOnTheirDays()
	{
		CopticReader oReader = start();
		SeasonEvaluator oEvaluator = Globals.Instance().getSeasonEvaluator();

		// Koiahk 29: the Nativity.
		oEvaluator.setGregorianDate(date(2027, 1, 7));
		String sText = text(openHymns(oReader));
		assertTrue(sText.contains("Christ is born"));
		assertFalse(sText.contains("Saint George"));
		assertTrue(sText.contains("Blessed be the Lord"));
		// Going back leaves the list at that level, so the next check opens entry 0 again without
		// the first click.
		Globals.Instance().onBack();

		// Parmoute 23: St. George; his Psali block never shows.
		oEvaluator.setGregorianDate(date(2027, 5, 1));
		sText = text(open(oReader, 0));
		assertFalse(sText.contains("Christ is born"));
		assertTrue(sText.contains("Hail to Saint George"));
		// The Psali block hangs on the "Psali St. George" season, which stays false even on the
		// saint's own day.
		assertFalse(sText.contains("Psali"));
	}

	@Test
	public void saintSeasonRules()
	{
		start();
		SeasonEvaluator oEvaluator = Globals.Instance().getSeasonEvaluator();
		oEvaluator.setGregorianDate(date(2027, 5, 1));
		assertTrue(oEvaluator.isSeason("St. George"));
		assertFalse(oEvaluator.isSeason("Psali St. George"));
		assertFalse(oEvaluator.isSeason("Nativity"));

		// May 5 is not St. George's day, so only the user's commemoration option makes the season
		// true. The Psali season is still false with the option on.
		oEvaluator.setGregorianDate(date(2027, 5, 5));
		assertFalse(oEvaluator.isSeason("St. George"));
		Globals.Instance().getUserOptions().setDisplayCommemoration("St. George", true);
		assertTrue(oEvaluator.isSeason("St. George"));
		assertFalse(oEvaluator.isSeason("Psali St. George"));

		// A date of Occasions: Epep 5.
		oEvaluator.setGregorianDate(date(2027, 7, 12));
		assertTrue(oEvaluator.isSeason("St. Peter and St. Paul"));

		// A name the evaluator does not know throws CrException, and the message names it.
		try
		{
			oEvaluator.isSeason("St. Nobody");
			fail();
		}
		catch(CrException oException)
		{
			assertTrue(oException.getMessage().contains("St. Nobody"));
		}
	}

	@Test
	public void seasonUpdatesOnChangeOfDay()
	{
		start();
		Globals oGlobals = Globals.Instance();
		oGlobals.getSeasonEvaluator().setGregorianDate(date(2027, 5, 1));
		// With no recorded season time, an update is always due.
		oGlobals.setSeasonGregorianTime(null);
		assertTrue(oGlobals.shouldUpdateSeason());

		oGlobals.setSeasonGregorianTime(date(2027, 5, 1));
		assertFalse(oGlobals.shouldUpdateSeason());

		// The recorded time stays May 1, but the evaluator has moved to May 2, so the two differ
		// by a day and an update is due again.
		oGlobals.getSeasonEvaluator().setGregorianDate(date(2027, 5, 2));
		assertTrue(oGlobals.shouldUpdateSeason());
	}
}
