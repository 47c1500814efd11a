package com.garsadex.sdk;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int bg_font_normal = 2131099689;
        public static final int blue = 2131099695;
        public static final int red = 2131100036;
        public static final int white = 2131100137;
        public static final int randcode_fail_confirm = 2131100031;
        public static final int randcode_fail_message = 2131100032;
        public static final int randcode_fail_title = 2131100033;
        public static final int randcode_progress = 2131100034;

        private color() {
        }
    }

    public static final class drawable {

        public static final int check_sdk_fail = 2131230846;
        public static final int fresh_sdk_button = 2131230862;
        public static final int randcode_sdk_back = 2131231004;
        public static final int shape_sdk_check_fail = 2131231013;
        public static final int shape_sdk_check_fl = 2131231014;
        public static final int shape_sdk_check_runtime = 2131231015;
        public static final int shape_sdk_circle_select = 2131231016;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131296360;
        public static final int check_code_fail = 2131296411;
        public static final int check_code_fl = 2131296412;
        public static final int check_code_progress = 2131296413;
        public static final int fresh_randcode = 2131296565;
        public static final int iv_graphCode = 2131296808;
        public static final int randcode_imgError = 2131297068;
        public static final int rand_flayout = 2131297067;
        public static final int tvNum = 2131297264;

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_sdk_graph_check_sdp = 2131492968;
        public static final int randcode_sdk_cricle_view = 2131493198;

        private layout() {
        }
    }


    public static final class string {

        public static final int rand_code_check_fail = 2131820776;
        public static final int rand_code_sub_title = 2131820779;
        public static final int info = 2131820655;
        public static final int ok = 2131820710;
        public static final int rand_code_cancel_message = 2131820775;
        public static final int rand_code_null_message = 2131820777;
        public static final int rand_code_refresh_fali_message = 2131820778;
        public static final int rand_code_title = 2131820780;

        private string() {
        }
    }

    public static final class style {
        public static final int CornerDialog = 2131886306;

        private style() {
        }
    }

    public static final class xml {
        public static final int garsadex_file_provider_paths = 2132017155;

        private xml() {
        }
    }
}
