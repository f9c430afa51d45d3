/*
 * Wraps a Retrofit service interface in three layers of JDK dynamic proxies. The service proxy
 * forwards each call to the real Retrofit instance and wraps any returned Call, tagging it with
 * the url and description from @NetApiInfo. The Call proxy intercepts enqueue: it drops the
 * request if the same url is already marked in flight, and otherwise records a start time, sets
 * the flag and hands Retrofit a wrapping Callback. The Callback proxy clears the flag when any
 * callback method fires and measures elapsed time on onResponse. The two url-keyed maps are shared
 * by every proxy this instance creates.
 */
package com.belrivan.library.xqopenlibrary.proxies;

import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;

/**
 *  requestTimes和requestInFlight的key使用的是接口地址url
 */
public class RetrofitProxy {


    /**
     * Holds the start time of the latest enqueue for each url; wrapCallback reads it to compute
     * elapsed time, and entries are never removed.
     */
    private HashMap<String, Long> requestTimes = new HashMap<String, Long>();
    /**
     * A url maps to true from its enqueue until a callback method fires or enqueue itself throws.
     */
    private HashMap<String, Boolean> requestInFlight = new HashMap<String, Boolean>();



    /**
     * 获取Retrofit接口的代理  通过NetApiInfo来获取接口的一些静态信息
     *
     * @param target  Retrofit创建的接口实例
     * @param service 接口Class
     */
    public <T> T create(final T target, final Class<T> service) {

        InvocationHandler invocationHandler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                Object object;
                try {
                    // Each service method runs on the real Retrofit instance first; the type of
                    // its result decides which branch below applies.
                    object = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    LogUtil.error("retrofigProxy:" + e.getTargetException().toString());
                    throw e;
                }
                if (object instanceof Call<?>) {

                    String apiUrl = "";
                    String apiFunction = "";
                    // Without the annotation apiUrl stays empty, which turns off both the
                    // duplicate guard and the timing in wrapCall.
                    if (method.isAnnotationPresent(NetApiInfo.class)) {
                        NetApiInfo annotation = method.getAnnotation(NetApiInfo.class);
                        apiUrl = annotation.url();
                        apiFunction = annotation.description();
                    }


                    return wrapCall((Call<?>) object, apiUrl, apiFunction);
                } else if (method.getDeclaringClass() == Object.class) {
                    // toString, hashCode, equals
                    return object;
                } else if (object == null) {
                    LogUtil.error(" object == null");
                    throw new RuntimeException("返回不是一个call<T>类型  而且object == null");
                } else {
                    throw new RuntimeException("返回不是一个call<T>类型" + object.getClass().getCanonicalName());
                }
            }
        };

        // The proxy implements only the service interface and uses that interface's class loader,
        // so cast always succeeds.
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, invocationHandler));
    }

    /**
     * Returns a Call proxy that shares this instance's maps and carries apiUrl and apiFunction
     * into every clone and callback.
     */
    private <T> Call<T> wrapCall(final Call<T> call, final String apiUrl, final String apiFunction) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                Object object;
                if ("enqueue".equals(method.getName())) {
                    // enqueue takes a single Callback argument, so args[0] is the caller's
                    // callback.
                    Callback<T> callback = (Callback<T>) args[0];

                    // Example: two enqueues on the same url before any response arrive; the first
                    // sets the flag to true, and the second returns here, so its callback never
                    // runs. An empty apiUrl is never stored, so this lookup finds nothing for
                    // unannotated methods.
                    Boolean wasPending = requestInFlight.get(apiUrl);
                    if (wasPending != null && wasPending){
                        // 防止重复请求
                        LogUtil.error("重复调用接口：  apiUrl = " + apiUrl + "   apiFunction = " + apiFunction);
                        // enqueue returns void, so returning null gives the caller the same result
                        // as a normal enqueue.
                        return null;
                    }


                    // 如果方法不是有@NetApiInfo注解  就不会wrap发生过代理的Callback  也就不会记录它的相关信息
                    if (!TextUtils.isEmpty(apiUrl)) {
                        // Timestamp and flag are written before Retrofit receives the call, so the
                        // wrapped callback finds them when it runs.
                        requestTimes.put(apiUrl, System.currentTimeMillis());
                        requestInFlight.put(apiUrl, true);
                        try {

                            object = method.invoke(call, wrapCallback(callback, apiUrl, apiFunction));
                        } catch (InvocationTargetException e) {
                            LogUtil.error("retrofigProxy:" + e.getTargetException().toString());
                            // 未发出请求  清除进行中标记
                            requestInFlight.put(apiUrl, false);
                            throw e;
                        }
                    } else {
                        try {

                            // Unannotated calls pass the original callback through, so nothing is
                            // timed or flagged for them.
                            object = method.invoke(call, callback);
                        } catch (InvocationTargetException e) {
                            LogUtil.error("retrofigProxy:" + e.getTargetException().toString());
                            throw e;
                        }
                    }

                } else if ("clone".equals(method.getName())) {
                    Object obj;
                    try {
                        // A clone is wrapped again so that it keeps the same url tracking and
                        // duplicate guard as the original call.
                        obj = method.invoke(call);
                    } catch (InvocationTargetException e) {
                        LogUtil.error("retrofigProxy:" + e.getTargetException().toString());
                        throw e;
                    }
                    object = wrapCall((Call<T>) obj, apiUrl, apiFunction);
                } else {
                    try {
                        // All other Call methods, including execute, pass straight through, so a
                        // synchronous execute skips the duplicate guard and the timing.
                        object = method.invoke(call, args);
                    } catch (InvocationTargetException e) {
                        LogUtil.error("retrofigProxy:" + e.getTargetException().toString());
                        throw e;
                    }
                }
                return object;
            }
        };

        return (Call<T>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, handler);
    }


    /**
     * Returns a Callback proxy that does the bookkeeping for apiUrl and then forwards every method
     * to the caller's callback.
     */
    private <T> Callback<T> wrapCallback(final Callback<T> callback, final String apiUrl, final String apiFunction) {
        InvocationHandler handler = new InvocationHandler() {


            // These fields belong to one handler, so they are overwritten on each callback
            // invocation.
            private Long startTime;
            private Long endTime;
            private Boolean wasPending;

            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                Object object = null;

                // If callback is null, no method is forwarded and the in-flight flag is not
                // cleared here.
                if (callback != null) {
                    if (!TextUtils.isEmpty(apiUrl)) {
                        // The flag is cleared before the caller's callback runs, so an enqueue of
                        // the same url from inside onResponse or onFailure is not rejected as a
                        // duplicate.
                        wasPending = requestInFlight.get(apiUrl);
                        // 请求已返回  清除进行中标记
                        if (wasPending != null && wasPending) {
                            requestInFlight.put(apiUrl, false);
                        }
                        if ("onResponse".equals(method.getName())) {
                            // Elapsed time is the current time minus the stored start time; for
                            // example, an enqueue at 1000 ms and a response at 1350 ms give 350
                            // ms.
                            startTime = requestTimes.get(apiUrl);
                            endTime = System.currentTimeMillis();
                            if (startTime != null) {
                                // 记录响应时间
                                recordResponseTime(apiUrl, apiFunction, endTime - startTime);
                            }
                        }
                        if ("onFailure".equals(method.getName())) {
                            startTime = requestTimes.get(apiUrl);
                            endTime = System.currentTimeMillis();
                            // onFailure(Call, Throwable): the throwable is the second argument
                            if (args.length > 1 && args[1] instanceof Throwable){
                                Throwable throwable = (Throwable) args[1];
                                LogUtil.error(apiUrl + ":" +throwable.toString());
                            }
                            // 记录失败
                            recordFailure(apiUrl, apiFunction);
                        }
                    }

                    try {

                        // The caller's callback runs only after the bookkeeping above has
                        // finished.
                        object = method.invoke(callback, args);
                    } catch (InvocationTargetException e) {
                        LogUtil.error("RetrofitProxy ERROR   InvocationTargetException = " + e.toString());
                        throw e;
                    }
                }
                return object;
            }
        };

        return (Callback<T>) Proxy.newProxyInstance(Callback.class.getClassLoader(), new Class<?>[]{Callback.class}, handler);
    }


    private void recordFailure(String apiUrl, String apiFunction) {
    }

    private void recordResponseTime(String apiUrl, String apiFunction, long responseMillis) {
    }


}
