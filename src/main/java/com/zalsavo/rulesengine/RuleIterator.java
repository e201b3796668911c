package com.zalsavo.rulesengine;

import com.fenrirel.profileengine.InvalidRuleException;
import com.fenrirel.profileengine.Rule;

import java.io.IOException;

/**
 * Gives rules one at a time.
 */
public interface RuleIterator
{
    boolean hasNext();

    /**
     * Reading a rule can fail on the input or on the rule itself.
     */
    Rule next() throws IOException, InvalidRuleException;
}
