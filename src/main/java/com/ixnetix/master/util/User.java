/*
 * Keeps the logged-in user's profile in a preference file named "UserInfo", read and written
 * through SPUtil. Every value is saved as text: setValue goes through the Object overload of
 * putValue, so booleans and ints are stored by String.valueOf and parsed back by the getters.
 * setUserInfo fills the file from a UserBean and marks the user as logged in; logout empties it,
 * after which each getter falls back to its default.
 */
package com.ixnetix.master.util;

import android.content.Context;

import com.ixnetix.master.bean.UserBean;

public class User {

    /**
     * Names the preference file itself; the constants after it are the keys inside that file.
     */
    private static final String UserInfo = "UserInfo";
    private static final String UserId = "UserId";
    private static final String ShopId = "ShopId";
    private static final String UserName = "UserName";
    private static final String Mobile = "Mobile";
    private static final String WeXin = "WeXin";
    private static final String Logo = "Logo";
    private static final String QQ = "QQ";
    private static final String Account = "Account";
    private static final String shopLevel = "shopLevel";
    private static final String Name = "Name";
    private static final String HaveMicroShop = "HaveMicroShop";
    private static final String isBind = "isBind";
    private static final String UserLoginState = "UserLoginState";
    private static final String UserSignatoure = "UserSignature";
    private static final String Status = "status";


    /**
     * Opens a new SPUtil on each call; an unset key reads as "".
     */
    private static String getValue(Context context, String key) {
        return SPUtil.getInstance(context, UserInfo).getValue(key);
    }

    /**
     * Commits at once, as text; true is stored as "true" and shop level 3 as "3".
     */
    private static void setValue(Context context, String key, Object value) {
        SPUtil.getInstance(context, UserInfo).putValue(key, value);
    }

    /**
     * Unset gives false; otherwise Boolean.valueOf is true only for the text "true" in any letter
     * case.
     */
    public static boolean isLogin(Context context) {
        if (getValue(context, UserLoginState).equals("")) {
            return false;
        } else {
            return Boolean.valueOf(getValue(context, UserLoginState));
        }
    }

    public static String getUserId(Context context) {
        // Returns "0" when no user id is stored, for example after logout.
        if (getValue(context, UserId).equals("")) {
            return "0";
        } else
            return getValue(context, UserId);
    }

    public static  String getShopId(Context context){
        if (getValue(context,ShopId).equals("")){
            // Fixed fallback id used while no shop id is stored.
            return "14441";
        }
        else
            return getValue(context,ShopId);
    }

    public static String getUserName(Context context) {
        return getValue(context, UserName);

    }

    public static String getUserMobile(Context context) {
        return getValue(context, Mobile);
    }

    public static String getUserWeixin(Context context) {
        return getValue(context, WeXin);

    }

    public static void setUserWeixin(Context context, String weixin) {
        setValue(context, WeXin, weixin);
    }

    public static String getUserLogo(Context context) {
        return getValue(context, Logo);
    }

    public static void setBind(Context context, boolean isBind) {
        // Stored as "true" or "false"; getIsBind parses it back, and an unset value reads as
        // false.
        setValue(context, User.isBind, isBind);
    }

    public static boolean getIsBind(Context context, boolean isBind) {
        return Boolean.valueOf(getValue(context, User.isBind));
    }

    public static String getUserStatus(Context context){
        return getValue(context,Status);
    }

    public static int getUserShopLevel(Context context) {
        // An unset level reads as 0; stored text that is not a whole number makes parseInt throw
        // NumberFormatException.
        if (getValue(context, shopLevel).equals("")) {
            return 0;
        } else
            return Integer.parseInt(getValue(context, shopLevel));
    }

    public static boolean getMeberShop(Context context) {
        // An unset value parses to false.
        return Boolean.valueOf(getValue(context, HaveMicroShop));
    }

    public static String getUserSignature(Context context) {
        return getValue(context, UserSignatoure);
    }

    public static void setUserInfo(Context context, UserBean userBean) {
       // Each text field is written only when non-null and non-empty, so a blank value in the bean
       // keeps what was stored before.
       if (userBean.getStatus() != null && ! userBean.getStatus().equals("")){
           setValue(context,Status,userBean.getStatus());
       }
        if (userBean.getMemberId() != null && !userBean.getMemberId().equals("")) {
            setValue(context, UserId, userBean.getMemberId());
        }
        if (userBean.getUserName() != null && !userBean.getUserName().equals("")){
            setValue(context,UserName,userBean.getUserName());
        }
        if (userBean.getBelongToShopId() != null && !userBean.getBelongToShopId().equals("")) {
            setValue(context, ShopId, userBean.getBelongToShopId());
        }
        if (userBean.getMemberSignature() != null && !userBean.getMemberSignature().equals("")) {
            setValue(context, UserSignatoure, userBean.getMemberSignature());
        }
        // Marks the session as logged in even if none of the fields above were written.
        setValue(context, UserLoginState, true);
        // Reuses the UserName key, so a non-empty name replaces the user name stored just above:
        // user name "a" and name "b" leave "b".
        if (userBean.getName() != null && !userBean.getName().equals("")) {
            setValue(context, UserName, userBean.getName());
        }
        if (userBean.getMobile() != null && !userBean.getMobile().equals("")) {
            setValue(context, Mobile, userBean.getMobile());

        }
        if (userBean.getLogo() != null && !userBean.getLogo().equals("")) {
            setValue(context, Logo, userBean.getLogo());
        }
        if (userBean.getWeixin() != null && !userBean.getWeixin().equals("")) {
            setValue(context, WeXin, userBean.getWeixin());
        }
        if (userBean.getQq() != null && !userBean.getQq().equals("")) {
            setValue(context, QQ, userBean.getQq());
        }
        // A level of 0 is skipped, keeping any level stored before.
        if (userBean.getShopLevel() != 0) {
            setValue(context, shopLevel, userBean.getShopLevel());
        }
        // Both values are written on every call with no empty check; a null would reach
        // String.valueOf and be stored as the text "null".
        setValue(context, Account, userBean.getAccount());
        setValue(context, HaveMicroShop, userBean.getHaveMicroShop());
    }

    public static void logout(Context context) {
        // clearAll then removes every key, so isLogin reads false, getUserId "0" and getShopId its
        // fallback.
        setValue(context, UserId, "");
        SPUtil.getInstance(context, UserInfo).clearAll();
    }

}
