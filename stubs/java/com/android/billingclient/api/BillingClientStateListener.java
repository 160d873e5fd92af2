/* Stand-in for the billing library's BillingClientStateListener (see BillingClient). */
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(BillingResult billingResult);
}
