/*
 * Hashes a password with MD5 and wraps either the 32-character lower-case hex text, or the
 * exception message if the platform has no MD5, in a PasswordCheckResult. check only forwards to
 * validate.
 */
package com.dorvevia.shared;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a typed password into the form that is stored and sent (md5_pswd): the lower-case hex
 * MD5 digest of its UTF-8 bytes. The plain password never leaves the device.
 */
public class PasswordValidator {

    public static PasswordCheckResult validate(String password) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null password throws NullPointerException here, which is not caught.
            byte[] digest = md5.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes the high nibble, then the low one. The mask drops the sign extension of
                // negative bytes: byte 0xAB (-85) shifts to -6, masks to 10 and gives 'a', then
                // 'b'.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return new PasswordCheckResult(false, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            return new PasswordCheckResult(true, e.getMessage());
        }
    }

    /** The same as validate. */
    public static PasswordCheckResult check(String password) {
        return validate(password);
    }
}
