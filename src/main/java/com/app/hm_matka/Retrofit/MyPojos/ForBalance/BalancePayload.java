/*
 * Request body for MatkaServices.getBalance. Gson writes authCode and data_for as strings, and
 * pram as a nested JSON object built from Pram.
 */
package com.app.hm_matka.Retrofit.MyPojos.ForBalance;

import com.google.gson.annotations.SerializedName;

public class BalancePayload {

	@SerializedName("authCode")
	private String authCode;

	@SerializedName("data_for")
	private String dataFor;

	/**
	 * The JSON key is spelled pram, so changing this annotation changes the key the server
	 * receives.
	 */
	@SerializedName("pram")
	private Pram pram;

	public String getAuthCode(){
		return authCode;
	}

	public String getDataFor(){
		return dataFor;
	}

	public Pram getPram(){
		return pram;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setDataFor(String dataFor) {
		this.dataFor = dataFor;
	}

	public void setPram(Pram pram) {
		this.pram = pram;
	}
}
