/*
 * Mutable description of a payment that the game fills in before calling FgPay: bill number,
 * amount, product, server and role fields, plus optional extra info, a test flag, agent and
 * subject. Every value is a string, including amount and role level, and any field that is not set
 * stays null. RhPymentInfo extends it with the server's order fields for the same purchase.
 */
package com.renritix.model;

/** A game's payment. */
public class PaymentInfo {
    private String billno;
    /**
     * The amount is kept exactly as given, for example "6" in the example run; nothing here parses
     * or checks it.
     */
    private String amount;
    private String extrainfo;
    private String serverid;
    /**
     * istest is stored as text; this class gives it no meaning.
     */
    private String istest;
    private String rolename;
    private String rolelevel;
    private String roleid;
    private String productid;
    private String agent;
    private String subject;

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
