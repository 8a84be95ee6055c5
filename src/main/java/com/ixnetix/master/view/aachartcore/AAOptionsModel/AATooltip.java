/*
 * Tooltip switches. AAChartModel sets only enabled, and only when its tooltip flag is non-null.
 */
package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * 提示框
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AATooltip {

    public Boolean enabled;
    public Boolean shared;

    public AATooltip enabled(Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AATooltip shared(Boolean shared) {
        this.shared = shared;
        return this;
    }
}
