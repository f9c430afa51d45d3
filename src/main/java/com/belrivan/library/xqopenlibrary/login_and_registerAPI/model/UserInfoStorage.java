/*
 * Persists the signed-in user's profile, login token, push token and a few extra strings in one
 * private SharedPreferences file named "UserInfoStorage", one string key per field. saveUser
 * spreads a BaseNetUserBean over the per-field setters and loadUser rebuilds one from the matching
 * getters, so both must use the same keys. Every setter opens its own editor and calls commit,
 * which writes synchronously on the calling thread. Getters return null for a key never written.
 * clearUser wipes the file but keeps the push token.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.bases.BaseNetUserBean;

public class UserInfoStorage
{

    /**
     * A null user writes nothing; otherwise each field below is its own commit, so the profile is
     * stored field by field rather than as a single unit.
     */
    public static void saveUser(BaseNetUserBean user, Context context)
    {
        if(user == null)
        {
            return;
        }


        String token = user.getToken();
        String userid = user.getUserId();

        String name = user.getName();
        String gender = user.getGender();
        String nickname = user.getNickname();
        String phonenumber = user.getPhoneNumber();
        String birthday = user.getBirthday();

        String accountName = user.getAccountName();
        String address = user.getAddress();
        String email = user.getEmail();

        // userId, token and accountName are overwritten only when non-empty, so a bean that omits
        // them keeps the stored login; e.g. saving a profile with an empty token leaves the old
        // USER_TOKEN in place.
        if(!TextUtils.isEmpty(userid))
        {
            setUserId(userid, context);
        }


        if (!TextUtils.isEmpty(token))
        {
            setToken(token, context);
        }

        if (!TextUtils.isEmpty(accountName)){
            setAccountName(accountName,context);
        }
        // These fields are written unconditionally; SharedPreferences treats a null value as
        // removing the key, so a bean with no nickname erases the stored one and getNickname then
        // returns null.
        setName(name,context);
        setNickname(nickname,context);
        setGender(gender,context);
        setBirthday(birthday,context);
        setPhoneNumber(phonenumber,context);
        setAddress(address,context);
        setEmail(email,context);

    }

    /**
     * Never returns null: with nothing stored it still builds a bean whose fields are all null.
     * The USER_ACCOUNT, AUTH_CODE and push-token entries are not part of the result.
     */
    public static BaseNetUserBean loadUser(Context context)
    {
        String name = getName(context);
        String gender = getGender(context);
        String nickname = getNickname(context);
        String phonenumber = getPhoneNumber(context);
        String birthday = getBirthday(context);
        String accountName = getAccountName(context);
        String address = getAddress(context);
        String email = getEmail(context);

        String token = getToken(context);
        String userid = getUserId(context);

        // Ten string arguments in a row, so their order must match the BaseNetUserBean
        // constructor's parameters; a swap would still compile and silently mix fields.
        return new BaseNetUserBean(accountName,address,birthday,email,gender,name,nickname,phonenumber,token,userid);
    }

    /**
     * 清空用户信息，保留推送token
     */
    public static void clearUser(Context context)
    {
        // Read before the clear, because clear removes every key in the file, USER_PUSH_TOKEN
        // included.
        String pushToken = getPushToken(context);
        SharedPreferences.Editor editor = context.getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE).edit();
        // Removes every entry, including user id, login token, auth code and the account entry, in
        // this commit.
        editor.clear();
        editor.commit();
        // Restores the push token in a second commit; if none was stored, putting null leaves the
        // key absent.
        setPushToken(pushToken, context);
    }

    public static String getPushToken(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        // Kept under its own key, separate from the login token under USER_TOKEN, and the only
        // entry clearUser preserves.
        return sharedPreferences.getString("USER_PUSH_TOKEN", null);
    }

    /**
     * commit returns a success flag that is ignored here, as in every setter of this class.
     */
    public static void setPushToken(String token,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("USER_PUSH_TOKEN", token);
        editor.commit();
    }

    /**
     * Each getter looks the file up by name instead of holding a reference, so any Context of the
     * app reaches the same data.
     */
    public static String getName(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("NAME", null);
    }

    public static void setName(String name,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("NAME", name);
        editor.commit();
    }

    public static String getGender(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("GENDER", null);
    }

    public static void setGender(String gender,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("GENDER", gender);
        editor.commit();
    }

    public static String getNickname(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("NICKNAME", null);
    }

    public static void setNickname(String nickname,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("NICKNAME", nickname);
        editor.commit();
    }

    public static String getPhoneNumber(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("PHONENUMBER", null);
    }

    public static void setPhoneNumber(String phoneNumber,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("PHONENUMBER", phoneNumber);
        editor.commit();
    }

    public static String getBirthday(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("BIRTHDAY", null);
    }

    public static void setBirthday(String birthday,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("BIRTHDAY", birthday);
        editor.commit();
    }

    public static String getAccountName(Context context)
    {


        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ACCOUNTNAME", null);
    }

    public static void setAccountName(String accountName,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("ACCOUNTNAME", accountName);
        editor.commit();
    }

    /**
     * Written only by saveUser when non-empty or by setToken directly; loadUser reads it back into
     * the bean.
     */
    public static String getToken(Context context)
    {


        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("USER_TOKEN", null);
    }

    public static void setToken(String token,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("USER_TOKEN", token);
        editor.commit();
    }

    public static String getUserId(Context context)
    {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("USER_ID", null);
    }

    public static void setUserId(String userId,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("USER_ID", userId);
        editor.commit();
    }

    public static String getUserAccount(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        // The key ends in a space; getter and setter must keep the identical string or reads
        // return null.
        return sharedPreferences.getString("USER_ACCOUNT ", null);
    }

    public static void setUserAccount(String userAccount,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("USER_ACCOUNT ", userAccount);
        editor.commit();
    }

    /**
     * Neither saveUser nor loadUser touches AUTH_CODE or the account entry; they change only
     * through these accessors and are removed by clearUser.
     */
    public static String getAuthCode(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("AUTH_CODE", null);
    }

    public static void setAuthCode(String authCode,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("AUTH_CODE", authCode);
        editor.commit();
    }

    public static String getAddress(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("ADDRESS", null);
    }

    public static void setAddress(String address,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("ADDRESS", address);
        editor.commit();
    }

    public static String getEmail(Context context)
    {

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE);
        return sharedPreferences.getString("EMAIL", null);
    }

    public static void setEmail(String email,Context context){
        SharedPreferences.Editor editor = context
                .getSharedPreferences("UserInfoStorage", Context.MODE_PRIVATE)
                .edit();
        editor.putString("EMAIL", email);
        editor.commit();
    }


}
