package com.zalsavo.rulesengine;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenrirel.profileengine.Rule;

import java.io.IOException;

/**
 * Reads one rule from one line of JSON.
 */
public class RuleLineParser
{
    /**
     * Shared by all calls; an ObjectMapper that is never reconfigured may be used from several
     * threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Parses a rule.
     * @param line One rule as a JSON object
     * @return The rule
     * @throws IOException If the line is not a rule's JSON
     */
    public static Rule parse(String line) throws IOException
    {
        return MAPPER.readValue(line, Rule.class);
    }
}
