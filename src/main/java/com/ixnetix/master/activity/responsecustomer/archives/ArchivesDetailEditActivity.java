/*
 * Shows one archive template record fetched by id and lets the user edit its items, then saves the
 * edited record through an upload-and-submit chain. Tapping an item stores it in choseBean and
 * postion. The option popup, the date picker or the photo picker then writes the user's choice
 * into that item's tag_content or file list and notifies the adapter. Finishing the edit validates
 * checked items and collects the file items that have local photos. A Handler then runs the steps
 * in order: compress each item's photos, upload them, append the returned URLs, and finally post
 * every item to the create endpoint. The chain stops at the first failure and shows a message.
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
import com.ixnetix.master.beanRes.ArchivesDetailRes;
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
import java.util.List;

import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Click;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.EActivity;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.Extra;
import morexcess.chengnuovax.easyanontion.simpleannotion.annotion.ViewById;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@EActivity(R.layout.activity_archives_detail_edit)
public class ArchivesDetailEditActivity extends NewBaseActivity implements TemplateItemAdapter.TemplateItemClick, View.OnClickListener, DatePickerDialog.OnDateSetListener, EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {
    /**
     * Toggle button: the first tap switches the adapter into edit mode, and the next tap validates
     * and submits.
     */
    @ViewById
    TextView mEdit;
    @ViewById
    RecyclerView mItemList;

    /**
     * Record id sent both to the detail request and to the create request.
     */
    @Extra
    String id;
    /**
     * Member id sent as store_member_id when submitting.
     */
    @Extra
    int memberId;

    /**
     * Shares the itemBeans list by reference, so the code changes that list in place and then
     * notifies the adapter.
     */
    TemplateItemAdapter itemAdapter;
    SpinnerDatePickerDialogBuilder builder;
    ArchivesOptionPopwindow optionPopwindow;
    /**
     * Last detail response, even a failed one; its from_name and template_id are reused on submit.
     */
    ArchivesDetailRes result;
    /**
     * Item most recently chosen by a tap or a photo-layout callback, with its adapter position in
     * postion; the popup, date and photo-result callbacks write into this item.
     */
    TemplateItemBean choseBean;
    int postion;
    /**
     * Activity-result code for the photo picker; it shares its value with PRC_PHOTO_PICKER, which
     * is a separate permission-request channel.
     */
    private final static int RC_CHOOSE_PHOTO = 1;
    /**
     * The Handler's message codes: start the chain, upload the current item's photos, submit the
     * record.
     */
    private static final int Start_upLoad_procedure = 1;
    private static final int Start_upLoadImage = 2;
    private static final int Start_upComment = 3;
    /**
     * Index into uploadDatas of the item whose photos are being compressed or uploaded; only a
     * successful upload advances it.
     */
    private int imageUploadIndex = 0;
    List<TemplateItemBean> itemBeans = new ArrayList<>();
    /**
     * File items that have local photos to upload, rebuilt on each submit.
     */
    List<TemplateItemBean> uploadDatas = new ArrayList<>();

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(id)) {
            MyToast("数据异常，请稍后重试");
            onBackPressed();
        }

        // The adapter receives this activity for both the item clicks and the nine-photo layout
        // delegate.
        itemAdapter = new TemplateItemAdapter(this, this, itemBeans, false);
        itemAdapter.setTemplateItemClick(this);
        mItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.archives_divider));
        mItemList.addItemDecoration(itemDecoration);
        mItemList.setAdapter(itemAdapter);

        optionPopwindow = new ArchivesOptionPopwindow(this);
        optionPopwindow.setOnClickListener(this);
        builder = new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.DatePickerSpinner);

        // refreshData ignores its index argument.
        refreshData(0);
    }

    @Override
    protected void refreshData(int index) {
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("id", id);
        HttpUtils.getInstance().post(this, "v2/employee/storeEmployee/StoreTemplateInfo", params, ArchivesDetailRes.class, new NetCallBack<ArchivesDetailRes>() {
            @Override
            public void receive(ArchivesDetailRes data) {
                dismissProgress();
                // Replaces result even when the response fails, so a failed load later makes mEdit
                // refuse to submit.
                result = data;
                // On failure or an empty item list, the previously shown items are left unchanged.
                if (data.isSuccess() && data.getItems() != null && data.getItems().size() > 0) {
                    itemBeans.clear();
                    itemBeans.addAll(data.getItems());
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Click
    void mBack() {
        // Leaves without saving any edits.
        finish();
    }

    @Click
    void mEdit() {
        if (itemAdapter.isEdit()) {
            // Without a loaded detail there is no template to submit against, and the list is empty.
            if (null == result || !result.isSuccess()) {
                MyToast("数据异常，请稍后重试");
                return;
            }
            for (TemplateItemBean item : itemBeans) {
                // Only checked items are validated. A non-file item needs at least one tag_content
                // entry. A file item passes if it has local photos or existing content. For
                // example, a file item with 0 local photos and 0 entries stops with a message, and
                // an empty radio item stops with a message that names its tag.
                if (item.getIs_check() == 1) {
                    if (item.getTag_content().size() > 0 || item.getTag_type().equals("file")) {
                        if (item.getTag_type().equals("file")
                                && !(item.getAllFiles().size() > 0 || item.getTag_content().size() > 0)) {
                            MyToast("请选择图片文件");
                            return;
                        }
                    } else {
                        MyToast("请完善" + item.getTag_name() + "数据");
                        return;
                    }
                }
            }

            uploadDatas.clear();
            for (TemplateItemBean item : itemBeans) {
                // Only file items with at least one local photo need compressing and uploading;
                // the others are submitted as they are.
                if (item.getTag_type().equals("file") && item.getAllFiles().size() > 0) {
                    uploadDatas.add(item);
                }
            }
            // Start_upLoad_procedure starts the compress, upload and submit chain.
            handler.sendEmptyMessage(Start_upLoad_procedure);
        } else {
            mEdit.setText("完成");
            itemAdapter.setEdit(true);
        }
    }

    /**
     * Runs each step of the save chain on the looper of the thread that creates the activity, so
     * every step runs one at a time and callbacks re-enter the chain by posting the next code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Start_upLoad_procedure:
                    // The progress stays shown for the whole chain and is dismissed only when the
                    // submit answers or a step fails.
                    showProgress(false);
                    if (uploadDatas.size() == 0) {
                        handler.sendEmptyMessage(Start_upComment);
                    } else {
                        // Restarts from the first item, so a retry after a failure uploads every
                        // item again.
                        imageUploadIndex = 0;
                        handler.sendEmptyMessage(Start_upLoadImage);
                    }
                    break;
                case Start_upLoadImage:
                    // Once the index reaches the list size this message does nothing; the upload
                    // callback posts the submit message instead.
                    if (imageUploadIndex < uploadDatas.size()) {
                        if (uploadDatas.get(imageUploadIndex) != null && uploadDatas.get(imageUploadIndex).getAllFiles().size() > 0) {
                            // Sized array lets toArray fill it with the item's local file paths.
                            String[] strings = new String[uploadDatas.get(imageUploadIndex).getAllFiles().size()];
                            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                            //压缩图片并上传
                            Tiny.getInstance().source(uploadDatas.get(imageUploadIndex).getAllFiles().toArray(strings)).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
                                @Override
                                public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                                    if (isSuccess) {
                                        // The compressed output paths become Files so they can be
                                        // put into the multipart request.
                                        List<File> files = new ArrayList<>();
                                        for (String path : outfile) {
                                            files.add(new File(path));
                                        }
                                        // Uploads this item's compressed files; its callback
                                        // advances imageUploadIndex and posts the next message.
                                        UploadImage(files);
                                    } else {
                                        // The chain stops here, with the progress dismissed and a
                                        // message.
                                        System.out.println(t.getMessage());
                                        dismissProgress();
                                        MyToast("图片上传失败");
                                    }
                                }
                            });
                        } else {
                            // An item with no files at this index skips straight to the submit
                            // step.
                            handler.sendEmptyMessage(Start_upComment);
                        }
                    }
                    break;
                case Start_upComment:
                    // Runs after every upload has finished, or right away when there is nothing to
                    // upload.
                    submitCommentData();
                    break;
            }
        }
    };

    private void submitCommentData() {

        RequestParams params = new RequestParams();
        SPUtil sp = new SPUtil(ArchivesDetailEditActivity.this, "user_info", Context.MODE_MULTI_PROCESS);
        params.put("id", id);
        // store_id is read from the "user_info" shared preferences.
        params.put("store_id", sp.getValue("store_id"));
        // result is non-null here because mEdit refuses to start the chain without a successful
        // detail.
        params.put("from_name", result.getFrom_name());
        params.put("store_member_id", memberId);
        params.put("template_id", result.getTemplate_id());
        // Serializes every bean and parses it back into a JSON array. The request therefore
        // carries each item's current properties, including the URLs appended by UploadImage.
        params.put("items", JSON.parseArray(JSON.toJSONString(itemBeans)));

        HttpUtils.getInstance().post(this, "v2/employee/storeEmployee/StoreTemplateCreate", params, NetResult.class, new NetCallBack<NetResult>() {
            @Override
            public void receive(NetResult data) {
                dismissProgress();
                if (data.isSuccess()) {
                    MyToast("编辑成功");
                    // Tells subscribers registered for the "REFRESH_SERVICE_FILE" tag to reload.
                    EventBus.getDefault().post(new Object(), "REFRESH_SERVICE_FILE");
                    //清除所有已经压缩的文件
                    Tiny.getInstance().clearCompressDirectory();
                    onBackPressed();
                } else {
                    //把上传失败的图片再list中删除掉
                    MyToast(data.getErrorMessage());
                    for (TemplateItemBean item : uploadDatas) {
                        // Applies only to items that had local photos and already hold content
                        // entries.
                        if (item.getAllFiles().size() > 0 && item.getTag_content().size() > 0) {
                            if (item.getTag_content().size() >= item.getAllFiles().size()) {
                                // Uploaded URLs are appended after any existing entries. On a
                                // failed submit the last getAllFiles().size() entries are dropped
                                // so the next attempt does not duplicate them. For example, 5
                                // entries and 2 local files keep the first 3, and 2 entries and 2
                                // local files keep none. The kept entries are copied out before the
                                // clear.
                                List<Object> subList = new ArrayList<>(item.getTag_content().subList(0, item.getTag_content().size() - item.getAllFiles().size()));
                                item.getTag_content().clear();
                                item.getTag_content().addAll(subList);
                            }
                        }
                    }
                }
            }
        });

    }

    private void UploadImage(List<File> photos) {
        try {
            RequestParams params = new RequestParams();
            for (int i = 0; i < photos.size(); i++) {
                // Each file becomes its own part, named file0, file1 and so on in list order.
                params.put("file" + i, photos.get(i));
            }

            ApiHelper.uploadFile(this, Constants.uploadImagePath, params, false, new ApiCallBack() {
                @Override
                public void receive(Result result) {
                    if (result.isSuccess()) {
                        // An upload counts as successful only when the response object's message
                        // equals "success", ignoring case; any other case shows a message and ends
                        // the chain.
                        JSONObject object = JSON.parseObject(result.getObj().toString());
                        if (object.containsKey("message")) {
                            if (object.getString("message").equalsIgnoreCase("success")) {
                                // The data is a JSON object whose values each carry a full_url.
                                // Each URL is appended to the current item's tag_content after the
                                // entries it already had.
                                JSONObject jsonObject = JSON.parseObject(result.getData());
                                // imageUploadIndex still points at the item whose files were just
                                // compressed, because only this callback advances it.
                                TemplateItemBean itemBean = uploadDatas.get(imageUploadIndex);
                                for (String key : jsonObject.keySet()) {
                                    JSONObject fileInfo = jsonObject.getJSONObject(key);
                                    itemBean.getTag_content().add(fileInfo.getString("full_url"));
                                }
                                // For example, with 2 items: after the first upload the index
                                // becomes 1 and the next item's photos are uploaded; after the
                                // second it becomes 2, which equals the size, so the record is
                                // submitted.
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
    public void onItemClick(int position) {
        // Remembers the item and its position for the popup's Done button and for onDateSet.
        postion = position;
        choseBean = itemBeans.get(position);
        switch (choseBean.getTag_type()) {
            case "radio":
            case "checkbox":
                if (optionPopwindow != null) {
                    try {
                        // If setItemBean throws either exception, the popup is still shown.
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
                if (builder != null) {
                    Calendar calendar = Calendar.getInstance();
                    if (choseBean.getTag_content().size() > 0) {
                        try {
                            // The first content entry is parsed as yyyy-MM-dd; a parse failure
                            // leaves the calendar at today.
                            calendar.setTime(MyTools.stringToDate(String.valueOf(choseBean.getTag_content().get(0)), "yyyy-MM-dd"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The picker opens on the stored date if one parses, otherwise today.
                    builder.defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    builder.build().show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCancel:
                // Cancel closes the popup without changing the item.
                optionPopwindow.dismiss();
                break;
            case R.id.mDone:
                // Done replaces the item's content with the ids of the checked options, stored as
                // Integers; when getCheckItems returns null the content stays empty.
                choseBean.getTag_content().clear();
                if (optionPopwindow.getCheckItems() != null) {
                    for (TemplateItemDefaultBean itemDefaultBean : optionPopwindow.getCheckItems()) {
                        choseBean.getTag_content().add(Integer.valueOf(itemDefaultBean.getId()));
                    }
                }
                // Passes the item as the payload, so the adapter can do a partial rebind of that
                // row.
                itemAdapter.notifyItemChanged(postion, choseBean);
                optionPopwindow.dismiss();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker spinnerDatePicker, int year, int month, int dayOfMonth) {
        // month is zero-based and is shown one higher, zero-padded to two digits. For example,
        // month index 0 gives "01", index 8 gives "09" and index 10 gives "11"; day 5 gives "05".
        String d = year + "-" + ((month < 9) ? "0" + (month + 1) : (month + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
        // Only the first entry holds the date; any later entries are kept.
        if (choseBean.getTag_content().size() > 0) {
            choseBean.getTag_content().set(0, d);
        } else {
            choseBean.getTag_content().add(d);
        }
        itemAdapter.notifyItemChanged(postion, choseBean);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // The layout's tag holds its item's adapter position; it is cast straight to int.
        postion = (int) sortableNinePhotoLayout.getTag();
        choseBean = itemBeans.get(postion);
        // The picker opens only after the permission check inside choicePhotoWrapper.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String s, ArrayList<String> arrayList) {
        postion = (int) sortableNinePhotoLayout.getTag();
        choseBean = itemBeans.get(postion);
        // Action type 0 together with the removed index tells the adapter's partial bind to drop
        // that photo; onActivityResult uses type 1 for adding photos.
        choseBean.setActionType(0);
        choseBean.setRemovePostion(position);
        itemAdapter.notifyItemChanged(postion, choseBean);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String s, ArrayList<String> arrayList) {
        // Previews the layout's current photos, starting at the tapped one, with all of them
        // marked selected.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(arrayList)
                .selectedPhotos(arrayList)
                .maxChooseCount(sortableNinePhotoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivity(photoPickerPreviewIntent);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout bgaSortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions. It calls onPermissionsGranted or
        // onPermissionsDenied, and it re-runs methods annotated with @AfterPermissionGranted for
        // the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denied request shows a toast only; the picker does not open.
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }


    private static final int PRC_PHOTO_PICKER = 1;

    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // The picker needs both storage, for the camera output folder, and the camera.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(choseBean.getMaxItemCount() - choseBean.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            // Asks for the missing permissions; once they are granted, the annotation calls this
            // method again.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs both a chosen item and returned data; the row is refreshed even when the result is
        // not an accepted photo pick.
        if (choseBean != null && data != null) {
            if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
                choseBean.setActionType(1);
                // Hands the picked paths to the item with action type 1, so the adapter's partial
                // bind adds them.
                choseBean.setDatas(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            }
            itemAdapter.notifyItemChanged(postion, choseBean);
        }
        // Still passes every result to the base class, including ones this method ignored.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
