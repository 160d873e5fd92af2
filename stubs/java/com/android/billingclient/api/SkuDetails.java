/* Stand-in for the billing library's SkuDetails (see BillingClient): read from a product's JSON. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
  private final String originalJson;
  private final JSONObject json;

  /**
   * Accepts JSON with no sku or type; the library throws for either.
   */
  public SkuDetails(String originalJson) throws JSONException {
    this.originalJson = originalJson;
    this.json = new JSONObject(originalJson);
  }

  /**
   * The library reads this from productId.
   */
  public String getSku() { return json.optString("sku"); }
  public String getType() { return json.optString("type"); }
  public String getPrice() { return json.optString("price"); }
  /**
   * The library reads price_amount_micros.
   */
  public long getPriceAmountMicros() { return json.optLong("priceAmountMicros"); }
  /**
   * The library reads price_currency_code.
   */
  public String getPriceCurrencyCode() { return json.optString("priceCurrencyCode"); }
  public String getOriginalPrice() { return json.optString("originalPrice", getPrice()); }
  public long getOriginalPriceAmountMicros() { return json.optLong("originalPriceAmountMicros", getPriceAmountMicros()); }
  public String getTitle() { return json.optString("title"); }
  public String getDescription() { return json.optString("description"); }
  public String getSubscriptionPeriod() { return json.optString("subscriptionPeriod"); }
  public String getFreeTrialPeriod() { return json.optString("freeTrialPeriod"); }
  public String getIntroductoryPrice() { return json.optString("introductoryPrice"); }
  public long getIntroductoryPriceAmountMicros() { return json.optLong("introductoryPriceAmountMicros"); }
  public String getIntroductoryPricePeriod() { return json.optString("introductoryPricePeriod"); }
  public int getIntroductoryPriceCycles() { return json.optInt("introductoryPriceCycles"); }
  public String getIconUrl() { return json.optString("iconUrl"); }
  public String getOriginalJson() { return originalJson; }
}
