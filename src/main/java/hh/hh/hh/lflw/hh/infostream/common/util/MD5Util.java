/*
 * Computes MD5 over text, raw bytes or a file's contents and renders the 16-byte digest as 32
 * lowercase hex characters through toHex. Each call creates its own MessageDigest, so calls from
 * different threads share no state.
 */
package hh.hh.hh.lflw.hh.infostream.common.util;

import hh.hh.hh.lflw.hh.infostream.common.debug.DebugLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为 32 位小写十六进制字符串（请求签名由调用方再转大写）。
 */
public class MD5Util {
    private static final String TAG = "MD5Util";
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String getMD5String(String s) {
        // Text is encoded as UTF-8, so the digest does not depend on the device's default charset.
        return getMD5String(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String getMD5String(byte[] bytes) {
        MessageDigest digest = newDigest();
        digest.update(bytes);
        return toHex(digest.digest());
    }

    /**
     * 文件内容的 MD5，读取失败时返回 null
     */
    public static String getFileMD5String(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Reads in 8 KB chunks so large files are hashed without loading them whole; only the
            // len bytes actually read are fed to the digest.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            DebugLogUtil.e(TAG, "getFileMD5String " + file + " error: " + e.getMessage());
            return null;
        } finally {
            CommonUtils.close(in);
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        // Two characters per byte: 16 digest bytes give 32 characters.
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that >> copies in from a negative byte: for 0xAB (-85),
            // >> 4 gives 0xFA and & 0x0f gives 10, so 'a'; the low nibble is 11, giving 'b'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
