/*
 * Callback that receives the view tapped inside a dialog, as DefaultDialog's buttons use it.
 */
package com.ixnetix.master.view.dialog;

import android.view.View;

public interface DialogSelectListener {

    /**
     * 当某个点的监听事件触发的时候
     * @param v
     */
    void onChlidViewClick(View v);
}
