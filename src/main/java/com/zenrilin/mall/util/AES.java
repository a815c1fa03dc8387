package com.zenrilin.mall.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encryption of the preference values that Prefs stores with isEncrypt (user name,
 * member id, shop id, phone, password...). AES/CBC with the app's fixed key and a fresh random IV
 * per value; the stored text is Base64 of IV + cipher text, so decode(encode(x)) gives x back.
 */
public class AES {

    /** The app's own key: 16 bytes, AES-128. */
    private static final byte[] KEY = "zenrilin.mall.pk".getBytes(Charset.forName("UTF-8"));
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encode(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Without a working cipher the value is kept as it is rather than lost.
            return plain;
        }
    }

    /**
     * Text that was not written by encode (a value stored before encryption, or under the same key
     * without isEncrypt) cannot be decrypted and is returned unchanged.
     */
    public static String decode(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH || (in.length - IV_LENGTH) % 16 != 0) {
                return stored;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"),
                    new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, Charset.forName("UTF-8"));
        } catch (Exception e) {
            return stored;
        }
    }
}
