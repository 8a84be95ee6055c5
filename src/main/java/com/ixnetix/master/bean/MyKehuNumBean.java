/*
 * Five customer counts, each held as a string rather than a number.
 */
package com.ixnetix.master.bean;

public class MyKehuNumBean {

	public String getBoy_number() {
		return boy_number;
	}

	public void setBoy_number(String boy_number) {
		this.boy_number = boy_number;
	}

	public String getGirl_number() {
		return girl_number;
	}

	public void setGirl_number(String girl_number) {
		this.girl_number = girl_number;
	}

	public String getMember_number() {
		return member_number;
	}

	public void setMember_number(String member_number) {
		this.member_number = member_number;
	}

	public String getGuest_number() {
		return guest_number;
	}

	public void setGuest_number(String guest_number) {
		this.guest_number = guest_number;
	}

	public String getIs_specify_project_number() {
		return is_specify_project_number;
	}

	public void setIs_specify_project_number(String is_specify_project_number) {
		this.is_specify_project_number = is_specify_project_number;
	}

	/**
	 * Each count starts as "0", so an unfilled bean reads "0" rather than null, and
	 * Integer.parseInt on it gives 0.
	 */
	private String boy_number = "0" ;
	private String girl_number = "0";
	private String member_number = "0";
	private String guest_number = "0";
	private String is_specify_project_number = "0" ;

}
