/*
 * Wraps a list of KeshuQushiBean entries.
 */
package com.ixnetix.master.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of v1/employee/salary/labourDateStatistics.
 */
public class ProjectBean {
    /**
     * Starts as an empty list, so if setList is never called the getter returns an empty list, not
     * null; setList can still store null.
     */
    private List<KeshuQushiBean> list = new ArrayList<>();

    public List<KeshuQushiBean> getList() {
        return list;
    }

    public void setList(List<KeshuQushiBean> list) {
        this.list = list;
    }
}
