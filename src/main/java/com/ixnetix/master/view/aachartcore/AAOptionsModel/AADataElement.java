/*
 * A single data point; fastjson writes it as an object with y and name, leaving out whichever is
 * null.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 一个数据点: 数值和名称
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AADataElement {

    public Float y;
    public String name;

    public AADataElement y(Float y) {
        this.y = y;
        return this;
    }

    public AADataElement name(String name) {
        this.name = name;
        return this;
    }
}
