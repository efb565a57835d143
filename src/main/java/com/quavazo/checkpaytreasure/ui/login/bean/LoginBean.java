/*
 * Typed login reply whose data is a LoginEntity holding the token and the UserInfoBean that
 * LoginPswActivity stores after sign-in.
 */
package com.quavazo.checkpaytreasure.ui.login.bean;

import com.norretra.retrofit.BaseBean;

/**
 * 登录结果：token与用户资料
 */
public class LoginBean extends BaseBean<LoginBean.LoginEntity> {

    public static class LoginEntity {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }
}
