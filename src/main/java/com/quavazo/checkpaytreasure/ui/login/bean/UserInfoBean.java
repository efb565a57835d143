/*
 * Plain read-only profile record filled from the login reply. LoginPswActivity copies its getters
 * into preferences, for example photo under head, cardStatus under cardstatus and attr1 under
 * work_mode.
 */
package com.quavazo.checkpaytreasure.ui.login.bean;

/**
 * 用户资料：cardStatus "1" 已实名；attr1 "1" 记加班 "2" 小时工
 */
public class UserInfoBean {

    private String nickName;
    private String name;
    private String idcard;
    private String phone;
    private String photo;
    private String cardStatus;
    private String attr1;

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getAttr1() {
        return attr1;
    }
}
