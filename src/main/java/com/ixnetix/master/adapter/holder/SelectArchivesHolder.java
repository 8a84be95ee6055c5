/*
 * Binds one checkable row that shows either an ArchivesTemplateBean or a TemplateItemDefaultBean,
 * and reports taps to the inherited SelectArchiverListener by row position. setData picks the
 * label and the checked or unchecked image from the item's type. The click handler reads the
 * position back from the row layout's tag, so the callback gets the position of the latest bind.
 */
package com.ixnetix.master.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holderlistener.SelectArchiverListener;
import com.ixnetix.master.bean.ArchivesTemplateBean;
import com.ixnetix.master.bean.TemplateItemDefaultBean;

import java.util.Map;

import morexcess.chengnuovax.easyanontion.adapter.BaseHolder;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@Layout(R.layout.holder_select_archives)
public class SelectArchivesHolder extends BaseHolder<SelectArchiverListener> {

    @ViewById
    RelativeLayout mArchivesLay;
    @ViewById
    ImageView mArchivesCheck;
    @ViewById
    TextView mArchivesName;

    @Override
    protected void setData(Context context, Object object, Map map, int position, int flag) {
        super.setData(context, object, map, position, flag);
        // Both bean types use the same two images for checked and unchecked. An object of any
        // other type leaves the text and image as the recycled row had them, but the position tag
        // and the click handler are still set below.
        if (object instanceof ArchivesTemplateBean) {
            ArchivesTemplateBean listBean = (ArchivesTemplateBean) object;
            mArchivesName.setText(listBean.getTemplate_name());
            if (listBean.isCheck()) {
                mArchivesCheck.setImageResource(R.mipmap.customer_checked);
            } else {
                mArchivesCheck.setImageResource(R.mipmap.bga_pp_ic_cb_normal);
            }
        }else  if (object instanceof TemplateItemDefaultBean) {
            TemplateItemDefaultBean vals = (TemplateItemDefaultBean)object;
            mArchivesName.setText(vals.getVals());
            if (vals.isCheck()) {
                mArchivesCheck.setImageResource(R.mipmap.customer_checked);
            } else {
                mArchivesCheck.setImageResource(R.mipmap.bga_pp_ic_cb_normal);
            }
        }
        // The position goes into the view's tag and is read back when the row is clicked, so the
        // handler reports the position from the most recent bind. Each bind replaces the previous
        // click listener.
        mArchivesLay.setTag(position);
        mArchivesLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is attached, taps do nothing.
                if (listener != null) {
                    listener.OnItemChcek((Integer) view.getTag());
                }
            }
        });
    }


}
