/*
 * Adds a list of MembershipCardBean items to NetResult.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.MembershipCardBean;
import com.ixnetix.master.netWork.NetResult;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡 (v2/employee/storeMember/MemberCard).
 */
public class MembershipCardRes extends NetResult {
    /**
     * Starts as an empty list, so callers can loop over it at once; a null passed to setItems is
     * stored as is.
     */
    private List<MembershipCardBean> items = new ArrayList<>();

    public List<MembershipCardBean> getItems() {
        return items;
    }

    public void setItems(List<MembershipCardBean> items) {
        this.items = items;
    }
}
