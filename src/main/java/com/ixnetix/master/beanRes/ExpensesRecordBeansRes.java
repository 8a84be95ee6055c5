/*
 * Adds a list of ExpensesRecordBean items to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.ExpensesRecordBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录 (v2/employee/storeMember/MemberOrder).
 */
public class ExpensesRecordBeansRes extends NetResult {
    /**
     * Starts empty, so a response without items reads as an empty list; setItems can still store
     * null.
     */
    private List<ExpensesRecordBean> items = new ArrayList<>();

    public List<ExpensesRecordBean> getItems() {
        return items;
    }

    public void setItems(List<ExpensesRecordBean> items) {
        this.items = items;
    }
}
