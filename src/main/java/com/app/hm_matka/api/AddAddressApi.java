/*
 * Retrofit interface for address calls: adding an address, fetching the zone list and fetching a
 * user's saved addresses. Each method posts form-encoded fields, sends api_token as a query
 * parameter and returns the raw reply as a Gson JsonObject, leaving parsing to the caller.
 */
package com.app.hm_matka.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddAddressApi {

    /**
     * The parameter order here fixes the argument order for callers. The default flag is posted as
     * a string under the form key default.
     */
    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/addressadd")
    public Call<JsonObject> calladdaddressapi (@Query("api_token") String apitoken, @Field("app_id") String appid,
                                              @Field("user_id") String userid, @Field("firstname") String name,
                                               @Field("lastname") String lname, @Field("company") String bussinessname,
                                                @Field("address_1") String addres1,@Field("address_2") String addres2,
                                                @Field("city") String cityname,@Field("postcode") String pcode,
                                                @Field("zone_id") String zoneid, @Field("default")  String setdefault);
    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/getindiazone")
    public Call<JsonObject> getStateApi (@Query("api_token") String apitoken,@Field("app_id") String appid,@Field("user_id") String userid);

    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/getaaddress")
    public Call<JsonObject> callgetAllAddressApi (@Query("api_token") String apitoken, @Field("app_id") String appid,
                                                  @Field("user_id") String userid);


}
