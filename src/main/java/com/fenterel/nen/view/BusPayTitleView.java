package com.fenterel.nen.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.widget.dialog.TipDialogBuilder;
import com.fenterel.nen.net.model.BusLine;

import java.util.List;

/**
 * Title bar for bus payment; its two buttons hand this view to listeners that can read orderBundle
 * and call showBusChooser.
 */
public class BusPayTitleView extends LinearLayout {
    /**
     * Package-private so same-package listeners can read it; stays null until setOrderBundle is
     * called.
     */
    Bundle orderBundle;

    public BusPayTitleView(Context context) {
        this(context, null);
    }

    public BusPayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(NenResources.Id.other_city_bus).setOnClickListener(new BusPayTitleClickListener(this));
        findViewById(NenResources.Id.bank_card).setOnClickListener(new BusPayTitleFragmentListener(this));
    }

    public void setOrderBundle(Bundle orderFragment) {
        this.orderBundle = orderFragment;
    }

    /**
     * Item i in the dialog is buses.get(i), so the list order must stay fixed while the dialog is
     * open. The first item starts out selected.
     */
    final void showBusChooser(Context context, final List<BusLine> buses) {
        CharSequence[] array = new CharSequence[buses.size()];
        for (int i = 0; i < buses.size(); i++) {
            array[i] = buses.get(i).getName();
        }

        new TipDialogBuilder(context).setMessage(NenResources.String.sds_chose_bus_dialog_tips)
                .setTitle(NenResources.String.sds_chose_bus_dialog_title)
                .setSingleChoiceItems(array, 0, new PayChannelDialogListener(this, buses, context))
                .create().show();
    }
}
