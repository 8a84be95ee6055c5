/*
 * Screen for publishing a work. The user enters a description and picks photos, tags, one
 * hair-length option, one face-shape option and a gender, and may also choose share platforms.
 * initData creates three adapters, and getBaseData fills them from the server. The right bar
 * button validates the input and starts `handler`, which compresses and uploads the photos one at
 * a time through UploadImage and collects the returned URLs in uploadPics; submitCommentData then
 * posts the work. After a successful post, the chosen platforms go into selectedPlatform, and
 * shareHandler starts one share per message; each share callback posts the next message, and once
 * the list is used up the activity returns RESULT_OK and finishes.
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
import android.widget.ScrollView;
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
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.ImageCompress;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.ScreenUtils;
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
 * PermissionCallbacks receives the result of the photo-picker permission request. Delegate
 * receives the add, delete, click and reorder events from the photo grid.
 */
public class PublishWorkActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {

    @Override
    protected int getContentView() {
        // The layout must contain every id that PublishWorkActivity$$ViewInjector looks up;
        // otherwise injection fails.
        return R.layout.publish_work_layout;
    }

    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    /**
     * onActivityResult uses these request codes to tell picker results from preview results. They
     * must stay different from each other and from the two QQ codes checked there.
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;

    /**
     * These three values are `what` codes read by `handler`. shareHandler ignores msg.what, so
     * when Start_upLoad_procedure is sent to it, the message only means "move to the next
     * platform".
     */
    private static final int Start_upLoad_procedure = 1;   //开始上传流程
    private static final int Start_upLoadImage = 2;   //开始上传图片
    private static final int Start_upComment = 3;   //上传评论数据

    /**
     * These fields are package-private so the injector in the same package can assign them. They
     * are null until injection runs and again after reset.
     */
    ScrollView scrollView;
    BGASortableNinePhotoLayout mPhotosSnpl;
    TextView mText1;
    NonScrollGridView tagGridView;
    TagView tagGroup;
    /**
     * Both grids are backed by PublishWorkSelectTypeAdapter. The publish check requires at least
     * one item flagged isSelect in each, and submitCommentData sends the id of the first flagged
     * item.
     */
    NonScrollGridView  hairRadioGroup;
    NonScrollGridView  faceRadioGroup;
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

    private PublishWorkSelectTagAdapter selectTagAdapter;
    private PublishWorkSelectTypeAdapter hairLongAdapter;   //发长
    private PublishWorkSelectTypeAdapter faceLongAdapter;   //脸型
    /**
     * onClick toggles these flags. They are read only after a successful submit, to build
     * selectedPlatform.
     */
    private boolean isWeixinCircle;
    private boolean isWeixinFriend;
    private boolean isQQ;
    /**
     * Platform codes are 1 for WeChat moments, 2 for a WeChat friend, 3 for QQ and 4 for Weibo.
     * They are added in that order, so shares run in that order.
     */
    private List<Integer> selectedPlatform=new ArrayList<>(); //记录选择了哪些分享平台
    /**
     * Holds the selected tag names in the same order as the tags in tagGroup. The delete listener
     * depends on this alignment to map a tag's position back to its name.
     */
    private List<WorkTagBean> selectedTagData = new ArrayList<>(); //临时数据
    /**
     * Index into mPhotosSnpl.getData() of the photo currently being compressed and uploaded.
     * Start_upLoad_procedure resets it to 0.
     */
    private int imageUploadIndex = 0;

    /**
     * Server URLs of the uploaded photos, in upload order. It is cleared before each publish
     * attempt and sent as the images array.
     */
    private List<String> uploadPics = new ArrayList<>();

    private BaseUiListener uiListener;
    private Tencent mTencent;
    private boolean isWeibo = false;

    /**
     * Next position in selectedPlatform to share to. shareHandler advances it once for each
     * message that finds a platform left.
     */
    private int currentSelectPlatformIndex=0;
    /**
     * The work returned by the create call. Share titles, descriptions and URLs are built from it,
     * so it must be set before shareHandler runs.
     */
    WorkDetailBean tempData;

    /**
     * onStart registers wxShare and onDestroy unregisters it. Its listener is attached in
     * initListener.
     */
    WXShare wxShare=new WXShare(MyApplication.getInstance());

    /**
     * Request code for the permission request only. It shares the value 1 with RC_CHOOSE_PHOTO,
     * but permission results and activity results arrive through separate callbacks.
     */
    private static final int PRC_PHOTO_PICKER = 1;

