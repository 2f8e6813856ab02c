package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int notification_bar_image = 2131231941;
        public static final int u_push_notification_banner_image = 2131232401;
        public static final int u_push_notification_content = 2131232402;
        public static final int u_push_notification_icon = 2131232403;
        public static final int u_push_notification_title = 2131232404;
        public static final int u_push_notification_top = 2131232405;

        private id() {
        }

    }

    public static final class layout {
        public static final int upush_bar_image_notification = 2131427829;
        public static final int upush_notification_banner = 2131427830;

        private layout() {
        }

    }

    public static final class string {
        public static final int app_name = 2131755055;

        private string() {
        }

    }

}
