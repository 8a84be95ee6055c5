/*
 * Transport outcome of an API call; each constant carries an int that mapIntToValue turns back
 * into a constant.
 */
package com.ixnetix.master.data;

/**
 * 接口调用返回类型
 */
public enum ResultCode {
    /**
     * 成功
     */
    RESULT_OK(0),
    /**
     * 失败
     */
    RESULT_FAILED(1),
    /**
     * 网络连接异常
     */
    NETWORK_TROBLE(2),
    /**
     * 登录异常
     */
    LOGIN_TROUBLE(3);

    /**
     * Searches the constants in order: 3 gives LOGIN_TROUBLE, while an unmatched value such as 7
     * gives RESULT_FAILED.
     */
    static ResultCode mapIntToValue(final int stateInt) {
        for (ResultCode value : ResultCode.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }
        return RESULT_FAILED;
    }

    private int mIntValue;

    ResultCode(int intValue) {
        mIntValue = intValue;
    }

    int getIntValue() {
        return mIntValue;
    }
}
