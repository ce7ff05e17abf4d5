package com.fenterel.update;

/**
 * 资源ID类
 */
public final class UpdateRes {

    /**
     * Literal resource ids. Each must equal the id the resource build assigns to that name, or
     * lookups by it find no layout. Update them whenever resources change.
     */
    public static final class LayoutIds {
        public static final int umeng_common_download_notification = 2130903147;

        public static final int umeng_update_dialog = 2130903153;

        public static final int tb_munion_aditem = 2130903145;
        public static final int tb_munion_adview = 2130903146;

    }

    /**
     * Same rule as the layout ids: a stale value makes view lookups in these layouts return
     * nothing.
     */
    public static final class ViewIds {
        public static final int loading = 2131427646;
        public static final int ad_image = 2131427702;
        public static final int promoter_frame = 2131427703;
        public static final int progress_frame = 2131427704;
        public static final int status_msg = 2131427705;

        public static final int umeng_common_notification_controller = 2131427707;
        public static final int umeng_common_notification = 2131427710;
        public static final int umeng_common_icon_view = 2131427706;
        public static final int umeng_common_progress_bar = 2131427713;
        public static final int umeng_common_progress_text = 2131427712;
        public static final int umeng_common_rich_notification_cancel = 2131427709;
        public static final int umeng_common_rich_notification_continue = 2131427708;
        public static final int umeng_common_title = 2131427711;

        public static final int umeng_update_id_ok = 2131427735;
        public static final int umeng_update_id_ignore = 2131427737;
        public static final int umeng_update_id_close = 2131427732;
        public static final int umeng_update_content = 2131427733;
        public static final int umeng_update_id_check = 2131427734;
        public static final int umeng_update_frame = 2131427730;
        public static final int umeng_update_wifi_indicator = 2131427731;
        public static final int umeng_update_id_cancel = 2131427736;
    }
}
