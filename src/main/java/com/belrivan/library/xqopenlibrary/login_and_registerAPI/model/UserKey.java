/*
 * Builds an AccountInfoRequestBean from a static string map. The map merges each caller's changed
 * fields over earlier ones and is refreshed with the stored userId and accountName. getAccountInfo
 * refreshes the map, merges the changes, then copies ten keys into one static bean. That same bean
 * instance is returned to every caller, so a later call overwrites what earlier callers hold.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model;

import android.content.Context;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.AccountInfoRequestBean;

import java.util.HashMap;

public class UserKey
{
    private static AccountInfoRequestBean accountInfo;
    private static HashMap<String, String> cache;

    public static AccountInfoRequestBean getAccountInfo(HashMap<String, String> modifiedInfo, Context context)
    {
        // Runs before the merge, so a userId or accountName in modifiedInfo overrides the stored
        // value for this call only; the next call resets both.
        initCache(context);
        // Entries persist between calls: a key stays until overwritten, and a null modifiedInfo throws.
        cache.putAll(modifiedInfo);
        fillAccountInfo();
        return accountInfo;
    }

    private static void fillAccountInfo()
    {
        // Created once and reused, so every caller receives this same instance.
        if(accountInfo == null)
        {
            accountInfo = new AccountInfoRequestBean();
        }
        accountInfo.name = cache.get("name");
        accountInfo.nickname = cache.get("nickname");
        accountInfo.userId = cache.get("userId");
        accountInfo.gender = cache.get("gender");
        accountInfo.birthday = cache.get("birthday");
        accountInfo.address = cache.get("address");
        accountInfo.accountName = cache.get("accountName");
        // Email and phone use upper-case keys, unlike the others; an entry under "email" or
        // "phone" is never copied.
        accountInfo.email = cache.get("EMAIL");
        accountInfo.phoneNum = cache.get("PHONE_NUM");
        accountInfo.userImg = cache.get("userImg");
    }

    /**
     * 每次使用时用本地保存的userId和accountName更新缓存
     */
    private static void initCache(Context context)
    {
        // Refreshed on every call, so a later sign-in with another account sends that account.
        if(cache == null)
        {
            cache = new HashMap<>();
        }
        cache.put("userId", UserInfoStorage.getUserId(context));
        cache.put("accountName", UserInfoStorage.getAccountName(context));
    }
}
