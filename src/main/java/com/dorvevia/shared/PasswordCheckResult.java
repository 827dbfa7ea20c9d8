/*
 * An immutable result holding a flag and one string. The constructor copies failed into both
 * hasError and failed, and value into both message and value, so either name of each field may be
 * read.
 */
package com.dorvevia.shared;

/**
 * PasswordValidator's answer. On success the value (also named message) is what replaces the
 * password; on failure it is the message to show. hasError and failed say the same thing.
 */
public class PasswordCheckResult {
    public final boolean hasError;
    public final boolean failed;
    public final String message;
    public final String value;

    PasswordCheckResult(boolean failed, String value) {
        this.hasError = failed;
        this.failed = failed;
        this.message = value;
        this.value = value;
    }
}
