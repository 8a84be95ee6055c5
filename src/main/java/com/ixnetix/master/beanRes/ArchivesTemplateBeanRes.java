/*
 * Adds a list of ArchivesTemplateBean items to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.ArchivesTemplateBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案模板列表 (v2/employee/storeEmployee/TemplateList).
 */
public class ArchivesTemplateBeanRes extends NetResult {
    /**
     * The list starts empty, so a response without items gives an empty list rather than null.
     */
    private List<ArchivesTemplateBean> items = new ArrayList<>();

    public List<ArchivesTemplateBean> getItems() {
        return items;
    }

    public void setItems(List<ArchivesTemplateBean> items) {
        this.items = items;
    }
}
