package com.zalsavo.gojira.rulesengine;

import com.zalsavo.gojira.rulesengine.datasources.DenaliDataSource;

/**
 * Reads a phone value of a data source by its name in a rule.
 */
public class PhoneDataResolver {
    private final DenaliDataSource datasource;

    public PhoneDataResolver(DenaliDataSource datasource) {
        this.datasource = datasource;
    }

    /**
     * Names are case sensitive; any other name, null included, throws IllegalArgumentException.
     */
    public double getValue(String valueName) {
        if ("smsRate".equals(valueName)) {
            return datasource.getSmsRate();
        } else if ("callRate".equals(valueName)) {
            return datasource.getCallRate();
        }
        throw new IllegalArgumentException("Unknown phone value: " + valueName);
    }
}
