/*
 * Opens the private preference file named "setting" and holds the key names used in it.
 */
package com.ixnetix.master.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SP {

	public static SharedPreferences getSp(Context context)
	{
		
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE); 
	}
	
	/**
	 * Each call returns a new editor; nothing is saved until the caller commits or applies it.
	 */
	public static SharedPreferences.Editor getEdit(Context context)
	{
		
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit(); 
		
	}
	
	/**上次登陆用户名*/
	public static final String USER_Email = "last_email";
	/**是否第一次进入*/
	public static final String isFist = "ISFistTime";
	/**添加购物车的有效时间*/
	public static final String ShoppingCartLeftTime = "LeftTime";
	/**上次登录时间*/
	public static final String LastLoginTime = "LastLoginTime";
	/**DeviceID*/
	public static final String DEVICE_ID = "DEVICE_ID";
}
