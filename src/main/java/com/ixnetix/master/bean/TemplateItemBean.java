/*
 * Holds one item of a record template: its server fields, the answer list that is posted back, and
 * the client-side state that an editing screen needs for image items. setTag_content and
 * setDefault_val turn null into an empty list, so those two getters never return null; datas and
 * allFiles have no such guard. fastjson builds its output from getters, so the getters marked
 * JSONField(serialize = false) keep the client fields out of the JSON text.
 */
package com.ixnetix.master.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案模板项 (items of TemplateInfo / StoreTemplateInfo); posted back as "items" with JSON.toJSONString.
 * tag_type: text, radio, checkbox, datetime, file.
 * The fields after default_val are client-only and are not sent to the server.
 */
public class TemplateItemBean implements Serializable {
    private int id;
    private String tag_name;
    private String tag_type;
    private String tip_info;
    /** 图片最多张数 (file), as text */
    private String check_val;
    /** 1 必填 */
    private int is_check;
    /** 填写内容: Integer option ids (radio, checkbox) or Strings (text, datetime, file urls); never null */
    private List<Object> tag_content = new ArrayList<>();
    /** 可选项 */
    private List<TemplateItemDefaultBean> default_val = new ArrayList<>();

    /** -1 普通项刷新; 0 1 2 图片项的操作 */
    private int actionType = -1;
    /**
     * removePostion is a client-only int that defaults to 0; its getter is left out of
     * serialization.
     */
    private int removePostion;
    /** 新选的图片 */
    private ArrayList<String> datas;
    /** 全部图片 (本地路径和已上传的地址) */
    private List<String> allFiles = new ArrayList<>();
    /**
     * itemCount defaults to 0 and, like maxItemCount, is left out of serialization.
     */
    private int itemCount;
    /**
     * maxItemCount starts at 9 for every item. It is separate from check_val, which holds the
     * server's image limit as text, and nothing in this class parses check_val into it.
     */
    private int maxItemCount = 9;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getTag_type() {
        return tag_type;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public String getTip_info() {
        return tip_info;
    }

    public void setTip_info(String tip_info) {
        this.tip_info = tip_info;
    }

    public String getCheck_val() {
        return check_val;
    }

    public void setCheck_val(String check_val) {
        this.check_val = check_val;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    /**
     * Returns the live list, not a copy, so answers added through it change what gets posted.
     */
    public List<Object> getTag_content() {
        return tag_content;
    }

    public void setTag_content(List<Object> tag_content) {
        // A null argument becomes a new empty list, so callers can add answers without checking
        // for null first.
        this.tag_content = tag_content == null ? new ArrayList<Object>() : tag_content;
    }

    public List<TemplateItemDefaultBean> getDefault_val() {
        return default_val;
    }

    public void setDefault_val(List<TemplateItemDefaultBean> default_val) {
        // Same null guard as setTag_content, so loops over the options never need a null check.
        this.default_val = default_val == null ? new ArrayList<TemplateItemDefaultBean>() : default_val;
    }

    /**
     * serialize = false keeps this value out of JSON.toJSONString output, so the posted items
     * carry only server fields. It has no effect when JSON is parsed into this class.
     */
    @JSONField(serialize = false)
    public int getActionType() {
        return actionType;
    }

    /**
     * Stores any int with no range check.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    @JSONField(serialize = false)
    public int getRemovePostion() {
        return removePostion;
    }

    public void setRemovePostion(int removePostion) {
        this.removePostion = removePostion;
    }

    /**
     * datas stays null until setDatas is called, unlike allFiles, which starts as an empty list.
     */
    @JSONField(serialize = false)
    public ArrayList<String> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas;
    }

    @JSONField(serialize = false)
    public List<String> getAllFiles() {
        return allFiles;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show here too.
     */
    public void setAllFiles(List<String> allFiles) {
        this.allFiles = allFiles;
    }

    @JSONField(serialize = false)
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @JSONField(serialize = false)
    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }
}
