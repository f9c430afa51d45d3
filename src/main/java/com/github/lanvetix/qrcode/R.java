package com.github.lanvetix.qrcode;

public final class R {

    public static final class mipmap {
        public static final int scan_corner_bottom_left=0x7f030039;
        public static final int scan_corner_bottom_right=0x7f03003a;
        public static final int scan_corner_top_left=0x7f03003b;
        public static final int scan_corner_top_right=0x7f03003c;
        public static final int scan_laser=0x7f03003f;
    }
}
