/*
 * Relays billing events between BillingService and the registered client under a class-wide lock.
 * BillingService calls onBillingSupported, startBuyPageActivity and postPurchaseStateChange, while
 * onActivityResult takes the buy page's result, parses it and posts it. Each purchase state change
 * updates the product's permission before notifying the client.
 */
package com.app.copticreader.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.app.copticreader.CopticReader;
import com.app.copticreader.CrException;
import com.app.copticreader.Globals;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Keeps a static reference to the registered BillingClient and forwards billing events to it.
 */
public class PurchaseObserver
{
   private static final String TAG = "PurchaseObserver";
   private static BillingClient s_oBillingClient = null;
   private static boolean s_bBillingSupported = false;

   /**
    * Replaces any previous client; only the latest registration receives callbacks.
    */
   public static void register(BillingClient oBillingClient)
   {
      synchronized (PurchaseObserver.class)
      {
         s_oBillingClient = oBillingClient;
      }
   }

   /**
    * Ignored unless the given client is the current one, so an older client unregistering late
    * cannot drop a newer one or unbind the service.
    */
   public static void unregister(BillingClient oBillingClient)
   {
      synchronized (PurchaseObserver.class)
      {
         if (s_oBillingClient == oBillingClient)
         {
            s_oBillingClient = null;
            CopticReader.Instance().getBillingService().unbind();
         }
      }
   }

   /**
    * The registered client must be an Activity, since the buy page is launched for result through
    * it with REQUEST_PURCHASE_CODE.
    */
   public static void startBuyPageActivity(PendingIntent pendingIntent)
   {
      synchronized (PurchaseObserver.class)
      {
         try
         {
            Activity oActivity = (Activity)s_oBillingClient;
            oActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), BillingService.REQUEST_PURCHASE_CODE, new Intent(), 0, 0, 0);
         }
         catch (IntentSender.SendIntentException e)
         {
            Log.e(TAG, "error starting activity", e);
         }
      }
   }

   public static void onBillingSupported(boolean bSupported)
   {
      synchronized (PurchaseObserver.class)
      {
         // Cached so isBillingSupported answers even when no client was registered at the time.
         s_bBillingSupported = bSupported;

         if (s_oBillingClient != null)
            s_oBillingClient.onBillingSupported(bSupported);
      }
   }

   public static boolean isBillingSupported()
   {
      synchronized (PurchaseObserver.class)
      {
         return s_bBillingSupported;
      }
   }

   public static void onActivityResult(int requestCode, int resultCode, Intent intent)
   {
      synchronized (PurchaseObserver.class)
      {
         if (requestCode == BillingService.REQUEST_PURCHASE_CODE)
         {
            // A missing response code reads as -1 and maps to RESULT_ERROR, so it is dropped like
            // any failure.
            BillingService.EResponseCode responseCode = BillingService.EResponseCode.valueOf(intent.getIntExtra(BillingService.BILLING_RESPONSE_RESPONSE_CODE, -1));

            // not going to process a failed purchase
            if (responseCode != BillingService.EResponseCode.RESULT_OK)
               return;

            if (resultCode == Activity.RESULT_OK)
            {
               String sPurchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");

               try
               {
                  JSONObject jo = new JSONObject(sPurchaseData);
                  String sProductId = jo.getString("productId");

                  // A purchaseState of 0 grants the product; any other value revokes it via
                  // CANCELED.
                  postPurchaseStateChange(jo.getInt("purchaseState") == 0 ? BillingService.PurchaseState.PURCHASED : BillingService.PurchaseState.CANCELED, sProductId);
               }
               catch (JSONException e)
               {
                  throw new CrException(e);
               }
            }
         }
      }
   }

   public static void postPurchaseStateChange(BillingService.PurchaseState ePurchaseState, String sProductId)
   {
      synchronized (PurchaseObserver.class)
      {
         // Permissions are updated whether or not a client is registered; only the notification
         // depends on one.
         Globals.Instance()
                .getPermissions()
                .setPermissionGranted(sProductId, ePurchaseState == BillingService.PurchaseState.PURCHASED);

         if (s_oBillingClient != null)
            s_oBillingClient.onPurchaseComplete();
      }
   }
}
