/*
 * Binds one StoreInfoBean row in a store picker. The annotation-driven BaseHolder inflates the
 * layout named in @Layout and fills the @ViewById fields, and then setData shows the store name
 * and marks whether that store is selected.
 */
package com.ixnetix.master.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.StoreInfoBean;

import java.util.Map;

import morexcess.chengnuovax.easyanontion.adapter.BaseHolder;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@Layout(R.layout.main_select_store_item)
public class MainSelectStoreHolder extends BaseHolder {

    @ViewById
    TextView mStoreName;
    @ViewById
    ImageView mSelect;

    @Override
    protected void setData(Context context, Object object, Map map, int position, int flag) {
        super.setData(context, object, map, position, flag);
        StoreInfoBean listBean = (StoreInfoBean) object;

        mStoreName.setText(listBean.getName());
        // Both branches set the text color and the check icon's visibility, because a recycled row
        // keeps whatever the previous item set. A selected store gets the accent color and a
        // visible icon; any other store gets black text, and its icon is GONE so it takes no
        // space.
        if (listBean.isSelect()){
            mStoreName.setTextColor(context.getResources().getColor(R.color.cc60c53));
            mSelect.setVisibility(View.VISIBLE);
        }else{
            mStoreName.setTextColor(context.getResources().getColor(R.color.color_black));
            mSelect.setVisibility(View.GONE);
        }

    }
}
