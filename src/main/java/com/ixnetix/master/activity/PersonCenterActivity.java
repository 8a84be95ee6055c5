/*
 * Shows and edits the logged-in employee's profile, reading cached values from the app object
 * rather than fetching them here. Changing the avatar is a chain of asynchronous steps: a
 * permission check, the photo picker, compression, upload of the file, and a profile update with
 * the returned URL. After that the URL is cached, the avatar shown again and a "CHANGE_HEADER"
 * event posted. Other rows open edit screens whose changes appear on return because onResume
 * rereads the cached fields. Logout asks for confirmation, calls the server, then starts the login
 * screen in a cleared task.
 */
package com.ixnetix.master.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.ixnetix.master.R;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.netWork.HttpUtils;
import com.ixnetix.master.netWork.NetCallBack;
import com.ixnetix.master.netWork.NetResult;
import com.ixnetix.master.util.CompressListener;
import com.ixnetix.master.util.DisplayUtil;
import com.ixnetix.master.util.ImageCompress;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.view.CircleImageView;
import com.ixnetix.master.view.dialog.DefaultDialog;
import com.ixnetix.master.view.dialog.DialogSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class PersonCenterActivity extends BaseActivity {

    RelativeLayout updateHeaderLayout;
    LinearLayout updateBaseInfoLayout;
    TextView userOld;
    TextView hairStyleEmployTime;
    TextView hairStyleSkill;
    LinearLayout updatePersonDescLayout;
    TextView hairStyleDesc;
    CircleImageView headerImage;
    TextView modelName;
    LinearLayout modeLayout;

    Button logOutBtn;

    /**
     * Used both as the photo picker's activity request code and as the permission request code, so
     * onActivityResult matches the picker reply by this value.
     */
    private final static int RC_CHOOSE_PHOTO = 1;

    @Override
    protected int getContentView() {
        return R.layout.person_center_layout;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");

        // The avatar is only loaded when a non-empty URL is cached; otherwise the layout's default
        // image stays.
        if(app.getUserHeader()!=null && !app.getUserHeader().equals("")){
            ImageLoader.getInstance().displayImage(app.getUserHeader(), headerImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
        }

    }

    /**
     * Refilling these texts in onResume rather than once in initView lets edits saved by
     * UpdateBaseInfoActivity or IndividualResumeActivity show up as soon as the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userOld.setText(""+ MyTools.getAgeByBirthday(app.getUserBirthDay()));
        hairStyleEmployTime.setText(app.getUserWorkSeniority()+"年");
        hairStyleSkill.setText(app.getUserWorkComment());
        hairStyleDesc.setText(app.getUserDescription());
    }

    @Override
    protected void initListener() {
        setLeftBarListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onBackPressed();
            }
        });

        // These four views share the activity's onClick below, which dispatches on view id after
        // calling the base class handler.
        updateHeaderLayout.setOnClickListener(this);
        updateBaseInfoLayout.setOnClickListener(this);
        updatePersonDescLayout.setOnClickListener(this);
        logOutBtn.setOnClickListener(this);

        modeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //离线模式
                app.setOffLineDebug(MLog.mode == MLog.DebugControl.Mode_OffLine?true:false);
                MyToast("请再次打开程序！");
                // After the toast, a Timer waits 2000 ms, then cancels itself so its thread can
                // end. It clears the login state, finishes the activity and ends the process, so
                // the user has to start the app again.
                final Timer timer   = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();

                        app.setLoginState(false);
                        finish();
                        System.exit(0);
                    }
                },2000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.updateHeaderLayout:
                // Both storage and camera permissions are needed because the picker can also take
                // a photo into external storage.
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    // 拍照后照片的存放目录
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                    // The picker allows only one photo, so onActivityResult can read index 0 of
                    // the selection.
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this).cameraFileDir(takePhotoDir).
                            maxChooseCount(1).selectedPhotos(null).pauseOnScroll(true).build();
                    startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                } else {
                    // When either permission is missing, only the request is made and the picker
                    // is not opened in this click.
                    EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", RC_CHOOSE_PHOTO, perms);
                }

                break;

            case R.id.updateBaseInfoLayout:
                Intent intent = new Intent(ctx,UpdateBaseInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.updatePersonDescLayout:
                Intent pIntent = new Intent(ctx,IndividualResumeActivity.class);
                startActivity(pIntent);
                break;

            case R.id.logOutBtn:
                final DefaultDialog dialog = new DefaultDialog(ctx);
                dialog.setDescription("确定要退出当前账号吗？");
                dialog.setBtnCancle("取消");
                dialog.setBtnOk("确定");

                dialog.setDialogListener(new DialogSelectListener() {
                    @Override
                    public void onChlidViewClick(View childView) {
                        // The dialog is closed before the check, so both buttons close it, and
                        // only btn_ok goes on to logOut.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (childView.getId()==R.id.btn_ok)
                        {
                            logOut();
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Posts call_function=loginOut to the employee endpoint. Only a successful reply clears the
     * local session through logOutApp. The login screen is then started with CLEAR_TASK and
     * NEW_TASK so Back cannot return to this profile, and a failure leaves the user logged in with
     * a toast.
     */
    private void logOut() {
        showProgress(false);
        RequestParams params = new RequestParams();
        params.put("call_function","loginOut");
        HttpUtils.getInstance().post(this, "s1/AppEmployee/index", params, NetResult.class, new NetCallBack() {
            @Override
            public void receive(NetResult result) {
                dismissProgress();
                if(result.isSuccess()){
                    app.logOutApp(ctx);
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish(false);
                }else {
                    MyToast("退出登录失败");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the picker request is handled; a cancelled picker or any
        // other request code is ignored.
        if(resultCode==RESULT_OK && requestCode==RC_CHOOSE_PHOTO)
        {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);

            final File  file = new File(selectedPhotos.get(0));
            // The selected photo is compressed into the same picker directory, and the progress
            // dialog stays open from onStart until the compressor reports success or an error.
            // Upload only starts after onSuccess has given the compressed file.
            ImageCompress.get(this).load(file).setOut(new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto").getPath()).
                    setCompressListener(new CompressListener(){

                        @Override
                        public void onStart() {
                            showProgress(true);
                        }
                        @Override
                        public void onSuccess(final File file) {
                            dismissProgress();
                            UploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            MyToast("图片压缩失败，请重新选择");
                        }

                    }).launch();
        }
    }


    /**
     * Uploads the compressed file as the "file" form field. The reply counts as a success only
     * when it is a success, its obj parses to JSON with a "message" key equal to "success" (case
     * ignored), and data holds a "file" object with "full_url". Only then is that URL saved to the
     * profile. For example, a data string of {"file":{"full_url":"u"}} leads to
     * saveUserHeadrUrl("u").
     */
    private void UploadImage(File photo)
    {
        showProgress(true);

        try {
            MLog.e("开始上传图片",photo.getAbsolutePath());
            RequestParams params = new RequestParams();
            params.put("file",photo);
            ApiHelper.uploadFile(ctx, Constants.uploadImagePath,params,false, new ApiCallBack()
            {
                @Override
                public void receive(Result result) {
                    if (result.isSuccess()) {
                        // The progress dialog is closed here, before the body is parsed, because
                        // saveUserHeadrUrl opens its own.
                        dismissProgress();
                        JSONObject ret1 =  JSON.parseObject(result.getObj().toString());
                        if (ret1.containsKey("message")) {
                            String message = ret1.getString("message");
                            if (message.equalsIgnoreCase("success")) {
                                JSONObject result2 =  JSON.parseObject(result.getData());
                                JSONObject object = JSON.parseObject(result2.getString("file"));
                                MLog.e("图片上传成功",object.getString("full_url"));

                                if (object.containsKey("full_url")) {
                                    saveUserHeadrUrl(object.getString("full_url"));
                                }

                            }else
                            {
                                dismissProgress();
                                MyToast("图片上传失败");
                            }
                        } else
                        {
                            dismissProgress();
                            MyToast("图片上传失败");
                        }
                    } else {
                        dismissProgress();
                        // When the upload itself fails, the reply's obj text is shown as the
                        // toast.
                        MyToast(result.getObj().toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData() {

    }

    /**
     * Sends employee_id and the new avatar URL to the profile-update endpoint. On success the URL
     * is cached in app, so initView shows it next time, and the avatar is redrawn. A
     * "CHANGE_HEADER" event with an empty Object is then posted on EventBus for subscribers to
     * react to. On failure the same URL is retried through ErrorHappen's callback, and the cached
     * header is left unchanged.
     */
    public void saveUserHeadrUrl(final String headerUrl) {
        showProgress(true);

        ApiParams params = new ApiParams();
        params.put("employee_id", app.getEmployeeId());
        params.put("avatar", headerUrl);

        ApiHelper.post(ctx,this.getClass().getSimpleName(),ApiHelper.ITEM, params, "v1/employee/public/userUp", true, new ApiCallBack()
        {
            @Override
            public void receive(Result result) {
                dismissProgress();
                if (result.isSuccess()) {
                    app.setUserHeader(headerUrl);
                    ImageLoader.getInstance().displayImage(headerUrl, headerImage, DisplayUtil.getDisplayImageOptions(R.mipmap.app_logo));
                    EventBus.getDefault().post(new Object(),"CHANGE_HEADER");

                } else {
                    result.toast(ctx);
                    ErrorHappen(result.getCode(), new DataErrorCallBack() {
                        @Override
                        public void onRetry() {
                            saveUserHeadrUrl(headerUrl);
                        }
                    });
                }
            }
        });
    }

}
