/*
 * Picks themed background drawables for views from a single stored theme number. When the object
 * is first touched, it loads the color-name string array resource. The init block then calls
 * setThemeValue, which caches the stored number in themeNumber and the matching name in
 * themeColor. Each drawable helper switches on themeNumber with one case for each value from 1 to
 * 20, and each case names a drawable variant whose number has two digits. Because the helpers read
 * only the cached field, setThemeValue must run again whenever the stored preference changes, or
 * views keep getting the previous theme's drawables.
 */
package com.dorbeza.partpay.util.set_Class

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dorbeza.partpay.R
import com.dorbeza.partpay.application.BaseApplication
import com.dorbeza.partpay.util.PreferenceUtil

object ThemeUtil {
    /**
     * Read from BaseApplication.context while the object initializes, so that context must already
     * be set before any code first touches ThemeUtil. Position i in this array holds the name for
     * theme number i + 1.
     */
    private val colorNames = BaseApplication.context.resources.getStringArray(R.array.color)
    /**
     * A read-only List built by copying the same names in the same order. Position i again
     * corresponds to theme number i + 1.
     */
    val colorList = colorNames.toList()

    @JvmField
    var themeNumber: Int = 0  //컬러 넘버

    /**
     * Set only by setThemeValue, from the same index as themeNumber. Its empty default is replaced
     * as soon as init runs.
     */
    @JvmField
    var themeColor: String = ""  //컬러 이름

    /**
     * Kotlin runs initializers in declaration order, so colorNames is already loaded when this
     * block indexes it. Moving this block above the colorNames property would make it read an
     * uninitialized array.
     */
    init {
        setThemeValue()
    }

    /**
     * Copies the preference value and then derives the name from it. Call it again after the
     * stored theme changes so that every helper below picks up the new number.
     */
    fun setThemeValue() {
        themeNumber = PreferenceUtil.themeNumber
        // Converts the 1-based theme number into a 0-based array index. For example, theme 3 reads
        // colorNames[2]. A stored value of 0 gives index -1, and a value above the array size also
        // goes past the end. In both cases the lookup throws ArrayIndexOutOfBoundsException, and
        // themeColor keeps its old value.
        themeColor = colorNames[themeNumber -1]
        // Logs the number and the resolved name under the "good" tag, so a theme change can be
        // traced in logcat.
        Log.d("good", "ThemeUtil setThemeValue() themeNumber=$themeNumber themeColor=$themeColor")
    }

