/*
 * Settings for one y-axis. It is given to AAOptions either alone through yAxis or as one element
 * of the yAxisArray array.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * Y 轴
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAYAxis {

    public AATitle title;
    public Boolean visible;
    public Float gridLineWidth;
    /**
     * When several axes are in use, opposite and visible are the fields that tell them apart.
     * Series choose an axis by index through AASeriesElement.yAxis.
     */
    public Boolean opposite;
    public Boolean allowDecimals;

    public AAYAxis title(AATitle title) {
        this.title = title;
        return this;
    }

    public AAYAxis visible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public AAYAxis gridLineWidth(Float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
        return this;
    }

    public AAYAxis opposite(Boolean opposite) {
        this.opposite = opposite;
        return this;
    }

    public AAYAxis allowDecimals(Boolean allowDecimals) {
        this.allowDecimals = allowDecimals;
        return this;
    }
}
