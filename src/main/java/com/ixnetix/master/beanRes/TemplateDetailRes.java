/*
 * Adds a template's name and its TemplateItemBean items to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案模板详情 (v2/employee/storeEmployee/TemplateInfo).
 */
public class TemplateDetailRes extends NetResult {
    private String template_name;
    /**
     * Starts empty. Each item's own answer and option lists are never null either, because
     * TemplateItemBean guards those setters.
     */
    private List<TemplateItemBean> items = new ArrayList<>();

    public String getTemplate_name() {
        return template_name;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    /**
     * Returns the live list, so edits made to these items stay in this response object.
     */
    public List<TemplateItemBean> getItems() {
        return items;
    }

    public void setItems(List<TemplateItemBean> items) {
        this.items = items;
    }
}
