/*
 * Routes Retrofit results to callbacks only while the callback's owner is registered, so a screen
 * that has unregistered gets no success or error call and no error toast. Each BaseCallback turns
 * the HTTP code and the body's status field into one code with parseStatusCode. Code 0 goes on to
 * the subclass's getResultCode check, and any other value goes to a fixed toast and notifyError.
 * Owners are added with register and removed with unregister; the list of active owners is static
 * and shared by every callback.
 */
package com.belrivan.library.xqopenlibrary.managers;

import android.content.Context;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.NetWorkUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用Callback管理类
 */

public class CallbackManager {

    /**
     * Stays null until the first register call; every delivery path checks it for null before
     * calling contains.
     */
    private static ArrayList<Object> activeObjects;

    /**
     * Each call appends another entry, so registering the same owner twice leaves two entries.
     */
    public static void register(Object owner){
        if (activeObjects == null)
            activeObjects = new ArrayList<>();
        activeObjects.add(owner);
    }

    /**
     * ArrayList.remove drops only the first equal entry, so an owner registered twice stays active
     * after one unregister; before any register this does nothing.
     */
    public static void unregister(Object owner){
        if ( activeObjects != null )
            activeObjects.remove(owner);
    }


    /**
     * Subclasses supply getResultCode, onSuccess and onError; onResponse and onFailure decide
     * which of them runs.
     */
    public static abstract class BaseCallback<T extends BaseResponseBean> implements Callback<T> {

        private Object owner;
        private Context context;

        /**
         * The owner is the key looked up in activeObjects, and the context is used for toasts,
         * string resources and the connectivity check.
         */
        public BaseCallback(Context context, Object owner) {
            this.owner = owner;
            this.context = context;
        }

        /**
         * 取得返回结果中的结果码，用于判断是否执行 onSuccess 方法
         * @return 0表示成功，其它表示失败
         */
        public abstract int getResultCode(Response<T> response);
        /**
         * 成功
         */
        public abstract void onSuccess(Response<T> response);

        /**
         * 失败
         * （1）网络异常 -1
         * （2）状态码异常，使用 response.code()
         * （3）body 解析异常，状态码为 0
         * （4）body 为 null -2
         * （5）与后台反馈的结果异常，使用 getResultCode
         */
        public abstract void onError(int code , String errorMsg);

        public Object getOwner() {
            return owner;
        }

        /**
         * For an owner that is not registered this does nothing, not even a toast; for a
         * registered one, onError runs before any toast.
         */
        protected void notifyError(int code , String errorMsg , boolean netError) {

            if (activeObjects != null && activeObjects.contains(getOwner())){
                onError(code , errorMsg);
                if ( netError ){
                    // Only failures from onFailure pass netError as true, and this check picks
                    // between the connected and not-connected message.
                    if (NetWorkUtil.isNetworkConnected(context) ){
                        ToastUtil.showToast(context , R.string.iot_comen_net_error);
                    }else {
                        ToastUtil.showToast(context , R.string.iot_comen_net_not_connect);
                    }
                }else
                    ToastUtil.showLongToast(context , "errCode = " + code + "    errMsg = " + errorMsg);
            }
        }

        /**
         * An HTTP 200 with a body yields the body status parsed as an int, e.g. "0" gives 0 and
         * "-500" gives -500; an HTTP 200 with no body yields -2; any other HTTP code is returned
         * as is, e.g. 500.
         */
        public int parseStatusCode(Response<? extends BaseResponseBean> response){
            int code;
            if (response.code() == 200) {
                if (response.body() != null) {
                    try {
                        // A status that is not a number, or is null, throws here and is mapped to
                        // 0, the same value as success.
                        code = Integer.parseInt(response.body().getStatus());
                    } catch (Exception e) {
                        code = 0;
                        LogUtil.error(" error = " + e.toString());
                    }
                } else {
                    code = -2; // body 为 null
                }
            } else
                code = response.code();
            return code;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            LogUtil.error("  CallbackManager  onResponse   onFailure  t.toString() = " + t.toString());
            // -1 marks a transport failure, such as a timeout or no route, where no HTTP response
            // exists.
            notifyError(-1 , t.toString() , true);
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int code = parseStatusCode(response);
            LogUtil.error("  onResponse   code = " + code);
            // Cases can match either source of the code: an HTTP 200 whose body status is "400"
            // lands in case 400, just like an HTTP 400 does.
            switch (code) {
                // Only a 200 response with a body produces 0, so the body calls below have a body
                // to read.
                case 0:
                {
                    int resultCode = getResultCode(response);
                    if (resultCode == 0) {
                        // Success is gated on the owner in the same way as notifyError.
                        if (activeObjects != null && activeObjects.contains(getOwner())) {
                            onSuccess(response);
                        }
                    } else {
                        ToastUtil.showToast(context , response.body().getMsg());
                        // Prefers getMsg and falls back to getErrMsg when getMsg is null.
                        if (response.body().getMsg() == null)
                            notifyError(resultCode , response.body().getErrMsg() , false);
                        else
                            notifyError(resultCode , response.body().getMsg() , false);
                    }
                    break;
                }
                case 404:
                    ToastUtil.showToast(context , context.getString(R.string.ConnectionToServiceFailed));
                    notifyError(code , "404 连接服务器失败" , false);
                    break;
                case -2:
                    ToastUtil.showToast(context , "返回数据为空");
                    notifyError(code , "-2 返回数据为空" , false);
                    break;
                case 400:
                    ToastUtil.showToast(context , context.getString(R.string.NetWorkFailed));
                    notifyError(code , "400 联网失败" , false);
                    break;
                // HTTP codes are never negative, so only a body status of "-500" reaches this
                // case.
                case -500:
                    ToastUtil.showToast(context , context.getString(R.string.ServiceFixing));
                    notifyError(code , "500 系统维护中" , false);
                    break;
                default:
                    // Retrofit leaves body() null for a non-2xx response, so an HTTP error such as
                    // 500 takes this branch; a 200 with an unlisted nonzero status takes the else
                    // branch.
                    if (response.body() == null){
                        ToastUtil.showLongToast(context , "调用接口出错 code = " + code);
                        notifyError(code , "调用接口出错 code = " + code , false);
                    }else {
                        ToastUtil.showToast(context,response.body().getMsg());
                        if (response.body().getMsg() == null)
                            notifyError(code , response.body().getErrMsg() , false);
                        else
                            notifyError(code , response.body().getMsg() , false);
                    }
                    break;
            }
        }

    }

}
