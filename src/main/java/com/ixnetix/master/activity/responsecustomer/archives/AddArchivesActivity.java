/*
 * Loads a form template from the server by the id extra, shows its items in a list, lets the user
 * fill each item according to its type, and saves a new filled record for a store member.
 * refreshData fills itemBeans, which the adapter shows. Item clicks store the item's position and
 * bean in postion and choseBean, which the option popup, date dialog and photo picker callbacks
 * later write into. mSave checks required items, queues the file items into uploadDatas and starts
 * a handler chain: it compresses and uploads each queued item's pictures in turn, swaps the item's
 * tag_content for the returned URLs, and ends with submitCommentData posting every item as JSON.
 * Both requests take the store id from the "user_info" preferences.
 */
package com.ixnetix.master.activity.responsecustomer.archives;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.TemplateItemAdapter;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.bean.TemplateItemBean;
import com.ixnetix.master.bean.TemplateItemDefaultBean;
import com.ixnetix.master.beanRes.TemplateDetailRes;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.lib.spinnerdatepicker.DatePicker;
import com.ixnetix.master.lib.spinnerdatepicker.DatePickerDialog;
import com.ixnetix.master.lib.spinnerdatepicker.SpinnerDatePickerDialogBuilder;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.newbase.NewBaseActivity;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SPUtil;
import com.ixnetix.master.view.dialog.ArchivesOptionPopwindow;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The class is the listener for the item adapter, the option popup, the date dialog, permission
 * results and the photo layouts, so all their callbacks meet in the shared fields below.
 */
