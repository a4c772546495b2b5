/*
 * Carries a user id, which Gson writes under the JSON key user_id.
 */
package com.app.hm_matka.Retrofit.MyPojos.ForBalance;

import com.google.gson.annotations.SerializedName;

/**
 * The "pram" object of BalancePayload.
 */
public class Pram {

	@SerializedName("user_id")
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
