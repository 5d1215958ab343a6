/*
 * Declares the HTTP endpoints from which Retrofit builds an implementation whose methods return
 * Call objects, which APICall implementations can hand to the APIRequest queue. Paths are relative
 * and are resolved against the base URL of the Retrofit instance that creates the service. The
 * interface covers listing, reading, creating, updating and deleting boards and comments, a
 * streamed file download, a form-encoded token request, and purchase-state lookups.
 */
package com.dorbeza.partpay.network;

import com.dorbeza.partpay.model.vo.Board;
import com.dorbeza.partpay.model.vo.Comment;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface RetrofitCall {
    /**
     * Retrofit leaves out a query parameter only when its value is null. The two String filters
     * can therefore be dropped by passing null, while user_id, category_id and page are always
     * sent.
     */
    @GET("boards")
    Call<List<Board>> indexBoard(@Query("mode")String mode, @Query("user_id")int user_id, @Query("category_id")int category_id, @Query("search_word")String search_word, @Query("page")int page);

    @GET("boards/{board_id}")
    Call<Board> showBoard(@Path("board_id")int board_id);

    /**
     * The map becomes the request body through the converter configured on the Retrofit instance.
     */
    @POST("boards/create")
    Call<JsonObject> createBoard(@Body HashMap<String, Object> body);

    @PATCH("boards/{board_id}/update")
    Call<JsonObject> updateBoard(@Path("board_id")int board_id, @Body Map<String, Object> body);

    @DELETE("boards/{board_id}/destroy")
    Call<JsonObject> deleteBoard(@Path("board_id")int board_id);

    @GET("comments/{board_id}")
    Call<List<Comment>> indexCommentByBoardId(@Path("board_id")int board_id);

    @POST("comments/create")
    Call<JsonObject> createComment(@Body HashMap<String, Object> body);

    @PATCH("comments/{comment_id}/update")
    Call<JsonObject> updateComment(@Path("comment_id")int comment_id, @Body Map<String, Object> body);

    @DELETE("comments/{comment_id}/destroy")
    Call<JsonObject> deleteComment(@Path("comment_id")int comment_id);

    @GET("{FileName}")
    @Streaming
    Call<ResponseBody> downloadFilebyUrl(@Path("FileName") String fileName);

    // 토큰 갱신 요청
    Call<JsonObject> refresh(String refresh_token);

    /**
     * Sends a form-encoded POST with the four fields as name=value pairs and returns the response
     * JSON as it arrives.
     */
    @FormUrlEncoded
    @POST("o/oauth2/token")
    Call<JsonObject> fetchAccessToken(@Field("refresh_token")String refresh_token, @Field("client_id")String client_id, @Field("client_secret")String client_secret, @Field("grant_type")String grant_type);

    // 상품 요청
    @GET("applications/{packageName}/purchases/products/{productId}/tokens/{token}")
    Call<JsonObject> fetchPurchaseState(@Path("packageName")String packageName, @Path("productId")String productId, @Path("token")String token, @Query("access_token")String access_token);

    // 구독 상품 요청
    @GET("applications/{packageName}/purchases/subscriptions/{productId}/tokens/{token}")
    Call<JsonObject> fetchSubsPurchaseState(@Path("packageName")String packageName, @Path("productId")String productId, @Path("token")String token, @Query("access_token")String access_token);

}
