package com.lansaren.opensdk.ad;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int ad_failed_to_load = 0x7f0c0028;
        public static final int app_name = 0x7f0c0029;
    }
    public static final class id {

        private id() {
        }

        public static final int native_ad_bg_layout = 0x7f0700aa;
        public static final int native_ad_call_btn = 0x7f0700ab;
        public static final int native_ad_close_btn = 0x7f0700ad;
        public static final int native_ad_desc = 0x7f0700af;
        public static final int native_ad_icon = 0x7f0700b0;
        public static final int native_ad_media_layout = 0x7f0700b1;
        public static final int native_ad_title = 0x7f0700b2;

        public static final int native_ad_choices_framelayout = 0x7f0700ac;

        public static final int rotateloading = 0x7f0700d3;

        public static final int applovin_media_image = 0x7f070041;
    }

    public static final class layout {

        private layout() {
        }

        public static final int applovin_media_view = 0x7f09001c;
        public static final int dialog_loading = 0x7f090020;
    }

    public static final class style {

        private style() {
        }

        public static final int loadDialog = 0x7f0d0188;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int progressbar = 0x7f0600ba;
    }
}
