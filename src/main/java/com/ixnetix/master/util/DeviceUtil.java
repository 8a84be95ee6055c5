package com.ixnetix.master.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * 设备唯一标识: made once per install and kept in the "setting" file under SP.DEVICE_ID.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences sp = SP.getSp(context);
        String id = sp.getString(SP.DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(SP.DEVICE_ID, id).commit();
        }
        return id;
    }
}
