/*
 * Tests that choosing an occasion or a date in OccasionActivity changes the season evaluator's
 * date and redraws the open document. openOccasions fixes a date on which the Nativity text is
 * hidden, opens the document from the Feasts submenu, and keeps its ActivityController in a field.
 * That lets each test resume the document after the occasion screen finishes and check that the
 * text now appears.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class OccasionTest extends AppTestBase
{
	private ActivityController<DocumentActivity> m_oDocument;

	// Open the document of seasons on a day with none, and its occasion list.
	private OccasionActivity openOccasions()
	{
		CopticReader oReader = start();
		// 5 May 2027 falls in none of the seasons, so the document opens without the Nativity text
		// checked below.
		Globals.Instance().getSeasonEvaluator().setGregorianDate(date(2027, 5, 5));
		click(oReader, 2);
		click(oReader, 0);
		m_oDocument = Robolectric.buildActivity(DocumentActivity.class, shadowOf(oReader).getNextStartedActivity()).setup();
		assertFalse(text(m_oDocument.get()).contains("Christ is born"));

		// Menu item 1 opens the occasion list; pausing the document lets the later resume redraw
		// it.
		shadowOf(m_oDocument.get()).clickMenuItem(1);
		m_oDocument.pause();
		return next(m_oDocument.get(), OccasionActivity.class);
	}

	@Test
	public void choosingSeasonRedrawsDocument()
	{
		OccasionActivity oOccasions = openOccasions();
		assertEquals("Live", rowText(oOccasions, 0));
		assertEquals("Feast of the Nativity", rowText(oOccasions, 3));
		View oRow = oOccasions.getListAdapter().getView(3, null, oOccasions.getListView());
		// The row's description gives the occasion's date, which must fall in 2027.
		assertTrue(((TextView)oRow.findViewById(R.id.description)).getText().toString().contains("2027"));

		click(oOccasions, 3);
		assertTrue(oOccasions.isFinishing());
		m_oDocument.resume();
		assertTrue(text(m_oDocument.get()).contains("Christ is born"));
		// The scroll back to the saved position has been taken.
		assertFalse(Globals.Instance().isScrollToSavedDocumentPosition());
	}

	private static <T> T find(View oView, Class<T> oClass)
	{
		// Depth-first search that returns the first view of the class, the given view included, or
		// null if none matches.
		if(oClass.isInstance(oView)) return oClass.cast(oView);
		for(int i = 0; (oView instanceof ViewGroup) && i < ((ViewGroup)oView).getChildCount(); i++)
		{
			T oFound = find(((ViewGroup)oView).getChildAt(i), oClass);
			if(oFound != null) return oFound;
		}
		return null;
	}

	@Test
	public void dateTimeDialogSetsTheDate()
	{
		OccasionActivity oOccasions = openOccasions();
		// The last row opens the date and time dialog.
		click(oOccasions, oOccasions.getListAdapter().getCount() - 1);
		Dialog oDialog = ShadowDialog.getLatestDialog();
		View oView = oDialog.getWindow().getDecorView();
		DatePicker oDatePicker = find(oView, DatePicker.class);
		oDatePicker.updateDate(2027, Calendar.JANUARY, 7);
		find(oView, TimePicker.class).setHour(9);
		find(oView, TimePicker.class).setMinute(30);
		// The Set button follows the pickers.
		Button oSet = (Button)((ViewGroup)oDatePicker.getParent()).getChildAt(2);
		assertEquals("Set", oSet.getText().toString());
		oSet.performClick();

		Calendar oExpected = Calendar.getInstance();
		// The evaluator's time is read back into a Calendar so each field can be checked.
		oExpected.setTimeInMillis(Globals.Instance().getSeasonEvaluator().getActualGregorianTime().getMillis());
		assertEquals(2027, oExpected.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, oExpected.get(Calendar.MONTH));
		assertEquals(7, oExpected.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, oExpected.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, oExpected.get(Calendar.MINUTE));
		assertTrue(oOccasions.isFinishing());
		m_oDocument.resume();
		assertTrue(text(m_oDocument.get()).contains("Christ is born"));
	}
}
