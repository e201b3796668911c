package com.zalsavo.rulesengine;

import com.fenrirel.profileengine.Action;
import com.fenrirel.profileengine.CategoryImpact;
import com.fenrirel.profileengine.InvalidRuleException;
import com.fenrirel.profileengine.Matcher;
import com.fenrirel.profileengine.Rule;
import com.fenrirel.profileengine.matchers.InstalledAppMatcher;
import com.fenrirel.profileengine.matchers.RegExValueThresholdMatcher;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import logging.api.AppLogger;
import logging.api.AppLoggerFactory;

/**
 * This class provides methods for parsing rules from a simple text file.
 */
@SuppressWarnings("all")
public class RulesParser implements RuleIterator
{

    /** Application-specific logger */
    private static final AppLogger LOG = AppLoggerFactory.forName(RulesParser.class
            .getSimpleName());

    /** Profile rules */
    private LineNumberReader reader;


    /** Line number of the current line */
    private int lineNumber;

    /** Current line */
    private String line;

    /** IO is performed in lookahead mode -- parsing is done on demand */
    private IOException readException;

    /**
     * Constructs a RuleParser object.
     */
    public RulesParser()
    {
    }

    private static InvalidRuleException ruleError(int lineNumber, String line, String what)
        {
        return new InvalidRuleException(String.format("Rule error at line %d: (%s)  %s", lineNumber, line, what));
    }

    /**
     * Reads the entire rules file.
     */
    private static List<Rule> readAll(RulesParser parser) throws IOException, InvalidRuleException
    {
        List<Rule> rules = new ArrayList<Rule>();
        while (parser.hasNext())
        {
             rules.add(parser.next());
        }
        return rules;
    }

    /**
     * Loads the next rule in the queue.
     */
    private void advance()
    {
        // Only a parser that was never given a source has a null reader. After the end of input
        // the reader stays set but closed.
        if (reader == null)
        {
            throw new RuntimeException("Reading past end of rules file");
        }

        try
        {
            // Skips blank lines and lines whose first character is '#'. A '#' after leading spaces
            // does not count as a comment, so such a line is parsed as a rule. At the end of input
            // the reader is closed and line stays null.
            do
            {
                // Number the line about to be read, from 1, so we can print it in case of an error.
                lineNumber = reader.getLineNumber() + 1;

                // Attempt to read in a line.
                line = reader.readLine();
                // A blank line falls through to the loop test and is skipped. Only the end of
                // input leaves the loop here.
                if (line == null || line.trim().length() == 0)
                {
                    // If we're at the end of the file, close out the reader
                    if (line == null)
                    {
                        reader.close();
                        return;
                    }
                }

            } while (line.startsWith("#") || line.trim().length() <= 0);
        }
        catch (IOException ioex)
        {
            // Reported by the next call to next()
            readException = ioex;
        }
    }

    private static void checkThreshold(int lineNumber, String line, RegExValueThresholdMatcher matcher) throws InvalidRuleException {
        // Thresholds must be at least 1.
        if (matcher.getThreshold() < 1)
        {
            throw ruleError(lineNumber, line, "Invalid threshold value: " + matcher.getThreshold());
        }
    }

