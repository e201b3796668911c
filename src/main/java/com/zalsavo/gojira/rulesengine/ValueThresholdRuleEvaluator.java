/*
 * Decides whether a rule's value-threshold matcher holds, by reading the named phone value through
 * PhoneDataResolver and comparing it against the matcher's threshold.
 */
package com.zalsavo.gojira.rulesengine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.profileengine.Matcher;
import com.fenrirel.profileengine.Rule;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;
import com.zalsavo.gojira.rulesengine.datasources.DenaliDataSource;

public class ValueThresholdRuleEvaluator extends RuleEvaluator {
    public static final Logger LOG = LoggerFactory.getLogger(ValueThresholdRuleEvaluator.class);

    private final ValueThresholdMatcher matcher;

    public ValueThresholdRuleEvaluator(Rule rule, ValueThresholdMatcher matcher) {
        super(rule);
        this.matcher = matcher;
    }

    @Override
    public boolean evaluateMatch(DenaliDataSource datasource) {
        // Any other category returns false without reading the data source.
        if (matcher.getCategory() == Matcher.MatchCategory.MATCH_PHONE) {
            PhoneDataResolver resolver = new PhoneDataResolver(datasource);
            double value = resolver.getValue(matcher.getValueName());

            // Inclusive comparison: a value of 5.0 against a threshold of 5.0 matches, and 4.9
            // does not.
            return (value >= matcher.getThreshold());
        }

        // only phone values can be compared against a threshold
        return false;
    }
}
