package com.syrorix.sdk;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Checks the store's signature of purchase data.
 */
public class CipherUtil {
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * Verifies the Base64 signature of content with the Base64 X.509 public key; false on any
     * failure.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            PublicKey pubKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            Log.e("kk", "doCheck failed: " + e);
            return false;
        }
    }

    /** The app's IAP public key. */
    public static String getPublicKey() {
        return Fgysdk.pay_pub_key;
    }
}
