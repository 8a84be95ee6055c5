package com.ixnetix.master.data;

/**
 * 请求加载类型
 */
public enum LoadingType {

    /**
     * 不显示Loading
     */
    TypeNone,
    /**
     * 弹出对话框形式
     */
    TypeDialog,
    /**
     * 内部控件形式
     */
    TypeInside,
    /**
     * gif形式
     */
    TypeGif

}
