/*
 * Bottom sheet for picking the current store from a list. setData copies the stores in, sizes the
 * window by row count and shows it. Tapping the store that is already selected just closes the
 * sheet. Tapping another store marks it as the only selected one, saves its store_id in the
 * user_info preferences, stores its name on MyApplication, posts a CHANGE_STORE EventBus event and
 * closes.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holder.MainSelectStoreHolder;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.bean.StoreInfoBean;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.adapter.SimpleBaseAdapter;
import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;

@Layout(R.layout.select_store_popwindow)
public class SelectStorePopWindow extends Dialog {


    @ViewById
    private ListView mStoreList;
    private List<StoreInfoBean> storeInfoBeans = new ArrayList<>();

    private BaseAdapter adapter;
    private Context context;
    View contentView;

    public SelectStorePopWindow(Context context) {
        super(context, R.style.BottomViewTheme_transparent);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = AnnotionInit.getInstance().bindIds(this, context);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置弹开动画，底部弹起
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        window.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // This is the starting height, 0.75 of MyTools.getScreenWidth; setData computes a new
        // height from the row count.
        lp.height = (int) (MyTools.getScreenWidth(context) * 0.75);
        this.getWindow().setAttributes(lp);

        // A tap outside or the back key closes the sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(contentView);

        // No holder listener is passed here; the item click listener below handles selection.
        adapter = new SimpleBaseAdapter<StoreInfoBean>(storeInfoBeans, MainSelectStoreHolder.class);
        mStoreList.setAdapter(adapter);

        mStoreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking the current store again closes the sheet without saving or posting, so
                // CHANGE_STORE is sent only on a real change.
                if(storeInfoBeans.get(position).isSelect()){

                    dismiss();
                    return;
                }


                // Every flag is cleared first, so only the tapped store stays selected.
                for (StoreInfoBean infoBean:storeInfoBeans){

                    infoBean.setSelect(false);
                }

                storeInfoBeans.get(position).setSelect(true);

                adapter.notifyDataSetChanged();

                // The steps run in this order: save the id, set the name, post, close. The event
                // carries a bare Object, so subscribers must read the new store from preferences
                // or MyApplication.
                SPUtil spUtil = new SPUtil(context, "user_info", Context.MODE_MULTI_PROCESS);
                spUtil.putValue("store_id", storeInfoBeans.get(position).getStore_id());
                MyApplication.getInstance().setUserStoreName(storeInfoBeans.get(position).getName());
                EventBus.getDefault().post(new Object(), "CHANGE_STORE");

                dismiss();
            }
        });
    }


    public void setData(List<StoreInfoBean> data) {

        // data must not be null; its elements are copied into storeInfoBeans, and the caller's
        // list itself is not kept.
        storeInfoBeans.clear();
        storeInfoBeans.addAll(data);
        adapter.notifyDataSetChanged();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Each row is 40 dp, with one extra row below five stores and a cap of five rows: 3 stores
        // give 40×4 dp, and 5 or 8 stores give 40×5 dp.
        if (data.size() < 5) {
            lp.height = MyTools.dip2px(context, 40) * (data.size() + 1);
        } else {
            lp.height = MyTools.dip2px(context, 40) * 5;
        }

        // setData also shows the sheet, so callers need no separate show().
        show();
    }
}
