/*
 * One pie series for the series array. The preset type means the element is drawn as a pie even
 * when the chart type differs.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 饼图的一组数据 (作为 series 元素): data 为 {名称, 数值} 数组
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAPie {

    /**
     * Preset, with no setter, so every serialized AAPie carries type "pie".
     */
    public String type = "pie";
    /**
     * A String, so it can carry a percentage as well as a plain number.
     */
    public String innerSize;
    public Boolean showInLegend;
    public Float size;
    public Boolean allowPointSelect;
    public AADataLabels dataLabels;
    public Object[] data;

    public AAPie innerSize(String innerSize) {
        this.innerSize = innerSize;
        return this;
    }

    public AAPie showInLegend(Boolean showInLegend) {
        this.showInLegend = showInLegend;
        return this;
    }

    public AAPie size(Float size) {
        this.size = size;
        return this;
    }

    public AAPie allowPointSelect(Boolean allowPointSelect) {
        this.allowPointSelect = allowPointSelect;
        return this;
    }

    public AAPie dataLabels(AADataLabels dataLabels) {
        this.dataLabels = dataLabels;
        return this;
    }

    public AAPie data(Object[] data) {
        this.data = data;
        return this;
    }
}
