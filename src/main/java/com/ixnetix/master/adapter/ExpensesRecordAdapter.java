/*
 * Shows a customer's expense records beneath one header view. Position 0 is the header, built once
 * in the constructor and filled through setInfo; each later position p shows record p - 1 from
 * mList, so getItemCount adds one. Each record row gets an icon chosen by order type plus its
 * name, service time, order name, transaction number, total and employee.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseRecycleAdapter;
import com.ixnetix.master.bean.ExpensesRecordBean;
import com.ixnetix.master.beanRes.CustomerMemberInfoRes;
import com.ixnetix.master.globalview.ExpensesRecordHeaderView;

import java.util.List;

public class ExpensesRecordAdapter extends BaseRecycleAdapter<ExpensesRecordBean> {
    /**
     * Created once and reused for every header holder; setInfo writes customer data straight into
     * it.
     */
    private ExpensesRecordHeaderView recordHeaderView;

    public ExpensesRecordAdapter(Context context, List<ExpensesRecordBean> mList) {
        super(context, mList);
        recordHeaderView = new ExpensesRecordHeaderView(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 wraps the shared header view; any other type inflates a new record row.
        return viewType == 0 ? new ExpensesRecordHeader(recordHeaderView) : new ExpensesRecordHolder(mInflater.inflate(R.layout.expenses_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header is not bound here; its content comes only from setInfo.
        if (position != 0) {
            ExpensesRecordHolder expensesRecordHolder = (ExpensesRecordHolder) holder;
            // Offset by one for the header, e.g. position 1 reads mList element 0.
            ExpensesRecordBean recordBean = mList.get(position - 1);
            // Order types 0, 1, 2, 3 and 5 have their own icons; 4 and any other value fall back
            // to the package icon, the same as type 1.
            switch (recordBean.getOrder_type()) {
                case 0:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.memeber_project);
                    break;
                case 1:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.member_package);
                    break;
                case 2:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.member_charge);
                    break;
                case 3:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.member_open_card);
                    break;
                case 5:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.memeber_commodity);
                    break;
                default:
                    expensesRecordHolder.mRecordImage.setImageResource(R.mipmap.member_package);
                    break;

            }
            expensesRecordHolder.mRecordName.setText(recordBean.getOrder_type_name());
            expensesRecordHolder.mRecordTime.setText(recordBean.getServiced_at());
            expensesRecordHolder.mOrderName.setText(recordBean.getOrder_name());
            expensesRecordHolder.mOrderNum.setText(recordBean.getTrans_number());
            // The grand total is shown as the string the bean holds, with no formatting.
            expensesRecordHolder.mCastAmount.setText(recordBean.getGrand_total());
            expensesRecordHolder.mServiceEmployee.setText(recordBean.getEmployee_name());
        }
    }

    @Override
    public int getItemCount() {
        // One more than the record count for the header, so an empty list still shows the header.
        return super.getItemCount() + 1;
    }


    /**
     * Does nothing if the header view or the argument is null.
     */
    public void setInfo(CustomerMemberInfoRes custoemrMember) {
        if (recordHeaderView != null && custoemrMember != null)
            recordHeaderView.setData(custoemrMember);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header type; every other position is a record.
        return position == 0 ? 0 : 1;
    }

    /**
     * Holds the views of one record row, looked up when the holder is created.
     */
    public class ExpensesRecordHolder extends RecyclerView.ViewHolder {
        ImageView mRecordImage;
        TextView mRecordName;
        TextView mRecordTime;
        TextView mOrderName;
        TextView mOrderNum;
        TextView mCastAmount;
        TextView mServiceEmployee;

        public ExpensesRecordHolder(View itemView) {
            super(itemView);
            mRecordImage = itemView.findViewById(R.id.mRecordImage);
            mRecordName = itemView.findViewById(R.id.mRecordName);
            mRecordTime = itemView.findViewById(R.id.mRecordTime);
            mOrderName = itemView.findViewById(R.id.mOrderName);
            mOrderNum = itemView.findViewById(R.id.mOrderNum);
            mCastAmount = itemView.findViewById(R.id.mCastAmount);
            mServiceEmployee = itemView.findViewById(R.id.mServiceEmployee);
        }
    }

    /**
     * Wraps the shared header view and needs no fields of its own.
     */
    public class ExpensesRecordHeader extends RecyclerView.ViewHolder {
        public ExpensesRecordHeader(View itemView) {
            super(itemView);
        }
    }
}
