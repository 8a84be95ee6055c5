/*
 * Lets the user edit a free-text self description and save it to the server. The editor is filled
 * from the description cached on the application object, and a watcher keeps the character counter
 * current. The right title-bar button checks the text and posts it, and only a successful save
 * updates the cache and closes the screen. The image button opens a photo picker once storage and
 * camera permissions are held, and otherwise asks for them. The three view fields must be bound
 * before initListener and initData run, since both use them without null checks.
 */
package com.ixnetix.master.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.view.NOPasteEditText;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscription;

public class IndividualResumeActivity extends BaseActivity {
    private final static int RC_CHOOSE_PHOTO = 1;
    private final static int PRC_PHOTO_PICKER = 1;
    private final static int RC_PHOTO_PREVIEW = 2;
    private ProgressDialog loadingDialog;
    private ProgressDialog insertDialog;
    private Subscription subsInsert, subsLoading;
    NOPasteEditText richEditor;
    ImageView addImageBtn;
    TextView letterLengthCount;

    @Override
    protected int getContentView() {
        return R.layout.indivdual_resume_layout;
    }

    @Override
    protected void initView() {
        setTitle("个人简历");
        setRighText("保存");

        // 初始化插入进度条
        insertDialog = new ProgressDialog(this);
        insertDialog.setMessage("正在插入图片...");
        insertDialog.setCanceledOnTouchOutside(false);

        // 初始化加载进度条
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("图片解析中...");
        loadingDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initListener() {
        setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setOnRightBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MLog.e("save_data", "============" + richEditor.getEditableText().toString().trim());
                // The check runs on trimmed text, so input of only spaces or newlines counts as
                // empty and shows the prompt to describe one's strengths instead of saving.
                if (richEditor.getEditableText().toString().trim().equals("")) {
                    MyToast("说说自己的擅长吧！");
                } else {
                    saveUserBaseInfo(richEditor.getEditableText().toString().trim());

                }
            }
        });

        richEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding whitespace is left out: "  ab " shows
                // 2/600. The figure is only displayed here, and this watcher does not cut the
                // text.
                letterLengthCount.setText(richEditor.getEditableText().toString().trim().length() + "/600");
            }
        });

        addImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choicePhotoWrapper();
            }
        });
    }


    /**
     * 保存用户基本信息到服务器
     *
     * @param description
     */
    public void saveUserBaseInfo(final String description) {
        // Sends employee_id and the already trimmed description. The description is final so the
        // callback can cache it and the retry can resend the same value.
        showProgress(true);
        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("description", description);

        ApiHelper.post(ctx, getClass().getSimpleName(), ApiHelper.ITEM, params, "v1/employee/public/userUp", true,
                new ApiCallBack() {
                    @Override
                    public void receive(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            MyToast("保存成功!");
                            // The cached copy changes only after the server accepts the text, so
                            // initData reads the saved description when the screen is opened
                            // later.
                            app.setUserDescription(description);
                            finish();
                        } else {
                            result.toast(ctx);
                            // The progress is already dismissed at this point. The retry callback
                            // calls this method again with the same description, which shows the
                            // progress again.
                            ErrorHappen(result.getCode(), new DataErrorCallBack() {
                                @Override
                                public void onRetry() {
                                    saveUserBaseInfo(description);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 使用拍照、图库选择图片控件选择图片。使用 EasyPermissions 做权限处理。
     */
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both storage and camera must be granted. If either is missing, EasyPermissions asks with
        // a rationale under PRC_PHOTO_PICKER, and the picker is not opened on this click.
        if (EasyPermissions.hasPermissions(this, perms)) {

            // Photos taken with the camera go to a BGAPhotoPickerTakePhoto folder at the external
            // storage root. Up to 20 may be chosen, and none start selected.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir) // 拍照保存照片的地址
                    .maxChooseCount(20) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        // The counter is set here directly so it matches the loaded description from the start,
        // using the same trimmed-length rule as the watcher.
        richEditor.setText(app.getUserDescription());

        letterLengthCount.setText(richEditor.getEditableText().toString().trim().length() + "/600");
    }
}
