/*
 * Common RecyclerView holder for template rows, with an int type that callers set and read to tell
 * row kinds apart. It stays 0 until setType is called.
 */
package com.ixnetix.master.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TemplateBaseHolder extends RecyclerView.ViewHolder {
    protected int type;

    public TemplateBaseHolder(View view) {
        super(view);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
