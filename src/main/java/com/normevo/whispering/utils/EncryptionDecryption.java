/*
 * Encrypts text with AES in ECB mode and PKCS5 padding, and decrypts it back. Both methods build
 * their key through keySpec, so text encrypted under one key decrypts only under that same key.
 * encrypt passes every failure on to its caller, while decrypt swallows every failure.
 */
package com.normevo.whispering.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of texts with the club's key (nskey): the first 16 bytes of the key, padded with
 * zeros, and the cipher text in Base64.
 */
public class EncryptionDecryption {

    /**
     * Only the first 16 UTF-8 bytes count, so two keys that share them act as one key; a
     * three-byte key is followed by 13 zero bytes.
     */
    private static SecretKeySpec keySpec(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // NO_WRAP keeps the Base64 on one line, which getEncryptedAuthKey needs for its header
        // value.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * The plain text; a text that is not cipher text of this key comes back unchanged.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure, such as text that is not Base64 or bad padding, returns the input, so
            // callers may pass text that was never encrypted.
            return cipherText;
        }
    }
}
