/*
 * Sets a View's background drawable according to the static theme number held in
 * ThemeUtil.themeNumber. Each of the static methods serves one button style: the _n and _c
 * drawables, their _rect counterparts, the _dark and _light drawables, and a drawable with no
 * suffix. Every method runs the same switch over theme numbers 1 through 20 and picks the drawable
 * whose name carries that two-digit number. Any other number does nothing. No state is kept here,
 * so the result depends only on the theme number at the moment of the call, and that number must
 * be set before these methods are used for the colors to match.
 */
package com.dorbeza.partpay.util.set_Class;

import android.view.View;

import com.dorbeza.partpay.R;

/**
 * Holds only static methods and no fields. Adding a twenty-first theme means adding a case to each
 * of the seven switches and creating the matching drawables; otherwise that theme number falls
 * into the default branch and leaves backgrounds untouched.
 */
public class Class_Theme {
	/**
	 * Gives v the _n drawable for the current theme. It pairs with button_ON, which uses the _c
	 * drawable for the same number, so switching between the two keeps the theme number and swaps
	 * only the suffix.
	 */
	public static void button_OFF(View v){
	    // The theme number is read at call time, so a change to ThemeUtil.themeNumber shows only
	    // on views restyled after the change; views already styled keep their old drawable.
	    switch (ThemeUtil.themeNumber) {
		case 1:
			// Example: with themeNumber 1 this case sets btn_color01_n, and with 12 it would set
			// btn_color12_n; the two-digit number in the name always matches the case label.
			v.setBackgroundResource(R.drawable.btn_color01_n);
			break;
		// Each case ends in break. Without it, control would fall into the following cases, and
		// the drawable from the last case reached, not this one, would end up set.
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_n);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_n);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_n);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_n);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_n);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_n);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_n);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_n);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_n);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_n);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_n);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_n);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_n);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_n);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_n);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_n);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_n);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_n);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_n);
			break;
		// Any number outside 1..20, including 0 or a negative value, matches no case.
		// setBackgroundResource is then not called and the view keeps whatever background it
		// already had.
		default:
			break;
		}

	}
	/**
	 * Counterpart of button_OFF with the same switch and the same handling of unknown numbers, but
	 * it selects the _c drawable. Calling it twice in a row simply sets the same resource again.
	 */
	public static void button_ON(View v){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01_c);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_c);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_c);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_c);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_c);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_c);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_c);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_c);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_c);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_c);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_c);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_c);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_c);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_c);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_c);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_c);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_c);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_c);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_c);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_c);
			break;
		// As in button_OFF, an unknown theme number leaves v unchanged rather than reverting it to
		// the _n drawable.
		default:
			break;
		}

	}

	/**
	 * Same lookup as button_OFF but chooses the _rect_n drawable; for themeNumber 5 the result is
	 * btn_color05_rect_n. Pair it with button_rect_ON rather than button_ON so both states use the
	 * _rect drawables.
	 */
	public static void button_rect_OFF(View v){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01_rect_n);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_rect_n);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_rect_n);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_rect_n);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_rect_n);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_rect_n);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_rect_n);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_rect_n);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_rect_n);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_rect_n);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_rect_n);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_rect_n);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_rect_n);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_rect_n);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_rect_n);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_rect_n);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_rect_n);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_rect_n);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_rect_n);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_rect_n);
			break;
		default:
			break;
		}

	}
	/**
	 * Selects the _rect_c drawable for the current theme, the other state of button_rect_OFF; for
	 * themeNumber 20 it sets btn_color20_rect_c.
	 */
	public static void button_rect_ON(View v){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01_rect_c);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_rect_c);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_rect_c);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_rect_c);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_rect_c);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_rect_c);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_rect_c);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_rect_c);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_rect_c);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_rect_c);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_rect_c);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_rect_c);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_rect_c);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_rect_c);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_rect_c);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_rect_c);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_rect_c);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_rect_c);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_rect_c);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_rect_c);
			break;
		// Theme numbers above 20 land here and change nothing.
		default:
			break;
		}

	}

	/**
	 * Sets the _dark drawable for the current theme, for example btn_color07_dark for themeNumber
	 * 7. It shares the theme lookup with rectButtonLight, which differs only in using the _light
	 * suffix.
	 */
	public static void rectButtonDark(View v){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01_dark);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_dark);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_dark);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_dark);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_dark);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_dark);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_dark);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_dark);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_dark);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_dark);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_dark);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_dark);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_dark);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_dark);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_dark);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_dark);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_dark);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_dark);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_dark);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_dark);
			break;
		default:
			break;
		}

	}
	/**
	 * Sets the _light drawable for the current theme, for example btn_color03_light for
	 * themeNumber 3. Unknown numbers leave v as it was, just as in the other methods.
	 */
	public static void rectButtonLight(View v){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01_light);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02_light);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03_light);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04_light);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05_light);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06_light);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07_light);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08_light);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09_light);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10_light);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11_light);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12_light);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13_light);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14_light);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15_light);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16_light);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17_light);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18_light);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19_light);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20_light);
			break;
		default:
			break;
		}

	}
	/**
	 * Sets the drawable with no suffix for the current theme, for example btn_color14 for
	 * themeNumber 14.
	 */
	public static void roundButton(View v, int i){
	    switch (ThemeUtil.themeNumber) {
		case 1:
			v.setBackgroundResource(R.drawable.btn_color01);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_color02);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_color03);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_color04);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_color05);
			break;
		case 6:
			v.setBackgroundResource(R.drawable.btn_color06);
			break;   
		case 7:
			v.setBackgroundResource(R.drawable.btn_color07);
			break;   
		case 8:
			v.setBackgroundResource(R.drawable.btn_color08);
			break;   
		case 9:
			v.setBackgroundResource(R.drawable.btn_color09);
			break;   
		case 10:
			v.setBackgroundResource(R.drawable.btn_color10);
			break;
		case 11:
			v.setBackgroundResource(R.drawable.btn_color11);
			break;
		case 12:
			v.setBackgroundResource(R.drawable.btn_color12);
			break;
		case 13:
			v.setBackgroundResource(R.drawable.btn_color13);
			break;
		case 14:
			v.setBackgroundResource(R.drawable.btn_color14);
			break;   
		case 15:
			v.setBackgroundResource(R.drawable.btn_color15);
			break;
		case 16:
			v.setBackgroundResource(R.drawable.btn_color16);
			break;
		case 17:
			v.setBackgroundResource(R.drawable.btn_color17);
			break;
		case 18:
			v.setBackgroundResource(R.drawable.btn_color18);
			break;
		case 19:
			v.setBackgroundResource(R.drawable.btn_color19);
			break;
		case 20:
			v.setBackgroundResource(R.drawable.btn_color20);
			break;
		// With no matching theme the call does nothing, so callers cannot rely on this method to
		// clear a background.
		default:
			break;
		}

	}


}
