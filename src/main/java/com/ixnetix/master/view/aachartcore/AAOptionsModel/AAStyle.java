package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 文字样式 (字号 px)
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAStyle {

    public Float fontSize;

    public AAStyle fontSize(Float fontSize) {
        this.fontSize = fontSize;
        return this;
    }
}
