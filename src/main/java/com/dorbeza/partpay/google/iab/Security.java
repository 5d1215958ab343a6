package com.dorbeza.partpay.google.iab;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Builds the RSA public key that purchase signatures are checked against.
 */
public class Security {

    private static final String KEY_FACTORY_ALGORITHM = "RSA";

    /**
     * encodedPublicKey is the base64 text of an X.509 (SubjectPublicKeyInfo) RSA key. A key that
     * cannot be decoded or parsed gives IllegalArgumentException.
     */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            byte[] decodedKey = Base64.decode(encodedPublicKey);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        } catch (Base64DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
