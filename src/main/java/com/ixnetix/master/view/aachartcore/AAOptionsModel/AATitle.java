/*
 * The title block. AAChartModel uses it for both the chart title and the y-axis title, filling
 * only text.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 标题
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AATitle {

    public AAStyle style;
    public String text;
    public Float x;
    public Float y;

    public AATitle style(AAStyle style) {
        this.style = style;
        return this;
    }

    public AATitle text(String text) {
        this.text = text;
        return this;
    }

    public AATitle x(Float x) {
        this.x = x;
        return this;
    }

    public AATitle y(Float y) {
        this.y = y;
        return this;
    }
}
