/*
 * Filter and sort choices: order key, tags, gender, a star flag, and ranges for amount, count and
 * birthday. There is no logic here; each setter just replaces one choice.
 */
package com.ixnetix.master.bean;

public class ResponsSelect {
    public String getmOrderBy() {
        return mOrderBy;
    }

    public void setmOrderBy(String mOrderBy) {
        this.mOrderBy = mOrderBy;
    }

    public String getmTags() {
        return mTags;
    }

    public void setmTags(String mTags) {
        this.mTags = mTags;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public String getmIsStar() {
        return mIsStar;
    }

    public void setmIsStar(String mIsStar) {
        this.mIsStar = mIsStar;
    }

    public float getmStartAmount() {
        return mStartAmount;
    }

    public void setmStartAmount(float mStartAmount) {
        this.mStartAmount = mStartAmount;
    }

    public float getmEndAmount() {
        return mEndAmount;
    }

    public void setmEndAmount(float mEndAmount) {
        this.mEndAmount = mEndAmount;
    }

    public int getmStartNumber() {
        return mStartNumber;
    }

    public void setmStartNumber(int mStartNumber) {
        this.mStartNumber = mStartNumber;
    }

    public int getmEndNumber() {
        return mEndNumber;
    }

    public void setmEndNumber(int mEndNumber) {
        this.mEndNumber = mEndNumber;
    }

    public String getmStartBirthday() {
        return mStartBirthday;
    }

    public void setmStartBirthday(String mStartBirthday) {
        this.mStartBirthday = mStartBirthday;
    }

    public String getmEndBirthday() {
        return mEndBirthday;
    }

    public void setmEndBirthday(String mEndBirthday) {
        this.mEndBirthday = mEndBirthday;
    }

    /*排序规则*/
    private String mOrderBy = "last_order_at";
    /*标签*/
    private String mTags = "";
    /*性别*/
    private String mGender = "";
    /*是否点名*/
    private String mIsStar = "";
    /*消费总价*/
    private float mStartAmount = -1;
    /**
     * Both amount bounds start at -1 rather than 0, so a bound never set can be told apart from an
     * explicit 0. Nothing here checks that the start is at most the end.
     */
    private float mEndAmount = -1;
    /*消费次数*/
    private int mStartNumber = -1;
    /**
     * The count range uses the same -1 starting value for each bound.
     */
    private int mEndNumber = -1;
    /*生日*/
    private String mStartBirthday = "";
    /**
     * Birthday bounds default to "" rather than null, and no date format is checked here.
     */
    private String mEndBirthday = "";
}
