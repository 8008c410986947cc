/*
 * Hashes a string with MD5 and returns the digest as lowercase hex text, built by hand from a
 * nibble lookup table, one high and one low character per digest byte.
 */
package cn.jalvalix.driver.common.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private MD5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex characters, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e". Null gives "".
     */
    public static String MD5(String s) {
        if (s == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Shifting a negative byte keeps its sign bits, so the mask keeps only the high
                // nibble; e.g. byte 0xE1 gives index 14, 'e'.
                out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
                // The low nibble of that byte, 0xE1 & 0x0f, gives index 1, '1'.
                out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
