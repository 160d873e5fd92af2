/*
 * Stand-in for com.android.billingclient:billing: the Play billing service cannot run here, and
 * the served library only talks to it. Only the members PlayBillingApi calls. The products come
 * from stubs/data/billing/products.json; the store answers unpaid: it holds no purchases and a
 * purchase flow ends as cancelled. Only a test's own call to addPurchase gives it one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class BillingClient {
  public static final class SkuType {
    public static final String SUBS = "subs";
  }

  public static final class BillingResponseCode {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_ALREADY_OWNED = 7;
  }

  private static final List<Purchase> purchases = new ArrayList<>();

  /** For tests only: the store then reports this purchase as the user's. */
  public static synchronized void addPurchase(Purchase purchase) {
    purchases.add(purchase);
  }

  /** For tests only: forgets the purchases that tests gave the store. */
  public static synchronized void clearPurchases() {
    purchases.clear();
  }

  private final PurchasesUpdatedListener listener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public boolean isReady() {
    return ready;
  }

  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    // Ready at once and answered on the caller's thread; the library binds its service and answers
    // later.
    stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> details = new ArrayList<>();
    try {
      JSONArray products = new JSONArray(readProducts());
      for (int i = 0; i < products.length(); i++) {
        SkuDetails skuDetails = new SkuDetails(products.getJSONObject(i).toString());
        if (params.getSkusList().contains(skuDetails.getSku()) && params.getSkuType().equals(skuDetails.getType())) {
          details.add(skuDetails);
        }
      }
    } catch (IOException | JSONException e) {
      responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.DEVELOPER_ERROR), null);
      return;
    }
    responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
  }

  private String readProducts() throws IOException {
    try (InputStream in = BillingClient.class.getResourceAsStream("/billing/products.json")) {
      if (in == null) {
        throw new IOException("billing/products.json is not on the classpath");
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toString("UTF-8");
    }
  }

  /** Nobody can pay here, so every purchase flow ends as if the user cancelled it. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
    listener.onPurchasesUpdated(result, null);
    return result;
  }

  /**
   * The type is ignored: every held purchase comes back, where the library filters by type.
   */
  public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
    List<Purchase> result;
    synchronized (BillingClient.class) {
      result = new ArrayList<>(purchases);
    }
    responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), result);
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
    synchronized (BillingClient.class) {
      for (int i = 0; i < purchases.size(); i++) {
        Purchase purchase = purchases.get(i);
        if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
          purchases.set(i, purchase.acknowledged());
        }
      }
    }
    responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    /**
     * Unlike the library, builds without a listener or enablePendingPurchases.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
