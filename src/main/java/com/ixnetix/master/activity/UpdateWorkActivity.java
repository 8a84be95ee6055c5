/*
 * Lets the user edit an existing work (text, photos, tags, hair length, face shape and gender),
 * upload new photos, submit the update and optionally share it. initData reads the work and its id
 * from the launching Intent and fills the form, and setBaseData fetches the option lists and marks
 * the work's current choices. The publish button validates the form and starts a message chain on
 * handler. That chain compresses and uploads photos one at a time, collecting each returned URL,
 * or an existing remote path left as it is, in uploadPics, and then submitCommentData posts
 * everything. After a successful update, shareHandler dispatches one share per message, the share
 * callbacks post the next message, and the activity finishes once every chosen platform has been
 * handled.
 */
package com.ixnetix.master.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.PublishWorkSelectTagAdapter;
import com.ixnetix.master.adapter.PublishWorkSelectTypeAdapter;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.bean.WorkDetailBean;
import com.ixnetix.master.bean.WorkTagBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.lib.tagview.Tag;
import com.ixnetix.master.lib.tagview.TagView;
import com.ixnetix.master.util.CompressListener;
import com.ixnetix.master.util.ImageCompress;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.view.NonScrollGridView;
import com.ixnetix.master.wxapi.OnResponseListener;
import com.ixnetix.master.wxapi.WXShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Photo add, delete, preview and reorder events from the nine-photo layout, and the results of
 * permission requests, all come back to this activity through these two interfaces.
 */
public class UpdateWorkActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {
    /**
     * This is the request code for the picker activity. onPermissionsDenied also compares against
     * it, and that matches permission requests sent with PRC_PHOTO_PICKER only because both values
     * are 1.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;
    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    private static final int PRC_PHOTO_PICKER = 1;
    /**
     * These view fields are package-visible so the generated injector can assign them. They are
     * null until injection and again after reset.
     */
    BGASortableNinePhotoLayout mPhotosSnpl;
    NonScrollGridView tagGridView;
    TagView tagGroup;
    NonScrollGridView hairRadioGroup;
    NonScrollGridView faceRadioGroup;
    EditText workContent;
    TextView workContentCount;
    RadioGroup genderRadioGroup;
    LinearLayout myWeixinCircleLayout;
    ImageView my_weixin_circle_image;
    LinearLayout myWeixinFriendLayout;
    ImageView my_weixin_friend_image;
    LinearLayout myQQLayout;
    ImageView my_qq_image;
    LinearLayout myWeiboLayout;
    ImageView my_weibo_image;
    private Tencent mTencent;
    private BaseUiListener uiListener;
    /**
     * The work being edited, taken from the Intent extra. setBaseData matches its tags, category
     * label and face-model label against the fetched option lists.
     */
    private WorkDetailBean initBeaseData;
    /**
     * Holds the server's reply to a successful update. Share titles, summaries and links are built
     * from it, so no platform may be dispatched before it is set.
     */
    WorkDetailBean tempData;
    private PublishWorkSelectTagAdapter selectTagAdapter;
    private PublishWorkSelectTypeAdapter hairLongAdapter;
    private PublishWorkSelectTypeAdapter faceLongAdapter;
    /**
     * Platform codes (1 for WeChat moments, 2 for a WeChat friend, 3 for QQ, 4 for Weibo), rebuilt
     * from the four toggles after a successful submit, in that order.
     */
    private List<Integer> selectedPlatform = new ArrayList<>();
    /**
     * Kept parallel to the chips in tagGroup: entry i describes the chip at position i, and the
     * delete listener relies on that.
     */
    private List<WorkTagBean> selectedTagData = new ArrayList<>();
    /**
     * Index into mPhotosSnpl.getData() of the photo being processed; it is reset to 0 at the start
     * of every upload procedure.
     */
    private int imageUploadIndex = 0;
    /**
     * Remote image URLs in photo order, sent as the images field. The publish handler clears it
     * before each run.
     */
    private List<String> uploadPics = new ArrayList<>();
    private boolean isWeixinFriend;
    private boolean isWeixinCircle;
    private boolean isQQ;
    private boolean isWeibo = false;
    /**
     * The next entry of selectedPlatform that shareHandler will dispatch.
     */
    private int currentSelectPlatformIndex = 0;
    /**
     * Registered in onStart and unregistered in onDestroy; initListener sets its result listener.
     */
    WXShare wxShare = new WXShare(MyApplication.getInstance());
    /**
     * Sent as "id" with the update so that the server changes this work.
     */
    private String workId = "";

