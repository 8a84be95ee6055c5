/*
 * Bottom sheet that lists archive templates in a ListView, with cancel and done buttons.
 * AnnotionInit builds the content from the @Layout and @ViewById annotations. The adapter renders
 * items through SelectArchivesHolder with this dialog as its listener, so a tap on an item checks
 * it and unchecks the rest. Callers fill the list with setItems, attach one click listener to both
 * buttons and read the choice with getCheckItems.
 */
package com.ixnetix.master.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holder.SelectArchivesHolder;
import com.ixnetix.master.adapter.holderlistener.SelectArchiverListener;
import com.ixnetix.master.bean.ArchivesTemplateBean;
import com.ixnetix.master.util.MyTools;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.adapter.SimpleBaseAdapter;
import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * 选择档案模板
 */
@Layout(R.layout.select_archives_popwindow)
public class SelectArchivesPopwindow extends Dialog implements SelectArchiverListener {
    @ViewById
    TextView mCancel;
    @ViewById
    TextView mDone;
    @ViewById
    ListView mArchivesList;

    private List<ArchivesTemplateBean> items = new ArrayList<>();

    BaseAdapter archivesAdapter;
    View contentView;
    private Context context;

    public SelectArchivesPopwindow(Context context) {
        super(context, R.style.BottomViewTheme_transparent);
        this.context = context;
        initView();
    }

    private void initView() {
        // Runs first because the later lines use contentView and the annotated fields
        // mArchivesList, mCancel and mDone.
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
        // The height is the value of MyTools.getScreenWidth; the store picker uses 0.75 of the
        // same value.
        lp.height = MyTools.getScreenWidth(context);
        this.getWindow().setAttributes(lp);


        // Unlike DefaultDialog, a tap outside or the back key closes this sheet.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(contentView);

        // Built on the items field; setItems clears and refills that same list instead of
        // assigning a new one, then notifies the adapter.
        archivesAdapter = new SimpleBaseAdapter<ArchivesTemplateBean>(items, SelectArchivesHolder.class, this);
        mArchivesList.setAdapter(archivesAdapter);
    }


    @Override
    public void OnItemChcek(int position) {
        // Single choice: every item is unchecked before the tapped one is checked, so tapping
        // position 2 after position 0 leaves only item 2 checked.
        for (ArchivesTemplateBean itemArchive : items) {
            itemArchive.setCheck(false);
        }
        items.get(position).setCheck(true);
        archivesAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the old entries before adding, so after two calls only the second list is shown, with
     * its check flags as given.
     */
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        archivesAdapter.notifyDataSetChanged();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // One listener serves both buttons and must tell them apart by view id; neither click
        // dismisses the sheet here.
        mCancel.setOnClickListener(onClickListener);
        mDone.setOnClickListener(onClickListener);
    }

    public ArchivesTemplateBean getCheckItems() {

        ArchivesTemplateBean templateBean = null;
        // The loop does not stop at the first match, so with several checked items the last one
        // wins; with none it returns null.
        for (ArchivesTemplateBean item1 : items) {
            if (item1.isCheck()) {
                templateBean = item1;
            }
        }
        return templateBean;
    }
}
