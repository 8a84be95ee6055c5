/*
 * Models a response that carries a record's id, form name, template id and list of template items,
 * on top of whatever NetResult provides.
 */
package com.ixnetix.master.beanRes;

import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.netWork.NetResult;

import java.util.ArrayList;
import java.util.List;

public class ArchivesDetailRes extends NetResult {
    private int id;
    private String from_name;
    private int template_id;    // 模板id
    private int operator_id;
    private String operator_name;
    private String updated_at;
    private int scope_type;
    private int order_id;
    private String tip_info;
    /**
     * Starts as an empty ArrayList, so getItems returns a list that can be iterated at once; only
     * a call such as setItems(null) would make it null.
     */
    private List<TemplateItemBean> items = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<TemplateItemBean> getItems() {
        return items;
    }

    public void setItems(List<TemplateItemBean> items) {
        this.items = items;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }
}
