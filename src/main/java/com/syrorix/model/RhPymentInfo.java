/*
 * Carries a game's PaymentInfo together with the server's payself, uid and purl for the same
 * purchase. Each of those values is set one at a time through its setter.
 */
package com.syrorix.model;

import com.renritix.model.PaymentInfo;

/** A game's payment with the server's order for it. */
public class RhPymentInfo extends PaymentInfo {
    private String payself;
    private String uid;
    private String purl;
    private String productName;

    public String getPayself() {
        return payself;
    }

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getProductName() {
        return productName;
    }
}
