package com.zalsavo.gojira.rulesengine;

import com.fenrirel.profileengine.Rule;
import com.zalsavo.gojira.rulesengine.datasources.DenaliDataSource;

/**
 * Decides whether a rule matches the data of a data source.
 */
public abstract class RuleEvaluator {
    private final Rule rule;

    public RuleEvaluator(Rule rule) {
        this.rule = rule;
    }

    public Rule getRule() {
        return rule;
    }

    /**
     * Subclasses read the rule through getRule and the values from the given data source.
     */
    public abstract boolean evaluateMatch(DenaliDataSource datasource);
}
