package com.valdetra.frontvideo;

public final class R {
    public static final class anim {
        public static final int anim_dialogimage_in = 0x7f030000;
        public static final int anim_dialogimage_out = 0x7f030001;
        public static final int bottom_in = 0x7f030002;
        public static final int bottom_out = 0x7f030003;
        public static final int head_in = 0x7f030004;
        public static final int head_out = 0x7f030005;
        public static final int layoutset_in = 0x7f030006;
        public static final int layoutset_out = 0x7f030007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_dvr = 0x7f020000;
        public static final int bg = 0x7f020001;
        public static final int bk_bottom = 0x7f020002;
        public static final int bk_set_img = 0x7f020003;
        public static final int check = 0x7f020004;
        public static final int check_p = 0x7f020005;
        public static final int exdvr_set_img = 0x7f020006;
        public static final int exdvr_set_img_p = 0x7f020007;
        public static final int exdvr_set_mirror = 0x7f020008;
        public static final int exdvr_set_mirror_p = 0x7f020009;
        public static final int image_seekbar_bright = 0x7f02000a;
        public static final int image_seekbar_color = 0x7f02000b;
        public static final int image_seekbar_contrast = 0x7f02000c;
        public static final int image_seekbar_thumb = 0x7f02000d;
        public static final int toast_bg = 0x7f02000e;
    }
    public static final class raw {
        public static final int conf_client = 0x7f040000;
        public static final int conf_platform = 0x7f040001;
        public static final int conf_screen = 0x7f040002;
        public static final int exdvr = 0x7f040003;
        public static final int exdvr_set_img = 0x7f040004;
        public static final int mid_2825 = 0x7f040005;
        public static final int mid_2850 = 0x7f040006;
        public static final int mid_6025 = 0x7f040007;
        public static final int mid_cxj = 0x7f040008;
        public static final int mid_kq = 0x7f040009;
        public static final int mid_rl = 0x7f04000a;
        public static final int mid_syu = 0x7f04000b;
        public static final int mid_xjl = 0x7f04000c;
        public static final int mid_yg = 0x7f04000d;
        public static final int mid_yl = 0x7f04000e;
        public static final int mid_zat = 0x7f04000f;
        public static final int mid_zyc = 0x7f040010;
    }
    public static final class string {
        public static final int app_name = 0x7f050000;
        public static final int str_fancy = 0x7f05000d;
        public static final int str_hand_brake = 0x7f050001;
        public static final int str_image_bright = 0x7f050007;
        public static final int str_image_color = 0x7f050008;
        public static final int str_image_contrast = 0x7f050009;
        public static final int str_image_set = 0x7f050006;
        public static final int str_no_signal = 0x7f050002;
        public static final int str_signal_detect = 0x7f050003;
        public static final int str_signal_mirror1 = 0x7f050004;
        public static final int str_signal_mirror2 = 0x7f050005;
        public static final int str_soft = 0x7f05000c;
        public static final int str_standard = 0x7f05000b;
        public static final int str_user = 0x7f05000a;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int ExDvrTheme = 0x7f060002;
        public static final int style_dialogimage = 0x7f060003;
    }
}
