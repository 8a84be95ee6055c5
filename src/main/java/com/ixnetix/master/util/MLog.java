/*
 * Gates Android logging behind one static switch: the i, e, d, v and w calls, with an explicit tag
 * or DEFAULT_TAG, reach android.util.Log only while EnDebug is true. setEnvrioment picks one of
 * three modes and sets EnDebug together with the AppReleaseVersion and OnlineEnv flags that other
 * code can read.
 */
package com.ixnetix.master.util;

import android.util.Log;

/**
 * 封装统一的打印log信息的工具类，此接口可以统一控制是否需要打印信息。
 * 根据不同的模式，打印不同的信息log
 */
public class MLog {

    public enum DebugControl {
        Mode_Online_Test, Mode_Online, Mode_OffLine,
    }

    /**
     * Starts false, so nothing is logged until a mode turns it on or code sets this public field
     * directly.
     */
    public static boolean EnDebug = false;
    public static DebugControl mode;
    public static boolean AppReleaseVersion;     //til:true-release  false-test
    public static boolean OnlineEnv;   //til: true-online  false-offline

    private static boolean isCanLog(){
        return EnDebug;
    }

    public static String DEFAULT_TAG = "MLog";

    /**
     * 设置当前打印参数
     */
    public static void setEnvrioment(DebugControl mode){
        // The mode is stored before the switch, so a null mode is still stored and then the switch
        // on it throws NullPointerException.
        MLog.mode = mode;
        // Example: Mode_Online sets EnDebug to false, so all ten log methods do nothing, while
        // both other modes keep logging.
        switch (mode) {
            case Mode_Online_Test:
                EnDebug = true;
                AppReleaseVersion = false;
                OnlineEnv = true;
                break;
            case Mode_Online:
                EnDebug = false;
                AppReleaseVersion = true;
                OnlineEnv = true;
                break;
            case Mode_OffLine:
                EnDebug = true;
                AppReleaseVersion = false;
                OnlineEnv = false;
                break;
            default:
                break;
        }
    }

    public static void i(String tag,String msg) {
        if (isCanLog())
            Log.i(tag,msg);
    }

    public static void e(String tag,String msg) {
        if (isCanLog())
            Log.e(tag,msg);
    }

    public static void d(String tag,String msg) {
        if (isCanLog())
            Log.d(tag,msg);
    }


    public static void v(String tag,String msg) {
        if (isCanLog())
            Log.v(tag,msg);
    }

    public static void w(String tag,String msg) {
        if (isCanLog())
            Log.w(tag,msg);
    }

    public static void i(String msg) {
        if (isCanLog())
            Log.i(DEFAULT_TAG ,msg);
    }

    public static void e(String msg) {
        if (isCanLog())
            Log.e(DEFAULT_TAG,msg);
    }

    public static void d(String msg) {
        if (isCanLog())
            Log.d(DEFAULT_TAG,msg);
    }

    public static void v(String msg) {
        if (isCanLog())
            Log.v(DEFAULT_TAG,msg);
    }

    public static void w(String msg) {
        if (isCanLog())
            Log.w(DEFAULT_TAG,msg);
    }

}
