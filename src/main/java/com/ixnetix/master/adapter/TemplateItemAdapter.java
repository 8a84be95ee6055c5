/*
 * Renders a form template as RecyclerView rows, one per TemplateItemBean, choosing the row kind
 * from the bean's tag type: text input, radio, checkbox, datetime or photo grid. A full bind fills
 * each row from its bean. In edit mode it also wires the row to write back: typed text goes into
 * tag_content through a per-row AttTextWatcher, taps on choice rows go to the TemplateItemClick
 * listener with the position, and the photo grid reports to the shared delegate. A partial bind
 * carries a TemplateItemBean payload whose action type selects the work: -1 redraws a choice row,
 * and 0, 1 and 2 remove, add or replace photos. The beans are edited in place, so the caller's
 * list holds the form's answers.
 */
package com.ixnetix.master.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.ixnetix.master.R;
import com.ixnetix.master.adapter.holder.TemplateBaseHolder;
import com.ixnetix.master.adapter.holder.TemplateFileHolder;
import com.ixnetix.master.adapter.holder.TemplateInputHolder;
import com.ixnetix.master.adapter.holder.TemplateNormalHolder;
import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.bean.TemplateItemDefaultBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemplateItemAdapter extends RecyclerView.Adapter<TemplateBaseHolder> {

    /**
     * The constructor replaces this list with the caller's list by reference, so edits made here
     * change the caller's beans.
     */
    private List<TemplateItemBean> list = new ArrayList<>();
    private Context context;
    /**
     * Every bind reads this flag to decide whether a row accepts input, and setEdit rebinds all
     * rows so a change shows at once.
     */
    private boolean isEdit;
    /**
     * This delegate is given to every photo grid in both edit and read mode, so it receives the
     * callbacks of every file row.
     */
    BGASortableNinePhotoLayout.Delegate delegate;

    public TemplateItemAdapter(Context context, BGASortableNinePhotoLayout.Delegate delegate, List<TemplateItemBean> list, boolean isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
        this.delegate = delegate;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * This listener is optional. When it is null, taps on choice rows do nothing.
     */
    private TemplateItemClick templateItemClick;

    public void setTemplateItemClick(TemplateItemClick templateItemClick) {
        this.templateItemClick = templateItemClick;
    }

    @Override
    public void onBindViewHolder(TemplateBaseHolder baseHolder, int position, List<Object> payloads) {
        // With no payload, the call falls through to the full bind below. Otherwise only the first
        // payload is used, and it must be a TemplateItemBean.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(baseHolder, position, payloads);
        } else {
            //加载数据
            TemplateItemBean itemBean = (TemplateItemBean) payloads.get(0);
            //判断类型
            if (itemBean.getActionType() == -1) {
                //刷新步骤
                TemplateNormalHolder holder = (TemplateNormalHolder) baseHolder;
                //标题
                holder.mNormalName.setText(itemBean.getTag_name());

                //内容
                holder.mNormalValue.setText("");
                // This repeats the full bind's rendering. Here, though, the date case is chosen
                // from tag_type rather than from the holder type, and entries are matched to
                // options without parsing them as numbers.
                if (itemBean.getTag_content() != null && itemBean.getTag_content().size() > 0) {

                    if (itemBean.getTag_type().equals("datetime")) {
                        //是日期类型
                        holder.mNormalValue.setText(String.valueOf(itemBean.getTag_content().get(0)));
                    } else {
                        //单选和多选
                        StringBuilder sb = new StringBuilder();
                        for (Object obj : itemBean.getTag_content()) {
                            for (TemplateItemDefaultBean defaultBean : itemBean.getDefault_val()) {
                                // equals needs the same type and value, so the String "3" does not
                                // match the numeric id 3 here. It can still match through the
                                // option text.
                                if (obj.equals(defaultBean.getId()) || obj.equals(defaultBean.getVals())) {
                                    sb.append(defaultBean.getVals()).append("、");
                                }
                            }
                        }
                        String indexString = sb.toString();
                        if (!TextUtils.isEmpty(indexString)) {
                            // This cuts off the trailing separator, so "A、B、" becomes "A、B". If no
                            // option matched, the text stays empty and the hint shows.
                            holder.mNormalValue.setText(indexString.substring(0, indexString.lastIndexOf("、")));
                        }
                    }
                }
                //提示语
                if (!TextUtils.isEmpty(itemBean.getTip_info())) {
                    holder.mNormalValue.setHint(itemBean.getTip_info());
                }

                if (isEdit) {
                    holder.mArrow.setVisibility(View.VISIBLE);
                    //选择
                    holder.mSelectValue.setTag(position);
                    holder.mSelectValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (templateItemClick != null)
                                templateItemClick.onItemClick((Integer) v.getTag());
                        }
                    });
                } else {
                    holder.mArrow.setVisibility(View.GONE);
                    // Clearing the listener stops taps on a read-only row from reaching
                    // templateItemClick.
                    holder.mSelectValue.setOnClickListener(null);
                }

            } else {
                //刷新图片
                TemplateFileHolder fileHolder = (TemplateFileHolder) baseHolder;
                // The action types work as follows. 0 removes the photo at getRemovePostion, 1
                // appends getDatas, and 2 replaces the grid's photos with getDatas. Any other
                // value changes no photos but still updates the count.
                int action_type = itemBean.getActionType();
                switch (action_type) {
                    case 0:
                        //移除
                        String file = fileHolder.mPictureList.getData().get(itemBean.getRemovePostion());
                        fileHolder.mPictureList.removeItem(itemBean.getRemovePostion());
                        //先删除tag_content
                        if (itemBean.getTag_content() != null && itemBean.getTag_content().size() > 0) {
                            // Every tag_content entry equal to the path is removed, but in datas
                            // and allFiles only the first match is removed.
                            Iterator<Object> it = itemBean.getTag_content().iterator();
                            while (it.hasNext()) {
                                if (file.equals(it.next())) {
                                    it.remove();
                                }
                            }
                        }
                        //再删除本地图片
                        if (itemBean.getDatas() != null && itemBean.getDatas().size() > 0) {
                            Iterator<String> itStr = itemBean.getDatas().iterator();
                            while (itStr.hasNext()) {
                                if (file.equals(itStr.next())) {
                                    itStr.remove();
                                    break;
                                }
                            }
                        }
                        //最后all
                        if (itemBean.getAllFiles() != null && itemBean.getAllFiles().size() > 0) {
                            Iterator<String> itStr = itemBean.getAllFiles().iterator();
                            while (itStr.hasNext()) {
                                if (file.equals(itStr.next())) {
                                    itStr.remove();
                                    break;
                                }
                            }
                        }
                        break;
                    case 1:
                        //添加
                        fileHolder.mPictureList.addMoreData(itemBean.getDatas());
                        // allFiles is kept in step here so that a later full bind, which shows
                        // tag_content followed by allFiles, still includes the added photos.
                        itemBean.getAllFiles().addAll(itemBean.getDatas());
                        break;
                    case 2:
                        //设置数据
                        fileHolder.mPictureList.setData(itemBean.getDatas());
                        // allFiles is cleared before the copy so it ends up equal to datas;
                        // without the clear, the old paths would remain.
                        itemBean.getAllFiles().clear();
                        itemBean.getAllFiles().addAll(itemBean.getDatas());
                        break;
                }
                // itemCount records how many photos the grid holds now. For example, adding 2
                // photos to a grid of 1 stores 3.
                itemBean.setItemCount(fileHolder.mPictureList.getItemCount());
            }
        }
    }

    @Override
    public TemplateBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which only returns 0 to 4, so the null return
        // is never reached. Types 1 to 3 share the choice layout, and setType stores the type for
        // the switch in onBindViewHolder.
        switch (viewType) {
            case 0:
                TemplateInputHolder inputHolder = new TemplateInputHolder(getView(R.layout.holder_template_input, parent));
                inputHolder.setType(viewType);
                return inputHolder;
            case 1:
            case 2:
            case 3:
                TemplateNormalHolder normalHolder = new TemplateNormalHolder(getView(R.layout.holder_template_normal, parent));
                normalHolder.setType(viewType);
                return normalHolder;
            case 4:
                TemplateFileHolder fileHolder = new TemplateFileHolder(getView(R.layout.holder_template_file, parent));
                fileHolder.setType(viewType);
                return fileHolder;

        }
        return null;
    }

    @Override
    public void onBindViewHolder(TemplateBaseHolder templateBaseHolder, int position) {
        // The switch runs on the holder's stored type, which matches the bean's tag type because
        // the holder was created for that view type.
        TemplateItemBean itemBean = list.get(position);
        //根据holdertype来区分
        switch (templateBaseHolder.getType()) {
            case 0:
                TemplateInputHolder inputHolder = (TemplateInputHolder) templateBaseHolder;
                //标题
                inputHolder.mTemplateName.setText(itemBean.getTag_name());
                // The watcher of the previous bind is taken off first, so neither the setText below
                // nor later typing reaches the item this view showed before.
                inputHolder.mTemplateInput.removeTextChangedListener((TextWatcher) inputHolder.mTemplateInput.getTag(R.id.mTemplateInput));
                //内容
                if (itemBean.getTag_content() != null && itemBean.getTag_content().size() > 0) {
                    // Only the first tag_content entry is shown, because the field holds a single
                    // value.
                    inputHolder.mTemplateInput.setText(String.valueOf(itemBean.getTag_content().get(0)));
                } else {
                    inputHolder.mTemplateInput.setText("");
                }
                //提示语
                if (!TextUtils.isEmpty(itemBean.getTip_info())) {
                    inputHolder.mTemplateInput.setHint(itemBean.getTip_info());
                }

                if (isEdit) {
                    inputHolder.mTemplateInput.setEnabled(true);
                    //这里为编辑文本适配
                    inputHolder.mTemplateInput.setTag(position);
                    AttTextWatcher watcher = new AttTextWatcher(inputHolder.mTemplateInput);
                    inputHolder.mTemplateInput.setTag(R.id.mTemplateInput, watcher);
                    // The watcher is added last, after setText, so loading the stored value is not
                    // counted as an edit.
                    inputHolder.mTemplateInput.addTextChangedListener(watcher);
                } else {
                    // In read mode no watcher is attached, because the previous one was already
                    // removed above.
                    inputHolder.mTemplateInput.setEnabled(false);
                }
                break;
            case 1:
            case 2:
            case 3:
                TemplateNormalHolder normalHolder = (TemplateNormalHolder) templateBaseHolder;
                //标题
                normalHolder.mNormalName.setText(itemBean.getTag_name());

                //内容
                normalHolder.mNormalValue.setText("");
                if (itemBean.getTag_content() != null && itemBean.getTag_content().size() > 0) {

                    // Type 3 is datetime, and its first entry is shown as stored.
                    if (templateBaseHolder.getType() == 3) {
                        //是日期类型
                        normalHolder.mNormalValue.setText(String.valueOf(itemBean.getTag_content().get(0)));
                    } else {
                        //单选和多选
                        StringBuilder sb = new StringBuilder();
                        for (Object obj : itemBean.getTag_content()) {
                            for (TemplateItemDefaultBean defaultBean : itemBean.getDefault_val()) {
                                // Each entry is parsed as a number before being compared with
                                // option ids, so both 3 and "3" match id 3. An entry that does not
                                // parse keeps -1, so it can only match through the option text or
                                // an option whose id is -1.
                                int id = -1;
                                try {
                                    id = Integer.valueOf(String.valueOf(obj));
                                } catch (Exception e) {
                                }
                                if (id == defaultBean.getId() || obj.equals(defaultBean.getVals())) {
                                    sb.append(defaultBean.getVals()).append("、");
                                }
                            }
                        }
                        //最后会有一个、
                        String indexString = sb.toString();
                        if (!TextUtils.isEmpty(indexString)) {
                            // Example: tag_content ["2", "Red"] with options {1, Blue}, {2, Green}
                            // and {3, Red} builds "Green、Red、", which is cut to "Green、Red".
                            normalHolder.mNormalValue.setText(indexString.substring(0, indexString.lastIndexOf("、")));
                        }
                    }
                }
                //提示语
                if (!TextUtils.isEmpty(itemBean.getTip_info())) {
                    normalHolder.mNormalValue.setHint(itemBean.getTip_info());
                }
                if (isEdit) {
                    normalHolder.mArrow.setVisibility(View.VISIBLE);
                    //选择
                    normalHolder.mSelectValue.setTag(position);
                    normalHolder.mSelectValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (templateItemClick != null)
                                templateItemClick.onItemClick((Integer) v.getTag());
                        }
                    });
                } else {
                    normalHolder.mArrow.setVisibility(View.GONE);
                    normalHolder.mSelectValue.setOnClickListener(null);
                }
                break;
            case 4:
                TemplateFileHolder fileHolder = (TemplateFileHolder) templateBaseHolder;
                //最大图片数量
                if (!TextUtils.isEmpty(itemBean.getCheck_val())) {
                    // check_val holds the maximum photo count. A value that does not parse leaves
                    // the bean's current maximum unchanged.
                    int maxCount = 0;
                    try {
                        maxCount = Integer.valueOf(itemBean.getCheck_val());
                        itemBean.setMaxItemCount(maxCount);
                    } catch (Exception e) {
                    }
                }
                // Without a count of its own the item keeps its default, not the recycled row's.
                fileHolder.mPictureList.setMaxItemCount(itemBean.getMaxItemCount());
                //是否有数据
                if (itemBean.getTag_content() != null) {
                    // Entries are converted to strings because the grid takes a list of paths. The
                    // picked local files follow, as the add payload showed them.
                    ArrayList<String> files = new ArrayList<>();
                    for (Object obj : itemBean.getTag_content()) {
                        files.add(String.valueOf(obj));
                    }
                    // The grid is only rebuilt when tag_content is not null. Otherwise it keeps
                    // whatever data it already held.
                    files.addAll(itemBean.getAllFiles());
                    fileHolder.mPictureList.setData(files);
                }
                //设置number
                itemBean.setItemCount(fileHolder.mPictureList.getItemCount());
                //是否编辑功能
                if (isEdit) {
                    // In edit mode the grid's tag carries the position, so code that handles the
                    // delegate's callbacks can read which item the grid belongs to.
                    fileHolder.mPictureList.setTag(position);
                    fileHolder.mPictureList.setDelegate(delegate);
                    fileHolder.mPictureList.setEditable(true);
                } else {
                    fileHolder.mPictureList.setDelegate(delegate);
                    // The delegate is set in both modes, but setEditable(false) turns off the
                    // grid's add and delete controls.
                    fileHolder.mPictureList.setEditable(false);
                }
                break;
        }
    }

    public View getView(int layoutId, ViewGroup parent) {
        // The row is inflated against the parent without being attached, so it keeps the layout
        // params from its XML.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown tag type falls back to 0 and shows as a text input. A null tag type throws,
        // because switching on a String calls hashCode on it.
        String tag = list.get(position).getTag_type();
        switch (tag) {
            case "text":
                return 0;
            case "radio":
                return 1;
            case "checkbox":
                return 2;
            case "datetime":
                return 3;
            case "file":
                return 4;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the adapter position of a radio, checkbox or datetime row that was tapped in edit
     * mode.
     */
    public interface TemplateItemClick {

        void onItemClick(int position);
    }

    /**
     * Copies the text of one input field into its bean as the user types. It looks up the bean
     * from the view's position tag on every change, so it follows whichever row the view currently
     * shows.
     */
    public class AttTextWatcher implements TextWatcher {

        private View attachView;

        public AttTextWatcher(View attachView) {
            this.attachView = attachView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            TemplateItemBean itemBean = list.get((int) attachView.getTag());
            // tag_content must not be null here. An empty list gets the text as its first entry;
            // otherwise entry 0 is overwritten, so the list keeps a single value. For example,
            // typing "ab" first adds "a" and then replaces it with "ab".
            if (itemBean.getTag_content().size() <= 0) {
                itemBean.getTag_content().add(editable.toString());
            } else {
                itemBean.getTag_content().set(0, editable.toString());
            }
        }
    }
}
