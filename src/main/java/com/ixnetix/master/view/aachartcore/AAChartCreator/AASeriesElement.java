/*
 * One data series, placed in the series array of AAOptions or AAChartModel. It is serialized field
 * by field, so only the fields set appear in the chart JSON.
 */
package com.ixnetix.master.view.aachartcore.AAChartCreator;

import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAMarker;

/**
 * 一组数据 (series)。data 可为数值、AADataElement 或 {名称, 数值}; color 为颜色字符串或渐变对象。
 * 公开字段直接转成图表配置 JSON; 设置方法都返回本对象。
 */
public class AASeriesElement {

    public String type;
    public String name;
    /**
     * Elements are written out as they are, so each point can be a number, an AADataElement or a
     * two-element array.
     */
    public Object[] data;
    public Object color;
    public Float lineWidth;
    public AAMarker marker;
    /**
     * An index into the array given to AAOptions.yAxisArray; when null the series has no yAxis
     * key.
     */
    public Integer yAxis;

    public AASeriesElement type(String type) {
        this.type = type;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }

    public AASeriesElement color(Object color) {
        this.color = color;
        return this;
    }

    public AASeriesElement lineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AASeriesElement marker(AAMarker marker) {
        this.marker = marker;
        return this;
    }

    /**
     * 使用第几条 Y 轴 (从 0 开始)
     */
    public AASeriesElement yAxis(Integer yAxis) {
        this.yAxis = yAxis;
        return this;
    }
}
