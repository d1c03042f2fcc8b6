package com.obvotra.components.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way hash of device identifiers, so raw hardware ids are never sent.
 */
public class HashUtils {

    /** Lowercase hex MD5 of the UTF-8 bytes of the text (32 characters). */
    public static String hash(String text) {
        try {
            // UTF-8 makes the same text hash the same on every device. MD5 is required on Java
            // platforms, so the catch should not be reached.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
