/*
 * Talks to the in-app billing service through an Android ServiceConnection and reports results via
 * PurchaseObserver. Each public operation wraps a BillingRequest subclass; runRequest executes it
 * at once when the static service interface is set, otherwise binds and queues it.
 * onServiceConnected stores the interface and drains the queue, and a disconnect or remote crash
 * clears the interface so the next request binds again. setContext must come first, since binding
 * and getPackageName go through the attached base context.
 */
package com.app.copticreader.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection
{
   private static final String TAG = "BillingService";

   public static final int VERSION = 3;

   public static final String BILLING_RESPONSE_BUY_INTENT = "BUY_INTENT";
   public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";

   public static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
   public static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
   public static final String ITEM_TYPE_INAPP = "inapp";
   public static final String ITEM_TYPE_SUBSCRIPTION = "subs";
   public static final String ITEM_ID_LIST = "ITEM_ID_LIST";

   /**
    * Read when a response bundle lacks a response code; EResponseCode.valueOf maps it to
    * RESULT_ERROR.
    */
   public static int BILLING_RESPONSE_INVALID_RESPONSE_CODE = -1;

   public static final int REQUEST_PURCHASE_CODE = 1001;

   /**
    * Both static, so every BillingService instance shares one connection and one queue of requests
    * waiting for it.
    */
   private static IInAppBillingService m_oService;
   private static LinkedList<BillingRequest> m_oPendingRequests = new LinkedList<>();

   public enum EResponseCode
   {
      RESULT_OK,
      RESULT_USER_CANCELED,
      RESULT_SERVICE_UNAVAILABLE,
      RESULT_BILLING_UNAVAILABLE,
      RESULT_ITEM_UNAVAILABLE,
      RESULT_DEVELOPER_ERROR,
      RESULT_ERROR,
      BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED,
      BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
      SERVICE_NOT_ESTABLISHED;

      /**
       * Maps a numeric code to the constant with that ordinal, so the declaration order above must
       * match the codes; anything out of range, such as -1, becomes RESULT_ERROR.
       */
      public static EResponseCode valueOf(int iValue)
      {
         final EResponseCode[] oValues = values();
         if (iValue < 0 || iValue >= oValues.length)
            return RESULT_ERROR;
         return oValues[iValue];
      }
   }

   public enum PurchaseState
   {
      PURCHASED,
      CANCELED,
      REFUNDED;

      /**
       * Same ordinal mapping; out-of-range values become CANCELED.
       */
      public static PurchaseState valueOf(int iValue)
      {
         PurchaseState[] oValues = values();
         if (iValue < 0 || iValue >= oValues.length)
            return CANCELED;
         return oValues[iValue];
      }
   }

   public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
   public static final boolean DEBUG = true;

   /**
    * Attaches the base context that bindService, unbindService and getPackageName use;
    * ContextWrapper allows this only once per instance.
    */
   public void setContext(Context context)
   {
      attachBaseContext(context);
   }

   /**
    * True means bindService accepted the request; the interface arrives later in
    * onServiceConnected, so requests cannot run yet.
    */
   private boolean bind()
   {
      try
      {
         Log.i(TAG, "binding to Market billing service");
         final Intent intent = new Intent(MARKET_BILLING_SERVICE_ACTION);
         intent.setPackage("com.android.vending");
         final boolean bindResult = bindService(intent, this, Context.BIND_AUTO_CREATE);

         if (bindResult)
            return true;
         else
            Log.e(TAG, "Could not bind to service.");
      }
      catch (SecurityException e)
      {
         Log.e(TAG, "Security exception: " + e);
      }
      return false;
   }

   public void unbind()
   {
      try
      {
         unbindService(this);
         // No disconnect callback follows an unbind, so the interface is dropped here
         m_oService = null;
      }
      catch (IllegalArgumentException ignored)
      {
         // The service was not bound
      }
   }

   /**
    * SERVICE_NOT_ESTABLISHED counts as supported because runRequest returns it only after a
    * successful bind queued the check; the real answer reaches PurchaseObserver.onBillingSupported
    * when the queued check runs.
    */
   public boolean checkBillingSupported()
   {
      final CheckBillingSupported oCheckBillingSupported = new CheckBillingSupported();
      final EResponseCode oResponse = oCheckBillingSupported.runRequest();
      return (oResponse == EResponseCode.RESULT_OK || oResponse == EResponseCode.SERVICE_NOT_ESTABLISHED);
   }

   /**
    * True only when the buy page launched immediately; a request queued while binding returns
    * false here and launches later from runPendingRequests.
    */
   public boolean requestPurchase(String productId)
   {
      RequestPurchase oRequest = new RequestPurchase(productId);
      final EResponseCode oResponse = oRequest.runRequest();
      return oResponse == EResponseCode.RESULT_OK;
   }

   public boolean restoreTransactions()
   {
      RestoreTransactions oRequest = new RestoreTransactions();
      final EResponseCode oResponse = oRequest.runRequest();
      return oResponse == EResponseCode.RESULT_OK;
   }

   abstract class BillingRequest
   {
      public BillingRequest()
      {
      }

      /**
       * After a successful bind the request is queued at most once and SERVICE_NOT_ESTABLISHED is
       * returned; a failed bind yields RESULT_SERVICE_UNAVAILABLE with nothing queued.
       */
      public EResponseCode runRequest()
      {
         EResponseCode eResponse = runIfConnected();
         if (eResponse == EResponseCode.SERVICE_NOT_ESTABLISHED)
         {
            if (bind())
            {
               if (!m_oPendingRequests.contains(this))
                  m_oPendingRequests.add(this);
            }
            else
               eResponse = EResponseCode.RESULT_SERVICE_UNAVAILABLE;
         }
         return eResponse;
      }

      public EResponseCode runIfConnected()
      {
         if (DEBUG)
            Log.d(TAG, getClass().getSimpleName());

         if (m_oService != null)
         {
            try
            {
               // Removed before running so runPendingRequests, which peeks at the head, moves on
               // even when run throws.
               m_oPendingRequests.remove(this);
               return run();
            }
            catch (RemoteException e)
            {
               onRemoteException(e);
            }
            return EResponseCode.RESULT_ERROR;
         }
         return EResponseCode.SERVICE_NOT_ESTABLISHED;
      }

      protected abstract EResponseCode run() throws RemoteException;

      /**
       * Dropping the interface makes the next runRequest rebind; the caller then reports
       * RESULT_ERROR.
       */
      protected void onRemoteException(RemoteException e)
      {
         if (DEBUG)
            Log.d(TAG, "remote billing service crashed");
         m_oService = null;
      }
   }

   class CheckBillingSupported extends BillingRequest
   {
      public CheckBillingSupported()
      {
      }

      @Override
      protected EResponseCode run() throws RemoteException
      {
         // Pushed to PurchaseObserver as well as returned, so a queued check still reaches the
         // client.
         EResponseCode oCode = EResponseCode.valueOf(m_oService.isBillingSupported(VERSION, getPackageName(), ITEM_TYPE_INAPP));
         Log.i(TAG, "CheckBillingSupported response code: " + oCode);
         PurchaseObserver.onBillingSupported(oCode == EResponseCode.RESULT_OK);
         return oCode;
      }
   }

   class RequestPurchase extends BillingRequest
   {
      public final String m_sProductId;

      public RequestPurchase(String sProductId)
      {
         m_sProductId = sProductId;
      }

      @Override
      protected EResponseCode run() throws RemoteException
      {
         if (DEBUG)
            Log.d(TAG, "buying: " + m_sProductId);

         // Type inapp with an empty payload; a non-OK code or missing PendingIntent ends the
         // request before any activity starts, and the buy page is started for result with
         // REQUEST_PURCHASE_CODE, which PurchaseObserver.onActivityResult matches.
         Bundle bundle = m_oService.getBuyIntent(VERSION, getPackageName(), m_sProductId, "inapp", "");
         EResponseCode eResponseCode = EResponseCode.valueOf(bundle.getInt(BILLING_RESPONSE_RESPONSE_CODE, BILLING_RESPONSE_INVALID_RESPONSE_CODE));

         if (eResponseCode != EResponseCode.RESULT_OK)
            return eResponseCode;

         PendingIntent pendingIntent = bundle.getParcelable(BILLING_RESPONSE_BUY_INTENT);

         if (pendingIntent == null)
         {
            Log.e(TAG, "Error with requestPurchase");
            return EResponseCode.RESULT_ERROR;
         }

         PurchaseObserver.startBuyPageActivity(pendingIntent);

         return EResponseCode.RESULT_OK;
      }
   }

   class RestoreTransactions extends BillingRequest
   {
      public RestoreTransactions()
      {
      }

      @Override
      protected EResponseCode run() throws RemoteException
      {
         if (DEBUG)
            Log.d(TAG, "Restoring transactions");

         String sContinuationToken = null;
         EResponseCode eResponseCode;
         // Pages through owned items: each call passes the previous page's token, starting with
         // null, and stops when no token comes back or a page fails. Every listed product is
         // marked purchased.
         do
         {
            Bundle bundle = m_oService.getPurchases(VERSION, getPackageName(), ITEM_TYPE_INAPP, sContinuationToken);

            eResponseCode = EResponseCode.valueOf(bundle.getInt(BILLING_RESPONSE_RESPONSE_CODE, BILLING_RESPONSE_INVALID_RESPONSE_CODE));
            if (DEBUG)
               Log.d(TAG, "Restoring transactions: eResponseCode = " + eResponseCode);

            if (eResponseCode != EResponseCode.RESULT_OK)
               break;

            ArrayList<String> oPurchaseItemIds = bundle.getStringArrayList(INAPP_PURCHASE_ITEM_LIST);
            sContinuationToken = bundle.getString(INAPP_CONTINUATION_TOKEN);

            for (String sProductId : oPurchaseItemIds)
            {
               if (DEBUG)
                  Log.d(TAG, "Restoring transactions: sProductId = " + sProductId);

               PurchaseObserver.postPurchaseStateChange(PurchaseState.PURCHASED, sProductId);
            }
         } while (sContinuationToken != null);

         // The code of the last page fetched; a failure on a later page is returned even though
         // earlier pages were already applied.
         return eResponseCode;
      }
   }

   /**
    * Returns no binder; this class only binds outward to the billing service.
    */
   @Override
   public IBinder onBind(Intent intent)
   {
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId)
   {
      return START_STICKY;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder service)
   {
      if (DEBUG)
         Log.d(TAG, "Billing service connected");

      // Set before draining so each queued request finds the interface and runs.
      m_oService = IInAppBillingService.Stub.asInterface(service);
      runPendingRequests();
   }

   @Override
   public void onServiceDisconnected(ComponentName name)
   {
      if (DEBUG)
         Log.d(TAG, "Billing service disconnected");

      m_oService = null;
   }

   /**
    * Stops on an empty queue, or when the head finds no interface, in which case it rebinds and
    * waits for the next connection.
    */
   private void runPendingRequests()
   {
      if (DEBUG)
         Log.d(TAG, "runPendingRequests");

      BillingRequest oRequest;
      while (true)
      {
         oRequest = m_oPendingRequests.peek();
         if (oRequest == null)
            break;

         if (DEBUG)
            Log.d(TAG, "runPendingRequests: " + oRequest.getClass().getSimpleName());

         // A request that ran is removed from the queue; keep going with the next one
         EResponseCode oResponseCode = oRequest.runIfConnected();
         if (oResponseCode != EResponseCode.SERVICE_NOT_ESTABLISHED)
            continue;

         if (DEBUG)
            Log.d(TAG, "runPendingRequests: attempting to bind to service");

         bind();
         break;
      }
   }
}
