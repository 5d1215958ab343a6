/*
 * Runs Retrofit calls one at a time through a queue that every APIRequest instance shares. call()
 * appends the request and starts it only if it is at the head. Each completion removes the head
 * and starts the next, so requests run in the order call() was made. Results reach the caller
 * through APICallback, and catchAPIError reacts to server error codes by logging out, refreshing
 * tokens or moving on. Auth.getInstance must have run before construction, because the constructor
 * takes the shared Auth instance.
 */
package com.dorbeza.partpay.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.Queue;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIRequest<T> {
    private APICallback<T> callback;
    private Auth auth;
    private APICall apiCall;
    /**
     * Holds the Retrofit Call this instance last started. It may belong to another queued request,
     * because executeRequest runs on whichever instance is driving the queue.
     */
    private Call activeCall;

    /**
     * Static, so one queue orders requests from all instances. The head is the request in flight
     * and stays there until completeAndNext polls it.
     */
    private static Queue<APIRequest> requestQueue;

    static {
        requestQueue = new LinkedList<>();
    }

    public APIRequest(Context context, APICall apiCall, APICallback<T> callback) {
        auth = Auth.getDefaultInstance();
        setAPICall(apiCall);
        setAPICallback(callback);
    }

    private void executeNextRequest(){
        // Peeks rather than polls, because the running request must stay at the head so that
        // isFirstInQueue is false for requests added meanwhile.
        APIRequest apiRequest = requestQueue.peek();
        if (apiRequest != null) {
            executeRequest(apiRequest);
        }
    }

    private void executeRequest(final APIRequest apiRequest) {
        // generateCall is asked for a new Call each time, which lets refreshAccessToken run the
        // same request again after a token refresh.
        activeCall = apiRequest.getRetrofitCall().generateCall();
        final APICallback requestCallback = apiRequest.getCallback();


        activeCall.enqueue(new Callback<T>() {
            @Override
            public void onFailure(final Call<T> call, final Throwable t) {
                activeCall.cancel();
                Log.d("APIRequest", "executeCall - onFailure 요청 = " + call.request().toString());
                requestCallback.onFailure(t.getMessage());
                requestCallback.onFinish();

                completeAndNext();
            }

            @Override
            public void onResponse(Call<T> call, final Response<T> response) {

                Log.d("APIRequest", "executeCall - onResponse 요청 = " + call.request().toString());

                // Either outcome removes the head and starts the next request, while onFinish runs
                // for both outcomes.
                if (response.isSuccessful()) {
                    T data = response.body();
                    requestCallback.onSuccess(data);
                    // completeAndNext runs before onFinish, so the next queued request has already
                    // been enqueued when this request's onFinish fires.
                    completeAndNext();
                } else {
                    requestCallback.onFailure(response.message());
                    completeAndNext();
                }

                requestCallback.onFinish();
            }
        });

    }

    private void completeAndNext() {
        requestQueue.poll();
        executeNextRequest();
    }

    private boolean isFirstInQueue() {
        // Compares by identity, since APIRequest does not override equals. The queue is never
        // empty here because call() has just offered this.
        return requestQueue.peek().equals(this);
    }

    /**
     * Example: while A is running, B.call() leaves B second in the queue, so B starts only when
     * A's completion polls A and then peeks B.
     */
    public void call() {
        requestQueue.offer(this);
        if (isFirstInQueue()) {
            executeNextRequest();
        }
    }


    public void catchAPIError(APIError error) {
        // 에러 분기처리
        switch(error.getErrorCode()) {
            case APIError.ERR_INVALID_TOKEN:
                // Drops every pending request, the head included, so nothing else runs until a
                // later call().
                requestQueue.clear();
                auth.logout();
                break;
            case APIError.ERR_EXPIRED_TOKEN:
            case APIError.ERR_REFRESH_TOKEN:
                refreshAccessToken();
                break;
            default:
                completeAndNext();
                break;
        }
    }

    public APICallback<T> getCallback() {
        return callback;
    }

    public APICall getRetrofitCall() {
        return apiCall;
    }


    public void refreshAccessToken() {
        String refreshToken = auth.getRefreshToken();
        // With no stored refresh token, this returns without sending anything and without changing
        // the queue.
        if(refreshToken == null) return;

        // 토큰 갱신 후 다시 실행할 현재 요청
        final APIRequest<T> currentRequest = this;


        // RetrofitService를 이용해서 AccessToken 정보를 얻는다
        RetrofitService.createTokenService().refresh(refreshToken).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // 인증에 성공했으므로 파싱한다
                    String newAccessToken = response.body().get("access_token").getAsString();
                    // Both keys must be present in the body; if one is missing, get returns null
                    // and getAsString throws inside this callback.
                    String newRefreshToken = response.body().get("refresh_token").getAsString();

                    // accessToken 갱신
                    auth.authorize(newAccessToken, newRefreshToken);
                    Log.v("APIRequest", "토큰 갱신 완료 !! Refresh Success! " );
                    Log.v("APIRequest", "newAccessToken / newRefreshToken stored");

                    // Cancels the call that produced the token error before resending. The current
                    // request stays at the queue head, so the retry's completion is what advances
                    // the queue.
                    activeCall.cancel();

                    // 마저 보내지 못한 API Request를 재전송한다
                    executeRequest(currentRequest);
                } else {
                    // When the refresh fails, the request is abandoned: onFailure is reported
                    // without onFinish, and the queue moves on.
                    currentRequest.getCallback().onFailure(response.message());
                    completeAndNext();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                currentRequest.getCallback().onFailure(t.getMessage());
                completeAndNext();
            }
        });

    }


    public void setAPICall(APICall apiCall) {
        this.apiCall = apiCall;
    }

    public void setAPICallback(APICallback<T> callback) {
        this.callback = callback;
    }


    public interface APICall {
        Call generateCall();
    }

    public interface APICallback<T> {
        void onSuccess(T data);
        void onError(APIError error);
        void onFailure(String failureMessage);
        void onFinish();
    }
}
