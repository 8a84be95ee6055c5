package com.ixnetix.master.view.aachartcore.AAOptionsModel;

/**
 * X 轴
 * 公开字段直接转成图表配置 JSON (fastjson, 空字段不输出); 设置方法都返回本对象。
 */
public class AAXAxis {

    public String[] categories;

    public AAXAxis categories(String[] categories) {
        this.categories = categories;
        return this;
    }
}