    /**
     * Sets the view's background to the btn_colorNN_n drawable for the current theme. For example,
     * theme 7 applies btn_color07_n. The when has no else branch, so any number outside 1 to 20
     * leaves the existing background untouched.
     */
    fun button_OFF(view: View) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01_n)
            2 -> view.setBackgroundResource(R.drawable.btn_color02_n)
            3 -> view.setBackgroundResource(R.drawable.btn_color03_n)
            4 -> view.setBackgroundResource(R.drawable.btn_color04_n)
            5 -> view.setBackgroundResource(R.drawable.btn_color05_n)
            6 -> view.setBackgroundResource(R.drawable.btn_color06_n)
            7 -> view.setBackgroundResource(R.drawable.btn_color07_n)
            8 -> view.setBackgroundResource(R.drawable.btn_color08_n)
            9 -> view.setBackgroundResource(R.drawable.btn_color09_n)
            10 -> view.setBackgroundResource(R.drawable.btn_color10_n)
            11 -> view.setBackgroundResource(R.drawable.btn_color11_n)
            12 -> view.setBackgroundResource(R.drawable.btn_color12_n)
            13 -> view.setBackgroundResource(R.drawable.btn_color13_n)
            14 -> view.setBackgroundResource(R.drawable.btn_color14_n)
            15 -> view.setBackgroundResource(R.drawable.btn_color15_n)
            16 -> view.setBackgroundResource(R.drawable.btn_color16_n)
            17 -> view.setBackgroundResource(R.drawable.btn_color17_n)
            18 -> view.setBackgroundResource(R.drawable.btn_color18_n)
            19 -> view.setBackgroundResource(R.drawable.btn_color19_n)
            20 -> view.setBackgroundResource(R.drawable.btn_color20_n)
        }
    }

    /**
     * Applies the btn_colorNN_rect_c drawable. This is the same resource getRectOn returns, so
     * passing getRectOn() to setBackgroundResource has the same effect whenever the theme number
     * is in range. Out-of-range numbers change nothing here.
     */
    fun button_rect_ON(view: View) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01_rect_c)
            2 -> view.setBackgroundResource(R.drawable.btn_color02_rect_c)
            3 -> view.setBackgroundResource(R.drawable.btn_color03_rect_c)
            4 -> view.setBackgroundResource(R.drawable.btn_color04_rect_c)
            5 -> view.setBackgroundResource(R.drawable.btn_color05_rect_c)
            6 -> view.setBackgroundResource(R.drawable.btn_color06_rect_c)
            7 -> view.setBackgroundResource(R.drawable.btn_color07_rect_c)
            8 -> view.setBackgroundResource(R.drawable.btn_color08_rect_c)
            9 -> view.setBackgroundResource(R.drawable.btn_color09_rect_c)
            10 -> view.setBackgroundResource(R.drawable.btn_color10_rect_c)
            11 -> view.setBackgroundResource(R.drawable.btn_color11_rect_c)
            12 -> view.setBackgroundResource(R.drawable.btn_color12_rect_c)
            13 -> view.setBackgroundResource(R.drawable.btn_color13_rect_c)
            14 -> view.setBackgroundResource(R.drawable.btn_color14_rect_c)
            15 -> view.setBackgroundResource(R.drawable.btn_color15_rect_c)
            16 -> view.setBackgroundResource(R.drawable.btn_color16_rect_c)
            17 -> view.setBackgroundResource(R.drawable.btn_color17_rect_c)
            18 -> view.setBackgroundResource(R.drawable.btn_color18_rect_c)
            19 -> view.setBackgroundResource(R.drawable.btn_color19_rect_c)
            20 -> view.setBackgroundResource(R.drawable.btn_color20_rect_c)
        }
    }

    /**
     * Applies the btn_colorNN_c drawable for the current theme. For example, theme 12 applies
     * btn_color12_c. Any number outside 1 to 20 leaves the view as it was.
     */
    fun button_ON(view: View) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01_c)
            2 -> view.setBackgroundResource(R.drawable.btn_color02_c)
            3 -> view.setBackgroundResource(R.drawable.btn_color03_c)
            4 -> view.setBackgroundResource(R.drawable.btn_color04_c)
            5 -> view.setBackgroundResource(R.drawable.btn_color05_c)
            6 -> view.setBackgroundResource(R.drawable.btn_color06_c)
            7 -> view.setBackgroundResource(R.drawable.btn_color07_c)
            8 -> view.setBackgroundResource(R.drawable.btn_color08_c)
            9 -> view.setBackgroundResource(R.drawable.btn_color09_c)
            10 -> view.setBackgroundResource(R.drawable.btn_color10_c)
            11 -> view.setBackgroundResource(R.drawable.btn_color11_c)
            12 -> view.setBackgroundResource(R.drawable.btn_color12_c)
            13 -> view.setBackgroundResource(R.drawable.btn_color13_c)
            14 -> view.setBackgroundResource(R.drawable.btn_color14_c)
            15 -> view.setBackgroundResource(R.drawable.btn_color15_c)
            16 -> view.setBackgroundResource(R.drawable.btn_color16_c)
            17 -> view.setBackgroundResource(R.drawable.btn_color17_c)
            18 -> view.setBackgroundResource(R.drawable.btn_color18_c)
            19 -> view.setBackgroundResource(R.drawable.btn_color19_c)
            20 -> view.setBackgroundResource(R.drawable.btn_color20_c)
        }
    }

    /**
     * Applies the btn_colorNN drawable, with no suffix, chosen only by themeNumber. Theme 20
     * applies btn_color20. Numbers outside 1 to 20 leave the background unchanged.
     */
    fun roundButton(view: View, color: Int) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01)
            2 -> view.setBackgroundResource(R.drawable.btn_color02)
            3 -> view.setBackgroundResource(R.drawable.btn_color03)
            4 -> view.setBackgroundResource(R.drawable.btn_color04)
            5 -> view.setBackgroundResource(R.drawable.btn_color05)
            6 -> view.setBackgroundResource(R.drawable.btn_color06)
            7 -> view.setBackgroundResource(R.drawable.btn_color07)
            8 -> view.setBackgroundResource(R.drawable.btn_color08)
            9 -> view.setBackgroundResource(R.drawable.btn_color09)
            10 -> view.setBackgroundResource(R.drawable.btn_color10)
            11 -> view.setBackgroundResource(R.drawable.btn_color11)
            12 -> view.setBackgroundResource(R.drawable.btn_color12)
            13 -> view.setBackgroundResource(R.drawable.btn_color13)
            14 -> view.setBackgroundResource(R.drawable.btn_color14)
            15 -> view.setBackgroundResource(R.drawable.btn_color15)
            16 -> view.setBackgroundResource(R.drawable.btn_color16)
            17 -> view.setBackgroundResource(R.drawable.btn_color17)
            18 -> view.setBackgroundResource(R.drawable.btn_color18)
            19 -> view.setBackgroundResource(R.drawable.btn_color19)
            20 -> view.setBackgroundResource(R.drawable.btn_color20)
        }
    }

    /**
     * Applies the btn_colorNN_light drawable. This is the same resource getRectButton returns as
     * an id. Out-of-range numbers leave the view untouched.
     */
    fun rectButtonLight(view: View) {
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

    /**
     * Applies the btn_colorNN_dark drawable for the current theme. For example, theme 5 applies
     * btn_color05_dark. There is no matching getter, and out-of-range numbers change nothing.
     */
    fun rectButtonDark(view: View) {
        when (themeNumber) {
            1 -> view.setBackgroundResource(R.drawable.btn_color01_dark)
            2 -> view.setBackgroundResource(R.drawable.btn_color02_dark)
            3 -> view.setBackgroundResource(R.drawable.btn_color03_dark)
            4 -> view.setBackgroundResource(R.drawable.btn_color04_dark)
            5 -> view.setBackgroundResource(R.drawable.btn_color05_dark)
            6 -> view.setBackgroundResource(R.drawable.btn_color06_dark)
            7 -> view.setBackgroundResource(R.drawable.btn_color07_dark)
            8 -> view.setBackgroundResource(R.drawable.btn_color08_dark)
            9 -> view.setBackgroundResource(R.drawable.btn_color09_dark)
            10 -> view.setBackgroundResource(R.drawable.btn_color10_dark)
            11 -> view.setBackgroundResource(R.drawable.btn_color11_dark)
            12 -> view.setBackgroundResource(R.drawable.btn_color12_dark)
            13 -> view.setBackgroundResource(R.drawable.btn_color13_dark)
            14 -> view.setBackgroundResource(R.drawable.btn_color14_dark)
            15 -> view.setBackgroundResource(R.drawable.btn_color15_dark)
            16 -> view.setBackgroundResource(R.drawable.btn_color16_dark)
            17 -> view.setBackgroundResource(R.drawable.btn_color17_dark)
            18 -> view.setBackgroundResource(R.drawable.btn_color18_dark)
            19 -> view.setBackgroundResource(R.drawable.btn_color19_dark)
            20 -> view.setBackgroundResource(R.drawable.btn_color20_dark)
        }
    }

    /**
     * Returns the resource id of the btn_colorNN_light drawable instead of applying it. Callers
     * can then hand the id to other views or APIs themselves.
     */
    fun getRectButton(): Int {
        // Stays 0 when no case matches. Passing 0 to View.setBackgroundResource clears the
        // background rather than leaving it alone, which differs from rectButtonLight's behavior
        // for the same theme number.
        var rectButton = 0
        when (themeNumber) {
            1 -> rectButton = R.drawable.btn_color01_light
            2 -> rectButton = R.drawable.btn_color02_light
            3 -> rectButton = R.drawable.btn_color03_light
            4 -> rectButton = R.drawable.btn_color04_light
            5 -> rectButton = R.drawable.btn_color05_light
            6 -> rectButton = R.drawable.btn_color06_light
            7 -> rectButton = R.drawable.btn_color07_light
            8 -> rectButton = R.drawable.btn_color08_light
            9 -> rectButton = R.drawable.btn_color09_light
            10 -> rectButton = R.drawable.btn_color10_light
            11 -> rectButton = R.drawable.btn_color11_light
            12 -> rectButton = R.drawable.btn_color12_light
            13 -> rectButton = R.drawable.btn_color13_light
            14 -> rectButton = R.drawable.btn_color14_light
            15 -> rectButton = R.drawable.btn_color15_light
            16 -> rectButton = R.drawable.btn_color16_light
            17 -> rectButton = R.drawable.btn_color17_light
            18 -> rectButton = R.drawable.btn_color18_light
            19 -> rectButton = R.drawable.btn_color19_light
            20 -> rectButton = R.drawable.btn_color20_light
        }
        // Gives, for example, the id of btn_color04_light when themeNumber is 4, and 0 when the
        // number is outside 1 to 20.
        return rectButton
    }

    /**
     * Returns the id of the btn_colorNN_rect_c drawable, the same one button_rect_ON applies. The
     * result is 0 for numbers outside 1 to 20.
     */
    fun getRectOn(): Int {
        var rectOn = 0
        when (themeNumber) {
            1 -> rectOn = R.drawable.btn_color01_rect_c
            2 -> rectOn = R.drawable.btn_color02_rect_c
            3 -> rectOn = R.drawable.btn_color03_rect_c
            4 -> rectOn = R.drawable.btn_color04_rect_c
            5 -> rectOn = R.drawable.btn_color05_rect_c
            6 -> rectOn = R.drawable.btn_color06_rect_c
            7 -> rectOn = R.drawable.btn_color07_rect_c
            8 -> rectOn = R.drawable.btn_color08_rect_c
            9 -> rectOn = R.drawable.btn_color09_rect_c
            10 -> rectOn = R.drawable.btn_color10_rect_c
            11 -> rectOn = R.drawable.btn_color11_rect_c
            12 -> rectOn = R.drawable.btn_color12_rect_c
            13 -> rectOn = R.drawable.btn_color13_rect_c
            14 -> rectOn = R.drawable.btn_color14_rect_c
            15 -> rectOn = R.drawable.btn_color15_rect_c
            16 -> rectOn = R.drawable.btn_color16_rect_c
            17 -> rectOn = R.drawable.btn_color17_rect_c
            18 -> rectOn = R.drawable.btn_color18_rect_c
            19 -> rectOn = R.drawable.btn_color19_rect_c
            20 -> rectOn = R.drawable.btn_color20_rect_c
        }
        // Theme 15 returns the id of btn_color15_rect_c. The 0 fallback has the same effect as
        // described for getRectButton: using it as a background removes the view's background.
        return rectOn
    }

    /**
     * Applies the btn_colorNN_rect_n drawable for the current theme. For example, theme 9 applies
     * btn_color09_rect_n. Numbers outside 1 to 20 keep the old background.
     */
    fun rectLight(view: View) {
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
    }

    /**
     * Does not depend on the theme state at all. It sets the text size in density-independent
     * pixels, so the value scales with screen density but ignores the user's font-scale setting,
     * unlike sp. For example, a size of 16 on a screen with density 2.0 renders at 32 px.
     */
    fun setFontSize(view: TextView, size: Float) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }
}
