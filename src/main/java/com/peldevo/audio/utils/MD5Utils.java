/*
 * Returns the MD5 of a string as 32 lowercase hex digits, or an empty string if no MD5 digest is
 * available.
 */
package com.peldevo.audio.utils;

import java.security.MessageDigest;

public class MD5Utils {
    public static String MD5(String code) {
        MessageDigest md5 = null;
        char[] c;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        c = code.toCharArray();
        int len = c.length;
        byte[] byteArray = new byte[len];
        for (int i = 0; i < c.length; i++) {
            // Keeps only each char's low 8 bits, so the result equals an MD5 of UTF-8 bytes only
            // for ASCII text.
            byteArray[i] = (byte) c[i];
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = (md5Bytes[i]) & 0xff;
            // Pads bytes below 16, so 0x0a becomes "0a" and every byte gives two digits.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
