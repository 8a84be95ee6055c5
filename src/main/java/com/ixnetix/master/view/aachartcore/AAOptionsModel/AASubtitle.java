/*
 * The subtitle block. AAChartModel fills only its text; style and x are there for options built by
 * hand.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 副标题
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AASubtitle {

    public AAStyle style;
    public String text;
    public Float x;

    public AASubtitle style(AAStyle style) {
        this.style = style;
        return this;
    }

    public AASubtitle text(String text) {
        this.text = text;
        return this;
    }

    public AASubtitle x(Float x) {
        this.x = x;
        return this;
    }
}
