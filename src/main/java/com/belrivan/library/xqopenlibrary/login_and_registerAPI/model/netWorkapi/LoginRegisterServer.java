/*
 * Declares the account endpoints as a Retrofit interface: profile update, login by password or
 * auth code, auth-code registration, setting a new password, feedback, requesting an auth code and
 * logout. Each method returns an unexecuted Call, which the caller must enqueue or execute. The
 * reply is converted into the response bean named in the Call type. Every Retrofit path starts
 * with /wa2, while the @NetApiInfo url leaves that prefix out and spells the HTTP verb as text.
 */
package com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi;

import com.belrivan.library.xqopenlibrary.annotations.NetApiInfo;
import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.AccountInfoRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.AccountInfoResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.LoginResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterLoginRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterLoginRequestByCodeBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.RegisterResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.CheckOldPwdRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.FeedbackRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.ObtainAuthCodeRequestBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Only modifyUser uses PUT and only logout uses GET; the other six methods POST a request body.
 * Logout sends no body and passes phoneId, userId and token as headers of those names, and
 * Retrofit omits any header whose value is null. registerByAuthCode and loginByAuthCode take the
 * same RegisterLoginRequestByCodeBean. setNewPassword answers with LoginResponseBean, while
 * feedback, auth-code sending and logout answer with the generic BaseResponseBean.
 */
public interface LoginRegisterServer {

    //***修改用户信息***//
    @NetApiInfo(url ="PUT_/user/v1/modifyUser", description = "修改用户信息")
    @PUT("/wa2/user/v1/modifyUser")
    Call<AccountInfoResponseBean> modifyUser(@Body AccountInfoRequestBean body);



    //***账号密码登录***//
    @NetApiInfo(url = "POST /userLogin/v1/login", description = "用户登录(通过用户名密码)")
    @POST("/wa2/userLogin/v1/login")
    Call<LoginResponseBean> loginByPassword(@Body RegisterLoginRequestBean body);


    //***账号验证码注册***//
    @NetApiInfo(url = "POST /user/v1/userRegisterByCode", description = "用户账号验证码注册")
    @POST("/wa2/user/v1/userRegisterByCode")
    Call<RegisterResponseBean> registerByAuthCode(@Body RegisterLoginRequestByCodeBean body);


    //***设置新密码***//
    @NetApiInfo(url = "POST /user/v1/setNewPassword", description = "设置新密码")
    @POST("/wa2/user/v1/setNewPassword")
    Call<LoginResponseBean> setNewPassword(@Body CheckOldPwdRequestBean body);


    //***发送反馈意见***//
    @NetApiInfo(url = "POST /user/v1/feedback", description = "发送反馈意见")
    @POST("/wa2/user/v1/feedback")
    Call<BaseResponseBean> submitFeedback(@Body FeedbackRequestBean body);

    //***发送验证码***//
    @NetApiInfo(url = "POST /user/v1/sendAuthcode", description = "发送验证码")
    @POST("/wa2/user/v1/sendAuthcode")
    Call<BaseResponseBean> sendAuthCode(@Body ObtainAuthCodeRequestBean body);

    //***用户退出登录账号***//
    @NetApiInfo(url = "GET /userLogin/v1/logout ", description = "用户登出")
    @GET("/wa2/userLogin/v1/logout")
    Call<BaseResponseBean> logout(@Header("phoneId") String phoneId, @Header("userId") String userId, @Header("token") String token);

    //***用户登录(通过账号验证码)***//
    @NetApiInfo(url = "POST /userLogin/v1/loginByAuthcode", description = "用户登录(通过账号验证码)")
    @POST("/wa2/userLogin/v1/loginByAuthcode")
    Call<LoginResponseBean> loginByAuthCode(@Body RegisterLoginRequestByCodeBean body);

}
