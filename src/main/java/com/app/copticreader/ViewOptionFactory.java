/*
 * Each public method returns a one-element list holding a ViewOption built from the current
 * UserOptions values, read through Globals at call time. Single-choice options take their selected
 * index from the stored setting. The item titles given here are the same strings that
 * ViewOptionsAdapter.save later matches to write the choice back.
 */
package com.app.copticreader;

import com.app.copticreader.tags.Language;

import java.util.ArrayList;

// Builds the options of the view options screen from the user options.
public class ViewOptionFactory
{
	private static UserOptions getUserOptions() { return Globals.Instance().getUserOptions(); }

	// A single choice option of the given item titles.
	private static ArrayList<ViewOption> getSingleChoice(String sId, String sDescription, int iSelected, String... sItems)
	{
		ArrayList<ViewOption.Item> oItems = new ArrayList<>();
		for(String sItem : sItems) oItems.add(new ViewOption.Item(sItem));

		ArrayList<ViewOption> oOptions = new ArrayList<>();
		// The id is used as both the option's id and its title.
		oOptions.add(new ViewOption(sId, sId, sDescription, oItems, iSelected));
		return oOptions;
	}

	public static ArrayList<ViewOption> getApplicationLanguageOptions()
	{
		boolean bArabic = getUserOptions().getApplicationLanguage() == Language.Type.ARABIC;
		// Index 1 selects Arabic, matching the order of the titles passed after it; any other
		// stored language, Coptic included, shows as index 0, English.
		return getSingleChoice(ViewOption.APPLICATION_LANGUAGE, "Language of menus and dialogs", bArabic ? 1 : 0, Language.Type.ENGLISH.getName(), Language.Type.ARABIC.getName());
	}

	public static ArrayList<ViewOption> getPresentationOptions()
	{
		// "Slide Show" must stay equal to the string ViewOptionsAdapter.save compares against, or
		// choosing it would store scroll mode.
		return getSingleChoice(ViewOption.PRESENTATION_MODE, "How documents are presented", getUserOptions().isSlideShowMode() ? 1 : 0, "Scroll", "Slide Show");
	}

	public static ArrayList<ViewOption> getViewOptions()
	{
		ArrayList<ViewOption.Item> oItems = new ArrayList<>();
		for(String sSaint : Globals.Instance().getSaints().getTitles())
		{
			// One checkable item per saint title, each ticked from its own per-saint preference.
			oItems.add(new ViewOption.Item(sSaint, "", getUserOptions().isDisplayCommemoration(sSaint)));
		}

		ArrayList<ViewOption> oOptions = new ArrayList<>();
		oOptions.add(new ViewOption(ViewOption.ANNUAL_COMMEMORATIONS, ViewOption.ANNUAL_COMMEMORATIONS, "Saints shown on every day", oItems));
		return oOptions;
	}

	public static ArrayList<ViewOption> getGeneralOptions()
	{
		ArrayList<ViewOption> oOptions = new ArrayList<>();
		// Built from a single item, so the option shows as a checkbox row rather than a list.
		oOptions.add(new ViewOption(new ViewOption.Item(ViewOption.ENABLE_DEBUG_LOGGING, "Write a log file for support", getUserOptions().isDebugLogging())));
		return oOptions;
	}
}
