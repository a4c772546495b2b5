/*
 * One entry of ResultResponse's mresult list, with total, display_time and ank read as strings and
 * filled only by Gson.
 */
package com.app.hm_matka.Retrofit.MyPojos;

import com.google.gson.annotations.SerializedName;

public class MresultItem {

	@SerializedName("total")
	private String total;

	@SerializedName("display_time")
	private String displayTime;

	@SerializedName("ank")
	private String ank;

	public String getTotal(){
		return total;
	}

	public String getDisplayTime(){
		return displayTime;
	}

	public String getAnk(){
		return ank;
	}
}
