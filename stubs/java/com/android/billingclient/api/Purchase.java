/* Stand-in for the billing library's Purchase (see BillingClient): read from a purchase's JSON. */
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
  public static final class PurchaseState {
    public static final int PURCHASED = 1;
  }

  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
  }

  public String getOrderId() { return json.optString("orderId"); }
  public String getPackageName() { return json.optString("packageName"); }
  /**
   * Gives the raw field, 0 if it is absent; the library reports 4 as pending and any other value,
   * absent included, as purchased.
   */
  public int getPurchaseState() { return json.optInt("purchaseState"); }
  public long getPurchaseTime() { return json.optLong("purchaseTime"); }
  public String getPurchaseToken() { return json.optString("purchaseToken"); }
  public String getSignature() { return signature; }
  public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }
  public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }

  /**
   * Reads a skus array; the library reads productIds or productId.
   */
  public ArrayList<String> getSkus() {
    ArrayList<String> skus = new ArrayList<>();
    JSONArray array = json.optJSONArray("skus");
    for (int i = 0; array != null && i < array.length(); i++) {
      skus.add(array.optString(i));
    }
    return skus;
  }

  /** The same purchase once the store has recorded its acknowledgement. */
  Purchase acknowledged() {
    try {
      return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(), signature);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
