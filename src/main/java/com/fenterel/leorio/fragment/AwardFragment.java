package com.fenterel.leorio.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.base.utils.SpanUtils;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.AwardListModel;
import com.fenterel.leorio.http.model.BonusInfo;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.nen.util.PriceFormatUtils;
import com.fenterel.ui.fragment.NetworkReloadFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Lists award tasks. In fresh-award mode it also shows a header with the total earned bonus, the
 * task date range and a clickable rule link.
 */
public class AwardFragment extends NetworkReloadFragment<Void, AwardListModel> {
    private LeorioTitleView titleBar;

    private ListView awardTaskList;

    private View freshPartnerContainer;
    private TextView awardMoneyText;
    private TextView awardDateText;
    private TextView psContentText;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leorio_award, null);
        titleBar = (LeorioTitleView) root.findViewById(R.id.title_bar);
        awardTaskList = (ListView) root.findViewById(R.id.award_task_list);

        freshPartnerContainer = root.findViewById(R.id.fresh_partner_view_container);
        awardMoneyText = (TextView) freshPartnerContainer.findViewById(R.id.award_money);
        awardDateText = (TextView) freshPartnerContainer.findViewById(R.id.award_task_date_text);
        psContentText = (TextView) freshPartnerContainer.findViewById(R.id.ps_content);

        titleBar.getLogo().setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads on creation; the reload button runs the same load again.
        startLoading();
    }

    @Override
    protected void onReloadClicked() {
        startLoading();
    }

    @Override
    protected View getContentView() {
        return awardTaskList;
    }

    @Override
    protected AwardListModel loadData(Void... params) {
        return PartnerApi.getAwardList(Long.parseLong(PartnerPrefs.getPartnerId()));
    }

    @Override
    protected void onDataLoaded(AwardListModel result) {
        // A null result means the load failed. An empty task list only shows a toast and leaves
        // the list without an adapter.
        if (result == null) {
            showReloadView();
        } else {
            if (result.taskStatus == null || result.taskStatus.isEmpty()) {
                // 暂无任务
                MainThreadUtils.showToast(R.string.no_award_task_hint);
            } else {
                // 新装机有礼
                if (result.isFreshAward()) {
                    // Both branches set the list margin, header visibility and title, so a reload
                    // that changes mode fully switches the layout.
                    showFreshAward(result.taskStatus, result.from, result.to);
                } else {
                    hideFreshAward();
                }
                awardTaskList.setAdapter(new AwardAdapter(getActivity(), result.taskStatus, result.isFreshAward()));
            }
        }
    }

    private void showFreshAward(List<BonusInfo> tasks, long from, long to) {
        // The list must sit in a RelativeLayout, or this cast fails. The margin is changed on the
        // existing params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) awardTaskList.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.fresh_award_task_list_margin_top);

        freshPartnerContainer.setVisibility(View.VISIBLE);

        // Only finished tasks count. For example, bonuses 500 finished, 300 unfinished and 200
        // finished give 700.
        long totalMoney = 0;
        for (BonusInfo task : tasks) {
            if (!task.isFinished) {
                continue;
            }
            totalMoney += task.bonus;
        }

        awardMoneyText.setText(PriceFormatUtils.formatYuanWithUnit(getActivity(), totalMoney));

        // from and to are formatted as epoch milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        awardDateText.setText(getString(R.string.award_task_date_text, sdf.format(from), sdf.format(to)));
        String content = getString(R.string.award_rule);
        String psContent = getString(R.string.award_task_fresh_partner_ps, content);

        // The rule text is found inside the formatted sentence so that only it becomes clickable.
        // indexOf takes the first match, so an earlier copy of the same words would be the one
        // linked.
        int startIndex = psContent.indexOf(content);
        SpanUtils.setClickableSpan(psContentText, psContent, startIndex, startIndex + content.length(), new AwardRuleClickListener(this), new AwardRuleStyler());

        titleBar.setTitle(getString(R.string.fresh_award_title));
    }

    private void hideFreshAward() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) awardTaskList.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.award_task_list_margin_top);

        freshPartnerContainer.setVisibility(View.GONE);

        titleBar.setTitle(getString(R.string.award_title));
    }

    /**
     * Rows take their image and text sizes from the fresh-award flag given at construction.
     */
    public static class AwardAdapter extends BaseAdapter {
        private final Activity activity;
        private final List<BonusInfo> tasks;
        private boolean freshAward;

        public AwardAdapter(Activity activity, List<BonusInfo> tasks, boolean freshAward) {
            this.tasks = tasks;
            this.activity = activity;
            this.freshAward = freshAward;
        }

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return getBonus(position);
        }

        public BonusInfo getBonus(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. Size, text, image and colour are all set below on every call, so
            // nothing carries over from an earlier position.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_item_award_task, null);
            }

            ImageView checkImage = (ImageView) convertView.findViewById(R.id.award_check_radio);
            TextView awardText = (TextView) convertView.findViewById(R.id.award_text);
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int imageSize = 0;
            float textSize = 0;

            if (freshAward) {
                // 装机有礼
                imageSize = resources.getDimensionPixelSize(R.dimen.fresh_award_task_item_check_image_size);
                // getDimension returns pixels while setTextSize(float) takes sp, so dividing by
                // scaledDensity converts back. For example, 14sp at scaledDensity 2 is 28px, which
                // gives 14.
                textSize = resources.getDimension(R.dimen.fresh_award_task_item_text_size) / metrics.scaledDensity;
            } else {
                imageSize = resources.getDimensionPixelSize(R.dimen.award_task_item_check_image_size);
                textSize = resources.getDimension(R.dimen.award_task_item_text_size) / metrics.scaledDensity;
            }

            // 设置新的尺寸及字体大小
            checkImage.getLayoutParams().height = imageSize;
            checkImage.getLayoutParams().width = imageSize;
            awardText.setTextSize(textSize);

            BonusInfo info = getBonus(position);

            // Unfinished rows also show how many orders are left.
            awardText.setText(info.isFinished ? activity.getString(R.string.award_task_finish_item, info.description) :
                    activity.getString(R.string.award_task_normal_item, info.description, info.leftOrderNum));

            if (info.isFinished) {
                checkImage.setImageResource(R.drawable.ic_multi_checkbox_checked);
                awardText.setTextColor(activity.getResources().getColor(R.color.common_grey));
            } else {
                // a finished task's row may be reused: back to the unchecked image and the theme's default text colour
                checkImage.setImageResource(R.drawable.ic_multi_checkbox_normal);
                awardText.setTextColor(activity.getResources().getColor(android.R.color.secondary_text_light));
            }
            return convertView;
        }
    }
}
