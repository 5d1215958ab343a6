package com.dorbeza.partpay.util.other

import java.security.SecureRandom

/**
 * Builds a random string of setLength characters drawn from all characters given to
 * putLimitedChar, e.g. Class_Random().putLimitedChar("ABC").putLimitedChar("123").setLength(5)
 * .build() gives something like "B3A1C".
 */
class Class_Random {

    private val limitedChars = StringBuilder()
    private var length = 0
    private val random = SecureRandom()

    fun putLimitedChar(chars: String): Class_Random {
        limitedChars.append(chars)
        return this
    }

    fun setLength(length: Int): Class_Random {
        this.length = length
        return this
    }

    fun build(): String {
        val result = StringBuilder(length)
        repeat(length) {
            result.append(limitedChars[random.nextInt(limitedChars.length)])
        }
        return result.toString()
    }
}
