/*
 * Declares a class whose body holds no fields or methods.
 */
package com.dorbeza.partpay.network;

public class ErrorUtils {
}
