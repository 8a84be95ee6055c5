/*
 * Header row for an expenses record, with the layout and its views bound through the annotations;
 * setData stretches the row to the full screen width and fills in the consume count and spent
 * amount from a CustomerMemberInfoRes.
 */
package com.ixnetix.master.globalview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.util.MyTools;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

@Layout(R.layout.expenses_record_head_view)
public class ExpensesRecordHeaderView extends FrameViewGroup {

    @ViewById
    LinearLayout mLay;

    @ViewById
    TextView mCastTimes;

    @ViewById
    TextView mCastAmount;

    public ExpensesRecordHeaderView(Context context) {
        super(context, null);
    }

    public void setData(CustomerMemberInfoRes infoRes){

        // Only the width in the existing layout params is changed, so it applies when the view is
        // next laid out.
        mLay.getLayoutParams().width= MyTools.getScreenWidth(getContext());
        // String.valueOf makes setText take text; an int passed directly would pick the
        // resource-id overload.
        mCastTimes.setText(String.valueOf(infoRes.getTotal_consume_number()));
        mCastAmount.setText(infoRes.getTotal_spent_amount());
    }
}
