/*
 * Receives billing-support and purchase-completion notifications from PurchaseObserver.
 */
package com.app.copticreader.billing;

public interface BillingClient
{
   public void onBillingSupported(boolean bSupported);
   public void onPurchaseComplete();
}
