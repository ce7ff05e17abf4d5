package com.fenterel.nen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenterel.nen.NenResources;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, NenResources.Style.sds_dialog_no_title_no_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();

        // Content is set after super.show so onCreate has already run; the view is rebuilt on
        // every show.
        View view = createContentView();
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A fraction of the screen width: a value of 0.8 on a 1080 px display gives 864 px.
        float radio = getContext().getResources().getDimension(NenResources.Dimen.sds_dialog_width_radio_of_screen);
        setContentView(view, new ViewGroup.LayoutParams((int) (display.getWidth() * radio), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract View createContentView();
}
