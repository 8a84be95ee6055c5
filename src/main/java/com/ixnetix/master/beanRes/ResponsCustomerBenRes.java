/*
 * Adds a page of ResponsCustomerBen items and a total count to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.ResponsCustomerBen;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 负责客户列表 (v2/employee/storeMember/MemberList).
 */
public class ResponsCustomerBenRes extends NetResult {
    /**
     * total_count is kept apart from items, so it need not equal items.size(); it reads 0 when it
     * is never set.
     */
    private int total_count;
    private List<ResponsCustomerBen> items = new ArrayList<>();

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ResponsCustomerBen> getItems() {
        return items;
    }

    public void setItems(List<ResponsCustomerBen> items) {
        this.items = items;
    }
}
