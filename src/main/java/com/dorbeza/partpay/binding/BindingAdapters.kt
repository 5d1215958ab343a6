/*
 * Data binding adapters that turn bound values into view visibility, theme-numbered backgrounds
 * and text size in sp. The attribute names in each annotation are what layouts bind to, and
 * JvmStatic exposes each method as a static that generated binding code can call. Theme numbers 1
 * to 20 each map to their own drawable. Values outside every handled case leave the view as it
 * was.
 */
package com.dorbeza.partpay.binding

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.dorbeza.partpay.R
import com.dorbeza.partpay.util.ListTextSize
import kotlin.jvm.JvmStatic

object BindingAdapters {

    @JvmStatic
    @BindingAdapter("visibleGone")
    fun showHide(view: View, show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    @JvmStatic
    @BindingAdapter("onOff", "themeNumber")
    fun rectOnOff(view: View, isOn:Boolean, themeNumber:Int) {
        if(isOn==true) {
            when (themeNumber) {
                1 -> view.setBackgroundResource(R.drawable.btn_color01_rect_n)
                2 -> view.setBackgroundResource(R.drawable.btn_color02_rect_n)
                3 -> view.setBackgroundResource(R.drawable.btn_color03_rect_n)
                4 -> view.setBackgroundResource(R.drawable.btn_color04_rect_n)
                5 -> view.setBackgroundResource(R.drawable.btn_color05_rect_n)
                6 -> view.setBackgroundResource(R.drawable.btn_color06_rect_n)
                7 -> view.setBackgroundResource(R.drawable.btn_color07_rect_n)
                8 -> view.setBackgroundResource(R.drawable.btn_color08_rect_n)
                9 -> view.setBackgroundResource(R.drawable.btn_color09_rect_n)
                10 -> view.setBackgroundResource(R.drawable.btn_color10_rect_n)
                11 -> view.setBackgroundResource(R.drawable.btn_color11_rect_n)
                12 -> view.setBackgroundResource(R.drawable.btn_color12_rect_n)
                13 -> view.setBackgroundResource(R.drawable.btn_color13_rect_n)
                14 -> view.setBackgroundResource(R.drawable.btn_color14_rect_n)
                15 -> view.setBackgroundResource(R.drawable.btn_color15_rect_n)
                16 -> view.setBackgroundResource(R.drawable.btn_color16_rect_n)
                17 -> view.setBackgroundResource(R.drawable.btn_color17_rect_n)
                18 -> view.setBackgroundResource(R.drawable.btn_color18_rect_n)
                19 -> view.setBackgroundResource(R.drawable.btn_color19_rect_n)
                20 -> view.setBackgroundResource(R.drawable.btn_color20_rect_n)
            }
        }else{
            // Off clears the background to transparent whatever the theme number is.
            view.setBackgroundColor( Color.TRANSPARENT)
        }
    }

    @JvmStatic
    @BindingAdapter("rectButton")
    fun rectButton(view: View, themeNumber:Int) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01_light)
            2 -> view.setBackgroundResource(R.drawable.btn_color02_light)
            3 -> view.setBackgroundResource(R.drawable.btn_color03_light)
            4 -> view.setBackgroundResource(R.drawable.btn_color04_light)
            5 -> view.setBackgroundResource(R.drawable.btn_color05_light)
            6 -> view.setBackgroundResource(R.drawable.btn_color06_light)
            7 -> view.setBackgroundResource(R.drawable.btn_color07_light)
            8 -> view.setBackgroundResource(R.drawable.btn_color08_light)
            9 -> view.setBackgroundResource(R.drawable.btn_color09_light)
            10 -> view.setBackgroundResource(R.drawable.btn_color10_light)
            11 -> view.setBackgroundResource(R.drawable.btn_color11_light)
            12 -> view.setBackgroundResource(R.drawable.btn_color12_light)
            13 -> view.setBackgroundResource(R.drawable.btn_color13_light)
            14 -> view.setBackgroundResource(R.drawable.btn_color14_light)
            15 -> view.setBackgroundResource(R.drawable.btn_color15_light)
            16 -> view.setBackgroundResource(R.drawable.btn_color16_light)
            17 -> view.setBackgroundResource(R.drawable.btn_color17_light)
            18 -> view.setBackgroundResource(R.drawable.btn_color18_light)
            19 -> view.setBackgroundResource(R.drawable.btn_color19_light)
            20 -> view.setBackgroundResource(R.drawable.btn_color20_light)
        }
    }

    @JvmStatic
    @BindingAdapter("textSize")
    fun textSize(view: TextView, listTextSize:Int) {

        if(listTextSize==ListTextSize.TEXT_SMALL.value){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        }else if(listTextSize==ListTextSize.TEXT_MIDDLE.value){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }else if(listTextSize==ListTextSize.TEXT_BIG.value){
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        }
    }
}
