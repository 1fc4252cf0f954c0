// Stand-in for the store's in-app billing service: billing is supported, nothing is ever owned and
// every sale is refused. It never answers paid.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;

	@Override
	public int isBillingSupported(int iApiVersion, String sPackageName, String sType) { return RESULT_OK; }

	// The sale is refused.
	@Override
	public Bundle getBuyIntent(int iApiVersion, String sPackageName, String sSku, String sType, String sDeveloperPayload)
	{
		Bundle oBundle = new Bundle();
		oBundle.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
		return oBundle;
	}

	// Nothing is owned.
	@Override
	public Bundle getPurchases(int iApiVersion, String sPackageName, String sType, String sContinuationToken)
	{
		Bundle oBundle = new Bundle();
		oBundle.putInt("RESPONSE_CODE", RESULT_OK);
		oBundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		return oBundle;
	}
}
