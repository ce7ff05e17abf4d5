package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * Only awardType values 0 and 1 are described; others have no stated meaning.
 */
public class LuckDrawResultModel implements Serializable{

    /*
    *
    *  0-没中奖  1-中奖了
    * */
    public int awardType;

    /*
    *
    *  奖品名称
    * */
    public String awardName;

    /*
    * 同 awardDesc
    * */
    public String awardRssDesc;

    /*
    * 奖品描述
    * */
    public String awardDesc;

    /*
    *有效期
    * */
    public long expireTime;
}
