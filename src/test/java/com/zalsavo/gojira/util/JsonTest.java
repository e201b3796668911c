/*
 * Tests Json. prettyJson renders an object as JSON with a two-space indent, " : " separators and
 * platform line separators, and returns a fixed failure message for a plain Object. prettyPrint
 * writes the same form to System.out.
 */
package com.zalsavo.gojira.util;

import static org.junit.Assert.assertEquals;

import com.fenrirel.util.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class JsonTest {
    @Test
    public void objectsAreWrittenAndPrintedAsJson() {
        assertEquals(String.join(System.lineSeparator(), "{", "  \"latitude\" : 1.5,", "  \"longitude\" : -2.0", "}"),
                Json.prettyJson(new Location(1.5, -2)));
        assertEquals("Json formatting failed!!!", Json.prettyJson(new Object()));

        // System.out is swapped for a buffer and restored in finally, so the real stream comes
        // back even if prettyPrint throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Json.prettyPrint(new Location(3, 4));
        } finally {
            System.setOut(out);
        }
        assertEquals(String.join(System.lineSeparator(), "{", "  \"latitude\" : 3.0,", "  \"longitude\" : 4.0", "}"),
                printed.toString(StandardCharsets.UTF_8).trim());
    }
}
