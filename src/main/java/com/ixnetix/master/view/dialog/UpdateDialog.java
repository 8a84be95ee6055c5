/*
 * A dialog offering the version described by an UpdateInfo. Setting the info and then showing the
 * dialog puts its version in the title in onStart. "Now" downloads file_url into an app-owned file
 * and hands it to the system package installer; "Later" closes the dialog. Before API 19 it first
 * needs the storage permission. The activity requests it and must pass its result back through
 * doNext, which starts the download when the permission is granted. The downloading flag, set at
 * the start of download and cleared in both callbacks, ignores repeated taps while a download
 * runs.
 */
package com.ixnetix.master.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetix.master.R;
import com.ixnetix.master.bean.UpdateInfo;
import com.ixnetix.master.util.ToastUtil;
import com.ixnetix.master.util.UpdateFileProvider;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 版本更新：显示新版本号，“立即更新”下载 file_url 的安装包并交给系统安装。
 * The server decides whether there is an update; this dialog does not compare versions.
 * Storage permission is asked through the activity; its result comes back through doNext.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * 存储权限请求码
     */
    public static final int REQUEST_STORAGE = 0x5501;
    /**
     * UpdateFileProvider 在清单里的 authority
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.ixnetix.master.fileprovider";

    private Activity activity;
    private UpdateInfo info;
    private TextView title;
    private TextView status;
    private ProgressBar progressBar;
    private View btnLater;
    private View btnNow;
    private boolean downloading = false;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Outside taps do not close the dialog, but the back key still does, since it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        title = findViewById(R.id.fw_update_title);
        status = findViewById(R.id.fw_update_status);
        progressBar = findViewById(R.id.fw_update_progress);
        btnLater = findViewById(R.id.fw_update_later);
        btnNow = findViewById(R.id.fw_update_now);
        btnLater.setOnClickListener(this);
        btnNow.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without info the title keeps its layout text. Info set after showing appears only at the
        // next onStart.
        if (info != null) {
            title.setText(activity.getString(R.string.fw_update_title) + " " + info.getVersion());
        }
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fw_update_later) {
            dismiss();
        } else if (v.getId() == R.id.fw_update_now) {
            // Without info there is nothing to download, so the tap is ignored.
            if (downloading || info == null) return;
            // The app's own external files dir needs no permission from API 19 on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
            } else {
                download();
            }
        }
    }

    /**
     * 权限结果（Activity.onRequestPermissionsResult 转过来）
     */
    public void doNext(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) return;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            download();
        } else {
            ToastUtil.toast(activity, activity.getString(R.string.fw_update_no_permission));
        }
    }

    private File targetFile() {
        // getExternalFilesDir can return null when shared storage is unavailable; the cache
        // directory is then used instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(activity.getCacheDir(), "update");
        }
        dir.mkdirs();
        // The version goes into the name, e.g. version "2.1" gives update_2.1.apk, and a new
        // download of the same version reuses that path.
        return new File(dir, "update_" + info.getVersion() + ".apk");
    }

    private void download() {
        downloading = true;
        // The button stays disabled until the download fails; on success the dialog closes.
        btnNow.setEnabled(false);
        status.setVisibility(View.VISIBLE);
        status.setText(R.string.fw_update_downloading);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        new AsyncHttpClient().get(activity, info.getFile_url(), new FileAsyncHttpResponseHandler(targetFile()) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (totalSize > 0) {
                    // Multiplying in long keeps large files from overflowing: 5,000,000 of
                    // 20,000,000 bytes gives 25. An unknown length (totalSize 0 or less) leaves
                    // the bar where it is and avoids dividing by zero.
                    progressBar.setProgress((int) (bytesWritten * 100 / totalSize));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                downloading = false;
                progressBar.setProgress(100);
                // Dismissed before installing, so the dialog is gone when the installer screen
                // opens.
                dismiss();
                install(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                downloading = false;
                btnNow.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                status.setText(R.string.fw_update_failed);
            }
        });
    }

    /**
     * 交给系统安装器
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity's own task is not used for the installer; NEW_TASK starts it in a separate
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UpdateFileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
