/*
 * The root of the chart JSON that AAChartView serializes with fastjson. It is built either by
 * AAChartModel.aa_toAAOptions or by hand. Every setter stores its argument and returns this, so
 * calls can be chained in any order. The only overlap is yAxis and yAxisArray, which write to the
 * same field.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

import java.util.Map;

/**
 * 图表配置 (交给 AAChartView 的整体 JSON)。yAxis 为一个 AAYAxis 或 AAYAxis 数组 (yAxisArray)
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAOptions {

    public AAChart chart;
    public AATitle title;
    public AASubtitle subtitle;
    public AAXAxis xAxis;
    public AALegend legend;
    public AATooltip tooltip;
    /**
     * An Object, so yAxis and yAxisArray can share one field: whichever of the two is called last
     * wins, and the JSON holds either one object or an array.
     */
    public Object yAxis;
    /**
     * Keyed by series type. AAChartModel always adds "series" and, when borderRadius is set, an
     * entry named after its chart type.
     */
    public Map<String,Object> plotOptions;
    public Object[] colors;
    /**
     * Holds AASeriesElement or AAPie objects; each is serialized by its own public fields.
     */
    public Object[] series;

    public AAOptions chart(AAChart chart) {
        this.chart = chart;
        return this;
    }

    public AAOptions title(AATitle title) {
        this.title = title;
        return this;
    }

    public AAOptions subtitle(AASubtitle subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AAOptions xAxis(AAXAxis xAxis) {
        this.xAxis = xAxis;
        return this;
    }

    public AAOptions legend(AALegend legend) {
        this.legend = legend;
        return this;
    }

    public AAOptions tooltip(AATooltip tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public AAOptions plotOptions(Map<String,Object> plotOptions) {
        this.plotOptions = plotOptions;
        return this;
    }

    public AAOptions colors(Object[] colors) {
        this.colors = colors;
        return this;
    }

    public AAOptions series(Object[] series) {
        this.series = series;
        return this;
    }

    public AAOptions yAxis(AAYAxis yAxis) {
        this.yAxis = yAxis;
        return this;
    }

    /**
     * 多条 Y 轴 (输出为 yAxis 数组)
     */
    public AAOptions yAxisArray(AAYAxis[] yAxisArray) {
        // Overwrites any single axis set earlier through yAxis.
        this.yAxis = yAxisArray;
        return this;
    }
}
