/*
 * Adds a list of ServiceFileBean rows and a total count to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.ServiceFileBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务档案列表 (v2/employee/storeEmployee/StoreTemplateList).
 */
public class ServiceFilesRes extends NetResult {
    /** int, so a failed request still shows 0 */
    private int total_count;
    /**
     * items starts empty, so along with a total_count of 0 a failed request shows an empty list.
     * total_count need not match items.size().
     */
    private List<ServiceFileBean> items = new ArrayList<>();

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ServiceFileBean> getItems() {
        return items;
    }

    public void setItems(List<ServiceFileBean> items) {
        this.items = items;
    }
}
