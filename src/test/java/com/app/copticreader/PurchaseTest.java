/*
 * Tests buying and restoring content through the billing service routed in AppTestBase.start. The
 * two nested subclasses of BillingServiceStandIn each change one call: PaidStandIn answers the buy
 * request with a PendingIntent, and OwnedStandIn reports the "psalmody" item as owned and counts
 * getPurchases calls. Menu row 3 is the paid document, and listbutton1 and listbutton2 on
 * PermissionsActivity act as Buy and Refresh, as the tests' asserts show.
 */
package com.app.copticreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;

import com.android.vending.billing.BillingServiceStandIn;
import com.app.copticreader.billing.BillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class PurchaseTest extends AppTestBase
{
	// Test-only billing that sells.
	public static class PaidStandIn extends BillingServiceStandIn
	{
		@Override
		public Bundle getBuyIntent(int iApiVersion, String sPackageName, String sSku, String sType, String sDeveloperPayload)
		{
			Bundle oBundle = new Bundle();
			// A response code of RESULT_OK lets the purchase go on to the buy intent.
			oBundle.putInt(BillingService.BILLING_RESPONSE_RESPONSE_CODE, RESULT_OK);
			// An empty intent is enough here, since the test delivers the purchase result itself
			// through onActivityResult.
			oBundle.putParcelable(BillingService.BILLING_RESPONSE_BUY_INTENT, PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			return oBundle;
		}
	}

	// Test-only billing where the Psalmody is owned.
	public static class OwnedStandIn extends BillingServiceStandIn
	{
		/**
		 * Counts getPurchases calls, so a test can tell whether a restore reached the service.
		 */
		public int m_iRestores;

		@Override
		public Bundle getPurchases(int iApiVersion, String sPackageName, String sType, String sContinuationToken)
		{
			m_iRestores++;
			// Starts from the base bundle and only replaces its list of owned items.
			Bundle oBundle = super.getPurchases(iApiVersion, sPackageName, sType, sContinuationToken);
			oBundle.putStringArrayList(BillingService.INAPP_PURCHASE_ITEM_LIST, new ArrayList<>(Arrays.asList("psalmody")));
			return oBundle;
		}
	}

	private static String dialogTitle() { return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString(); }

	// Tap the paid document and Purchase in the dialog that shows.
	private static PermissionsActivity purchaseFromMenu(CopticReader oReader)
	{
		click(oReader, 3);
		assertEquals("Purchase Content", dialogTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work so the flow started by the click finishes before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return next(oReader, PermissionsActivity.class);
	}

	@Test
	public void deniedDocumentLeadsToRefusedSale()
	{
		PermissionsActivity oPermissions = purchaseFromMenu(start());
		// Row 1 shows the item with its price, and its checkbox starts ticked.
		assertEquals("Annual Psalmody [$1.99]", rowText(oPermissions, 1));
		CheckBox oCheckBox = oPermissions.getListAdapter().getView(1, null, oPermissions.getListView()).findViewById(R.id.checkbox);
		assertTrue(oCheckBox.isChecked());

		// The default service gives no buy intent here, so the sale is refused and nothing is
		// granted.
		oPermissions.findViewById(R.id.listbutton1).performClick();
		assertEquals("Purchase Failed", dialogTitle());
		assertNull(shadowOf(oPermissions).getNextStartedActivity());
		assertFalse(Globals.Instance().getPermissions().getById("Psalmody").isGranted());
		// Buy and Refresh are on again after the refusal.
		assertTrue(oPermissions.findViewById(R.id.listbutton1).isEnabled());
		assertTrue(oPermissions.findViewById(R.id.listbutton2).isEnabled());
	}

	@Test
	public void paidPurchaseGrantsAndOpensDocument()
	{
		PermissionsActivity oPermissions = purchaseFromMenu(start(new PaidStandIn()));
		oPermissions.findViewById(R.id.listbutton1).performClick();

		// The purchase result is built by hand: response code 0, and JSON naming the product with
		// purchase state 0.
		Intent oResult = new Intent().putExtra(BillingService.BILLING_RESPONSE_RESPONSE_CODE, 0).putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"psalmody\",\"purchaseState\":0}");
		oPermissions.onActivityResult(BillingService.REQUEST_PURCHASE_CODE, Activity.RESULT_OK, oResult);
		assertTrue(oPermissions.isFinishing());
		assertTrue(text(next(oPermissions, DocumentActivity.class)).contains("Arise"));
		// Kept across restarts.
		assertTrue(new Permissions().getById("Psalmody").isGranted());
	}

	@Test
	public void restoreGrantsOnceUnlessForced()
	{
		OwnedStandIn oStandIn = new OwnedStandIn();
		CopticReader oReader = start(oStandIn);
		shadowOf(oReader).clickMenuItem(PermissionsActivity.PURCHASE_MENU_ID);
		PermissionsActivity oPermissions = next(oReader, PermissionsActivity.class);
		// Opening the purchase screen restored purchases once.
		assertEquals(1, oStandIn.m_iRestores);
		assertEquals("Purchased Content", oPermissions.getListAdapter().getItem(0));
		assertEquals("Annual Psalmody", rowText(oPermissions, 1));

		// Without force, a second restore returns true without calling the service; Refresh forces
		// another call.
		assertTrue(oReader.restorePurchasedContent(oReader, false));
		assertEquals(1, oStandIn.m_iRestores);
		oPermissions.findViewById(R.id.listbutton2).performClick();
		assertEquals(2, oStandIn.m_iRestores);
	}

	@Test
	public void unbindableBillingShowsNotSupported()
	{
		// Binding then fails, so the purchase screen reports that billing is not supported.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BillingService.MARKET_BILLING_SERVICE_ACTION);
		CopticReader oReader = start();
		shadowOf(oReader).clickMenuItem(PermissionsActivity.PURCHASE_MENU_ID);
		next(oReader, PermissionsActivity.class);
		assertEquals("Billing Not Supported", dialogTitle());
	}
}
