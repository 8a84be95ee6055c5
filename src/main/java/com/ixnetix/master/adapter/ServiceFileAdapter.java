/*
 * Binds service file beans to RecyclerView rows. Each row shows a label and an optional image
 * chosen by scope type, then the source name, the operator name and the creation time as plain
 * text. The list and the inflater come from BaseRecycleAdapter.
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
import com.ixnetix.master.bean.ServiceFileBean;

import java.util.List;

/*
 * 服务档案的适配器
 */
public class ServiceFileAdapter extends BaseRecycleAdapter<ServiceFileBean> {
    public ServiceFileAdapter(Context context, List<ServiceFileBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params on the root of the XML
        // layout are dropped and the layout manager's defaults apply instead.
        return new ServiceFileHolder(mInflater.inflate(R.layout.service_file_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //赋值
        ServiceFileHolder mHolder = (ServiceFileHolder) holder;
        // The image is cleared before the switch so that types 0 and unknown types show no image,
        // even on a recycled row that had one.
        ServiceFileBean bean = mList.get(position);
        // Scope type 0 and any unknown value get the same label and no image. Types 1 and 2 also
        // set the type image.
        mHolder.mTypeImage.setImageDrawable(null);
        switch (bean.getScope_type()) {
            case 0:
                mHolder.mTypeName.setText("会员附属档案");
                break;
            case 1:
                mHolder.mTypeName.setText("客情沟通");
                mHolder.mTypeImage.setImageResource(R.mipmap.customer_communication);
                break;
            case 2:
                mHolder.mTypeName.setText("消费档案");
                mHolder.mTypeImage.setImageResource(R.mipmap.service_tracking);
                break;
            default:
                mHolder.mTypeName.setText("会员附属档案");
                break;
        }
        mHolder.mFileName.setText(bean.getFrom_name());
        mHolder.mOperateName.setText(bean.getOperator_name());
        // The creation time is shown exactly as the bean holds it, with no parsing or formatting.
        mHolder.mTime.setText(bean.getCreated_at());
    }

    @Override
    public int getCount() {
        // This only delegates to the base class. RecyclerView reads getItemCount for its row
        // count, not this method.
        return super.getCount();
    }

    public class ServiceFileHolder extends RecyclerView.ViewHolder {
        ImageView mTypeImage;
        TextView mFileName;
        TextView mTypeName;
        TextView mOperateName;
        TextView mTime;

        public ServiceFileHolder(View itemView) {
            super(itemView);
            mTypeImage = itemView.findViewById(R.id.mTypeImage);
            mFileName = itemView.findViewById(R.id.mFileName);
            mTypeName = itemView.findViewById(R.id.mTypeName);
            mOperateName = itemView.findViewById(R.id.mOperateName);
            mTime = itemView.findViewById(R.id.mTime);
        }

    }
}