@EActivity(R.layout.activity_add_archives)
public class AddArchivesActivity extends NewBaseActivity implements TemplateItemAdapter.TemplateItemClick,
        View.OnClickListener, DatePickerDialog.OnDateSetListener,
        EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Shows the template name from the detail response; its trimmed text is also sent as from_name
     * on submit.
     */
    @ViewById
    TextView mTitle;
    @ViewById
    RelativeLayout mTopLay;
    /**
     * Template id, sent as id when loading and as template_id on submit.
     */
    @Extra
    String id;
    /**
     * Sent as store_member_id with the created record.
     */
    @Extra
    int memberId;
    @ViewById
    RecyclerView mItemList;
    TemplateItemAdapter itemAdapter;

    /**
     * Message codes for the save chain in handler; they only need to differ from one another.
     */
    private static final int Start_upLoad_procedure = 1;
    private static final int Start_upComment = 3;
    private static final int Start_upLoadImage = 2;
    /**
     * Index in itemBeans of the item last touched, used as the position for notifyItemChanged
     * after a popup, date or photo callback writes into choseBean.
     */
    int postion;
    /**
     * The item last touched, which receives the user's input. It stays null until the first item
     * or photo click, and onActivityResult checks for that.
     */
    TemplateItemBean choseBean;
    /**
     * Backing list of the adapter; it is refilled in place so the adapter's reference stays valid,
     * and it is serialized whole on submit.
     */
    List<TemplateItemBean> itemBeans = new ArrayList<TemplateItemBean>();
    /**
     * File-type items queued by mSave for picture upload, in list order.
     */
    List<TemplateItemBean> uploadDatas = new ArrayList<TemplateItemBean>();
    ArchivesOptionPopwindow optionPopwindow;
    SpinnerDatePickerDialogBuilder builder;

    @Override
    protected void initData() {
        // A missing template id cannot be loaded, so a message is shown and the screen is asked to
        // close.
        if (TextUtils.isEmpty(id)) {
            MyToast("数据异常，请稍后重试");
            onBackPressed();
        }
        // The adapter is given itemBeans itself, so later changes to the list only need a notify
        // call.
        itemAdapter = new TemplateItemAdapter(this, this, itemBeans, true);
        itemAdapter.setTemplateItemClick(this);
        mItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.archives_divider));
        mItemList.addItemDecoration(itemDecoration);
        mItemList.setAdapter(itemAdapter);
        optionPopwindow = new ArchivesOptionPopwindow(this);
        optionPopwindow.setOnClickListener(this);
        // The date dialog builder is kept for reuse; onItemClick sets its default date before each
        // build.
        builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.DatePickerSpinner);
        refreshData(0);
    }

    @Override
    protected void refreshData(int what) {
        showProgress(false);
        SPUtil spaUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("store_id", spaUtil.getValue("store_id"));
        HttpUtils.getInstance().post(
                this,
                "v2/employee/storeEmployee/TemplateInfo",
                params,
                TemplateDetailRes.class,
                new NetCallBack<TemplateDetailRes>() {
                    @Override
                    public void receive(TemplateDetailRes result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            mTitle.setText(result.getTemplate_name());
                            // A missing or empty item list leaves the current items as they are;
                            // only a non-empty list replaces them.
                            if (null != result.getItems() && result.getItems().size() > 0) {
                                itemBeans.clear();
                                itemBeans.addAll(result.getItems());
                                itemAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
    }


    @Click
    void mBack() {
        onBackPressed();
    }

    @Click
    void mSave() {
        // An item with is_check 1 is required. A required non-file item needs at least one
        // tag_content value, and a required file item needs at least one picked file in
        // getAllFiles. The first failing item stops the save with a message.
        for (TemplateItemBean itemBean : itemBeans) {
            if (itemBean.getIs_check() == 1) {
                if (itemBean.getTag_content().size() <= 0 && !itemBean.getTag_type().equals("file")) {
                    MyToast("请完善" + itemBean.getTag_name() + "数据");
                    return;
                } else if (itemBean.getTag_type().equals("file") && itemBean.getAllFiles().size() <= 0) {
                    MyToast("请选择图片文件");
                    return;
                }
            }
        }
        // Every file item is queued, required or not; the handler skips items without files.
        for (TemplateItemBean itemBean : itemBeans) {
            if (itemBean.getTag_type().equals("file")) {
                uploadDatas.add(itemBean);
            }
        }
        // Saving continues asynchronously through handler.
        handler.sendEmptyMessage(Start_upLoad_procedure);
    }

    private void submitCommentData() {
        RequestParams params = new RequestParams();
        SPUtil spaUtil = new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
        params.put("template_id", id);
        params.put("store_id", spaUtil.getValue("store_id"));
        params.put("from_name", mTitle.getText().toString().trim());
        params.put("store_member_id", memberId);
        // Round-tripping through a JSON string turns the beans into a JSON array. By this point
        // tag_content holds URLs for uploaded file items, option ids for choice items and date
        // strings for date items.
        params.put("items", JSON.parseArray(JSON.toJSONString(itemBeans)));
        HttpUtils.getInstance().post(
                this,
                "v2/employee/storeEmployee/StoreTemplateCreate",
                params,
                NetResult.class,
                new NetCallBack() {
                    @Override
                    public void receive(NetResult result) {
                        dismissProgress();
                        // On success, the event tagged "REFRESH_SERVICE_FILE" tells subscribers to
                        // reload, Tiny's compress directory is cleared and the screen closes. On
                        // failure the server's message is shown and the screen stays open.
                        if (result.isSuccess()) {
                            MyToast("添加成功");
                            EventBus.getDefault().post(new Object(), "REFRESH_SERVICE_FILE");
                            Tiny.getInstance().clearCompressDirectory();
                            onBackPressed();
                        } else {
                            MyToast(result.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Drives saving as a chain of messages on the main thread: Start_upLoad_procedure, then one
     * Start_upLoadImage per entry in uploadDatas, then Start_upComment. The next image message is
     * sent from the upload callback, or at once for an item with no picked files, so items
     * upload one at a time and imageUploadIndex always points at the item whose upload is in
     * flight.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Start_upLoad_procedure:
                    // Progress stays up across all uploads and is dismissed by the submit callback
                    // or by the first failure.
                    showProgress(false);
                    if (uploadDatas.size() == 0) {
                        handler.sendEmptyMessage(Start_upComment);
                    } else {
                        imageUploadIndex = 0;
                        handler.sendEmptyMessage(Start_upLoadImage);
                    }
                    break;
                case Start_upLoadImage:
                    // An index at or past the end sends nothing, so the chain stops there; the
                    // normal path switches to Start_upComment before that happens.
                    if (imageUploadIndex < uploadDatas.size()) {
                        // 图片上传
                        if (uploadDatas.get(imageUploadIndex) != null && uploadDatas.get(imageUploadIndex).getAllFiles().size() > 0) {
                            String[] urls = new String[uploadDatas.get(imageUploadIndex).getAllFiles().size()];
                            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                            // Compresses every picked file of the current item into one batch, and
                            // the compressed copies are what get uploaded. On failure the chain
                            // stops there, with the progress dismissed and a message.
                            Tiny.getInstance().source(uploadDatas.get(imageUploadIndex).getAllFiles().toArray(urls)).batchAsFile().withOptions(compressOptions).batchCompress(new FileBatchCallback() {
                                @Override
                                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                                    if (isSuccess) {
                                        List<File> files = new ArrayList<File>();
                                        for (String imageurl : outfile) {
                                            files.add(new File(imageurl));
                                        }
                                        UploadImage(files);

                                    } else {
                                        System.out.println(t.getMessage());
                                        dismissProgress();
                                        MyToast("图片上传失败");
                                    }
                                }
                            });


                        } else {
                            // An item with no picked files has nothing to upload; the chain goes
                            // on to the next item, and after the last one to the submit.
                            imageUploadIndex++;
                            handler.sendEmptyMessage(imageUploadIndex == uploadDatas.size() ? Start_upComment : Start_upLoadImage);
                        }
                    }
                    break;
                case Start_upComment:
                    submitCommentData();
                    break;
            }
        }
    };
    /**
     * Position in uploadDatas of the item being uploaded. It is reset to 0 at the start of the
     * chain, advanced only by the handler's skip branch and UploadImage's success path, and read
     * by UploadImage's callback to know which item the URLs belong to.
     */
    private int imageUploadIndex = 0;

    private void UploadImage(List<File> files) {
        try {
            RequestParams params = new RequestParams();
            // Files are sent as parts named file0, file1 and so on, in the order Tiny returned
            // them.
            for (int i = 0; i < files.size(); i++) {
                params.put("file" + i, files.get(i));
            }
            ApiHelper.uploadFile(this, Constants.uploadImagePath, params, false, new ApiCallBack() {
                @Override
                public void receive(Result result) {
                    if (result.isSuccess()) {
                        // A successful result must also carry a "message" key in getObj equal to
                        // "success", ignoring case; otherwise the chain stops with a failure
                        // message.
                        JSONObject jsonObject = JSON.parseObject(result.getObj().toString());
                        if (!jsonObject.containsKey("message")) {
                            dismissProgress();
                            MyToast("图片上传失败");
                            return;
                        }
                        if (jsonObject.getString("message").equalsIgnoreCase("success")) {
                            // getData is read as a JSON object in which each value has a full_url.
                            // Those URLs replace the item's tag_content, so the item submits
                            // remote URLs rather than local files; for example, two uploaded files
                            // give two entries and two URLs.
                            JSONObject object = JSON.parseObject(result.getData());
                            TemplateItemBean uploadItem = uploadDatas.get(imageUploadIndex);
                            uploadItem.getTag_content().clear();
                            for (String fileName : object.keySet()) {
                                JSONObject fileInfo = object.getJSONObject(fileName);
                                uploadItem.getTag_content().add(fileInfo.getString("full_url"));
                            }
                            // Advancing here, and only after success, keeps one upload in flight
                            // at a time.
                            imageUploadIndex++;
                            if (imageUploadIndex == uploadDatas.size()) {
                                handler.sendEmptyMessage(Start_upComment);
                            } else {
                                handler.sendEmptyMessage(Start_upLoadImage);
                            }

                        } else {
                            dismissProgress();
                            MyToast("图片上传失败");
                        }
                    } else {
                        dismissProgress();
                        MyToast(result.getObj().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int postion) {
        // Stored for the popup and date callbacks, which do not receive the position.
        this.postion = postion;
        choseBean = itemBeans.get(postion);
        // Other tag types, such as file, do nothing here; file items are handled by the photo
        // layout callbacks.
        switch (choseBean.getTag_type()) {
            case "radio":
            case "checkbox":
                if (null != optionPopwindow) {
                    try {
                        // The popup gets the item before it is shown. Checked exceptions from
                        // setItemBean are printed and the popup is still shown.
                        optionPopwindow.setItemBean(choseBean);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    optionPopwindow.show();
                }
                break;
            case "datetime":
                if (null != builder) {
                    Calendar calendar = Calendar.getInstance();
                    // The dialog opens on the item's stored date when tag_content[0] parses as
                    // yyyy-MM-dd; otherwise, including on a parse failure, it opens on today.
                    if (choseBean.getTag_content().size() > 0) {
                        try {
                            Date date = MyTools.stringToDate(String.valueOf(choseBean.getTag_content().get(0)), "yyyy-MM-dd");
                            calendar.setTime(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    builder.defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    builder.build().show();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancel:
                // Cancel leaves the item's content untouched.
                optionPopwindow.dismiss();
                break;
            case R.id.mDone:
                // Done replaces the content with the checked option ids as Integers, so an empty
                // check list clears the item, and a required choice item then fails mSave's check.
                choseBean.getTag_content().clear();
                if (null != optionPopwindow.getCheckItems()) {
                    for (TemplateItemDefaultBean item : optionPopwindow.getCheckItems()) {
                        choseBean.getTag_content().add(Integer.valueOf(item.getId()));
                    }
                }
                itemAdapter.notifyItemChanged(postion, choseBean);
                optionPopwindow.dismiss();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        StringBuilder builder = new StringBuilder();
        // monthOfYear is zero-based, so 1 is added and indexes 0 to 8 get a leading zero: index 8
        // gives "09" and index 9 gives "10". Days below 10 are padded, so day 5 gives "05". The
        // result matches the yyyy-MM-dd pattern that onItemClick parses.
        builder.append(year)
                .append("-")
                .append(monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
                .append("-")
                .append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        // A date item holds a single value in slot 0, which is replaced if present.
        if (choseBean.getTag_content().size() > 0) {
            choseBean.getTag_content().set(0, builder.toString());
        } else {
            choseBean.getTag_content().add(builder.toString());
        }
        itemAdapter.notifyItemChanged(postion, choseBean);
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // Each photo callback reads the layout's tag as the item's position in itemBeans and makes
        // that item current before acting.
        int pos = (int) bgaSortableNinePhotoLayout.getTag();
        postion = pos;
        choseBean = itemBeans.get(pos);
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int pos, String s, ArrayList<String> arrayList) {
        int tag = (int) bgaSortableNinePhotoLayout.getTag();
        postion = tag;
        choseBean = itemBeans.get(tag);
        // Action type 0 and the remove position record a deletion on the bean, which is passed as
        // the notify payload; onActivityResult uses action type 1 for added photos.
        choseBean.setActionType(0);
        choseBean.setRemovePostion(pos);
        itemAdapter.notifyItemChanged(postion, choseBean);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        int pos = (int) bgaSortableNinePhotoLayout.getTag();
        postion = pos;
        choseBean = itemBeans.get(pos);
        // Opens a preview of the item's current photos; startActivity is used without a result, so
        // nothing comes back from the preview.
        startActivity(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(arrayList) // 当前预览的图片路径集合
                .selectedPhotos(arrayList) // 当前已选中的图片路径集合
                .maxChooseCount(choseBean.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(i) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build());
    }

    /**
     * Reordering changes nothing in the item bean here.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the matching @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // RC_CHOOSE_PHOTO and PRC_PHOTO_PICKER are both 1, so this check matches the permission
        // request made in choicePhotoWrapper.
        if (requestCode == RC_CHOOSE_PHOTO) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    private static final int RC_CHOOSE_PHOTO = 1;

    private static final int PRC_PHOTO_PICKER = 1;

    /**
     * After the request with code PRC_PHOTO_PICKER is granted, EasyPermissions calls this method
     * again, so the picker opens without another tap.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 申请的权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");


            // The picker allows only the room left in the item: with a maximum of 9 and 3 photos
            // already held, up to 6 can be picked. Camera shots are stored in
            // BGAPhotoPickerTakePhoto on external storage.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(choseBean.getMaxItemCount() - choseBean.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // choseBean and postion were set by onClickAddNinePhotoItem before the picker opened. A
        // result with null data does nothing.
        if (null != choseBean && null != data) {
            if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
                // The picked paths and action type 1 mark an addition on the bean.
                choseBean.setActionType(1);
                choseBean.setDatas(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            }
            // The refresh runs for any result that carries data, even one that is not RESULT_OK.
            itemAdapter.notifyItemChanged(postion, choseBean);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
