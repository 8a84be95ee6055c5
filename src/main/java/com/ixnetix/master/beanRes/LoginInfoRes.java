package com.ixnetix.master.beanRes;

import com.ixnetix.master.netWork.NetResult;

/**
 * 登录 / 初始化 (s1/AppEmployee/index, call_function=login|init): the session values kept in user_info.
 */
public class LoginInfoRes extends NetResult {
    private String sid;
    private String token;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
