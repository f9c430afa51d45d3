/*
 * Shows one toast for a login or registration error. A non-empty message passed in always wins.
 * Otherwise the numeric error code picks a localized string resource from the library's R.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model;

import android.content.Context;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;

public class ErrorToastUtil
{
    public static void showError(final int errorType, final Context context, final String msg)
    {
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the code lookup;
        // e.g. showError(32, ctx, null) shows the empty-password string, while showError(32, ctx,
        // "x") shows "x".
        if(!TextUtils.isEmpty(msg))
        {
            ToastUtil.showToast(context, msg);
        }
        else
        {

            switch (errorType)
            {
                //账号密码为空：30
                case 30:
                    ToastUtil.showToast(context,context.getString(R.string.NullAcount));
                    break;
                //账号格式错误：31
                case 31:
                    ToastUtil.showToast(context,context.getString(R.string.ErrorAcountFormat));
                    break;
                //密码为空：32
                case 32:
                    ToastUtil.showToast(context,context.getString(R.string.NullPass));
                    break;
                //密码格式错误：33
                case 33:
                    ToastUtil.showToast(context,context.getString(R.string.ErrorPassFormat));
                    break;
                //验证码为空：34
                case 34:
                    ToastUtil.showToast(context,context.getString(R.string.NullCode));
                    break;
                //验证码格式错误：37
                case 37:
                    ToastUtil.showToast(context,context.getString(R.string.ErrorCodeFormat));
                    break;
                //账号未登录：38
                case 38:
                    ToastUtil.showToast(context,context.getString(R.string.AcountNotLogin));
                    break;
                //日期格式错误：39
                case 39:
                    ToastUtil.showToast(context,context.getString(R.string.ErrorDateFormat));
                    break;
                //验证码错误：40
                case 40:
                    ToastUtil.showToast(context,context.getString(R.string.CodeError));
                    break;
                // Codes 35 and 36, and any other value not listed above, fall here and show no
                // toast at all.
                default:
                    break;
            }
        }
    }
}
