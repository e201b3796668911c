/*
 * Tests ValueThresholdRuleEvaluator against a DenaliDataSource with set SMS and call rates. A
 * phone rule matches when the named rate reaches its threshold. A matcher in another category does
 * not match, and an unknown phone value name throws IllegalArgumentException.
 */
package com.zalsavo.gojira.rulesengine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenrirel.profileengine.Matcher.MatchCategory;
import com.fenrirel.profileengine.Rule;
import com.fenrirel.profileengine.matchers.RegExValueThresholdMatcher;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;
import com.zalsavo.gojira.rulesengine.datasources.DenaliDataSource;

import org.junit.Test;

public class ValueThresholdRuleEvaluatorTest {
    /**
     * Configures the matcher and wraps it in a Rule. It then evaluates a new
     * ValueThresholdRuleEvaluator for that rule and matcher against the data and returns whether
     * it matched.
     */
    private static boolean matches(ValueThresholdMatcher matcher, MatchCategory category, String valueName, int threshold,
            DenaliDataSource data) {
        matcher.setCategory(category);
        matcher.setValueName(valueName);
        matcher.setThreshold(threshold);
        Rule rule = new Rule();
        rule.setMatcher(matcher);
        return new ValueThresholdRuleEvaluator(rule, matcher).evaluateMatch(data);
    }

    @Test
    public void phoneRulesMatchFromTheirThresholdOn() {
        DenaliDataSource data = new DenaliDataSource();
        data.setSmsRate(5);
        data.setCallRate(2.5);
        // A rate of 5 matches a threshold of 5 but not 6, so reaching the threshold exactly counts
        // as a match.
        assertTrue(matches(new ValueThresholdMatcher(), MatchCategory.MATCH_PHONE, "smsRate", 5, data));
        assertFalse(matches(new ValueThresholdMatcher(), MatchCategory.MATCH_PHONE, "smsRate", 6, data));
        assertTrue(matches(new ValueThresholdMatcher(), MatchCategory.MATCH_PHONE, "callRate", 2, data));
        assertFalse(matches(new ValueThresholdMatcher(), MatchCategory.MATCH_PHONE, "callRate", 3, data));
        // The MATCH_APP regular-expression matcher gives false even though its threshold of 1 lies
        // below the SMS rate.
        assertFalse(matches(new RegExValueThresholdMatcher(), MatchCategory.MATCH_APP, "smsRate", 1, data));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownPhoneValueIsRefused() {
        matches(new ValueThresholdMatcher(), MatchCategory.MATCH_PHONE, "steps", 1, new DenaliDataSource());
    }
}
