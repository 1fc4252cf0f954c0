// Stand-in: the interface of Google Play's in-app billing service (version 3), with only the calls
// that BillingService makes. Stub answers for a binder in this process; no cross-process proxy.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface
{
	int isBillingSupported(int iApiVersion, String sPackageName, String sType) throws RemoteException;

	Bundle getBuyIntent(int iApiVersion, String sPackageName, String sSku, String sType, String sDeveloperPayload) throws RemoteException;

	Bundle getPurchases(int iApiVersion, String sPackageName, String sType, String sContinuationToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService
	{
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder oBinder)
		{
			return (oBinder == null) ? null : (IInAppBillingService)oBinder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() { return this; }
	}
}
