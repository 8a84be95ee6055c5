/*
 * Adds a list of MembershipPackageBean items to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.MembershipPackageBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员套餐 (v2/employee/storeMember/MemberGroup).
 */
public class MembershipPackageBeanRes extends NetResult {
    /**
     * Starts empty, so a response with no packages yields zero items rather than null, unless
     * setItems stores null.
     */
    private List<MembershipPackageBean> items = new ArrayList<>();

    public List<MembershipPackageBean> getItems() {
        return items;
    }

    public void setItems(List<MembershipPackageBean> items) {
        this.items = items;
    }
}
