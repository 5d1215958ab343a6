/*
 * Holds one help entry: a display name and its address.
 */
package com.dorbeza.partpay.util.other

class ItemHelp(name: String, adress: String) {
    var name:String
    var adress:String

    init {
        this.name = name
        this.adress = adress
    }
}
