/*
 * Tests CryptoUtil with its key-generation flag both true and false. Ciphered text differs from
 * the input and deciphers back through a new instance with the same password. A wrong password
 * either throws or gives other text. toHex writes uppercase digits and fromHex accepts either
 * case.
 */
package com.zalsavo.gojira.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoUtilTest {
    @Test
    public void cipheredTextDeciphersWithTheSamePasswordOnly() throws Exception {
        for (boolean oldKeyGen : new boolean[] {true, false}) {
            CryptoUtil crypto = new CryptoUtil(oldKeyGen);
            String ciphered = crypto.cipher("secret", "rules version 7");
            assertNotEquals("rules version 7", ciphered);
            assertEquals("rules version 7", new CryptoUtil(oldKeyGen).decipher("secret", ciphered));

            String wrong;
            try {
                wrong = crypto.decipher("guess", ciphered);
            } catch (Exception e) {
                wrong = null;
            }
            assertNotEquals("rules version 7", wrong);
        }
    }

    @Test
    public void hexRoundTrips() {
        assertEquals("4869210A", CryptoUtil.toHex("Hi!\n"));
        assertEquals("Hi!\n", CryptoUtil.fromHex("4869210A"));
        assertEquals("Hi!\n", CryptoUtil.fromHex("4869210a"));
    }
}
