/*
 * Checks on a background thread whether a newer version is published. run() fetches a page over
 * HTTP and takes the line after a "version:" marker. checkVersion then compares it with the
 * constructor's version and sets the shared static update flag when the fetched one is larger.
 */
package com.dorbeza.partpay.util.set_Class;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Class_Version extends Thread {
    String version;
    /**
     * Starts false and is only set to true within this class.
     */
    public static boolean update = false;

    //생성자: 현재 버전을 저장
    public Class_Version(String _v) {
        version = _v;
    }

    public void checkVersion(String version2){
        // 새 버전을 받지 못했으면 현재 버전과 비교
        if(version2==null){
            version2=version;
        }

        // Dots are stripped and the digits read as one number: "1.0.2" becomes 102 and "1.1.0"
        // becomes 110, so 102 < 110 flags an update.
        int int_version = Integer.parseInt(version.replace(".", ""));
        int int_version2 = Integer.parseInt(version2.replace(".", ""));

        // 새 버전의 번호가 크면
        if(int_version < int_version2)
        {
            Log.d("good", "Class_Version - checkVersion() - 업데이트 알림! - "+version2);
            update=true;

        }
        else
        {
            Log.d("good", "Class_Version - checkVersion() 동일한 버전입니다");
        }
    }
    @Override
    //별도의 작업 Thread로 인터넷 연결을 통해 버전 확인
    public void run() {
        String lastVer = null;
        try {
            URL url = new URL("http://versioninfo.example/kinmu_v.html");
            HttpURLConnection http = (HttpURLConnection)url.openConnection();
            if(http != null){
                http.setConnectTimeout(10000);
                http.setUseCaches(false);

                if(http.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream()));

                    Boolean find=false;
                    // Reads until a line exactly equals "version:"; the line after it is taken as
                    // the published version.
                    while(find==false){
                        String line = reader.readLine();
                        if(line.equals("version:")){
                            find=true;
                            lastVer = reader.readLine();
                        }
                    }
                    reader.close();
                }
                http.disconnect();
            }
        } catch (Exception e) {
            // 오류가 나도 이미 읽은 버전으로 확인
        }
        // Runs outside the try, so a failed fetch still calls checkVersion with null, which
        // compares the current version with itself and leaves update unchanged.
        checkVersion(lastVer);
    }
}
