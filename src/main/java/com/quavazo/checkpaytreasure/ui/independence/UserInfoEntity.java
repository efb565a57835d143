package com.quavazo.checkpaytreasure.ui.independence;

import com.norretra.retrofit.BaseBean;
import com.quavazo.checkpaytreasure.ui.login.bean.UserInfoBean;

/**
 * 用户资料接口的返回
 */
public class UserInfoEntity extends BaseBean<UserInfoBean> {
}
