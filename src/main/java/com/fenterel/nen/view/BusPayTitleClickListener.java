package com.fenterel.nen.view;

import android.view.View;

import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.payment.BusManager;

// 点击切换车次视图
class BusPayTitleClickListener implements View.OnClickListener {

    final BusPayTitleView busPayTitleView;

    BusPayTitleClickListener(BusPayTitleView theBusPayTitleView) {
        busPayTitleView = theBusPayTitleView;
    }

    @Override
    public void onClick(View v) {
        // 优先使用已有数据，没有则请求加载
        BusPassList busPasses = BusManager.getInstance().getBusList();
        // A cached list opens the chooser at once. Otherwise the chooser opens later, from
        // BusPayDataListener's callback.
        if (busPasses != null) {
            busPayTitleView.showBusChooser(v.getContext(), busPasses.busLines);
        } else {
            // 加载数据
            BusManager.getInstance().requestBusList(new BusPayDataListener(this, v));
        }
    }
}
