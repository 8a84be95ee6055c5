/*
 * A plain holder for one tag's text and appearance, which TagView reads when it builds that tag's
 * view.
 */
package com.ixnetix.master.lib.tagview;

/**
 * 标签: 文字和外观 (公开字段, 调用方直接赋值)
 */
public class Tag {

    public String text;
    public int tagTextColor = 0xFFFFFFFF;
    /**
     * Text sizes are read as sp, and layoutBorderSize is read as dp.
     */
    public float tagTextSize = 14f;
    public int layoutColor = 0xFFAAAAAA;
    public boolean isDeletable = false;
    public int deleteIndicatorColor = 0xFFFFFFFF;
    public float deleteIndicatorSize = 14f;
    /**
     * radius is passed as raw pixels to the background's corner radius.
     */
    public float radius = 100f;
    public String deleteIcon = "×";
    public float layoutBorderSize = 0f;
    public int layoutBorderColor = 0xFFFFFFFF;

    public Tag(String text) {
        this.text = text;
    }
}
