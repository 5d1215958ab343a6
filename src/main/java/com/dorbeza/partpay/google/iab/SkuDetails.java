/*
 * Parses one product's details from a JSON string into fields and keeps the raw text for
 * toString().
 */
package com.dorbeza.partpay.google.iab;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String sku;
    String type;
    String price;
    String title;
    String description;
    String json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this("inapp", jsonSkuDetails);
    }

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;
        // Throws JSONException if the text is not a JSON object; after that, optString yields an
        // empty string for any missing key, so the getters return "" rather than null for absent
        // fields.
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getSku() { return sku; }
    public String getType() { return type; }
    public String getPrice() { return price; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
