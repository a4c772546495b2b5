/*
 * Reply parsed from getBalance, holding the msg, call_status and err_msg strings. It has no
 * setters, so Gson fills the private fields directly.
 */
package com.app.hm_matka.Retrofit.MyPojos.ForBalance;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

	@SerializedName("msg")
	private String msg;

	@SerializedName("call_status")
	private String callStatus;

	@SerializedName("err_msg")
	private String errMsg;

	public String getMsg(){
		return msg;
	}

	public String getCallStatus(){
		return callStatus;
	}

	public String getErrMsg(){
		return errMsg;
	}
}
