/*
 * Retrofit interface for account calls: login, registration, profile fetch and update, forgotten
 * password, bazar list and net balance. The web_api methods take a caller-built RequestBody, while
 * updateprofile and bazar send form fields. Every method returns raw Gson JSON for the caller to
 * read.
 */
package com.app.hm_matka.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginAndSignup {

    /*Login Api*/
    @POST("web_api/login.php")
    public Call<JsonObject> callLoginApi(@Body RequestBody params);

    /**
     * The path has a slash after get_profile.php, so the request URL keeps that trailing slash.
     */
    @POST("web_api/get_profile.php/")
    public Call<JsonObject> getUserProfileApi (@Body RequestBody params);

    @POST("web_api/action.php")
    public Call<JsonObject> callUpdateProfileApi (@Body RequestBody params);

    @POST("web_api/register_user.php")
    public  Call<JsonObject> callRegisterApi(@Body RequestBody params);


    /**
     * Overloads the body-based callUpdateProfileApi: it has the same name but posts named form
     * fields to api/updateprofile instead of a body to web_api/action.php, so the argument types
     * choose the endpoint.
     */
    @FormUrlEncoded
    @POST("api/updateprofile")
    public Call<JsonObject> callUpdateProfileApi (@Field("auth_key") String authkey, @Field("username") String username,
                                                  @Field("mobile_no") String mobileno, @Field("account_type") String accounttype,
                                                  @Field("ac_no") String ac_no, @Field("bank_name") String bankname,
                                                  @Field("bank_ifsc") String bankifsc, @Field("ac_holder_name") String acholdername,
                                                  @Field("user_id") String userid, @Field("password") String password,
                                                  @Field("password_repeat") String passwordrepeat);

    @POST("web_api/forgot_password.php")
    public Call<JsonObject> callApiforgotPassword (@Body RequestBody params);

    /**
     * The value posted as auth_key comes from the parameter named user_id, and the reply is read
     * as a JSON array rather than an object.
     */
    @FormUrlEncoded
    @Headers({
            "Content-Type:application/x-www-form-urlencoded"
    })
    @POST("api/bazar")
    Call<JsonArray>getBazarMarket(@Field("auth_key")String user_id);

    @POST("web_api/action.php")
    public Call<JsonObject> getNetBalanceApi (@Body RequestBody params);
}
