/*
 * Binds one XiangmuFenXiBean as a five-column table row: the category name, then four numbers,
 * each printed with two decimals. Unlike the other BaseHolder subclasses here, it overrides the
 * two-argument setData, so it gets no position or flag.
 */
package com.ixnetix.master.adapter.holder;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.XiangmuFenXiBean;
import com.ixnetix.master.util.MyTools;

import java.text.DecimalFormat;

import morexcess.chengnuovax.easyanontion.adapter.BaseHolder;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@Layout(R.layout.xiangmu_fenxi_item_view)
public class XiangMuFenxiHolder extends BaseHolder {
    @ViewById
    LinearLayout mItemLay;
    @ViewById
    TextView text1;

    @ViewById
    TextView text2;
    @ViewById
    TextView text3;
    @ViewById
    TextView text4;
    @ViewById
    TextView text5;


    @Override
    protected void setData(Context context, Object obj) {
        super.setData(context, obj);

        XiangmuFenXiBean beanData = (XiangmuFenXiBean) obj;
        // The row height is set to 20 dp on every bind, converted to pixels for the device's
        // density, by changing the existing layout params in place.
        mItemLay.getLayoutParams().height = MyTools.dip2px(context,
                20);
        text1.setText(beanData.getCategory_name());
        // The pattern 0.00 always prints two decimals and at least one integer digit, so 3.456
        // becomes 3.46 and 0.5 becomes 0.50. A new formatter is built for each of the four values.
        text2.setText(new DecimalFormat("0.00").format(beanData.getTotal_is_specify_type()));
        text3.setText(new DecimalFormat("0.00").format(beanData.getTotal_un_specify_type()));
        text4.setText(new DecimalFormat("0.00").format(beanData.getTotal_internal_type()));
        text5.setText(new DecimalFormat("0.00").format(beanData.getTotal_achievement()));
    }
}
