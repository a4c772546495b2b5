/*
 * Retrofit interface for game play, wallet requests, market news, notices, history, transactions,
 * game lists and ledgers. Two styles sit side by side: form-encoded POSTs to api/ paths that take
 * each value as a named field, and web_api PHP scripts that take a prebuilt okhttp RequestBody
 * whose content type the caller sets. The @GET methods take a URL string from the caller, so any
 * query parameters must already be inside it.
 */
package com.app.hm_matka.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AllGameRelatedApi {

    /**
     * callFullGameApi and callHalfGameApi both post to api/gameplay. They share the bazar, user,
     * game code, auth key and amount fields and differ only in which pana fields they add.
     */
    @POST("api/gameplay")
    @FormUrlEncoded
    public Call<JsonObject> callFullGameApi(@Field("bazarid")String bazarid, @Field("user_id")String user_id,
                                            @Field("gamecodeid")String gamecodeid, @Field("auth_key")String auth_key,
                                            @Field("gameamount")String gameamount, @Field("PananumberClosePati")String closePana,
                                            @Field("PananumberOpenPati")String openPana);
    @POST("api/gameplay")
    @FormUrlEncoded
    public Call<JsonObject> callHalfGameApi(@Field("bazarid")String bazarid, @Field("user_id")String user_id,
                                            @Field("gamecodeid")String gamecodeid, @Field("auth_key")String auth_key,
                                            @Field("gameamount")String gameamount, @Field("PananumberAnk")String panaank,
                                            @Field("PananumberPati")String panapati, @Field("caop")String ankpart,
                                            @Field("cpoa")String partankpart);

    @POST("web_api/play_game.php")
    public Call<JsonObject> callGamePlayApi(@Body RequestBody params);

    @GET
    public Call<JsonArray> callAllUserDepositApi (@Url String url);

    @POST("api/wdeposit")
    @FormUrlEncoded
    public Call<JsonObject> calldepositAndWithdrawalApi (@Field("request_amt") String reqamount, @Field("user_id") String userid,
                                                         @Field("deposit_widthdro") String typeofrequest, @Field("auth_key") String authkey,
                                                         @Field("narretion") String naration);

    @POST("web_api/play_game_starline.php")
    public Call<JsonObject> callKalyanStarLine(@Body RequestBody params);

    /**
     * This path is shared with callUpdateProfileApi and getNetBalanceApi in LoginAndSignup, so
     * only the body differs between these calls.
     */
    @POST("web_api/action.php")
    public Call<JsonObject> callMarketNewsApi(@Body RequestBody params);


    @GET
    public Call<JsonObject> callNoticeApi (@Url String url);


    @POST("web_api/get_history.php")
    public Call<JsonObject> playedGameApi (@Body RequestBody params);

    @POST("web_api/get_transactions.php")
    public Call<JsonObject> getTranactionApiCall (@Body RequestBody params);

    @GET
    Call<JsonArray> gameListApi(@Url String url);

    @POST("web_api/play_game_sangam.php")
    public Call<JsonObject> sangamcallGamePlayApi(@Body RequestBody params);


    @GET
    public Call<JsonObject> gameLedgerApiCall (@Url String url);

}
