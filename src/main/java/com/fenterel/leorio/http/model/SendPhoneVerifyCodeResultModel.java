package com.fenterel.leorio.http.model;

import java.io.Serializable;

public class SendPhoneVerifyCodeResultModel implements Serializable{

    // 状态码为 0  成功 不为 0 时请看相应的描述
    public int code = -1;
    public String phone;
    public String description;

    public boolean isSendSuccess() {
        return code == 0;
    }


}
