/*
 * Holds eleven nullable, mutable fields as a data class that Android can pass through a Parcel.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order. The CREATOR companion gives the framework that constructor to rebuild
 * instances.
 */
package com.dorbeza.partpay.model.vo

import android.os.Parcel
import android.os.Parcelable

data class DayPay2  (
    var id: Int? = null,
    var title: String? = null,
    var date: String? = null,
    var timePay: Int? = null,
    var timePay_d: Double? = null,
    var workTime: String? = null,
    var workPay: Int? = null,
    var workPay_d: Double? = null,
    var type: Int? = null,
    // IDs
    var dayPayId: Int? = null,
    var kinmuId: Int? = null
)
    : Parcelable
{
    // Reads the fields in the exact order writeToParcel writes them. If either order changes
    // alone, later values land in the wrong properties, and the as? casts can turn mismatched
    // types into null instead of failing.
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Double,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    // All fields are written, so dayPayId and kinmuId are kept after a
    // parcel round trip.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue records a type tag with each value, so null Ints and Doubles survive the
        // round trip.
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeValue(timePay)
        parcel.writeValue(timePay_d)
        parcel.writeString(workTime)
        parcel.writeValue(workPay)
        parcel.writeValue(workPay_d)
        parcel.writeValue(type)
        parcel.writeValue(dayPayId)
        parcel.writeValue(kinmuId)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DayPay2(id=$id, title=$title, date=$date, " +
                "timePay=$timePay, timePay_d=$timePay_d, workTime=$workTime, " +
                "workPay=$workPay, workPay_d=$workPay_d, type=$type, " +
                "dayPayId=$dayPayId, kinmuId=$kinmuId)"
    }


    companion object CREATOR : Parcelable.Creator<DayPay2> {
        /**
         * Called by the framework when unparceling; it delegates to the Parcel constructor.
         */
        override fun createFromParcel(parcel: Parcel): DayPay2 {
            return DayPay2(parcel)
        }

        /**
         * Only allocates the array; every slot starts as null.
         */
        override fun newArray(size: Int): Array<DayPay2?> {
            return arrayOfNulls(size)
        }
    }
}
