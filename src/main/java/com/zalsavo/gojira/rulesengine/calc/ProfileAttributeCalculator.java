/*
 * Accumulates category impacts for one profile attribute, keeping one AttributeCategoryCalculator
 * per category key. Calculators are created on first use and registered with the base attribute.
 * Each impact adds to its own category's positive side. When a skip list is supplied, the impact
 * also adds to the negative side of every category not on that list and folds into a running
 * product that seeds categories created later.
 */
package com.zalsavo.gojira.rulesengine.calc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.profile.ProfileAttribute;
import com.fenrirel.profileengine.CategoryImpact;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileAttributeCalculator extends ProfileAttribute {
    public static final Logger LOG = LoggerFactory.getLogger(ProfileAttributeCalculator.class);

    private final Map<String, AttributeCategoryCalculator> calculators = new HashMap<String, AttributeCategoryCalculator>();
    /**
     * Running product of (1 - probability) over impacts applied with a skip list. Example: impacts
     * of 0.2 and then 0.5 leave 0.8 × 0.5 = 0.4, and a category first seen after that starts from
     * 0.4.
     */
    double cumulativeNegativeImpact = 1.0;

    public ProfileAttributeCalculator(String key) {
        setKey(key);
    }

    public void addImpact(CategoryImpact categoryImpact, List<String> skippedImpactsOrNull) {
        addImpact(categoryImpact.getCategoryKey(), categoryImpact.getProbability().doubleValue(), skippedImpactsOrNull);
    }

    public void addImpact(String categoryKey, double probability, List<String> skippedImpactsOrNull) {
        // The named category is created here if needed, so it also receives the negative update
        // below unless it is on the skip list.
        getCategory(categoryKey).addPositive(probability);

        // With a null list only the positive side changes, and neither the running product nor any
        // negative side is touched.
        if (skippedImpactsOrNull != null) {
            cumulativeNegativeImpact *= (1 - probability);

            for (AttributeCategoryCalculator category : calculators.values()) {
                if (!skippedImpactsOrNull.contains(category.getKey())) {
                    category.addNegative(probability);
                }
            }
        }
    }

    @Override
    public AttributeCategoryCalculator getCategory(String categoryKey) {
        AttributeCategoryCalculator calculator = calculators.get(categoryKey);

        if (calculator == null) {
            // Seeding with the current product lets a late category share the negative impact
            // already applied to earlier ones.
            calculator = new AttributeCategoryCalculator(categoryKey, cumulativeNegativeImpact);
            calculators.put(categoryKey, calculator);
            addCategory(calculator);
        }

        return calculator;
    }

    /**
     * Only ensures the category exists; no probability is recorded.
     */
    public void skipImpact(String categoryKey) {
        getCategory(categoryKey);
    }
}
