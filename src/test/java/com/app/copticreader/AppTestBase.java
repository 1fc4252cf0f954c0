/*
 * Shared helpers for Robolectric tests. start clears two static fields of BillingService so no
 * bound service or queued request carries over from an earlier start, routes the billing intent to
 * the given BillingServiceStandIn, and builds CopticReader through setup. The other helpers tap
 * list rows as the list would, read row and document text, and build the activity that was started
 * last.
 */
package com.app.copticreader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.app.copticreader.billing.BillingService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.LinkedList;

// Starts the app under Robolectric with a billing service bound to the given stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
	public static final Intent BILLING_INTENT = new Intent(BillingService.MARKET_BILLING_SERVICE_ACTION).setPackage("com.android.vending");

	public static CopticReader start(BillingServiceStandIn oStandIn)
	{
		// Cleared so each start binds afresh instead of reusing a service or pending requests held
		// in statics from a previous start.
		ReflectionHelpers.setStaticField(BillingService.class, "m_oService", null);
		ReflectionHelpers.setStaticField(BillingService.class, "m_oPendingRequests", new LinkedList<>());
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(BILLING_INTENT, new ComponentName("com.android.vending", "BillingService"), oStandIn);
		return Robolectric.buildActivity(CopticReader.class).setup().get();
	}

	public static CopticReader start() { return start(new BillingServiceStandIn()); }

	public static String rowText(ListActivity oActivity, int iPosition)
	{
		// getView with a null convertView builds a new row, so the text is read from the adapter
		// rather than from the row on screen.
		return ((TextView)oActivity.getListAdapter().getView(iPosition, null, oActivity.getListView()).findViewById(R.id.title)).getText().toString();
	}

	// Tap a row as the list does.
	public static void click(ListActivity oActivity, int iPosition)
	{
		ListView oListView = oActivity.getListView();
		// The position is passed as both the item position and its id.
		oListView.performItemClick(oActivity.getListAdapter().getView(iPosition, null, oListView), iPosition, iPosition);
	}

	// Build the activity that oActivity started last.
	public static <T extends Activity> T next(Activity oActivity, Class<T> oClass)
	{
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started activity.
		Intent oIntent = shadowOf(oActivity).getNextStartedActivity();
		return Robolectric.buildActivity(oClass, oIntent).setup().get();
	}

	public static DocumentActivity open(CopticReader oReader, int iRow)
	{
		click(oReader, iRow);
		return next(oReader, DocumentActivity.class);
	}

	public static String text(DocumentActivity oActivity) { return ((TextView)oActivity.findViewById(R.id.text)).getText().toString(); }

	public static CrDateTime date(int iYear, int iMonth, int iDay)
	{
		Calendar oCalendar = Calendar.getInstance();
		// The month argument counts from 1 while Calendar counts from 0, so date(2027, 5, 5) sets
		// 5 May 2027 at 12:00:00; milliseconds keep their value from getInstance.
		oCalendar.set(iYear, iMonth - 1, iDay, 12, 0, 0);
		return new CrDateTime(oCalendar);
	}
}
