/*
 * Holds a ResultCode together with the raw response, usually a JSON string from ApiHelper. Each
 * accessor re-parses obj with fastjson on every call and reads one top-level field. A parse
 * failure or an absent key gives "" or false rather than an exception. isSuccess needs both the
 * transport outcome and the body's own code.
 */
package com.ixnetix.master.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixnetix.master.util.NetUtil;
import com.ixnetix.master.util.ToastUtil;

/**
 * 接口调用结果
 */
public class Result {
    /**
     * The transport outcome, returned by getCode; the body's code field is a separate value.
     */
    private ResultCode success;
    private Object obj;
    /**
     * JSON keys read from the response body; the msg constant maps to the "message" key.
     */
    private static final String code = "code";
    private static final String data = "data";
    private static final String extData = "extData";
    private static final String msg = "message";
    private static final String time = "time";

    public Result(ResultCode success, Object obj) {
        this.success = success;
        this.obj = obj;
    }

    /**
     * 判断标准成功还是失败-包含了成功标识和接口成功标识
     */
    public boolean isSuccess() {
        // For {"code":200} with RESULT_OK the result is true. The same body stored with
        // RESULT_FAILED gives false, as does code 500 or a body that is not JSON.
        boolean b = false;
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(code)) {
                int value = jsonObject.getIntValue(code);
                if (value == 200) {
                    if (success == ResultCode.RESULT_OK) {
                        b = true;
                    }
                }
            } else {
                b = false;
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * 是否弹出弹框
     */
    public boolean isPopDialog() {
        boolean b = false;
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(extData)) {
                // extData counts as showing a dialog only when present and not the literal "[]" or
                // "{}". For example, {"extData":{"a":1}} gives true and {"extData":[]} gives
                // false.
                if (!jsonObject.getString(extData).equals("[]") && !jsonObject.getString(extData).equals("{}"))
                    b = true;
            } else {
                b = false;
            }
        } catch (Exception e) {
            b = false;
        }
        return b;
    }

    /**
     * 判断返回内容是否非空
     */
    public boolean isAllSuccess() {
        // Unlike the other getters this has no catch, so a null obj throws here.
        return !getObj().toString().equals("");
    }


    public String getData() {
        String dataStr = "";
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(data)) {
                dataStr = jsonObject.getString(data);
            }
        } catch (Exception e) {
            dataStr = "";
        }
        return dataStr;
    }

    /**
     * 获取返回码
     */
    public String getDataCode() {
        String dataStr = "";
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(code)) {
                // getString returns the code as text, so a numeric 401 in the body reads as "401";
                // ApiHelper relies on this for its logout check.
                dataStr = jsonObject.getString(code);
            }
        } catch (Exception e) {
            dataStr = "";
        }
        return dataStr;
    }


    /**
     * 获取弹框数据
     */
    public String getextData() {
        String dataStr = "";
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(extData)) {
                dataStr = jsonObject.getString(extData);
            }
        } catch (Exception e) {
            dataStr = "";
        }
        return dataStr;
    }


    /**
     * 获取整个结果数据
     */
    public String getAllResult() {
        return getObj().toString();
    }


    /**
     * 获取返回的时间
     */
    public String getTime() {
        String dataStr = "";
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            if (jsonObject.containsKey(time)) {
                dataStr = jsonObject.getString(time);
            }
        } catch (Exception e) {
            dataStr = "";
        }
        return dataStr;
    }


    /**
     * 弹出结果提示信息
     */
    public void toast(Context context) {
        // When offline, the network message is shown and the body is not read.
        if (!NetUtil.isNetworkAvailable(context)) {
            ToastUtil.toast(context, "网络未连接");
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(getObj().toString());
            // A body that fails to parse falls to the catch, which shows a fixed loading message
            // in place of the server text.
            String msgStr = jsonObject.getString(msg);
            ToastUtil.toast(context, msgStr);
        } catch (Exception e) {
            ToastUtil.toast(context, "数据正在加载");
        }
    }


    public ResultCode getCode() {
        return success;
    }

    public void setSuccess(ResultCode success) {
        this.success = success;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
