/*
 * Reply to callResultData, with call_status and err_msg strings plus the mresult list of
 * MresultItem. The list is null when the JSON has no mresult key.
 */
package com.app.hm_matka.Retrofit.MyPojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultResponse {

	@SerializedName("call_status")
	private String callStatus;

	@SerializedName("err_msg")
	private String errMsg;

	@SerializedName("mresult")
	private List<MresultItem> mresult;

	public String getCallStatus(){
		return callStatus;
	}

	public String getErrMsg(){
		return errMsg;
	}

	public List<MresultItem> getMresult(){
		return mresult;
	}
}
