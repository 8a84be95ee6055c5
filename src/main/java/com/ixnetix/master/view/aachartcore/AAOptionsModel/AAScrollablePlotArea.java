package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 可横向滚动的绘图区: 最小宽度 (px) 和初始滚动位置 (0 = 最左)
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAScrollablePlotArea {

    public Number minWidth;
    public Float scrollPositionX;

    public AAScrollablePlotArea minWidth(Number minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public AAScrollablePlotArea scrollPositionX(Float scrollPositionX) {
        this.scrollPositionX = scrollPositionX;
        return this;
    }
}
