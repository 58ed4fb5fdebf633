/*
 * Plain holder for one card account's state and for the outcome of the call that filled it. Every
 * field is set and read only through the accessors, and nothing here ties one field to another.
 */
package com.rendabex.sdk;

/**
 * Mutable bean with no validation, so any medal count, rate or balance is accepted as given.
 */
public class MailCardAccount {
    /**
     * mobile, errorMsg and cardId start null, so getMobile and getCardId return null until their
     * setters run.
     */
    private String mobile;
    private String errorMsg;
    private String cardId;
    /**
     * Balance is a double, so fractional amounts are not exact and sums can drift.
     */
    private double balance;
    /**
     * The numeric fields default to 0 until set. An unset balance, medal count or rate therefore
     * reads as zero rather than as missing.
     */
    private int medals;
    private int rateFirst;
    /**
     * Defaults to false, so isSucceed reports failure for an account whose outcome was never set.
     */
    private boolean succeed;
    private int rateSecond;

    public boolean isSucceed() {
        return this.succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    /**
     * errorMsg has a setter but no getter, so it cannot be read back through this class.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public double getBalance() {
        return this.balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getMedals() {
        return this.medals;
    }

    public void setMedals(int medals) {
        this.medals = medals;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getRateFirst() {
        return this.rateFirst;
    }

    public void setRateFirst(int rateFirst) {
        this.rateFirst = rateFirst;
    }

    public int getRateSecond() {
        return this.rateSecond;
    }

    public void setRateSecond(int rateSecond) {
        this.rateSecond = rateSecond;
    }

}
