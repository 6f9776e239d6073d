package com.rensavo.music.speed.overseas.resources;

/**
 * Common resource reference class
 */
public final class R {

    private R() {
    }

    public static final class layout {

        private layout() {
        }

        public static final int dlg_dislike_custom = 0x7f090021;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0a0002;
        public static final int ic_launcher_foreground = 0x7f0a0003;
        public static final int ic_launcher_round = 0x7f0a0004;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int ic_launcher_background = 0x7f0600ab;
        public static final int ic_launcher_foreground = 0x7f0600ac;
    }

    public static final class id {

        private id() {
        }

        public static final int lv_dislike_custom = 0x7f0700a2;
    }

    public static final class raw {

        private raw() {
        }

        public static final int android_ad_cache_setting = 0x7f0b0000;
        public static final int android_ad_key_setting = 0x7f0b0001;
        public static final int android_ad_setting = 0x7f0b0002;
        public static final int defaults_setting = 0x7f0b0003;
    }

    public static final class xml {

        private xml() {
        }

        public static final int analytics = 0x7f0f0000;
        public static final int file_paths = 0x7f0f0002;
        public static final int network_security_config = 0x7f0f0003;
    }

}
