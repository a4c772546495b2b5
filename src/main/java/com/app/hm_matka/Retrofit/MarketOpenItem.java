package com.app.hm_matka.Retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of market_open; status "close" marks a closed market.
 */
public class MarketOpenItem {

	@SerializedName("status")
	private String status;

	public String getStatus(){
		return status;
	}
}
