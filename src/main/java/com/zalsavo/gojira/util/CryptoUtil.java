/*
 * Encrypts and decrypts strings with AES under a key derived from a password, and carries the
 * ciphertext as hex text. The constructor flag picks one of two key derivations, and the same flag
 * must be used for both directions or decipher gets a different key. cipher and decipher each
 * build a fresh cipher through initCipher, which asks cryptoKey for the key bytes.
 */
package com.zalsavo.gojira.util;

import logging.api.AppLogger;
import logging.api.AppLoggerFactory;

import com.zalsavo.gojira.profile.SerranoRuleRunner;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provides cryptographic functions
 */
@SuppressWarnings("all")
public class CryptoUtil
{
    private static final AppLogger LOG = AppLoggerFactory.forClass(SerranoRuleRunner.class);

    private static int KEY_LENGTH = 128;
    private static String CRYPTO_ALGORITHM = "AES";
    private static String KEYGEN_ALGORITHM = "SHA1PRNG";
    /**
     * Set once at construction; for every key this object builds, it selects the seeded random key
     * generator instead of PBKDF2.
     */
    private boolean oldKeyGen;

    public CryptoUtil(boolean oldKeyGen) {
        super();
        this.oldKeyGen = oldKeyGen;
    }

    private byte[] cryptoKey(String passwd) {
        try
        {
            byte[] keyval = null;
            if (oldKeyGen) {
                SecureRandom sr = SecureRandom.getInstance(KEYGEN_ALGORITHM);
                sr.setSeed(passwd.getBytes());

                // Generate the key
                KeyGenerator kgen = KeyGenerator.getInstance(CRYPTO_ALGORITHM);
                kgen.init(KEY_LENGTH, sr);
                keyval = kgen.generateKey().getEncoded();
            } else {
                SecretKeyFactory keygen = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                byte[] salt = new byte[8];
                // Derives KEY_LENGTH bits, here 128, in one iteration with the salt array made
                // just above, so one password always yields one key.
                SecretKey derivedKey = keygen.generateSecret(new PBEKeySpec(passwd.toCharArray(), salt, 1, KEY_LENGTH));
                // serialize it into byte array
                keyval = new SecretKeySpec(derivedKey.getEncoded(), CRYPTO_ALGORITHM).getEncoded();
            }
            return keyval;
        }
        catch(Exception e)
        {
            // Any failure in either branch is logged and null is returned, and initCipher passes
            // that null on to SecretKeySpec.
            LOG.logException("processing failed",e);
        }
        return null;
    }

    public static String fromHex(String input) {
        return new String(StringUtil.toByte(input));
    }

    private Cipher initCipher(String passwd, int mode)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException
    {
        byte[] buff = cryptoKey(passwd);

        // Convert to SecretKeySpec
        SecretKeySpec skeySpec = new SecretKeySpec(buff, CRYPTO_ALGORITHM);

        // A bare "AES" transformation leaves mode and padding to the provider defaults, which
        // cipher and decipher both rely on.
        Cipher cipher = Cipher.getInstance(CRYPTO_ALGORITHM);
        cipher.init(mode, skeySpec);
        return cipher;
    }

    public static String toHex(String input) {
        return StringUtil.toHex(input.getBytes());
    }

    public String cipher(String passwd, String input) throws Exception
    {
        Cipher cipher = initCipher(passwd, Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(input.getBytes());
        return StringUtil.toHex(encrypted);
    }
    
    public String decipher(String passwd, String input) throws Exception
    {
        Cipher cipher = initCipher(passwd, Cipher.DECRYPT_MODE);
        byte[] decrypted = cipher.doFinal(StringUtil.toByte(input));
        // Decodes with the platform default charset, as input.getBytes() in cipher encodes, so
        // text round-trips only between matching defaults.
        return new String(decrypted);
    }
}
