/*
 * Reply to callResultData2, with call_status, err_msg and a market_open list of MarketOpenItem.
 * getMarketOpen returns null when the reply has no market_open key.
 */
package com.app.hm_matka.Retrofit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewResponse {

	@SerializedName("call_status")
	private String callStatus;

	@SerializedName("err_msg")
	private String errMsg;

	@SerializedName("market_open")
	private List<MarketOpenItem> marketOpen;

	public String getCallStatus(){
		return callStatus;
	}

	public String getErrMsg(){
		return errMsg;
	}

	public List<MarketOpenItem> getMarketOpen(){
		return marketOpen;
	}
}
