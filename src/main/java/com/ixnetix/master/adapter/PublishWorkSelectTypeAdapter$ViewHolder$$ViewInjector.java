/*
 * Binds the tagRadio field of a PublishWorkSelectTypeAdapter.ViewHolder to the RadioButton with id
 * tagRadio, and sets that field back to null on reset.
 */
package com.ixnetix.master.adapter;

import butterknife.ButterKnife;

import com.ixnetix.master.R;

public class PublishWorkSelectTypeAdapter$ViewHolder$$ViewInjector<T extends PublishWorkSelectTypeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the source lacks this id, and castView casts the view to the
        // field's type.
        target.tagRadio = finder.castView(finder.findRequiredView(source, R.id.tagRadio, "field 'tagRadio'"), R.id.tagRadio, "field 'tagRadio'");
    }

    @Override public void reset(T target) {
        target.tagRadio = null;
    }
}
