/*
 * Collects simple chart settings through chained setters and turns them into an AAOptions tree in
 * aa_toAAOptions, which AAChartView then serializes and draws. Each setter only stores its value.
 * All the assembly happens in aa_toAAOptions: it builds the chart, axes, titles, legend, tooltip
 * and plotOptions from whatever fields are non-null. The model can be changed and converted again
 * at any time.
 */
package com.ixnetix.master.view.aachartcore.AAChartCreator;

import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAChart;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AADataLabels;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AALegend;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAOptions;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAScrollablePlotArea;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AASubtitle;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AATitle;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AATooltip;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAXAxis;
import com.ixnetix.master.view.aachartcore.AAOptionsModel.AAYAxis;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 简单图表模型: 设置方法都改本对象并返回本对象, aa_toAAOptions() 转成完整图表配置
 */
public class AAChartModel {

    /**
     * A non-null chartType sets AAChart.type and also names the plotOptions entry that holds
     * borderRadius.
     */
    private String chartType;
    /**
     * Passed through untouched, so it can be a color string or a map such as the one
     * AAGradientColor.linearGradient returns.
     */
    private Object backgroundColor;
    private String title;
    private String subtitle;
    private String yAxisTitle;
    /**
     * The Boolean and Float fields stay null until set. Null ones are left out of the JSON, and
     * the legend, tooltip and data-label entries are built only when their flag is non-null.
     */
    private Boolean yAxisAllowDecimals;
    private Float yAxisGridLineWidth;
    private Float borderRadius;
    private Boolean legendEnabled;
    private Boolean tooltipEnabled;
    private Boolean dataLabelsEnabled;
    private Object[] colorsTheme;
    private AAScrollablePlotArea scrollablePlotArea;
    private Object[] series;
    private String[] categories;

    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel backgroundColor(Object backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel subtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel yAxisAllowDecimals(Boolean yAxisAllowDecimals) {
        this.yAxisAllowDecimals = yAxisAllowDecimals;
        return this;
    }

    public AAChartModel yAxisGridLineWidth(Float yAxisGridLineWidth) {
        this.yAxisGridLineWidth = yAxisGridLineWidth;
        return this;
    }

    /**
     * 柱子圆角
     */
    public AAChartModel borderRadius(Float borderRadius) {
        this.borderRadius = borderRadius;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    public AAChartModel tooltipEnabled(Boolean tooltipEnabled) {
        this.tooltipEnabled = tooltipEnabled;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    /**
     * 各组数据的颜色
     */
    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    public AAChartModel scrollablePlotArea(AAScrollablePlotArea scrollablePlotArea) {
        this.scrollablePlotArea = scrollablePlotArea;
        return this;
    }

    /**
     * AASeriesElement[] 或 AAPie[]
     */
    public AAChartModel series(Object[] series) {
        // The array is kept by reference, not copied, so the AAOptions built from this model
        // shares it with the caller.
        this.series = series;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    /**
     * 转成图表配置 (每次新建)
     */
    public AAOptions aa_toAAOptions() {
        // The chart, axis and title objects are new on each call, so options built earlier are not
        // affected when the model is changed and converted again.
        AAChart chart = new AAChart()
                .type(chartType)
                .backgroundColor(backgroundColor)
                .scrollablePlotArea(scrollablePlotArea);
        // The y-axis always gets a title object, even when yAxisTitle is null; that title then has
        // no text in the JSON.
        AAYAxis yAxis = new AAYAxis()
                .title(new AATitle().text(yAxisTitle))
                .allowDecimals(yAxisAllowDecimals)
                .gridLineWidth(yAxisGridLineWidth);

        Map<String, Object> plotOptions = new LinkedHashMap<>();
        Map<String, Object> seriesOptions = new LinkedHashMap<>();
        // Only an explicit true or false adds dataLabels; with null the series entry stays an
        // empty map.
        if (dataLabelsEnabled != null) {
            seriesOptions.put("dataLabels", new AADataLabels().enabled(dataLabelsEnabled));
        }
        // plotOptions always contains a series entry. Example: chartType "column", borderRadius 4f
        // and dataLabelsEnabled true give {series:{dataLabels:{enabled:true}},
        // column:{borderRadius:4.0}}.
        plotOptions.put("series", seriesOptions);
        // borderRadius needs a chart type to be filed under; without chartType it is dropped.
        if (chartType != null && borderRadius != null) {
            Map<String, Object> typeOptions = new LinkedHashMap<>();
            typeOptions.put("borderRadius", borderRadius);
            plotOptions.put(chartType, typeOptions);
        }

        return new AAOptions()
                .chart(chart)
                .title(new AATitle().text(title))
                .subtitle(new AASubtitle().text(subtitle))
                .xAxis(new AAXAxis().categories(categories))
                .yAxis(yAxis)
                .legend(legendEnabled == null ? null : new AALegend().enabled(legendEnabled))
                .tooltip(tooltipEnabled == null ? null : new AATooltip().enabled(tooltipEnabled))
                .plotOptions(plotOptions)
                .colors(colorsTheme)
                .series(series);
    }
}
