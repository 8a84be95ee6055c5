package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 图例
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AALegend {

    public Boolean enabled;

    public AALegend enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
