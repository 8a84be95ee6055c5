/*
 * Shows one of the user's works: a picture list with a footer holding its description, view count
 * and tags, all filled from a detail request keyed by the workId intent extra. The right title-bar
 * icon opens a bubble popup with five entries: messages, home, the update screen, delete
 * confirmation, and the share dialog. The fetched WorkDetailBean stays in tempData. Editing and
 * every share target read it, so the update and share entries refuse to act until it has loaded. A
 * successful edit sets isUpdate and refetches, so leaving by back or the left bar then returns
 * RESULT_OK. A successful delete returns RESULT_OK at once.
 */
package com.ixnetix.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.ixnetix.master.R;
import com.ixnetix.master.adapter.MyWorkDetailPicAdapter;
import com.ixnetix.master.adapter.WorkDetailTagAdapter;
import com.ixnetix.master.base.BaseActivity;
import com.ixnetix.master.base.Constants;
import com.ixnetix.master.base.MyApplication;
import com.ixnetix.master.bean.WorkDetailBean;
import com.ixnetix.master.data.ApiCallBack;
import com.ixnetix.master.data.ApiHelper;
import com.ixnetix.master.data.ApiParams;
import com.ixnetix.master.data.DataErrorCallBack;
import com.ixnetix.master.data.Result;
import com.ixnetix.master.listener.ShareToOthersListener;
import com.ixnetix.master.newmain.NewMainActivity;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.ProductPictureFullscreen;
import com.ixnetix.master.view.NonScrollGridView;
import com.ixnetix.master.view.dialog.DefaultDialog;
import com.ixnetix.master.view.dialog.DialogSelectListener;
import com.ixnetix.master.view.dialog.ShareToOthersBottomDialog;
import com.ixnetix.master.wxapi.OnResponseListener;
import com.ixnetix.master.wxapi.WXShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class MyWorkDetailActivity extends BaseActivity {
	/**
	 * Bound by the generated injector, and it must be bound before initView, which adds the footer
	 * to it.
	 */
	ListView picLIst;
	private MyWorkDetailPicAdapter picAdapter;
	private WorkDetailTagAdapter selectTagAdapter;
	private View footerView;
	TextView workDesc;
	TextView scanCount;
	NonScrollGridView tagGridView;
	PopupWindow popupWindow;

	private LinearLayout msgLayout;
	private LinearLayout homeLayout;
	private LinearLayout updateLayout;
	private LinearLayout delLayout;
	private LinearLayout shareLayout;
	private Tencent mTencent;
	/**
	 * Built when the field is initialised, registered in onStart and unregistered in onDestroy.
	 */
	WXShare wxShare = new WXShare(MyApplication.getInstance());
	private BaseUiListener uiListener;
	private ShareToOthersBottomDialog shareDialog;
	private ShareToOthersListener sharelistener;
	private String workId = "";
	DefaultDialog deleteDialog;
	/**
	 * Request code for the update screen, matched again in onActivityResult.
	 */
	private final static int UPDATE_WORK_CODE = 192;
	/**
	 * Set only after a successful edit, so that closing this screen reports RESULT_OK to the
	 * caller.
	 */
	private boolean isUpdate = false;
	@Override
	protected void initView() {
		setTitle("作品详情");
		setRightIcon(R.mipmap.right_icon);
		// The bubble content is inflated with no parent, and each popup entry is looked up from
		// its root view.
		BubbleLayout bubble_layout = (BubbleLayout) LayoutInflater
				.from(ctx).inflate(
                        R.layout.work_detail_right_bubble_layout, null);
		popupWindow = BubblePopupHelper.create(ctx, bubble_layout);
		msgLayout = bubble_layout.getRootView().findViewById(R.id.msgLayout);
		homeLayout = bubble_layout.getRootView().findViewById(R.id.homeLayout);
		updateLayout = bubble_layout.getRootView().findViewById(R.id.updateLayout);
		delLayout = bubble_layout.getRootView().findViewById(R.id.delLayout);
		shareLayout = bubble_layout.getRootView().findViewById(R.id.shareLayout);

		// The footer comes after the pictures, so it takes the list position just past the last
		// picture, and the item click handler ignores that position.
		footerView = getLayoutInflater().inflate(R.layout.my_work_detail_foot_layout, null);
		workDesc = footerView.findViewById(R.id.workDesc);
		tagGridView = footerView.findViewById(R.id.tagGridView);
		scanCount = footerView.findViewById(R.id.scanCount);
		picLIst.addFooterView(footerView);

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		uiListener = new BaseUiListener();
		wxShare.setListener(new OnResponseListener() {
			@Override
			public void onSuccess() {

			}

			@Override
			public void onFail(String msg) {
			}

			@Override
			public void onCancel() {

			}
		});
		// Type 1 and type 2 go to the two WXShare methods, 3 goes to QQ, and 5 copies the link;
		// any other type does nothing. Every link formats Constants.shareUrl with the brand store
		// id and then the work id, so tempData must already be loaded.
		sharelistener = new ShareToOthersListener() {
			@Override
			public void onConfirm(int shareType) {
				switch (shareType) {
					case 1:
						wxShare.shareToFriend("《" + app.getUseNickName() + "》又有新的创作灵感了！", tempData.getDescription(),String.format(Constants.shareUrl,tempData.getBrand_store_id(),tempData.getId()));
						break;
					case 2:
						wxShare.shareToFriendCircle("《" + app.getUseNickName() + "》又有新的创作灵感了！",tempData.getDescription(), String.format(Constants.shareUrl,tempData.getBrand_store_id(),tempData.getId()));
						break;
					case 3:
						shareToQQ();
						break;
					case 5:
						MyTools.copyToClipboard(ctx,String.format(Constants.shareUrl,tempData.getBrand_store_id(),tempData.getId()));
						break;
				}
			}
		};
		shareDialog = new ShareToOthersBottomDialog(ctx, sharelistener);
		deleteDialog = new DefaultDialog(ctx);
		deleteDialog.setDescription("确定删除作品吗？");
		// On confirm the delete request starts before the dialog closes; on cancel the dialog only
		// closes.
		deleteDialog.setDialogListener(new DialogSelectListener() {
			@Override
			public void onChlidViewClick(View view) {
				switch (view.getId()) {
					case R.id.btn_cancle:
						deleteDialog.dismiss();
						break;
					case R.id.btn_ok:
						deleteWork();
						deleteDialog.dismiss();
						break;
				}
			}
		});
	}
	/**
	 * Sends the same title, link and description as the WeChat paths, and the outcome comes back
	 * through onActivityResult to uiListener.
	 */
	public void shareToQQ(){

		final Bundle params = new Bundle();
		params.putString("title", "《" + app.getUseNickName() + "》又有新的创作灵感了！");
		params.putString("targetUrl", String.format(Constants.shareUrl,tempData.getBrand_store_id(),tempData.getId()));
		params.putString("summary", tempData.getDescription());
		params.putString("appName", "美自Top");
		params.putInt("cflag", 2);
		mTencent.shareToQQ(this, params, uiListener);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode){
			// QQ / QZone share request codes
			case 10103:
			case 10104:
				Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
				break;
			// Only RESULT_OK from the update screen counts as an edit; the refetch then redraws
			// the pictures, text and tags.
			case UPDATE_WORK_CODE:
				if (resultCode == RESULT_OK){
					isUpdate = true;
					getWorkDetailData();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		wxShare.unregister();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on the key-down event only and sets the result before finish so the caller receives
		// it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isUpdate){
				setResult(RESULT_OK);
			}
			finish();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected int getContentView() {
		return R.layout.my_work_detail_layout;
	}

	@Override
	protected void initListener() {
		// These layouts are assigned in initView, so initView must run before this method.
		msgLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		delLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		setLeftBarListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isUpdate){
					setResult(RESULT_OK);
				}
				finish();
			}
		});
		setOnRightBarListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.showAsDropDown(getRightIcon());
			}
		});

		picLIst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past the picture count belong to the footer. For example, with 3
				// pictures the footer is position 3, the check 3 < 3 fails, and nothing opens.
				if(position< picAdapter.getList().size()){
					// Every picture URL is passed so the viewer can page through all of them,
					// starting at the tapped position.
					String[] urls = new String[ picAdapter.getList().size()];
					for (int i = 0; i < picAdapter.getList().size(); i++) {
						urls[i]=picAdapter.getList().get(i).getUrl();
					}
					Intent intent = new Intent(ctx,
							ProductPictureFullscreen.class);
					intent.putExtra("pictureArr",urls);
					intent.putExtra("position", position);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.msgLayout:
				Intent intent1 = new Intent(ctx,MessageListActivity.class);
				startActivity(intent1);
				popupWindow.dismiss();
				break;
			case R.id.homeLayout:
				Intent intent2 = new Intent(ctx,NewMainActivity.class);
				// With CLEAR_TOP and SINGLE_TOP an existing main activity is brought forward, the
				// activities above it are removed, and it gets the intent in onNewIntent rather
				// than being recreated.
				intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent2.putExtra("tabtag", 0);
				startActivity(intent2);
				popupWindow.dismiss();
				break;
			case R.id.updateLayout:
				// tempData stays null until the first fetch succeeds, and the update screen needs
				// it as initial data.
				if (tempData == null){
					MyToast("暂无数据！");
					return;
				}
				Intent i = new Intent(ctx,UpdateWorkActivity.class).putExtra("initBeaseData",tempData).putExtra("workId",workId);
				startActivityForResult(i,UPDATE_WORK_CODE);
				popupWindow.dismiss();
				break;
			case R.id.delLayout:
				deleteDialog.show();
				popupWindow.dismiss();
				break;
			case R.id.shareLayout:
				if (tempData == null){
					MyToast("暂无数据！");
					return;
				}
				shareDialog.showDialog();
				popupWindow.dismiss();
				break;
		}
	}
	@Override
	protected void initData() {
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		workId = getIntent().getStringExtra("workId");
		// The adapters are created only once, so a repeated initData call reuses them.
		if (picAdapter == null){
			picAdapter = new MyWorkDetailPicAdapter(ctx);
			picLIst.setAdapter(picAdapter);
		}
		if (selectTagAdapter == null){
			selectTagAdapter = new WorkDetailTagAdapter(ctx);
			tagGridView.setAdapter(selectTagAdapter);
		}
		getWorkDetailData();
	}

	/**
	 * Sends a GET with work_id. On success it parses the data into tempData and fills both
	 * adapters and the footer texts; on failure it shows the error and passes a retry that calls
	 * this method again.
	 */
	private void getWorkDetailData(){
		showProgress(true);
		ApiParams params = new ApiParams();
		params.put("work_id",workId);
		ApiHelper.get(ctx, this.getClass().getSimpleName(),
				ApiHelper.ITEM, params, "v1/employee/work/myWorkDetail", true,
				new ApiCallBack() {
					@Override
					public void receive(Result result) {
						dismissProgress();
						if (result.isSuccess()){
							tempData = JSON.parseObject(result.getData(), WorkDetailBean.class);
							picAdapter.setList(tempData.getImages());
							workDesc.setText(tempData.getDescription());
							// For example, hits of 12 display as "12次浏览".
							scanCount.setText(tempData.getHits() + "次浏览");
							selectTagAdapter.setList(tempData.getTags());
						}else{
							result.toast(ctx);
							ErrorHappen(result.getCode(), new DataErrorCallBack() {
								@Override
								public void onRetry() {
									getWorkDetailData();
								}
							});
						}
					}
				});
	}

	/**
	 * Posts id=workId. On success it closes with RESULT_OK; on failure it toasts and offers a
	 * retry that repeats the delete.
	 */
	private void deleteWork(){
		showProgress(true);
		ApiParams params = new ApiParams();
		params.put("id",workId);
		ApiHelper.post(ctx, this.getClass().getSimpleName(),
				ApiHelper.ITEM, params, "v1/employee/work/delete", false,
				new ApiCallBack() {
					@Override
					public void receive(Result result) {
						dismissProgress();
						if (result.isSuccess()){
							setResult(RESULT_OK);
							finish();
						}else{
							result.toast(ctx);
							ErrorHappen(result.getCode(), new DataErrorCallBack() {
								@Override
								public void onRetry() {
									deleteWork();
								}
							});
						}
					}
				});
	}

	/**
	 * Replaced on each successful fetch and shared by the update, share and QQ paths.
	 */
	WorkDetailBean tempData;
	/**
	 * Receives the QQ share outcome and shows one toast for each of success, error and cancel.
	 * doComplete is an empty hook that runs after the success toast.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			MyToast("分享成功");
			doComplete(response);
		}

		protected void doComplete(Object values) {

		}

		@Override
		public void onError(UiError e) {
			MyToast("分享出错");
		}

		@Override
		public void onCancel() {
			MyToast("分享取消");
		}
	}
}
