package com.fenterel.leorio.http.model;

import java.io.Serializable;
import java.util.List;

public class AwardListModel implements Serializable{

    // 任务列表开始的时间
    public long from;
    // 任务列表截至的时间
    public long to;

    public List<BonusInfo> taskStatus;

    /**
     * True when the window spans more than one day, 86,400,000 ms.
     */
    public boolean isFreshAward(){
        return (to - from) > (24 * 60 * 60 * 1000);
    }
}
