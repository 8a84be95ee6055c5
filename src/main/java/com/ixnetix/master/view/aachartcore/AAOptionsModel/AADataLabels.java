/*
 * Label settings, used in AAChartModel under plotOptions.series and per pie in AAPie.dataLabels.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 数据标签
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AADataLabels {

    public Boolean enabled;
    /**
     * useHTML and format are passed to the page exactly as given; nothing here checks them.
     */
    public Boolean useHTML;
    public Float distance;
    public String format;

    public AADataLabels enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AADataLabels useHTML(Boolean useHTML) {
        this.useHTML = useHTML;
        return this;
    }

    public AADataLabels distance(Float distance) {
        this.distance = distance;
        return this;
    }

    public AADataLabels format(String format) {
        this.format = format;
        return this;
    }
}
