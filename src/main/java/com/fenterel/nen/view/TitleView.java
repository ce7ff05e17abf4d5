package com.fenterel.nen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.util.ResourceHelper;

/**
 * 标题栏，左侧带返回按钮，右侧可自定义添加“帮助中心”等.
 * 常见的用法，从左到右依次是:
 * <p/>
 * <pre>
 *     ( back-button ) ( title ) ( custom-view )
 * </pre>
 * <p/>
 * 其中， back-button 和 title 是默认带的，但 title 可以按需隐藏掉. custom-view 可以通过 {@link #addRightView(android.view.View)} 加进来.
 */
public class TitleView extends RelativeLayout {

    private TextView titleView; // 标题
    private ImageView logoView; // 标志
    private Button backButton; // 返回按钮

    private String titleText; // 标题文本

    public TitleView(Context context) {
        // Inflating in code never calls onFinishInflate, so it is called here to bind the child
        // views.
        this(context, null);
        onFinishInflate();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With null attrs, titleText is null and the layout's own title text is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("TitleView"));
        titleText = a.getString(ResourceHelper.getStyleableInt("TitleView_titleText"));
        // The TypedArray must be recycled after reading.
        a.recycle();

        // 加载标题栏内容
        LayoutInflater.from(context).inflate(NenResources.Layout.sds_inc_title, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = (TextView) findViewById(NenResources.Id.title);
        logoView = (ImageView) findViewById(NenResources.Id.logo);
        backButton = (Button) findViewById(NenResources.Id.back_button);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // Installs the default back action. setBackButtonOnClickListener replaces it.
        backButton.setOnClickListener(new TitleBackClickListener(this));
    }

    public TextView getTitle() {
        return titleView;
    }

    public ImageView getLogo() {
        return logoView;
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题文本.
     */
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setLogo(int logoId) {
        logoView.setBackgroundResource(logoId);
    }

    /**
     * 设置返回按钮的点击事件
     */
    public void setBackButtonOnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    /**
     * 如果在这里加其它控件，可以动态添加在 {@link #onFinishInflate()} 之后。
     */
    public void addRightView(View view) {
        // Each call adds another view pinned to the right edge. Several views added this way
        // overlap.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // getDimension returns pixels as a float, and the cast truncates them.
        params.setMargins(0, 0, (int) getResources().getDimension(NenResources.Dimen.sds_title_clickable_text_margin), 0);
        addView(view, params);
    }
}
