/*
 * Neither the constructor nor start_Check stores its arguments or does any work.
 */
package com.dorbeza.partpay.util.set_Class;

import android.content.Context;
import android.content.Intent;

public class Class_Check {
	
	
	public Class_Check(Context con, Intent beforeIntent) {

		
	}
	public void start_Check() {
	}

}
