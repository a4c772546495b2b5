/*
 * Request body for MatkaServices.callResultData, written under the keys authCode, data_for and
 * game_market. game_market is sent as a number. MarketPayload has an identical shape for
 * callResultData2.
 */
package com.app.hm_matka.Retrofit.MyPojos;

import com.google.gson.annotations.SerializedName;

public class ResultPayload {

	@SerializedName("authCode")
	private String authCode;

	@SerializedName("data_for")
	private String dataFor;

	@SerializedName("game_market")
	private int gameMarket;

	public String getAuthCode(){
		return authCode;
	}

	public String getDataFor(){
		return dataFor;
	}

	public int getGameMarket(){
		return gameMarket;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setDataFor(String dataFor) {
		this.dataFor = dataFor;
	}

	public void setGameMarket(int gameMarket) {
		this.gameMarket = gameMarket;
	}
}
