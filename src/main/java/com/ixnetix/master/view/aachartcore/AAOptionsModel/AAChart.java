/*
 * Holds the chart-level settings that AAChartModel.aa_toAAOptions puts under the chart key of
 * AAOptions.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 图表区: 类型、背景色、可横向滚动的绘图区
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAChart {

    public String type;
    /**
     * An Object, so it accepts a color string as well as a gradient map.
     */
    public Object backgroundColor;
    public AAScrollablePlotArea scrollablePlotArea;

    public AAChart type(String type) {
        this.type = type;
        return this;
    }

    public AAChart backgroundColor(Object backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChart scrollablePlotArea(AAScrollablePlotArea scrollablePlotArea) {
        this.scrollablePlotArea = scrollablePlotArea;
        return this;
    }
}
