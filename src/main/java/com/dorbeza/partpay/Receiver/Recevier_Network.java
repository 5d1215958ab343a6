/*
 * Closes ActivityMain when a connectivity broadcast reports no network and
 * PreferenceUtil.getUserInfo() returns 0; any other value only logs. It acts through the static
 * ActivityMain.instance and does nothing when that is null.
 */
package com.dorbeza.partpay.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dorbeza.partpay.util.PreferenceUtil;
import com.dorbeza.partpay.view.main.ActivityMain;

public class Recevier_Network extends BroadcastReceiver {
        String action;
        boolean noConnectivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction(); // 인터넷 연결변화를 감지하는 코드
        // The extra defaults to false, so a broadcast without it never closes the activity.
        noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && noConnectivity) {

            if (PreferenceUtil.getUserInfo() == 0){ // 유료사용자가 아닐때

                if (ActivityMain.instance != null) {
                    Log.d("good", "인터넷 연결이 끊어졌기 때문에 어플리케이션을  강제 종료합니다. 근무일지(신)");
                    ActivityMain.instance.finish();
                }

            } else { // 유료사용자일때
                Log.d("good", "유료사용자는 계속 사용할 수 있습니다.");
            }

        }
    }
}
