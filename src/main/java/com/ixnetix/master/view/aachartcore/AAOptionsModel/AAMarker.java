/*
 * Point-marker settings for a line series, set through AASeriesElement.marker and written out only
 * when non-null.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 折线上的点
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAMarker {

    public Float radius;
    public Float lineWidth;
    public String symbol;
    public String fillColor;

    public AAMarker radius(Float radius) {
        this.radius = radius;
        return this;
    }

    public AAMarker lineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public AAMarker symbol(String symbol) {
        this.symbol = symbol;
        return this;
    }

    public AAMarker fillColor(String fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
