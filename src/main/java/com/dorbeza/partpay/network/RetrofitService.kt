package com.dorbeza.partpay.network

import android.os.Handler
import android.os.Looper
import com.dorbeza.partpay.util.PreferenceUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds RetrofitCall services. The community server's address is not known, so baseUrl holds a
 * placeholder; the address setting (PreferenceUtil.address) puts another server in its place.
 */
object RetrofitService {

    // 커뮤니티 서버 주소
    @JvmStatic
    var baseUrl = "http://community.example/"

    // DB 파일 다운로드 주소 (downloadFilebyUrl의 파일명이 뒤에 붙는다)
    @JvmStatic
    var downloadBaseUrl = "https://downloads.example/attachment/"

    @JvmStatic
    fun createService(baseUrl: String): RetrofitCall {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitCall::class.java)
    }

    /**
     * Community service. While Auth holds an access token, every request carries it as
     * "Authorization: Bearer <token>"; the token is read per request, so a refreshed one is used
     * at once. Callbacks run on the main thread, as Retrofit does by itself only when it finds it runs
     * on Android's own VM.
     */
    @JvmStatic
    fun createTokenService(): RetrofitCall {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val accessToken = Auth.getDefaultInstance()?.accessToken
                if (accessToken == null) {
                    chain.proceed(request)
                } else {
                    chain.proceed(request.newBuilder().header("Authorization", "Bearer $accessToken").build())
                }
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(PreferenceUtil.address(baseUrl))
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitCall::class.java)
    }

    @JvmStatic
    fun downLoadService(): RetrofitCall {
        return createService(downloadBaseUrl)
    }
}
