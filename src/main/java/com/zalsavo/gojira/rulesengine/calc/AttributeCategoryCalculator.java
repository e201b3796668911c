package com.zalsavo.gojira.rulesengine.calc;

import com.fenrirel.profile.AttributeCategory;

/**
 * Works out a category's probability from the impacts for it and against it: one minus the
 * product of (1 - p) over the positive impacts, times the product of (1 - p) over the negative
 * ones.
 */
public class AttributeCategoryCalculator extends AttributeCategory {
    private double positiveProduct = 1.0;
    /**
     * Seeded with negativeImpact rather than 1, so it scales every result.
     */
    private double negativeProduct;

    /**
     * With no positive impact the probability is 0. Example: negativeImpact 1 and positives 0.5
     * and 0.5 give 0.75; a negative of 0.2 then gives 0.6.
     */
    public AttributeCategoryCalculator(String key, double negativeImpact) {
        setKey(key);
        negativeProduct = negativeImpact;
        update();
    }

    public void addPositive(double probability) {
        positiveProduct *= (1 - probability);
        update();
    }

    public void addNegative(double probability) {
        negativeProduct *= (1 - probability);
        update();
    }

    private void update() {
        setProbability((1 - positiveProduct) * negativeProduct);
    }
}
