package com.dorbeza.partpay.google.iab;

/**
 * Decodes the base64 text used for the billing public key and purchase signatures.
 */
public class Base64 {

    public static byte[] decode(String source) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