    @Override
    protected int getContentView() {
        return R.layout.publish_work_layout;
    }

    @Override
    protected void initView() {
        // The title reads "Edit work" and the right bar button reads "Publish", which starts
        // validation and upload.
        setTitle("修改作品");
        setRighText("发布");
        // At most nine photos; choicePhotoWrapper subtracts the current count from this maximum
        // when it opens the picker.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        // uiListener is passed both to shareToQQ and to Tencent.onActivityResultData, so QQ share
        // results reach the same listener whichever path returns them.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        uiListener = new BaseUiListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregister in onDestroy, so WeChat share responses only reach this activity
        // while it is alive.
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        // Success, cancel and failure all post to shareHandler, so a WeChat share of any outcome
        // moves the chain on to the next platform.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                MyToast("微信分享成功！");
                shareHandler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel() {
                shareHandler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String message) {
                shareHandler.sendEmptyMessage(1);
            }
        });
        workContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the trimmed length over 100; for example, "  hi " shows "2/100". It only
                // displays the count and does not cut the input.
                workContentCount.setText(workContent.getEditableText().toString().trim().length() + "/100");
            }
        });
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: non-blank text, a hair-length choice, a face-shape
                // choice, at least one photo. The first failure shows a toast and stops.
                if (workContent.getEditableText().toString().trim().equals("")) {
                    MyToast("写点儿什么吧!");
                    return;
                }
                boolean hairIsSelect = false;
                boolean faceIsSelect = false;
                for (int i = 0; i < hairLongAdapter.getList().size(); i++) {
                    if (hairLongAdapter.getList().get(i).isSelect()) {
                        hairIsSelect = true;
                        break;
                    }
                }
                if (!hairIsSelect) {
                    MyToast("请选择发长");
                    return;
                }
                for (int i = 0; i < faceLongAdapter.getList().size(); i++) {
                    if (faceLongAdapter.getList().get(i).isSelect()) {
                        faceIsSelect = true;
                        break;
                    }
                }
                if (!faceIsSelect) {
                    MyToast("请选择脸型");
                    return;
                }
                if (mPhotosSnpl.getData().size() <= 0) {
                    MyToast("请选择图片");
                    return;
                }
                // Clears uploadPics so a repeated publish after a failure does not append URLs
                // twice, then starts the upload chain.
                uploadPics.clear();
                handler.sendEmptyMessage(Start_upLoad_procedure);
            }
        });
        // Removes the chip at position and unselects every grid option with the same name. Only
        // then does it drop selectedTagData at the same position; reading that entry before
        // removing it is what keeps the chips and the list aligned.
        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(TagView view, Tag tag, int position) {
                view.remove(position);
                for (int i = 0; i < selectTagAdapter.getList().size(); i++) {
                    if (selectedTagData.get(position).getName().equals(selectTagAdapter.getList().get(i).getName())) {
                        selectTagAdapter.getList().get(i).setSelect(false);
                    }
                }
                selectTagAdapter.notifyDataSetChanged();
                selectedTagData.remove(position);
            }
        });
        // Tapping an option flips its flag, then rebuilds all chips and selectedTagData from
        // scratch, so chips follow grid order and not click order.
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTagAdapter.getList().get(i).
                        setSelect(!selectTagAdapter.getList().get(i).isSelect());
                tagGroup.removeAll();
                selectedTagData.clear();
                for (int index = 0; index < selectTagAdapter.getList().size(); index++) {
                    if (selectTagAdapter.getList().get(index).isSelect()) {
                        // The chip text wraps the name in '#', so a tag named X shows as "#X#".
                        Tag tag = new Tag("#" + selectTagAdapter.getList().get(index).getName() + "#");
                        tag.radius = 50f;
                        tag.layoutColor = ctx.getResources().getColor(R.color.color_white);
                        tag.layoutBorderSize = 1f;
                        tag.tagTextColor = ctx.getResources().getColor(R.color.color_brown);
                        tag.layoutBorderColor = ctx.getResources().getColor(R.color.color_gray);
                        tag.deleteIndicatorColor = ctx.getResources().getColor(R.color.color_black);
                        tag.isDeletable = true;
                        tagGroup.addTag(tag);
                        WorkTagBean temp = new WorkTagBean();
                        temp.setSelect(true);
                        temp.setName(selectTagAdapter.getList().get(index).getName());
                        selectedTagData.add(temp);
                    }
                }
                selectTagAdapter.notifyDataSetChanged();
            }
        });
        // The four share toggles are handled in this activity's onClick.
        myWeixinCircleLayout.setOnClickListener(this);
        myWeixinFriendLayout.setOnClickListener(this);
        myQQLayout.setOnClickListener(this);
        myWeiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myWeixinCircleLayout:
                if (isWeixinCircle) {
                    my_weixin_circle_image.setImageResource(R.mipmap.my_weixin_circle_normal_icon);
                    isWeixinCircle = false;
                } else {
                    my_weixin_circle_image.setImageResource(R.mipmap.my_weixin_circle_select_icon);
                    isWeixinCircle = true;
                }
                break;
            case R.id.myWeixinFriendLayout:
                if (isWeixinFriend) {
                    my_weixin_friend_image.setImageResource(R.mipmap.my_weixin_friend_normal_icon);
                    isWeixinFriend = false;
                } else {
                    my_weixin_friend_image.setImageResource(R.mipmap.my_weixin_friend_select_icon);
                    isWeixinFriend = true;
                }
                break;
            case R.id.myQQLayout:
                if (isQQ) {
                    my_qq_image.setImageResource(R.mipmap.my_qq_normal_icon);
                    isQQ = false;
                } else {
                    my_qq_image.setImageResource(R.mipmap.my_qq_select_icon);
                    isQQ = true;
                }
                break;
            case R.id.myWeiboLayout:
                if (isWeibo) {
                    my_weibo_image.setImageResource(R.mipmap.my_weibo_normal_icon);
                    isWeibo = false;
                } else {
                    my_weibo_image.setImageResource(R.mipmap.my_weibo_select_icon);
                    isWeibo = true;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Each adapter is created and attached only once, so calling initData again reuses the
        // existing adapters.
        if (selectTagAdapter == null) {
            selectTagAdapter = new PublishWorkSelectTagAdapter(ctx);
            tagGridView.setAdapter(selectTagAdapter);
        }
        if (hairLongAdapter == null) {
            hairLongAdapter = new PublishWorkSelectTypeAdapter(ctx);
            hairRadioGroup.setAdapter(hairLongAdapter);
        }
        if (faceLongAdapter == null) {
            faceLongAdapter = new PublishWorkSelectTypeAdapter(ctx);
            faceRadioGroup.setAdapter(faceLongAdapter);
        }
        // Requires the "initBeaseData" extra; without it the value is null and the gender check
        // below throws.
        initBeaseData = (WorkDetailBean) getIntent().getSerializableExtra("initBeaseData");
        workId = getIntent().getStringExtra("workId");
        // Gender 1 checks the man button, and any other value checks the woman button. Submit maps
        // them back the same way, man to "1" and anything else to "2".
        if (initBeaseData.getGender() == 1) {
            genderRadioGroup.check(R.id.genderMan);
        } else {
            genderRadioGroup.check(R.id.genderWoman);
        }
        workContent.setText(initBeaseData.getDescription());
        // Existing images are shown by their URLs. In the upload chain these strings fail
        // File.exists() and are kept as they are instead of being re-uploaded.
        ArrayList<String> oImages = new ArrayList<>();
        for (int i = 0; i < initBeaseData.getImages().size(); i++) {
            oImages.add(initBeaseData.getImages().get(i).getUrl());
        }
        mPhotosSnpl.setData(oImages);
        // The option lists load asynchronously; this work's selections are applied only when that
        // response arrives.
        setBaseData(initBeaseData);
    }

    private static final int Start_upLoad_procedure = 0x01;
    private static final int Start_upLoadImage = 0x02;
    private static final int Start_upComment = 0x03;
    /**
     * Drives the upload steps in order: start, one image per message, then submit. Each image step
     * posts the next message only after its own upload or skip completes, so uploads run one at a
     * time and uploadPics stays in photo order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Start_upLoad_procedure:
                    showProgress(true);
                    // With no photos, it skips straight to submitting.
                    if (mPhotosSnpl.getData().size() == 0) {
                        handler.sendEmptyMessage(Start_upComment);
                    } else {
                        imageUploadIndex = 0;
                        handler.sendEmptyMessage(Start_upLoadImage);
                    }
                    break;
                case Start_upLoadImage:// 上传图片过程
                    // If the index is already past the end, no message is posted.
                    if (imageUploadIndex < mPhotosSnpl.getData().size()) {
                        // An empty path ends the loop early and submits with the URLs collected so
                        // far.
                        if (!TextUtils.isEmpty(mPhotosSnpl.getData().get(imageUploadIndex))) {
                            final File file = new File(mPhotosSnpl.getData().get(imageUploadIndex));
                            // A local file is compressed and uploaded; otherwise the string is
                            // treated as an existing remote URL. Example for [url A,
                            // /sdcard/x.jpg]: index 0 keeps A; index 1 compresses x.jpg,
                            // UploadImage adds its full_url, the index becomes 2, which equals the
                            // size, and the data is submitted.
                            if (file.exists()) {
                                // The compressed output goes to the same directory the picker uses
                                // for camera photos.
                                ImageCompress.get(UpdateWorkActivity.this).load(file).
                                        setOut(new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto").getPath())
                                        .setCompressListener(new CompressListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onSuccess(File fileTemp) {
                                                UploadImage(fileTemp);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A compression failure ends the chain without
                                                // submitting. Publishing again restarts from index 0
                                                // with uploadPics cleared.
                                                dismissProgress();
                                                MyToast("图片压缩失败，请重新选择");
                                            }
                                        }).launch();
                            } else {
                                // Keeps the path unchanged as an already-uploaded URL, then moves
                                // on exactly as a successful upload does.
                                uploadPics.add(mPhotosSnpl.getData().get(imageUploadIndex));
                                imageUploadIndex++;
                                if (imageUploadIndex == mPhotosSnpl.getData().size()) {
                                    handler.sendEmptyMessage(Start_upComment);
                                } else {
                                    handler.sendEmptyMessage(Start_upLoadImage);
                                }
                            }
                        } else {
                            handler.sendEmptyMessage(Start_upComment);
                        }
                    }
                    break;
                case Start_upComment:
                    submitCommentData();
                    break;
            }
        }
    };


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The plus tile opens the picker through the permission wrapper, which may first ask for
        // storage and camera access.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current list is passed as both the preview set and the selection; onActivityResult
        // replaces the whole list with whatever selection comes back.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false).build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // Only shows a toast. The new order is picked up from getData() at publish time, so images
        // are submitted in the reordered sequence.
        Toast.makeText(this, "图片排序发生变化", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns any method annotated with the matching request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == RC_CHOOSE_PHOTO) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EasyPermissions calls this method again once the PRC_PHOTO_PICKER permissions are granted,
     * so the picker opens without another tap.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // The picker may choose only the remaining slots; for example, a maximum of 9 with 4
            // photos present allows 5. It starts with no preselection, and onActivityResult
            // appends what it returns.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                            .cameraFileDir(takePhotoDir) // 拍照存放路径
                            .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                            .selectedPhotos(null) // 当前已选中的图片路径集合
                            .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                            .build(),
                    RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // Picker results are appended to the list, while preview results replace it. Any other
            // request is passed to the Tencent SDK so QQ share callbacks fire.
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (resultCode == RESULT_OK && requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == 10103 ||
                requestCode == 10104) {
            // QQ / QZone share results
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the employee id, then parses the TAG, CATEGORY and FACE_MODEL arrays into the three
     * adapters and marks the edited work's choices. On failure it shows a toast and hands
     * ErrorHappen a retry that calls this method again.
     */
    private void setBaseData(final WorkDetailBean initData) {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM,
                params, "v1/employee/work/baseData",
                true, new ApiCallBack() {

                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(result.getData());
                            List<WorkTagBean> selectTags = JSON.parseArray(jsonObject.getString("TAG"), WorkTagBean.class);
                            selectTagAdapter.setList(selectTags);
                            List<WorkTagBean> hairLongTags = JSON.parseArray(jsonObject.getString("CATEGORY"), WorkTagBean.class);
                            hairLongAdapter.setList(hairLongTags);
                            List<WorkTagBean> faceLongTags = JSON.parseArray(jsonObject.getString("FACE_MODEL"), WorkTagBean.class);
                            faceLongAdapter.setList(faceLongTags);
                            // For every option whose id equals one of the work's tag ids, flips
                            // its flag and rebuilds all chips and selectedTagData. The rebuild
                            // repeats on each match, but the final state equals a single rebuild
                            // after all flips; a tag id listed twice is flipped back off.
                            for (int i = 0; i < selectTagAdapter.getList().size(); i++) {
                                for (int tagIndex = 0; tagIndex < initBeaseData.getTags().size(); tagIndex++) {
                                    if (selectTagAdapter.getList().get(i).
                                            getId().equals(initBeaseData.getTags().get(tagIndex).getTag_id())) {
                                        selectTagAdapter.getList().get(i).setSelect(!selectTagAdapter.getList().get(i).isSelect());
                                        tagGroup.removeAll();
                                        selectedTagData.clear();
                                        for (int m = 0; m < selectTagAdapter.getList().size(); m++) {
                                            if (selectTagAdapter.getList().get(m).isSelect()) {
                                                Tag tag = new Tag("#" + selectTagAdapter.getList().get(m).getName() + "#");
                                                tag.radius = 50f;
                                                tag.layoutColor = ctx.getResources().getColor(R.color.color_white);
                                                tag.layoutBorderSize = 1f;
                                                tag.tagTextColor = ctx.getResources().getColor(R.color.color_brown);
                                                tag.layoutBorderColor = ctx.getResources().getColor(R.color.color_gray);
                                                tag.deleteIndicatorColor = ctx.getResources().getColor(R.color.color_black);
                                                tag.isDeletable = true;
                                                tagGroup.addTag(tag);
                                                WorkTagBean temp = new WorkTagBean();
                                                temp.setSelect(true);
                                                temp.setName(selectTagAdapter.getList().get(m).getName());
                                                selectedTagData.add(temp);
                                            }
                                        }
                                        selectTagAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Hair length is matched by name against the category label, not by
                            // id, and the first match wins. If nothing matches, no option is
                            // selected and the publish check asks for one.
                            for (int i = 0; i < hairLongAdapter.getList().size(); i++) {
                                if (hairLongAdapter.getList().get(i).
                                        getName().equals(initBeaseData.getCategory_label())) {
                                    hairLongAdapter.getList().get(i).setSelect(true);
                                    break;
                                }
                            }
                            // Face shape is matched by name against the face-model label in the
                            // same way.
                            for (int i = 0; i < faceLongAdapter.getList().size(); i++) {
                                if (faceLongAdapter.getList().get(i).
                                        getName().equals(initBeaseData.getFace_model_label())) {
                                    faceLongAdapter.getList().get(i).setSelect(true);
                                    break;
                                }
                            }
                        } else {
                            result.toast(ctx);
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    setBaseData(initData);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the first selected hair id and face id (empty strings if none), every selected tag id
     * in grid order, and uploadPics as images, under workId so the existing work is updated.
     */
    private void submitCommentData() {
        showProgress(true);
        String categoryId = "";
        for (int i = 0; i < hairLongAdapter.getList().size(); i++) {
            if (hairLongAdapter.getList().get(i).isSelect()) {
                categoryId = hairLongAdapter.getList().get(i).getId();
                break;
            }
        }
        String faceLong = "";
        for (int i = 0; i < faceLongAdapter.getList().size(); i++) {
            if (faceLongAdapter.getList().get(i).isSelect()) {
                faceLong = faceLongAdapter.getList().get(i).getId();
                break;
            }
        }
        JSONArray tags = new JSONArray();
        for (int i = 0; i < selectTagAdapter.getList().size(); i++) {
            if (selectTagAdapter.getList().get(i).isSelect()) {
                // Tags come from the adapter's selection flags, not from selectedTagData, so the
                // chips and the submitted tags agree only while both stay in sync.
                tags.add(selectTagAdapter.getList().get(i).getId());
            }
        }
        JSONArray images = new JSONArray();
        for (int i = 0; i < uploadPics.size(); i++) {
            images.add(uploadPics.get(i));
        }
        ApiParams params = new ApiParams();
        params.put("id", workId);
        params.put("employee_id", app.getEmployeeId());
        params.put("description", workContent.getEditableText().toString().trim());
        params.put("category_id", categoryId);
        params.put("gender", genderRadioGroup.getCheckedRadioButtonId() == R.id.genderMan ? "1" : "2");
        params.put("face_model", faceLong);
        params.put("tags", tags);
        params.put("images", images);
        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM,
                params, "v1/employee/work/createAndUpdate",
                true, new ApiCallBack() {

                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            tempData = JSON.parseObject(result.getData(), WorkDetailBean.class);
                            // The list is rebuilt from the toggles; for example, moments and QQ
                            // switched on give [1, 3], which are shared in that order.
                            selectedPlatform.clear();
                            if (isWeixinCircle) {
                                selectedPlatform.add(1);
                            }
                            if (isWeixinFriend) {
                                selectedPlatform.add(2);
                            }
                            if (isQQ) {
                                selectedPlatform.add(3);
                            }
                            if (isWeibo) {
                                selectedPlatform.add(4);
                            }
                            MyToast("作品修改成功");
                            // If the reply data parses to null, no share message is sent and the
                            // activity stays open.
                            if (tempData != null) {
                                shareHandler.sendEmptyMessage(1);
                            }
                        } else {
                            result.toast(ctx);
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    submitCommentData();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Each message dispatches the platform at currentSelectPlatformIndex and advances the index;
     * the WeChat listener and BaseUiListener post the next message. Once the index reaches the
     * list size, including an empty list, it sets RESULT_OK and finishes. Example for [1, 3]:
     * message 1 starts the moments share, its callback starts the QQ share, and the QQ callback
     * finds 2 == size and finishes.
     */
    Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentSelectPlatformIndex < selectedPlatform.size()) {
                switch (selectedPlatform.get(currentSelectPlatformIndex)) {
                    case 1://微信朋友圈
                        // The link fills Constants.shareUrl with the work's store id and work id
                        // from the update reply.
                        wxShare.shareToFriendCircle("《" + app.getUseNickName() + "》又有新的创作灵感了！",
                                tempData.getDescription(),
                                String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));
                        break;
                    case 2://微信朋友
                        wxShare.shareToFriend("《" + app.getUseNickName() + "》又有新的创作灵感了！",
                                tempData.getDescription(),
                                String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));
                        break;
                    case 3://QQ好友
                        shareToQQ();
                        break;
                    case 4://新浪微博
                        break;
                }
                currentSelectPlatformIndex++;
            } else if (selectedPlatform.size() == 0 || currentSelectPlatformIndex >= selectedPlatform.size()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    /**
     * Every QQ outcome (complete, error or cancel) shows a toast and posts to shareHandler,
     * advancing the share chain.
     */
    private class BaseUiListener implements IUiListener {

        protected void doComplete(Object values) {
            shareHandler.sendEmptyMessage(1);
        }

        @Override
        public void onComplete(Object o) {
            MyToast("QQ分享成功");
            doComplete(o);
        }

        @Override
        public void onError(UiError uiError) {
            MyToast("QQ分享出错");
            shareHandler.sendEmptyMessage(1);
        }

        @Override
        public void onCancel() {
            MyToast("QQ分享取消");
            shareHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the share bundle from the user's nickname, the formatted work link and the
     * description held in tempData. The result comes back through onActivityResult into
     * uiListener.
     */
    public void shareToQQ() {
        Bundle params = new Bundle();
        params.putString("title", "《" + app.getUseNickName() + "》又有新的创作灵感了！");
        params.putString("targetUrl", String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));
        params.putString("summary", tempData.getDescription());
        params.putString("appName", "美自Top");
        params.putInt("cflag", 2);
        mTencent.shareToQQ(this, params, uiListener);
    }

    /**
     * Uploads the compressed file under "file". A photo counts as uploaded only when the call
     * succeeds and its "message" equals "success" ignoring case; any other outcome dismisses
     * progress and ends the chain without submitting.
     */
    private void UploadImage(File inputFile) {
        try {
            MLog.e("开始上传图片", inputFile.getAbsolutePath());
            RequestParams params = new RequestParams();
            params.put("file", inputFile);
            ApiHelper.uploadFile(ctx, Constants.uploadImagePath,
                    params, false, new ApiCallBack() {
                        @Override
                        public void receive(Result result) {
                            if (result.isSuccess()) {
                                JSONObject jsonBase = JSON.parseObject(result.getObj().toString());
                                if (jsonBase.containsKey("message")) {
                                    if (jsonBase.getString("message").equalsIgnoreCase("success")) {
                                        // The upload reply nests the URL inside a "file" object in
                                        // the data, so it is parsed twice to reach full_url.
                                        JSONObject jsonObject = JSON.parseObject(JSON.parseObject(result.getData()).getString("file"));
                                        MLog.e("图片上传成功", jsonObject.getString("full_url"));
                                        // Without full_url the index still advances, so that photo
                                        // is left out of the submitted images.
                                        if (jsonObject.containsKey("full_url"))
                                            uploadPics.add(jsonObject.getString("full_url"));
                                        imageUploadIndex++;
                                        if (imageUploadIndex == mPhotosSnpl.getData().size()) {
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
                                // A failed call shows the result object's text as its toast.
                                MyToast(result.getObj().toString());
                            }
                        }
                    });
        } catch (Exception e1) {
            // Exceptions raised while building the request are only printed; the progress
            // indicator stays shown and no next step is posted.
            e1.printStackTrace();
        }
    }
}
