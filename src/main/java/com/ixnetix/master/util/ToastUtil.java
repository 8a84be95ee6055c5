package com.ixnetix.master.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * One shared Toast is reused, so quick messages replace its text instead of queueing. It keeps
     * the application Context of the first call, so no activity stays reachable through it.
     */
    private static Toast toast;

    public static void toast(Context context,String str) {
        if (!TextUtils.isEmpty(str)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), str,
                        Toast.LENGTH_SHORT);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }
    /**
     * Unlike the String overload this has no empty check. id must be a string resource.
     */
    public static void toast(Context context,int id) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), id,
                    Toast.LENGTH_SHORT);
        } else {
            toast.setText(id);
        }
        toast.show();
    }

    /**
     * Builds a separate centred toast each time and shows nothing for empty text.
     */
    public static void centerToast(Context context, String text){
        Toast toast = Toast.makeText(context,
                text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        if (!TextUtils.isEmpty(text)){
            toast.show();
        }
    }
}
