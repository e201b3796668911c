/*
 * Builds a profile whose attributes are ProfileAttributeCalculators, one per attribute key,
 * created on first use and also registered with the base profile. The iterator constructor reads
 * every rule up front and pre-creates each attribute and category named in the rules' actions.
 * Those calculators therefore exist, seeded with a product of 1.0, before any impact arrives.
 * Afterwards, addImpact and skipImpact route each category impact to its attribute's calculator.
 */
package com.zalsavo.gojira.rulesengine.calc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.profile.Profile;
import com.fenrirel.profileengine.Action;
import com.fenrirel.profileengine.CategoryImpact;
import com.fenrirel.profileengine.InvalidRuleException;
import com.fenrirel.profileengine.Rule;
import com.zalsavo.rulesengine.RuleIterator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileCreator extends Profile {
    public static final Logger LOG = LoggerFactory.getLogger(ProfileCreator.class);

    private final Map<String, ProfileAttributeCalculator> calculators = new HashMap<String, ProfileAttributeCalculator>();

    public ProfileCreator() {
    }

    /**
     * Exceptions from reading the rules propagate, leaving the profile partly built.
     */
    public ProfileCreator(RuleIterator ruleIterator) throws IOException, InvalidRuleException {
        while (ruleIterator.hasNext()) {
            Rule rule = ruleIterator.next();
            addAttributes(rule);
        }
    }

    protected void addAttributes(Rule rule) {
        for (Action action : rule.getActions()) {
            ProfileAttributeCalculator calculator = calculators.get(action.getAttributeKey());

            if (calculator == null) {
                calculator = new ProfileAttributeCalculator(action.getAttributeKey());
                calculators.put(calculator.getKey(), calculator);
                addAttribute(calculator);
            }

            for (CategoryImpact impact : action.getModifications()) {
                // Called for its side effect of creating the category; the returned calculator is
                // not used.
                calculator.getCategory(impact.getCategoryKey());
            }
        }
    }

    public void addImpact(String attributeKey, CategoryImpact categoryImpact, List<String> skippedImpactsOrNull) {
        ProfileAttributeCalculator attribute = getAttribute(attributeKey);
        attribute.addImpact(categoryImpact, skippedImpactsOrNull);
    }

    @Override
    public ProfileAttributeCalculator getAttribute(String attributeKey) {
        ProfileAttributeCalculator calculator = calculators.get(attributeKey);

        if (calculator == null) {
            calculator = new ProfileAttributeCalculator(attributeKey);
            calculators.put(calculator.getKey(), calculator);
            addAttribute(calculator);
        }

        return calculator;
    }

    /**
     * Only the impact's category key is used; its probability is ignored.
     */
    public void skipImpact(String attributeKey, CategoryImpact impact) {
        ProfileAttributeCalculator attribute = getAttribute(attributeKey);
        attribute.skipImpact(impact.getCategoryKey());
    }
}
