/*
 * One day's shift from the schedule endpoint: the date, the shift name and its start and end
 * times, all kept as the server's strings.
 */
package com.ixnetix.master.bean;

/**
 * 排班 (v1/employee/Flight/data); day is yyyy-MM-dd.
 */
public class ArrangeWorkBean {
    private String day;
    /**
     * Kept as text. No time format is parsed here.
     */
    private String start_at;
    private String end_at;
    private String flight_name;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getFlight_name() {
        return flight_name;
    }

    public void setFlight_name(String flight_name) {
        this.flight_name = flight_name;
    }
}
