/*
 * Adds a list of ResponsCustomerTagBean tags to NetResult. The same shape is used for both tag
 * lists.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.ResponsCustomerTagBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户标签 (v2/employee/storeMember/TagList, v2/employee/storeEmployee/TagList).
 */
public class ResponsCustomerTagBeanRes extends NetResult {
    /**
     * Starts empty; each tag's local check flag stays false until it is set.
     */
    private List<ResponsCustomerTagBean> items = new ArrayList<>();

    public List<ResponsCustomerTagBean> getItems() {
        return items;
    }

    public void setItems(List<ResponsCustomerTagBean> items) {
        this.items = items;
    }
}
