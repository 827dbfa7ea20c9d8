/*
 * Encrypts text with AES in CBC mode and carries the bytes as URL-safe Base64. encrypt takes a new
 * IV from the instance's SecureRandom on every call and puts it in front of the cipher text, so
 * decrypt can read it back from the first 16 bytes. A sender calls encrypt and then encode; a
 * receiver calls decode and then decrypt. The key and the transformation are constants, so any two
 * instances produce output the other can read.
 */
package com.dorvevia.shared;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's encoding of the login, registration and payment payloads ("data" parameter):
 * AES/CBC/PKCS5Padding under the app's fixed key, a fresh random IV in front of the cipher text,
 * and the whole in URL-safe Base64 so that it can stand in a query string as well as in a form.
 * The server reverses it with decode and decrypt.
 */
public class CryptoHelper {

    private static final byte[] APP_KEY = "dorvevia.world.k".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * This is the AES block size. The IV prefix written by encrypt and the offset at which decrypt
     * starts reading cipher text both depend on it.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Each helper has its own random source, so repeated calls with the same text give different
     * output.
     */
    private final SecureRandom random = new SecureRandom();

    /** Returns the IV followed by the cipher text of the UTF-8 bytes of plainText. */
    public byte[] encrypt(String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(APP_KEY, "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // copyOf builds the full-length array with the IV already in bytes 0 to 15, and the cipher
        // text is copied in after it. For example, "hi" is 2 UTF-8 bytes, PKCS5 pads it to one
        // 16-byte block, and the result is 32 bytes, which encode turns into 44 characters.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return out;
    }

    /** Reverses encrypt. */
    public String decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input shorter than 16 bytes fails here with an unchecked exception rather than a
        // GeneralSecurityException. Cipher text whose length is not a multiple of 16, or whose
        // padding is wrong, throws from doFinal.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(APP_KEY, "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
        byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** URL-safe Base64 text of data. */
    public static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    /** Reverses encode. */
    public static byte[] decode(String text) {
        // The URL-safe decoder accepts '-' and '_' and rejects '+' and '/', throwing
        // IllegalArgumentException, so standard Base64 text cannot be passed here.
        return Base64.getUrlDecoder().decode(text);
    }
}
