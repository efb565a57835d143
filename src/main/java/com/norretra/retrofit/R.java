package com.norretra.retrofit;

public final class R {
    
    public static final class attr {
        public static final int font = 0x7f030116;
        public static final int fontProviderAuthority = 0x7f030118;
        public static final int fontProviderCerts = 0x7f030119;
        public static final int fontProviderFetchStrategy = 0x7f03011a;
        public static final int fontProviderFetchTimeout = 0x7f03011b;
        public static final int fontProviderPackage = 0x7f03011c;
        public static final int fontProviderQuery = 0x7f03011d;
        public static final int fontStyle = 0x7f03011e;
        public static final int fontWeight = 0x7f03011f;
    }
    
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
    }
    
    public static final class color {
        public static final int app_main_color = 0x7f05001a;
        public static final int colorAccent = 0x7f050027;
        public static final int colorPrimary = 0x7f050028;
        public static final int colorPrimaryDark = 0x7f050029;
        public static final int color_000000 = 0x7f05002a;
        public static final int color_03bc01 = 0x7f05002c;
        public static final int color_1b86da = 0x7f05002d;
        public static final int color_1ea1f5 = 0x7f05002e;
        public static final int color_1f72d9 = 0x7f05002f;
        public static final int color_287af4 = 0x7f050030;
        public static final int color_2896F4 = 0x7f050031;
        public static final int color_2F93FB = 0x7f050032;
        public static final int color_2a83f6 = 0x7f050033;
        public static final int color_319df8 = 0x7f050034;
        public static final int color_333333 = 0x7f050035;
        public static final int color_3385FF = 0x7f050036;
        public static final int color_358EFD = 0x7f050037;
        public static final int color_388afe = 0x7f050038;
        public static final int color_398bff = 0x7f050039;
        public static final int color_3a8aff = 0x7f05003a;
        public static final int color_585858 = 0x7f05003b;
        public static final int color_633DFE = 0x7f05003d;
        public static final int color_666666 = 0x7f05003e;
        public static final int color_6937FA = 0x7f05003f;
        public static final int color_696969 = 0x7f050040;
        public static final int color_85b5fa = 0x7f050043;
        public static final int color_888888 = 0x7f050044;
        public static final int color_8a8a8a = 0x7f050046;
        public static final int color_999999 = 0x7f050047;
        public static final int color_A6A6A6 = 0x7f050049;
        public static final int color_EA6929 = 0x7f05004d;
        public static final int color_F54A4A = 0x7f05004f;
        public static final int color_FF3F2A = 0x7f050051;
        public static final int color_FF8E1F = 0x7f050052;
        public static final int color_aaaaaa = 0x7f050054;
        public static final int color_b4b4b4 = 0x7f050055;
        public static final int color_b9b9b9 = 0x7f050056;
        public static final int color_bdbdbd = 0x7f050057;
        public static final int color_bfbfbf = 0x7f050058;
        public static final int color_dcdcdc = 0x7f05005a;
        public static final int color_dddddd = 0x7f05005b;
        public static final int color_ed5c22 = 0x7f05005c;
        public static final int color_efeff4 = 0x7f05005d;
        public static final int color_f0f0f0 = 0x7f05005e;
        public static final int color_f4b838 = 0x7f050060;
        public static final int color_f8bb5b = 0x7f050061;
        public static final int color_f8f8f8 = 0x7f050062;
        public static final int color_fafafa = 0x7f050063;
        public static final int color_fbfbfb = 0x7f050064;
        public static final int color_fc6129 = 0x7f050065;
        public static final int color_ff5b3e = 0x7f050066;
        public static final int color_ffffff = 0x7f050067;
        public static final int notification_action_color_filter = 0x7f05008f;
        public static final int notification_icon_bg_color = 0x7f050090;
        public static final int personal_bg = 0x7f050092;
        public static final int ripple_material_light = 0x7f05009c;
        public static final int secondary_text_default_material_light = 0x7f05009e;
        public static final int tab_title_color_checked = 0x7f0500ab;
        public static final int tab_title_color_normal = 0x7f0500ac;
        public static final int transparent_all = 0x7f0500b0;
        public static final int transparent_bankcards = 0x7f0500b1;
        public static final int white = 0x7f0500b2;
    }
    
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06004f;
        public static final int compat_button_inset_vertical_material = 0x7f060050;
        public static final int compat_button_padding_horizontal_material = 0x7f060051;
        public static final int compat_button_padding_vertical_material = 0x7f060052;
        public static final int compat_control_corner_material = 0x7f060053;
        public static final int dp28 = 0x7f0602d6;
        public static final int notification_action_icon_size = 0x7f06062c;
        public static final int notification_action_text_size = 0x7f06062d;
        public static final int notification_big_circle_margin = 0x7f06062e;
        public static final int notification_content_margin_start = 0x7f06062f;
        public static final int notification_large_icon_height = 0x7f060630;
        public static final int notification_large_icon_width = 0x7f060631;
        public static final int notification_main_column_padding_top = 0x7f060632;
        public static final int notification_media_narrow_margin = 0x7f060633;
        public static final int notification_right_icon_size = 0x7f060634;
        public static final int notification_right_side_padding_top = 0x7f060635;
        public static final int notification_small_icon_background_padding = 0x7f060636;
        public static final int notification_small_icon_size_as_large = 0x7f060637;
        public static final int notification_subtext_size = 0x7f060638;
        public static final int notification_top_pad = 0x7f060639;
        public static final int notification_top_pad_large_text = 0x7f06063a;
    }
    
    public static final class drawable {
        public static final int image_replace = 0x7f070098;
        public static final int notification_action_background = 0x7f0700ad;
        public static final int notification_bg = 0x7f0700ae;
        public static final int notification_bg_low = 0x7f0700af;
        public static final int notification_bg_low_normal = 0x7f0700b0;
        public static final int notification_bg_low_pressed = 0x7f0700b1;
        public static final int notification_bg_normal = 0x7f0700b2;
        public static final int notification_bg_normal_pressed = 0x7f0700b3;
        public static final int notification_icon_background = 0x7f0700b4;
        public static final int notification_template_icon_bg = 0x7f0700b5;
        public static final int notification_template_icon_low_bg = 0x7f0700b6;
        public static final int notification_tile_bg = 0x7f0700b7;
        public static final int notify_panel_notification_icon_bg = 0x7f0700b8;
        public static final int progress_circle_shape = 0x7f0700bb;
    }
    
    public static final class id {
        public static final int action_container = 0x7f080013;
        public static final int action_divider = 0x7f080015;
        public static final int action_image = 0x7f080016;
        public static final int action_text = 0x7f08001c;
        public static final int actions = 0x7f08001e;
        public static final int adapter_item_tag_key = 0x7f080021;
        public static final int async = 0x7f080028;
        public static final int bannerContainer = 0x7f08002a;
        public static final int bannerDefaultImage = 0x7f08002b;
        public static final int bannerTitle = 0x7f08002c;
        public static final int bannerViewPager = 0x7f08002d;
        public static final int blocking = 0x7f080030;
        public static final int chronometer = 0x7f080048;
        public static final int circleIndicator = 0x7f080049;
        public static final int customProgressBar = 0x7f08005b;
        public static final int dataBinding = 0x7f08005c;
        public static final int forever = 0x7f080088;
        public static final int glide_pic = 0x7f08008b;
        public static final int icon = 0x7f080094;
        public static final int icon_group = 0x7f080095;
        public static final int indicatorInside = 0x7f08009d;
        public static final int info = 0x7f08009e;
        public static final int italic = 0x7f0800a1;
        public static final int line1 = 0x7f0800c9;
        public static final int line3 = 0x7f0800ca;
        public static final int normal = 0x7f080100;
        public static final int notification_background = 0x7f080101;
        public static final int notification_main_column = 0x7f080102;
        public static final int notification_main_column_container = 0x7f080103;
        public static final int numIndicator = 0x7f080104;
        public static final int numIndicatorInside = 0x7f080105;
        public static final int onAttachStateChangeListener = 0x7f080106;
        public static final int onDateChanged = 0x7f080107;
        public static final int right_icon = 0x7f08011c;
        public static final int right_side = 0x7f08011e;
        public static final int rl_loading = 0x7f080128;
        public static final int text = 0x7f080173;
        public static final int text2 = 0x7f080174;
        public static final int textWatcher = 0x7f080177;
        public static final int time = 0x7f08017b;
        public static final int title = 0x7f08017c;
        public static final int titleView = 0x7f08017e;
        public static final int tv_load_dialog = 0x7f0801ba;
        public static final int ts_msg = 0x7f08018c;
    }
    
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f090009;
    }
    
    public static final class layout {
        public static final int notification_action = 0x7f0a0076;
        public static final int notification_action_tombstone = 0x7f0a0077;
        public static final int notification_template_custom_big = 0x7f0a007e;
        public static final int notification_template_icon_group = 0x7f0a007f;
        public static final int notification_template_part_chronometer = 0x7f0a0083;
        public static final int notification_template_part_time = 0x7f0a0084;
        public static final int toast_content = 0x7f0a0090;
        public static final int view_pb = 0x7f0a0092;
    }
    
    public static final class string {
        public static final int app_name = 0x7f0c001f;
        public static final int status_bar_notification_info_overflow = 0x7f0c0060;
    }
    
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0d00ff;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0100;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0102;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0105;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0107;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d017d;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d017e;
        public static final int loading_dialog = 0x7f0d0193;
        public static final int mProgress_circle = 0x7f0d0194;
    }
    
    public static final class styleable {
        public static final int[] FontFamily = {0x7f030118, 0x7f030119, 0x7f03011a, 0x7f03011b, 0x7f03011c, 0x7f03011d};
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f030116, 0x7f03011e, 0x7f03011f};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
