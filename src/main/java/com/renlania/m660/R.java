package com.renlania.m660;


public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int topbar_height=0x7f040000;
    }
    public static final class drawable {
        public static final int background2=0x7f020000;
        public static final int btn_menu_normal=0x7f020001;
        public static final int cover_logo2=0x7f020002;
        public static final int cover_title2=0x7f020003;
        public static final int cover_youfanback2=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int mainbutton_off=0x7f020006;
        public static final int mainbutton_on=0x7f020007;
        public static final int pointer2=0x7f020008;
        public static final int press_bg=0x7f020009;
        public static final int ribbon_top=0x7f02000a;
        public static final int tabbackground2=0x7f02000b;
        public static final int waiquan_down=0x7f02000c;
        public static final int waiquan_up=0x7f02000d;
        public static final int windows_bg=0x7f02000e;
    }
    public static final class id {
        public static final int image_button=0x7f070001;
        public static final int image_waiqquan=0x7f070000;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello=0x7f050001;
    }
    public static final class style {
        public static final int NobackDialog=0x7f060000;
        public static final int main_style=0x7f060001;
    }
}
