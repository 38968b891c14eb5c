/*
 * Hashes a string to an MD5 hex code, so two pages with the same text get the same code.
 */
package cn.edu.pelderex.eagle.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * 页面内容的MD5，用于过滤内容重复的页面
 */
public class MD5Util {

    /**
     * 32 lower-case hex digits of the MD5 of the text's UTF-8 bytes.
     */
    public static String getMD5Code(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // UTF-8 keeps the code independent of the platform charset, and HexFormat writes two
            // digits per byte, so byte 0x0a gives "0a".
            return HexFormat.of().formatHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}
