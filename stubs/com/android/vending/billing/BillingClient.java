package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service, which can't be reached here: nothing is owned,
 * and a purchase always ends unpaid.
 */
public class BillingClient
{
	public interface PurchaseListener
	{
		void onPurchaseFinished(String sku, boolean owned);
	}

	public boolean isOwned(String sku)
	{
		return false;
	}

	public void launchPurchase(Activity activity, String sku, PurchaseListener listener)
	{
		listener.onPurchaseFinished(sku, isOwned(sku));
	}
}
