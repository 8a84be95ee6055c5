/*
 * Builds a two-stop vertical gradient map usable wherever a color Object is accepted, such as
 * AAChartModel.backgroundColor or AASeriesElement.color. Each call returns a new map.
 */
package com.ixnetix.master.view.aachartcore.AATools;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 渐变色: 生成图表配置里的 linearGradient 颜色对象 (默认自下而上: 底部 startColor, 顶部 endColor)
 */
public class AAGradientColor {

    public static Map<String, Object> linearGradient(String startColor, String endColor) {
        Map<String, Object> direction = new LinkedHashMap<>();
        // x stays 0 at both ends, so the gradient runs only along y, from y1 = 1 to y2 = 0.
        direction.put("x1", 0);
        direction.put("y1", 1);
        direction.put("x2", 0);
        direction.put("y2", 0);
        Map<String, Object> color = new LinkedHashMap<>();
        color.put("linearGradient", direction);
        // Each stop is {offset, color}: offset 0 is startColor at the (x1, y1) end, offset 1 is
        // endColor at the (x2, y2) end.
        color.put("stops", new Object[][]{{0, startColor}, {1, endColor}});
        return color;
    }
}