    @Override
    protected void initView() {
        setTitle("发布作品");
        setRighText("发布");
        // The grid has nine slots. choicePhotoWrapper lets the picker choose only as many photos
        // as there are free slots.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
        // uiListener later receives QQ share outcomes, both directly from shareToQQ and through
        // Tencent.onActivityResultData.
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
        wxShare.register();
    }

    @Override
    protected void onDestroy() {
        wxShare.unregister();
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        // Success, cancel and failure all advance shareHandler. A WeChat share that fails or is
        // cancelled therefore does not stop the shares to the remaining platforms.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                MyToast("微信分享成功！");
                shareHandler.sendEmptyMessage(Start_upLoad_procedure);
            }

            @Override
            public void onCancel() {
                shareHandler.sendEmptyMessage(Start_upLoad_procedure);
            }

            @Override
            public void onFail(String message) {
                    shareHandler.sendEmptyMessage(Start_upLoad_procedure);
            }
        });
        workContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the trimmed length out of 100, for example "  hi " displays "2/100". This
                // code only displays the count and does not enforce the limit.
                workContentCount.setText(workContent.getEditableText().toString().trim().length()+"/"+100);
            }
        });
        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: description, hair length, face shape, photos. The
                // first one that is missing shows a toast and aborts the publish.
                if (workContent.getEditableText().toString().trim().equals("")) {
                    MyToast("写点儿什么吧!");
                    return;
                }

                boolean select = false;
                for (int i = 0; i <  hairLongAdapter.getList().size(); i++) {
                    if ( hairLongAdapter.getList().get(i).isSelect()) {
                        select = true;
                        break;
                    }
                }
                if (!select) {
                    MyToast("请选择发长");
                    return;
                }

                boolean select2 = false;
                for (int i = 0; i <  faceLongAdapter.getList().size(); i++) {
                    if ( faceLongAdapter.getList().get(i).isSelect()) {
                        select2 = true;
                        break;
                    }
                }
                if (!select2) {
                    MyToast("请选择脸型");
                    return;
                }


                // Photos are required here, so a publish started from this button never takes
                // handler's zero-photo branch.
                if (mPhotosSnpl.getData().size() <= 0) {
                    MyToast("请选择图片");
                    return;
                }
                // Clearing the list keeps a second attempt from resending URLs left over from an
                // earlier, interrupted upload.
                uploadPics.clear();
                // `handler` was created on the main thread, so the upload chain runs in later
                // main-thread messages after this click returns.
                handler.sendEmptyMessage(Start_upLoad_procedure);
            }
        });
        tagGroup.setOnTagDeleteListener(new TagView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(final TagView view, final Tag tag, final int position) {
                // position is the deleted tag's index. selectedTagData still holds that tag while
                // the name is matched, which is why it is removed last.
                view.remove(position);
                for (int i = 0; i <  selectTagAdapter.getList().size(); i++) {
                    // Matching is by name, so every adapter entry with the deleted tag's name is
                    // unselected.
                    if (selectedTagData.get(position).getName().equals(selectTagAdapter.getList().get(i).getName())) {
                        selectTagAdapter.getList().get(i).setSelect(false);
                    }
                }
                selectTagAdapter.notifyDataSetChanged();
                selectedTagData.remove(position);
            }
        });
        tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the clicked item, then rebuilds tagGroup and selectedTagData from the
                // whole adapter list. Both therefore follow adapter order, not click order:
                // selecting C and then A shows A before C.
                selectTagAdapter.getList().get(position).setSelect(!selectTagAdapter.getList().get(position).isSelect());
                tagGroup.removeAll();
                selectedTagData.clear();
                for (int i = 0; i < selectTagAdapter.getList().size(); i++) {
                    if (selectTagAdapter.getList().get(i).isSelect()) {
                        // The chip text wraps the name in '#', so "curl" becomes "#curl#".
                        // selectedTagData keeps the bare name, which is what the delete listener
                        // compares.
                        Tag tag = new Tag("#" + selectTagAdapter.getList().get(i).getName() + "#");
                        tag.radius = 50f;
                        tag.layoutColor = ctx.getResources().getColor(R.color.color_white);
                        tag.layoutBorderSize = 1f;
                        tag.tagTextColor = ctx.getResources().getColor(R.color.color_brown);
                        tag.layoutBorderColor = ctx.getResources().getColor(R.color.color_gray);
                        tag.deleteIndicatorColor = ctx.getResources().getColor(R.color.color_black);
                        tag.isDeletable = true;
                        tagGroup.addTag(tag);
                        WorkTagBean tempTag = new WorkTagBean();
                        tempTag.setSelect(true);
                        tempTag.setName(selectTagAdapter.getList().get(i).getName());
                        selectedTagData.add(tempTag);
                    }
                }
                selectTagAdapter.notifyDataSetChanged();
                // The 500 ms delay gives the rebuilt tag area time to lay out before the scroll
                // view jumps to its bottom.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }
        });
        // Passing `this` sends these four clicks to onClick below.
        myWeixinCircleLayout.setOnClickListener(this);
        myWeixinFriendLayout.setOnClickListener(this);
        myQQLayout.setOnClickListener(this);
        myWeiboLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case flips its flag and switches the icon between the normal and selected images.
        // Nothing is shared until a submit succeeds.
        switch (v.getId()){
            case R.id.myWeixinCircleLayout://分享到微信朋友圈
                if (isWeixinCircle) {
                    my_weixin_circle_image.setImageResource(R.mipmap.my_weixin_circle_normal_icon);
                    isWeixinCircle = false;
                }else {
                    my_weixin_circle_image.setImageResource(R.mipmap.my_weixin_circle_select_icon);
                    isWeixinCircle = true;
                }
                break;
            case R.id.myWeixinFriendLayout://微信好友
                if (isWeixinFriend) {
                    my_weixin_friend_image.setImageResource(R.mipmap.my_weixin_friend_normal_icon);
                    isWeixinFriend = false;
                }else {
                    my_weixin_friend_image.setImageResource(R.mipmap.my_weixin_friend_select_icon);
                    isWeixinFriend = true;
                }
                break;
            case R.id.myQQLayout://qq分享
                if (isQQ) {
                    my_qq_image.setImageResource(R.mipmap.my_qq_normal_icon);
                    isQQ = false;
                }else {
                    my_qq_image.setImageResource(R.mipmap.my_qq_select_icon);
                    isQQ = true;
                }
                break;
            case R.id.myWeiboLayout://新浪微博分享
                if (isWeibo) {
                    my_weibo_image.setImageResource(R.mipmap.my_weibo_normal_icon);
                    isWeibo = false;
                }else {
                    my_weibo_image.setImageResource(R.mipmap.my_weibo_select_icon);
                    isWeibo = true;
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // The null checks create each adapter and attach it to its grid only once. getBaseData
        // still runs on every initData call.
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
        getBaseData();
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the add cell goes through the permission check before the picker opens.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing a photo from the grid is enough, because the upload chain reads the grid's data
        // when publishing.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The whole list is passed as both the previewed and the selected photos. The result
        // replaces the grid data in onActivityResult, so a photo deselected in preview is dropped.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build(),
                RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
        // The grid keeps the new order. Upload order, and therefore the order of the submitted
        // images, follows it.
        Toast.makeText(this, "图片排序发生变化", Toast.LENGTH_SHORT).show();
    }


    /**
     * 处理权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and rerun the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Once every permission requested with PRC_PHOTO_PICKER is granted, EasyPermissions calls this
     * method again, so the picker opens without another tap.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 拍照后照片的存放目录
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The limit is the number of free slots: with nine allowed and four already chosen, at
            // most five more can be picked.
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                    .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(true) // 滚动列表时是否暂停加载图片
                    .build(), RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // addMoreData appends the picked photos after the existing ones instead of replacing
            // them.
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (resultCode == RESULT_OK && requestCode == RC_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == 10103 || requestCode == 10104) { // QQ / QQ空间分享的回调
            // Passing uiListener means the QQ outcome reaches BaseUiListener, which advances
            // shareHandler.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
        // super runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getBaseData() {
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        ApiHelper.post(ctx, this.getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/work/baseData", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    // The response data carries TAG, CATEGORY and FACE_MODEL arrays. They fill the
                    // tag grid, the hair-length grid and the face-shape grid.
                    JSONObject jobj = JSON.parseObject(result.getData());
                    List<WorkTagBean> _taglist = JSON.parseArray(jobj.getString("TAG"), WorkTagBean.class);
                    selectTagAdapter.setList(_taglist);
                    List<WorkTagBean> _longList =  JSON.parseArray(jobj.getString("CATEGORY"), WorkTagBean.class);
                    hairLongAdapter.setList(_longList);
                    List<WorkTagBean> _faceList =  JSON.parseArray(jobj.getString("FACE_MODEL"), WorkTagBean.class);
                    faceLongAdapter.setList(_faceList);
                    // When the label's width plus the dp290 dimension reaches the screen width,
                    // both option grids switch to two columns. For example, a 200 px label plus
                    // 870 px on a 1000 px screen gives 2 columns.
                    if ((DisplayUtil.getWidgetwidth(mText1) + getResources().getDimensionPixelOffset(R.dimen.dp290)) >= ScreenUtils.getScreenWidth(PublishWorkActivity.this)) {
                        hairRadioGroup.setNumColumns(2);
                        faceRadioGroup.setNumColumns(2);
                    }
                } else {
                    result.toast(ctx);
                    // The retry callback runs getBaseData again, with the adapters already in
                    // place.
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            getBaseData();
                        }
                    });
                }
            }
        });
    }

    private void submitCommentData() {
        showProgress(true);
        // Stays "" if no item is selected; the publish button's check requires one.
        String categoryId="";
        for(int i = 0; i < hairLongAdapter.getList().size(); i++){
            if (hairLongAdapter.getList().get(i).isSelect()) {
                categoryId = hairLongAdapter.getList().get(i).getId();
                break;
            }
        }
        String face_model_id="";
        for (int i = 0 ; i < faceLongAdapter.getList().size(); i++) {
            if (faceLongAdapter.getList().get(i).isSelect()) {
                face_model_id = faceLongAdapter.getList().get(i).getId();
                break;
            }
        }
        // Tag ids are taken from the adapter flags in adapter order, not from selectedTagData,
        // which holds names only.
        JSONArray tag = new JSONArray();
        for (int i=0; i< selectTagAdapter.getList().size(); i++) {
            if (selectTagAdapter.getList().get(i).isSelect()) {
                tag.add(selectTagAdapter.getList().get(i).getId());
            }
        }
        JSONArray pics = new JSONArray();
        // uploadPics follows grid order, skipping any photo whose upload response had no full_url.
        for (int i=0; i<uploadPics.size(); i++) {
            pics.add(uploadPics.get(i));
        }
        ApiParams params = new ApiParams();
        params.put("description",workContent.getEditableText().toString().trim());
        params.put("employee_id",app.getEmployeeId());
        params.put("category_id",categoryId);
        // Sends "1" when genderMan is checked and "2" otherwise, including when no button is
        // checked.
        params.put("gender",genderRadioGroup.getCheckedRadioButtonId()==R.id.genderMan ? "1" : "2" );
        params.put("face_model",face_model_id);
        params.put("tags", tag);
        params.put("images", pics);
        ApiHelper.post(ctx, this.getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/work/createAndUpdate", true, new ApiCallBack() {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    tempData = (JSON.parseObject(result.getData(), WorkDetailBean.class));
                    // Clearing the list keeps a repeated successful submit from adding the same
                    // platforms twice.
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
                    MyToast("作品添加成功");
                    // Sharing starts only if the response parsed to a work. Otherwise the screen
                    // stays open after the toast.
                    if (tempData!=null) {
                        shareHandler.sendEmptyMessage(Start_upLoad_procedure);
                    }
                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            // A retry resends the same uploadPics without uploading the photos
                            // again.
                            submitCommentData();
                        }
                    });
                }
            }
        });
    }

    /**
     *
     * 由于需要按照选择的分享类型，依次进行分享，所以几个同名的，会多次代调用shareHandler里面的代码
     *
     */
    Handler shareHandler = new Handler() {
        // msg.what is not read. Each message starts the share at currentSelectPlatformIndex and
        // advances the index; once the index reaches the list size, including when the list is
        // empty, the activity sets RESULT_OK and finishes. For [1, 3]: the first message shares to
        // moments (index 1), its callback's message shares to QQ (index 2), and QQ's callback
        // message finishes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentSelectPlatformIndex < selectedPlatform.size()) {
                switch (selectedPlatform.get(currentSelectPlatformIndex)) {
                    case 2: // 微信好友
                        // The share link fills Constants.shareUrl with the store id first and then
                        // the work id.
                        wxShare.shareToFriend("《" + app.getUseNickName() + "》又有新的创作灵感了！", tempData.getDescription() , String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));
                        break;
                    case 1: // 微信朋友圈
                         wxShare.shareToFriendCircle("《" + app.getUseNickName() + "》又有新的创作灵感了！", tempData.getDescription() , String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));
                        break;
                    case 3: // QQ
                        shareToQQ();
                        break;
                }
                // The index advances as soon as a share starts, so the callback's message moves on
                // to the next platform.
                currentSelectPlatformIndex++;
            } else if (selectedPlatform.size() == 0 || currentSelectPlatformIndex >= selectedPlatform.size()) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
    };

    /**
     * Builds the QQ share parameters from tempData, which must already hold the submitted work,
     * and shares them; the outcome comes back through onActivityResult to uiListener.
     */
    public void shareToQQ(){
        Bundle params = new Bundle();
        params.putString("title", "《" + app.getUseNickName() + "》又有新的创作灵感了！");//标题
        params.putString("targetUrl", String.format(Constants.shareUrl, tempData.getBrand_store_id(), tempData.getId()));//跳转地址
        params.putString("summary", tempData.getDescription());
        params.putString("appName", "美自Top");//应用名称
        params.putInt("cflag", 2);  //分享类型
        mTencent.shareToQQ(this, params, uiListener);
    }

    /**
     * Complete, error and cancel all post to shareHandler, so the share sequence continues
     * whatever the QQ outcome.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            MyToast("QQ分享成功");
            doComplete(response);
        }
        @Override
        public void onError(UiError e) {
            MyToast("QQ分享出错");
            shareHandler.sendEmptyMessage(Start_upLoad_procedure);
        }
        @Override
        public void onCancel() {
            MyToast("QQ分享取消");
            shareHandler.sendEmptyMessage(Start_upLoad_procedure);
        }
        /**
         * doComplete is a protected hook; onComplete sends its advance message through it.
         */
        protected void doComplete(Object values) {
            shareHandler.sendEmptyMessage(Start_upLoad_procedure);
        }
    }

    // 依次压缩并上传图片，全部上传完成后提交作品数据
    private Handler handler = new Handler() {
        // Start_upLoad_procedure starts the chain. Start_upLoadImage compresses the photo at
        // imageUploadIndex and passes it to UploadImage, whose success moves the index and posts
        // the next message. Start_upComment submits the work. A compression error or a missing
        // file hides the progress and ends the chain, and the user has to tap publish again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Start_upLoad_procedure:
                    showProgress(true);
                    // With no photos, the chain goes straight to submitting.
                    if (mPhotosSnpl.getData().size() == 0) {
                        handler.sendEmptyMessage(Start_upComment);
                    } else {
                        // Resetting the index lets a new attempt start again from the first photo.
                        imageUploadIndex = 0;
                        handler.sendEmptyMessage(Start_upLoadImage);
                    }
                    break;
                case Start_upLoadImage:
                    if (imageUploadIndex < mPhotosSnpl.getData().size()) {
                        if (!TextUtils.isEmpty(mPhotosSnpl.getData().get(imageUploadIndex))) {
                            File file = new File(mPhotosSnpl.getData().get(imageUploadIndex));
                            if (file.exists()) {
                                // The compressed copy is written to the same external directory
                                // used for camera photos. Its File, not the original, is what gets
                                // uploaded.
                                ImageCompress.get(PublishWorkActivity.this).load(file)
                                        .setOut(new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto").getPath())
                                        .setCompressListener(new CompressListener() {
                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onSuccess(final File file) {
                                                UploadImage(file);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // The progress is hidden here and no further message
                                                // is sent, so the chain stops at this photo.
                                                dismissProgress();
                                                MyToast("图片压缩失败，请重新选择");
                                            }
                                        }).launch();
                            } else {
                                dismissProgress();
                                MyToast("图片不存在，请重新选择");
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


    /**
     * 上传图片
     */
    private void UploadImage(final File file) {
        try {
            MLog.e("开始上传图片", file.getAbsolutePath());
            RequestParams params = new RequestParams();
            // The photo is sent as the multipart field "file".
            params.put("file", file);
            ApiHelper.uploadFile(ctx, Constants.uploadImagePath, params, false, new ApiCallBack() {
                @Override
                public void receive(Result result) {
                    if (result.isSuccess()) {
                        // result.getObj() must be a JSON object whose "message" equals "success",
                        // ignoring case. Any other shape counts as a failed upload.
                        JSONObject jobj = JSON.parseObject(result.getObj().toString());
                        if (jobj.containsKey("message")) {
                            if (jobj.getString("message").equalsIgnoreCase("success")) {
                                // The data's "file" member is a JSON string that is parsed again.
                                // full_url is stored only if it is present.
                                JSONObject dataObj = JSON.parseObject(JSON.parseObject(result.getData()).getString("file"));
                                MLog.e("图片上传成功", dataObj.getString("full_url"));
                                if (dataObj.containsKey("full_url")) {
                                    uploadPics.add(dataObj.getString("full_url"));
                                }
                                // The index advances even when full_url is absent. With three
                                // photos, the third success makes the index 3, equal to the size,
                                // so submission starts.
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
                        // On failure, the toast shows the text of result.getObj().
                        MyToast(result.getObj().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
