package com.zalsavo.gojira.rulesengine.datasources;

/**
 * The phone values that rules are evaluated against, as its caller sets them.
 */
public class DenaliDataSource {
    /**
     * Both are 0.0 until set; PhoneDataResolver reads them by the names smsRate and callRate.
     */
    private double smsRate;
    private double callRate;

    public double getSmsRate() {
        return smsRate;
    }

    public void setSmsRate(double smsRate) {
        this.smsRate = smsRate;
    }

    public double getCallRate() {
        return callRate;
    }

    public void setCallRate(double callRate) {
        this.callRate = callRate;
    }
}
