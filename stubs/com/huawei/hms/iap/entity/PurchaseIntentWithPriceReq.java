/* Stand-in for the HMS purchase request with a price: the order it describes, as JSON. */
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseIntentWithPriceReq {
    private final JSONObject order = new JSONObject();

    /**
     * HMS has no such getter; IapClient reads the whole request through it.
     */
    public JSONObject getOrder() {
        return order;
    }

    private void set(String key, Object value) {
        try {
            order.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setCurrency(String currency) {
        set("currency", currency);
    }

    public void setDeveloperPayload(String developerPayload) {
        set("developerPayload", developerPayload);
    }

    public void setPriceType(int priceType) {
        set("priceType", priceType);
    }

    public void setSdkChannel(String sdkChannel) {
        set("sdkChannel", sdkChannel);
    }

    public void setProductName(String productName) {
        set("productName", productName);
    }

    public void setAmount(String amount) {
        set("amount", amount);
    }

    public void setProductId(String productId) {
        set("productId", productId);
    }

    public void setServiceCatalog(String serviceCatalog) {
        set("serviceCatalog", serviceCatalog);
    }

    public void setCountry(String country) {
        set("country", country);
    }
}
