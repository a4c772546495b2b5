/*
 * Retrofit interface for the app's API. All three calls POST a JSON body to the same
 * web_api/action.php path under the base address. Only the body type sent and the type the reply
 * is parsed into differ between them.
 */
package com.app.hm_matka.Retrofit;

import com.app.hm_matka.Retrofit.MyPojos.ForBalance.BalancePayload;
import com.app.hm_matka.Retrofit.MyPojos.ForBalance.BalanceResponse;
import com.app.hm_matka.Retrofit.MyPojos.ResultPayload;
import com.app.hm_matka.Retrofit.MyPojos.ResultResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MatkaServices {

    //ForBalance
    @POST("web_api/action.php")
    Call<BalanceResponse> getBalance(@Body BalancePayload balancePayload);

    @POST("web_api/action.php")
    Call<ResultResponse> callResultData(@Body ResultPayload resultPayload);

    /**
     * Sends the same fields as callResultData but reads the reply as NewResponse, with a
     * market_open list instead of mresult.
     */
    @POST("web_api/action.php")
    Call<NewResponse> callResultData2(@Body MarketPayload marketPayload);
    
}
