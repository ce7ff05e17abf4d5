package com.fenterel.leorio.http.model;

import java.io.Serializable;

/**
 * One task entry of AwardListModel.taskStatus with its bonus and progress.
 */
public class BonusInfo implements Serializable {

    // 任务描述信息
    public String description;
    // 任务完成时间
    public long finishedTime;
    // 是否完成
    public boolean isFinished;
    // 赏金
    public long bonus;
    // 剩余的订单数
    public long leftOrderNum;
}
