/*
 * Opens the view options screen from the reader's menu and picks choices in its dialogs. Then
 * checks that each choice reaches the rest of the app: the main menu, the string table, the
 * purchase screen, the debug log file and the season evaluator. Choices set through Globals stay
 * in force when the screen is opened again.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class ViewOptionsTest extends AppTestBase
{
	/**
	 * Clicks options menu item 101 on the reader and returns the activity that the click started.
	 */
	private static ViewOptionsActivity openViewOptions(CopticReader oReader)
	{
		shadowOf(oReader).clickMenuItem(101);
		return next(oReader, ViewOptionsActivity.class);
	}

	/**
	 * Builds the row view fresh from the adapter and reads its description TextView, which holds
	 * the current value of that option.
	 */
	private static String description(ViewOptionsActivity oActivity, int iPosition)
	{
		return ((TextView)oActivity.getListAdapter().getView(iPosition, null, oActivity.getListView()).findViewById(R.id.description)).getText().toString();
	}

	@Test
	public void optionsSwitchLanguageModeAndLogging() throws Exception
	{
		CopticReader oReader = start();
		ViewOptionsActivity oOptions = openViewOptions(oReader);
		assertEquals("Application Language", oOptions.getListAdapter().getItem(0));
		assertEquals("Scroll Mode View Options", oOptions.getListAdapter().getItem(4));
		assertEquals("General Options", oOptions.getListAdapter().getItem(6));

		// Choosing item 1 in row 3's dialog swaps the heading at position 4 from scroll mode to
		// slide show mode.
		click(oOptions, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Slide Show Mode View Options", oOptions.getListAdapter().getItem(4));

		// Choosing item 1 in row 1's dialog sets the language to Arabic. The main menu, the string
		// table and the purchase screen then all give Arabic text.
		click(oOptions, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Arabic", description(oOptions, 1));
		assertEquals("صلاة باكر", rowText(oReader, 0));
		assertEquals("موافق", Globals.Instance().getStringTable().getStringId("IDS_OK"));
		shadowOf(oReader).clickMenuItem(PermissionsActivity.PURCHASE_MENU_ID);
		PermissionsActivity oStore = next(oReader, PermissionsActivity.class);
		assertEquals("المحتوى المتاح", oStore.getListAdapter().getItem(0));
		// The expected price is formatted with the Arabic locale, as the purchase screen does, so
		// the digits and decimal sign match.
		assertEquals("الإبصلمودية السنوية [" + String.format(new java.util.Locale("ar"), "%1.2f", 1.99) + "$]", rowText(oStore, 1));

		// Debug logging writes the lines of SdCard.log.
		click(oOptions, 7);
		SdCard.log("a line");
		assertTrue(new String(Files.readAllBytes(new File(oReader.getExternalFilesDir(null), SdCard.LOG_FILE).toPath()), "UTF-8").contains("a line"));

		// The choices are kept when the screen opens again.
		oOptions = openViewOptions(oReader);
		assertEquals("Arabic", description(oOptions, 1));
		assertEquals("Slide Show Mode View Options", oOptions.getListAdapter().getItem(4));
	}

	@Test
	public void commemorationReachesSaintEvaluator()
	{
		ViewOptionsActivity oOptions = openViewOptions(start());
		SeasonEvaluator oEvaluator = Globals.Instance().getSeasonEvaluator();
		oEvaluator.setGregorianDate(date(2027, 5, 5));
		assertFalse(oEvaluator.isSeason("St. Mary"));

		// Row 5 opens the commemoration dialog. Clicking its first item, St. Mary, makes that
		// season true on a date where it was false.
		click(oOptions, 5);
		AlertDialog oDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("St. Mary", oDialog.getListView().getAdapter().getItem(0));
		oDialog.getListView().performItemClick(null, 0, 0);
		assertTrue(oEvaluator.isSeason("St. Mary"));
	}
}
