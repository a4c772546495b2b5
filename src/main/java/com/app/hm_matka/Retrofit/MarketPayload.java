/*
 * Request body that Gson turns into JSON under the keys authCode, data_for and game_market, for
 * MatkaServices.callResultData2. It has the same fields and keys as ResultPayload.
 */
package com.app.hm_matka.Retrofit;

import com.google.gson.annotations.SerializedName;

public class MarketPayload {

	@SerializedName("authCode")
	private String authCode;

	@SerializedName("data_for")
	private String dataFor;

	/**
	 * Written as a JSON number, not a quoted string.
	 */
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
