/*
 * Checked exception, with or without a message, for Base64 decoding errors.
 */
package com.dorbeza.partpay.google.iab;

public class Base64DecoderException extends Exception {
    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }
}
