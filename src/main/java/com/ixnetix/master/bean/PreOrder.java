/*
 * Holds an appointment start time as text. The field is public, so it can be read directly as well
 * as through the accessors.
 */
package com.ixnetix.master.bean;

import java.io.Serializable;

public class PreOrder implements Serializable {
	public String appointment_start_at ;

	public String getAppointment_start_at() {
		return appointment_start_at;
	}

	public void setAppointment_start_at(String appointment_start_at) {
		this.appointment_start_at = appointment_start_at;
	}
}
