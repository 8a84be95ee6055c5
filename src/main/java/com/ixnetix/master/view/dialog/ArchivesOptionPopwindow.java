/*
 * A bottom dialog that lists the options of one form row and lets the user tick one or several.
 * setItemBean deep-copies the row through Java serialization and refills the shared items list
 * from the copy's default_val, pre-ticking values already in tag_content. It also picks single or
 * multi mode from tag_type. Row clicks arrive through OnItemChcek. The caller attaches one
 * listener to Cancel and Done and reads the ticked options with getCheckItems. Changes are made
 * only on the copy, so the caller's bean is untouched until it applies that result.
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
import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.bean.TemplateItemDefaultBean;
import com.ixnetix.master.util.MyTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.adapter.SimpleBaseAdapter;
import morexcess.chengnuovax.easyanontion.simpleannotion.AnnotionInit;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Layout;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

/**
 * 档案单选/多选项的选择弹窗（与 SelectArchivesPopwindow 同一布局和 holder）。
 * setItemBean works on a serialized copy of the row, so toggling here does not touch the form until Done.
 * tag_type "radio" allows one option, "checkbox" several.
 */
@Layout(R.layout.select_archives_popwindow)
public class ArchivesOptionPopwindow extends Dialog implements SelectArchiverListener {
    @ViewById
    TextView mCancel;
    @ViewById
    TextView mDone;
    @ViewById
    ListView mArchivesList;

    /**
     * The adapter holds this same list, so its contents are only ever cleared and refilled.
     */
    private List<TemplateItemDefaultBean> items = new ArrayList<>();
    /**
     * Reset on each setItemBean; true for any tag_type other than "checkbox", including null.
     */
    private boolean single = true;

    BaseAdapter optionAdapter;
    View contentView;
    private Context context;

    public ArchivesOptionPopwindow(Context context) {
        super(context, R.style.BottomViewTheme_transparent);
        this.context = context;
        initView();
    }

    private void initView() {
        // mArchivesList is used just below, so the views have to be bound first.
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
        lp.height = MyTools.getScreenWidth(context);
        this.getWindow().setAttributes(lp);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        setContentView(contentView);

        // The adapter holds this same list; setItemBean refills it in place.
        optionAdapter = new SimpleBaseAdapter<TemplateItemDefaultBean>(items, SelectArchivesHolder.class, this);
        mArchivesList.setAdapter(optionAdapter);
    }

    /**
     * 单选：只勾选这一项；多选：切换这一项
     */
    @Override
    public void OnItemChcek(int position) {
        // position comes from the holder and indexes items directly, so it must match the current
        // list.
        TemplateItemDefaultBean clicked = items.get(position);
        // In single mode, tapping the item that is already ticked leaves it ticked; there is no
        // way to clear the choice.
        if (single) {
            for (TemplateItemDefaultBean item : items) {
                item.setCheck(false);
            }
            clicked.setCheck(true);
        } else {
            // Multi mode flips only the tapped item; the others keep their state.
            clicked.setCheck(!clicked.isCheck());
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * 显示这一行的选项，已选的（tag_content 里的 id 或文字）预先勾上。
     */
    public void setItemBean(TemplateItemBean itemBean) throws IOException, ClassNotFoundException {
        // The copy needs the bean and everything it references to be Serializable; otherwise
        // writeObject throws NotSerializableException, which is an IOException.
        TemplateItemBean copy = deepCopy(itemBean);
        single = !"checkbox".equals(copy.getTag_type());
        items.clear();
        if (copy.getDefault_val() != null) {
            for (TemplateItemDefaultBean option : copy.getDefault_val()) {
                // Options come from the copy, so setCheck here never reaches the caller's bean.
                option.setCheck(isChosen(copy.getTag_content(), option));
                items.add(option);
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * A content entry matches when its text equals the option's id as text, or when it equals the
     * option's vals. Example: content ["3"] or [3] both match an option whose id is 3, because
     * both sides become "3".
     */
    private static boolean isChosen(List<Object> content, TemplateItemDefaultBean option) {
        if (content == null) return false;
        for (Object obj : content) {
            // Null entries are skipped, so obj.equals below is never called on null.
            if (obj == null) continue;
            if (String.valueOf(option.getId()).equals(String.valueOf(obj)) || obj.equals(option.getVals())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T deepCopy(T bean) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(bean);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return (T) in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * 取消、确定共用一个监听，按 id（R.id.mCancel / R.id.mDone）区分
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The same listener gets both buttons, so it has to check the view id.
        mCancel.setOnClickListener(onClickListener);
        mDone.setOnClickListener(onClickListener);
    }

    /**
     * 勾选的选项，一个都没有时返回 null
     */
    public List<TemplateItemDefaultBean> getCheckItems() {
        // Returns the copied option beans, which stay in this dialog's list until the next
        // setItemBean.
        List<TemplateItemDefaultBean> checked = new ArrayList<>();
        for (TemplateItemDefaultBean item : items) {
            if (item.isCheck()) {
                checked.add(item);
            }
        }
        // Callers must check for null instead of an empty list.
        return checked.isEmpty() ? null : checked;
    }
}
