/*
 * encrypt decodes the Base64 X.509 public key, encrypts the UTF-8 text in slices with a single
 * cipher instance and Base64-encodes the joined ciphertext. Any failure is rethrown as
 * IllegalStateException, so callers handle no checked exceptions.
 */
package com.peldevo.audio.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The request protocol's encoding of the common parameters: RSA (PKCS#1 v1.5) with the server's
 * public key, in blocks of at most 117 bytes, the joined blocks Base64-encoded.
 */
public class RSAEncrypt {
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdFAR+bz3cgbz68SdguIUP4pEpoYfBhH7wAyqRuSDiQmiGuX2eRs5ZZvOCDeeWQGXgYJ7/uc2YHaPR1eNQF55nobYY+QL+oiiNDZ/zo82Sz3gWWkaSQT/jQ8dHb3IluN0mDCkXm6dzAcI2vRONzqTUH8U9L3zIq+LZmi1EacOz7QIDAQAB";
    /**
     * 117 is the most plaintext PKCS#1 v1.5 padding allows in a 128-byte RSA block: 128 minus its
     * 11 padding bytes.
     */
    public static final int MAX_ENCRYPT_BLOCK = 117;

    public static String encrypt(String text) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each slice gets its own doFinal output. Example: 300 bytes become slices of 117, 117
            // and 66. Empty text skips the loop and returns an empty string.
            for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
                out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
            }
            // NO_WRAP keeps the result on one line so it can be sent as a single parameter value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