    /**
     * A rule needs at least one action. Each action needs an attribute key. Each modification
     * needs a category key and a probability above 0. An action with no modifications passes.
     */
    private static void checkActions(int lineNumber, String line, List<Action> actions) throws InvalidRuleException {
        if (actions.isEmpty())
        {
            throw ruleError(lineNumber, line, "BAD RULE missing modifications section");
        }
        else
        {
            for (Action action : actions)
            {
                if (action.getAttributeKey() == null)
                {
                    throw ruleError(lineNumber, line, "Missing attribute key");
                }
                else
                {
                    for(CategoryImpact categoryImpact : action.getModifications())
                    {
                        if (categoryImpact.getCategoryKey() == null)
                        {
                            throw ruleError(lineNumber, line, "Missing category key");
                        }
                        if (categoryImpact.getProbability() <= 0.0)
                        {
                            throw ruleError(lineNumber, line, "Wrong Probability: "
                                    + categoryImpact.getProbability());
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a new rule file to read.
     * @param fileRules The file reference
     */
    private void readFile(File fileRules) throws IOException
    {
        try {
            readFrom(new FileReader(fileRules));
        }
        catch (FileNotFoundException fnfe)
        {
            // The new message names the path of the missing file.
            throw new IOException("Rule parsing failed - filename: " + fileRules.getPath());
        }
    }

    /**
     * Reads the first rule line at once, so hasNext is correct before the first call to next.
     */
    private void readFrom(Reader rules)
    {

        // Establish the reader
        reader = new LineNumberReader(rules);

        // Fire up the rule queue.
        advance();
    }

    /**
     * Convenience static member that parses the rules from a disk file.
     * @param fileRules The rules file
     * @return A list of parsed rules
     */
    public static List<Rule> getRulesFromFile(File fileRules)
            throws IOException, InvalidRuleException
    {
      RulesParser parser = new RulesParser();
      parser.readFile(fileRules);
      try {
          // Returns every rule or none. The first invalid rule or read error ends the call.
          return readAll(parser);
      } finally {
          // An invalid rule or a read error ends the reading early; the file is closed either way.
          parser.reader.close();
      }

    }

    /**
     * Convenience static member that parses the rules from a stream.
     * @param streamRules The rules file
     * @return A list of parsed rules
     */
    public static List<Rule> getRulesFromStream(InputStream streamRules)
            throws IOException, InvalidRuleException
    {
        // Reaching the end of input closes the reader and, with it, the given stream. An invalid
        // rule stops before that point and leaves the stream open.
        RulesParser parser = new RulesParser();
        parser.parseFromStream(streamRules);
        return readAll(parser);
    }

    /**
     * Closes the file reader.
     * @throws Throwable Shouldn't throw anything
     */
    @Override
    public void finalize() throws Throwable
    {
        // Close down the reader when this class is garbage collected.
        if (reader != null)
        {
            reader.close();
        }
        super.finalize();
    }

    /**
     * Checks for the existence of another rule.
     * @return <code>true</code> if another rule exists.
     */
    @Override
    public boolean hasNext()
    {
        // A pending read error keeps this true so that next can report it. The error is never
        // cleared, so every later call to next throws.
        return line != null || readException != null;
    }

    /** Returns the next rule from the rules file.
     * @return The next Rule in this file.
     * @throws InvalidRuleException if the next rule is invalid.
     * @see RuleIterator#next()
     */
    @Override
    public Rule next() throws IOException, InvalidRuleException
    {
        if (readException != null) {
            throw new IOException("Rule file read failed near line "+lineNumber);
        }

        // Save off the current state.
        int ln = lineNumber;
        String saveLine = line;
        advance();

        // Parse and return the rule.
        return parseRule(ln, saveLine);
    }

    /**
     * Opens a profile rules file; the rules are then read one at a time.
     *
     * @param fname The input profile rules file name
     * @throws java.io.IOException If the file doesn't exist
     */
    public void parseFromFile( String fname)
            throws IOException
    {
        // A missing file raises an IOException that names the path.
        readFile(new File(fname));
    }

    /**
     * Opens a profile rules stream; the rules are then read one at a time.
     *
     * @param inputStream The input profile rules stream
     */
    public void parseFromStream(InputStream inputStream)
    {
        readFrom(new InputStreamReader(inputStream));
    }

    /**
     * Parses a profile rule from a string.  This will be a single line instruction from a rules
     * file or stream.
     *
     * @param numLine The line number of the rule being parsed
     * @param line The string to parse
     *
     * @return The parsed Rule
     */
    public Rule parseRule(int numLine, String line)
            throws InvalidRuleException
    {
        // Object to return
        Rule rule;
        Matcher matcher;
        List<Action> modifications;

        try
        {
            // Fire up a rule
            rule = RuleLineParser.parse(line);
            matcher = rule.getMatcher();
            modifications = rule.getActions();

            // URL rules accept the value names timesVisited and count and need a regular
            // expression. App rules accept starts, time, count and installs. Both need a threshold
            // of at least 1.
            if (matcher instanceof RegExValueThresholdMatcher) {
                RegExValueThresholdMatcher regexMatcher = (RegExValueThresholdMatcher)matcher;
                // RegEx
                switch (regexMatcher.getCategory())
                {
                    case MATCH_URL:
                    case MATCH_URL_HOST:
                        // Check the attribute name
                        if( ! regexMatcher.getValueName().equals("timesVisited") && !regexMatcher.getValueName().equals("count") )
                        {
                            throw ruleError(numLine,  line, "Invalid value name " + regexMatcher.getValueName()
                            + " for URL rule of type " + regexMatcher.getCategory());
                        }
                        if (regexMatcher.getRegEx() == null)
                        {
                            throw ruleError(numLine, line, "Missing regular expression for URL rule "+regexMatcher.getCategory());
                        }
                        // Check for validity of the vist value threshold
                        checkThreshold(numLine, line, regexMatcher);

                        break;

                    case MATCH_APP:
                        if( ! regexMatcher.getValueName().equals("starts") &&
                                ! regexMatcher.getValueName().equals("time") &&
                                ! regexMatcher.getValueName().equals("count") &&
                                ! regexMatcher.getValueName().equals("installs"))
                        {
                            throw ruleError(numLine, line, "Invalid value name: " + regexMatcher.getValueName());
                        }

                        // Check for validity of the vist value threshold
                        checkThreshold(numLine, line, regexMatcher);

                        break;
                    default:
                        throw ruleError(numLine, line, "Invalid match category: "+regexMatcher.getCategory());
                }
            } else if (matcher instanceof ValueThresholdMatcher) {
                // Phone rules accept only smsRate and callRate, with a threshold of at least 1.
                ValueThresholdMatcher threshMatcher = (ValueThresholdMatcher)matcher;
                switch (threshMatcher.getCategory())
                {
                    case MATCH_PHONE:
                        if (threshMatcher.getValueName().equals("smsRate"))
                        {
                        }
                        else if (threshMatcher.getValueName().equals("callRate"))
                        {
                        }
                        else
                        {
                            throw ruleError(numLine, line, "Invalid Value name: "
                                    + threshMatcher.getValueName());
                        }
                        if (threshMatcher.getThreshold() < 1)
                        {
                            throw ruleError(numLine, line, "Wrong Threshold value: " + threshMatcher.getThreshold());
                        }
                        break;
                    default:
                        throw ruleError(numLine, line, "Wrong Match Category: "
                                + threshMatcher.getCategory());
                }
            } else if (matcher instanceof InstalledAppMatcher) {
                // The url must be non-blank and contain "://".
                InstalledAppMatcher installedAppMatcher = (InstalledAppMatcher)matcher;

                if (installedAppMatcher.getUrl() == null || installedAppMatcher.getUrl().trim().length() == 0)
                {
                    throw ruleError(numLine, line, "InstalledAppMatcher - url is empty: " + installedAppMatcher.getUrl());
                }

                if (!installedAppMatcher.getUrl().contains("://"))
                {
                    throw ruleError(numLine, line, "InstalledAppMatcher - url does not contain \"://\": "
                            + installedAppMatcher.getUrl());
                }
            } else {
                // Any other matcher type is rejected.
                throw ruleError(numLine, line, "Unrecognized rule type: "+matcher.getClass().getSimpleName());
            }

            // Check modification values for validity
            checkActions(numLine, line, modifications);
        }
        catch (IOException ioEx)
        {
            // Rethrown with the same message format as ruleError, with the cause attached.
            throw new InvalidRuleException(String.format("Rule error at line %d: (%s)  %s", numLine, line, ioEx.getMessage()), ioEx);
        }

        return rule;

    }

    /**
     * Validate that the next rule in the file is parsable.
     *
     * @throws IOException
     *            If reading the rules fails
     * @throws InvalidRuleException
     *            If the rule is no good
     */
    public void validateNext() throws IOException, InvalidRuleException
    {
        // Consumes the rule. It is parsed and checked, then discarded.
        next();
    }

}
