/*
 * Stand-in for the HMS in-app purchase client. Its purchase screen is an intent that carries the
 * answer (Hms.purchaseReturnCode) for the host to pass back as the activity result. A paid
 * purchase stays owned until it is consumed. It signs nothing: it holds no store key.
 */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Hms;

public class IapClient {
    private static final int PAGE_SIZE = 10;

    public Task<IsEnvReadyResult> isEnvReady() {
        return Hms.iapTask("isEnvReady", new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        // Each id asked for gives a product with only that id, whether it is set up or not; HMS
        // returns only the app's configured products, with their names and prices.
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return Hms.iapTask("obtainProductInfo", new ProductInfoResult(products));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        return Hms.iapTask("createPurchaseIntent",
                new PurchaseIntentResult(purchaseScreen(req.getProductId(), req.getDeveloperPayload()), null));
    }

    public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
        Hms.lastOrder = req.getOrder();
        Status screen = purchaseScreen(req.getOrder().optString("productId"), req.getOrder().optString("developerPayload"));
        return Hms.iapTask("createPurchaseIntentWithPrice", new PurchaseIntentResult(screen, req.getOrder().toString()));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra("returnCode", -1), data.getStringExtra("inAppPurchaseData"),
                data.getStringExtra("inAppDataSignature"));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        // The token is the next start index as text: 23 owned purchases give pages 0–10, 10–20 and
        // 20–23, with tokens "10", "20", then null. The price type is ignored, unlike HMS, which
        // lists only owned purchases of that type.
        int from = req.getContinuationToken() == null ? 0 : Integer.parseInt(req.getContinuationToken());
        int to = Math.min(from + PAGE_SIZE, Hms.owned.size());
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] purchase : Hms.owned.subList(from, to)) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        String next = to < Hms.owned.size() ? String.valueOf(to) : null;
        return Hms.iapTask("obtainOwnedPurchases", new OwnedPurchasesResult(data, signatures, next));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        Task<ConsumeOwnedPurchaseResult> task = Hms.iapTask("consumeOwnedPurchase", new ConsumeOwnedPurchaseResult());
        if (task.isSuccessful()) {
            Hms.owned.removeIf(purchase -> purchase[0].contains("\"" + req.getPurchaseToken() + "\""));
        }
        return task;
    }

    // The purchase screen answers Hms.purchaseReturnCode; a paid purchase is owned at once.
    private static Status purchaseScreen(String productId, String developerPayload) {
        Intent screen = new Intent("standin.PURCHASE").putExtra("returnCode", Hms.purchaseReturnCode);
        if (Hms.purchaseReturnCode == 0) {
            try {
                String data = new JSONObject().put("productId", productId).put("developerPayload", developerPayload)
                        .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", 0).toString();
                screen.putExtra("inAppPurchaseData", data).putExtra("inAppDataSignature", "");
                Hms.owned.add(new String[] {data, ""});
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new Status(0, screen);
    }
}
