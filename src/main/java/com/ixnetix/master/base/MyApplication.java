/*
 * Sets up process-wide state at startup and keeps the signed-in user's profile and app flags in
 * key-value stores. onCreate publishes the instance through a static field, then builds the disk
 * cache and configures the shared ImageLoader. Profile fields go through SPUtil over the
 * "user_info" store, opened anew on every call with Context.MODE_MULTI_PROCESS. Login state, last
 * account, first-use and agreement flags go through SP, and the debug switch uses a separate
 * "Debug" store. logOutApp ends a session by clearing the login flag and then the whole
 * "user_info" store.
 */
package com.ixnetix.master.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.ixnetix.master.util.ACache;
import com.ixnetix.master.util.FileUtil;
import com.ixnetix.master.util.MLog;
import com.ixnetix.master.util.MyTools;
import com.ixnetix.master.util.SP;
import com.ixnetix.master.util.SPUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends MultiDexApplication {
	public static MyApplication getInstance() {
		return application;
	}

	/**
	 * Set in onCreate, so getInstance returns null if it is called before the framework has
	 * created the application.
	 */
	static MyApplication application;
	/**
	 * Created once in onCreate from the "Cache" directory and handed out unchanged by getCache.
	 */
	private ACache cache;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned straight after super.onCreate, so the later setup steps, and anything they call
		// that uses getInstance, see a non-null instance.
		application = this;

		// 设置运行环境
		Constants.setEnviroment(true);

		MLog.setEnvrioment(MLog.DebugControl.Mode_Online);

		// 唯一缓存
		cache = ACache.get(FileUtil.getDir(getApplicationContext(), "Cache"));
		// 初始化ImageLoader
		initImageLoader();

		//友盟推送
		initUmengPush();
	}

	private void initUmengPush() {
	}

	public void MarketUse() {
		// Keyed by the version string, so the first-use flag is per version. After this writes
		// false, isFirstUse returns false until the version string changes; the new key is then
		// absent and its default of true applies again.
		SP.getEdit(this).putBoolean(MyTools.getVersionStr(this), false).commit();
	}

	public void setLastUserAccount(String strUserName) {
		SP.getEdit(this).putString("last_email", strUserName).commit();
		// The account name is stored even when empty, but the login time is only refreshed for a
		// non-empty name. The time is kept in seconds: 1,700,000,000,123 ms divides to
		// 1,700,000,000.
		if (!TextUtils.isEmpty(strUserName)) {
			SP.getEdit(this).putLong("LastLoginTime", System.currentTimeMillis()/ 1000).commit();
		}
	}


	public String getDomain() {
		// Returns "" when no domain was saved or after logOutApp has cleared the store.
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("domain", "");
	}

	public void setDomain(String strDomain) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("domain", strDomain);

	}

	public String getEmployeeNumber() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("employee_number", "");
	}

	public void setEmployeeNumber(String employeeNumber) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("employee_number", employeeNumber);
	}


	public String getEmployeeId() {
		// No setter in this class writes the "id" key, so this returns "" unless another writer of
		// "user_info" has stored it.
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("id", "");
	}

	public void setUserHeader(String hearUrl) {
		// The key is spelled "hearUrl", and getUserHeader reads the same key, so both must change
		// together.
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("hearUrl", hearUrl);
	}

	public String getUserHeader() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("hearUrl", "");
	}

	public void setUserBirthDay(String birthDay) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("birthDay", birthDay);
	}

	public String getUserBirthDay() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("birthDay", "");
	}

	public void setUserWorkSeniority(String workSeniority) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("work_seniority", workSeniority);
	}

	public String getUserWorkSeniority() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("work_seniority", "");
	}

	public void setUserDescription(String description) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("description", description);
	}

	public String getUserDescription() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("description", "");
	}

	public String getUserEmployeeJob() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("employee_job", "");
	}


	public void setUserWorkComment(String workcomment) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("work_comment", workcomment);
	}

	public String getUserWorkComment() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("work_comment", "");
	}

	public void setUserStoreName(String storeName) {
		new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).putValue("store_name", storeName);
	}

	public String getUserStoreName() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("store_name", "");
	}

	public String getUseNickName() {
		return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS).getValue("nick_name", "");
	}

	public String getLastUserEmail() {
		// Trimmed on read, so spaces saved with the account name by setLastUserAccount are not
		// returned.
		return SP.getSp(this).getString("last_email", "").trim();
	}

	public boolean isFirstUse() {
		return SP.getSp(this).getBoolean(MyTools.getVersionStr(this), true);
	}

	public boolean isLoginState() {
		// Defaults to false, so a fresh install, or a store without the key, reads as logged out.
		return SP.getSp(this).getBoolean("loginState", false);
	}

	public void setLoginState(boolean isLogin) {
		SP.getEdit(this).putBoolean("loginState", isLogin).commit();
	}

	/**
	 * 判断是否是第一次进入发现界面
	 */
	public boolean isFirstInCircle() {
		// Reads true until MarketisFirstInCircle writes false; the detail-screen flag below works
		// the same way under its own key.
		return SP.getSp(this).getBoolean("isFirstInCircle", true);
	}

	public void MarketisFirstInCircle() {
		SP.getEdit(this).putBoolean("isFirstInCircle", false).commit();
	}

	/**
	 * 判断是否是第一次进入发现详情界面
	 */
	public boolean isFirstInCircleDetail() {
		return SP.getSp(this).getBoolean("isFirstInCircleDetail", true);
	}

	public void MarketisFirstInCircleDetail() {
		SP.getEdit(this).putBoolean("isFirstInCircleDetail", false).commit();
	}

	public void setAgree(boolean agree) {
		SP.getEdit(this).putBoolean("START_IS_AGREE_AGREEMENT", agree).commit() ;
	}

	public boolean getAgree() {
		// Reads false until setAgree(true) has been stored.
		return SP.getSp(this).getBoolean("START_IS_AGREE_AGREEMENT", false);
	}


	public ACache getCache() {
		return cache;
	}

	/**
	 * Held only in memory and never persisted, so it reads false again in a new process.
	 */
	private boolean isFromSeting;

	public boolean isFromSeting() {
		return isFromSeting;
	}

	public void setFromSeting(boolean fromSeting) {
		isFromSeting = fromSeting;
	}


	/** 初始化ImageLoader */
	private void initImageLoader() {
		try {
            // Thread priority NORM_PRIORITY - 2 is 5 - 2 = 3. The memory cache limit is 2 * 1024 *
            // 1024 = 2,097,152 bytes and the disk cache limit is 5 * 1024 * 1024 = 5,242,880
            // bytes. LIFO loads the most recently requested image first, disk file names are MD5
            // hashes of the image URIs, and only one size per image is kept in memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).diskCacheSize(5 * 1024 * 1024).build();
            ImageLoader.getInstance().init(config);
        } catch (Exception e) {
            // A failed setup is only printed, so onCreate carries on without a configured
            // ImageLoader.
            e.printStackTrace();
        }
	}

	public boolean isOffLineDebug() {
		// Kept in its own "Debug" store, so logOutApp, which clears only "user_info", leaves it as
		// it was set.
		return SPUtil.getInstance(this, "Debug").getValue("debugMode", false);
	}

	public void setOffLineDebug(boolean isChoose) {
		SPUtil.getInstance(this, "Debug").putValue("debugMode", isChoose);
	}

	public void logOutApp(Context content) {
		// The login flag is turned off through SP first, so isLoginState reads false afterwards.
		setLoginState(false);
		// Opens the store with the passed context rather than this. Once it is cleared, every
		// profile getter above returns its default "".
		new SPUtil(content, "user_info", Context.MODE_MULTI_PROCESS).clear();
	}
}
