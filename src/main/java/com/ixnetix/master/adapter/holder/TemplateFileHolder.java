/*
 * Template row holder for picture fields. It caches the sortable nine-photo grid found in the row
 * layout so an adapter can bind photos to it.
 */
package com.ixnetix.master.adapter.holder;

import android.view.View;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.ixnetix.master.R;

public class TemplateFileHolder extends TemplateBaseHolder {

    public BGASortableNinePhotoLayout mPictureList;
    public TemplateFileHolder(View view) {
        super(view);
        mPictureList = view.findViewById(R.id.mPictureList);
        mPictureList.getAdapter();
    }
}
