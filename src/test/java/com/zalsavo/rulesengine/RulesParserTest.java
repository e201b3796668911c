/*
 * Tests RulesParser, which reads one JSON rule per line from a file or a stream and skips comment
 * and blank lines. The resulting Rule objects carry the parsed matcher fields and actions, and a
 * parser filled from a stream feeds a ProfileCreator. A bad rule raises InvalidRuleException,
 * whose message names the line number, quotes the line and states the fault.
 */
package com.zalsavo.rulesengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrirel.profileengine.CategoryImpact;
import com.fenrirel.profileengine.InvalidRuleException;
import com.fenrirel.profileengine.Matcher.MatchCategory;
import com.fenrirel.profileengine.Rule;
import com.fenrirel.profileengine.matchers.InstalledAppMatcher;
import com.fenrirel.profileengine.matchers.RegExValueThresholdMatcher;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;
import com.zalsavo.gojira.rulesengine.calc.ProfileCreator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesParserTest {
    /**
     * Template for a one-action rule body; its placeholders take the attribute key, the category
     * key and the probability, in that order.
     */
    private static final String ACTIONS = "\"actions\":[{\"attributeKey\":\"%s\",\"modifications\":[{\"categoryKey\":\"%s\",\"probability\":%s}]}]";
    private static final String PHONE = "{\"matcher\":{\"type\":\"valueThreshold\",\"category\":\"MATCH_PHONE\",\"valueName\":\"smsRate\",\"threshold\":10},"
            + String.format(ACTIONS, "communication", "texter", "0.6") + "}";
    private static final String URL = "{\"matcher\":{\"type\":\"regExValueThreshold\",\"category\":\"MATCH_URL_HOST\",\"valueName\":\"timesVisited\","
            + "\"threshold\":3,\"regEx\":\".*espn.*\"}," + String.format(ACTIONS, "interests", "sports", "0.7") + "}";
    private static final String APP = "{\"matcher\":{\"type\":\"installedApp\",\"url\":\"market://details?id=chess\"},"
            + String.format(ACTIONS, "interests", "games", "0.4") + "}";
    /**
     * Six lines: a comment, PHONE, an empty line, URL, a spaces-only line and APP. A count of 3
     * therefore shows that comment and blank lines are skipped.
     */
    private static final String RULES = "# rules\n" + PHONE + "\n\n" + URL + "\n   \n" + APP + "\n";

    @org.junit.Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static InputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void rulesAreReadFromFilesAndStreamsIntoAProfile() throws Exception {
        File file = folder.newFile("rules.txt");
        Files.write(file.toPath(), RULES.getBytes(StandardCharsets.UTF_8));
        // The file path yields the same three rules as the stream.
        assertEquals(3, RulesParser.getRulesFromFile(file).size());

        List<Rule> rules = RulesParser.getRulesFromStream(stream(RULES));
        assertEquals(3, rules.size());
        ValueThresholdMatcher phone = (ValueThresholdMatcher) rules.get(0).getMatcher();
        assertEquals(MatchCategory.MATCH_PHONE, phone.getCategory());
        assertEquals("smsRate", phone.getValueName());
        assertEquals(10, phone.getThreshold());
        CategoryImpact impact = rules.get(0).getActions().get(0).getModifications().get(0);
        assertEquals("communication", rules.get(0).getActions().get(0).getAttributeKey());
        assertEquals("texter", impact.getCategoryKey());
        assertEquals(0.6, impact.getProbability(), 0);
        assertEquals(".*espn.*", ((RegExValueThresholdMatcher) rules.get(1).getMatcher()).getRegEx());
        assertEquals("market://details?id=chess", ((InstalledAppMatcher) rules.get(2).getMatcher()).getUrl());

        // Built from the actions of all three rules, the profile has two attributes: communication
        // with texter, and interests with sports and games, which come from two rules.
        RulesParser parser = new RulesParser();
        parser.parseFromStream(stream(RULES));
        ProfileCreator profile = new ProfileCreator(parser);
        assertEquals(2, profile.getAttributes().size());
        assertEquals("texter", profile.getAttribute("communication").getCategories().get(0).getKey());
        assertEquals(2, profile.getAttribute("interests").getCategories().size());
    }

    private static void assertInvalid(String line, String what) {
        try {
            new RulesParser().parseRule(7, line);
            fail("accepted: " + line);
        } catch (InvalidRuleException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Rule error at line 7: (" + line + ")"));
            assertTrue(e.getMessage(), e.getMessage().contains(what));
        }
    }

    @Test
    public void badRulesAreRefusedNamingTheirLine() throws Exception {
        try {
            // The bad JSON sits on the third line counting the comment, so lines are numbered from
            // 1 with skipped lines included.
            RulesParser.getRulesFromStream(stream("# phone\n" + PHONE + "\nnot json\n"));
            fail("accepted a line that is not JSON");
        } catch (InvalidRuleException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Rule error at line 3: (not json)"));
        }
        assertInvalid("{\"matcher\":{\"type\":\"unknown\"}}", "unknown");

        assertInvalid(PHONE.replace("smsRate", "steps"), "Invalid Value name: steps");
        assertInvalid(PHONE.replace("\"threshold\":10", "\"threshold\":0"), "Wrong Threshold value: 0");
        assertInvalid(PHONE.replace("MATCH_PHONE", "MATCH_APP"), "Wrong Match Category: MATCH_APP");

        assertInvalid(URL.replace("timesVisited", "starts"), "Invalid value name starts for URL rule of type MATCH_URL_HOST");
        assertInvalid(URL.replace(",\"regEx\":\".*espn.*\"", ""), "Missing regular expression for URL rule");
        assertInvalid(URL.replace("\"threshold\":3", "\"threshold\":0"), "Invalid threshold value: 0");
        // MATCH_APP passes the category check for the regular-expression matcher, so the error
        // falls on its value name instead.
        assertInvalid(URL.replace("MATCH_URL_HOST\",\"valueName\":\"timesVisited", "MATCH_APP\",\"valueName\":\"visits"),
                "Invalid value name: visits");
        // MATCH_PHONE is refused for the regular-expression matcher.
        assertInvalid(URL.replace("MATCH_URL_HOST", "MATCH_PHONE"), "Invalid match category: MATCH_PHONE");

        // A url of one space counts as empty, so blank text is refused too.
        assertInvalid(APP.replace("market://details?id=chess", " "), "url is empty");
        assertInvalid(APP.replace("market://details?id=chess", "chess"), "url does not contain \"://\": chess");

        // The greedy .* runs to the last ], replacing the whole actions array with an empty one.
        assertInvalid(PHONE.replaceAll(",\"actions\".*\\]", ",\"actions\":[]"), "BAD RULE missing modifications section");
        assertInvalid(PHONE.replace("\"attributeKey\":\"communication\",", ""), "Missing attribute key");
        assertInvalid(PHONE.replace("\"categoryKey\":\"texter\",", ""), "Missing category key");
        // The message shows the probability as the double 0.0.
        assertInvalid(PHONE.replace("0.6", "0"), "Wrong Probability: 0.0");
    }
}
