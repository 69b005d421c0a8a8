package android.support.graphics.drawable;

public final class R {
    public static final class attr {
        public static final int font = 2130968775;
        public static final int fontProviderAuthority = 2130968777;
        public static final int fontProviderCerts = 2130968778;
        public static final int fontProviderFetchStrategy = 2130968779;
        public static final int fontProviderFetchTimeout = 2130968780;
        public static final int fontProviderPackage = 2130968781;
        public static final int fontProviderQuery = 2130968782;
        public static final int fontStyle = 2130968783;
        public static final int fontWeight = 2130968784;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099744;
        public static final int notification_icon_bg_color = 2131099745;
        public static final int ripple_material_light = 2131099760;
        public static final int secondary_text_default_material_light = 2131099762;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165924;
        public static final int compat_button_inset_vertical_material = 2131165925;
        public static final int compat_button_padding_horizontal_material = 2131165926;
        public static final int compat_button_padding_vertical_material = 2131165927;
        public static final int compat_control_corner_material = 2131165928;
        public static final int notification_action_icon_size = 2131165997;
        public static final int notification_action_text_size = 2131165998;
        public static final int notification_big_circle_margin = 2131165999;
        public static final int notification_content_margin_start = 2131166000;
        public static final int notification_large_icon_height = 2131166001;
        public static final int notification_large_icon_width = 2131166002;
        public static final int notification_main_column_padding_top = 2131166003;
        public static final int notification_media_narrow_margin = 2131166004;
        public static final int notification_right_icon_size = 2131166005;
        public static final int notification_right_side_padding_top = 2131166006;
        public static final int notification_small_icon_background_padding = 2131166007;
        public static final int notification_small_icon_size_as_large = 2131166008;
        public static final int notification_subtext_size = 2131166009;
        public static final int notification_top_pad = 2131166010;
        public static final int notification_top_pad_large_text = 2131166011;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230878;
        public static final int notification_bg = 2131230879;
        public static final int notification_bg_low = 2131230880;
        public static final int notification_bg_low_normal = 2131230881;
        public static final int notification_bg_low_pressed = 2131230882;
        public static final int notification_bg_normal = 2131230883;
        public static final int notification_bg_normal_pressed = 2131230884;
        public static final int notification_icon_background = 2131230885;
        public static final int notification_template_icon_bg = 2131230886;
        public static final int notification_template_icon_low_bg = 2131230887;
        public static final int notification_tile_bg = 2131230888;
        public static final int notify_panel_notification_icon_bg = 2131230889;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296276;
        public static final int action_divider = 2131296278;
        public static final int action_image = 2131296279;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296299;
        public static final int blocking = 2131296305;
        public static final int chronometer = 2131296323;
        public static final int forever = 2131296374;
        public static final int icon = 2131296392;
        public static final int icon_group = 2131296393;
        public static final int info = 2131296403;
        public static final int italic = 2131296406;
        public static final int line1 = 2131296421;
        public static final int line3 = 2131296422;
        public static final int normal = 2131296459;
        public static final int notification_background = 2131296465;
        public static final int notification_main_column = 2131296466;
        public static final int notification_main_column_container = 2131296467;
        public static final int right_icon = 2131296498;
        public static final int right_side = 2131296499;
        public static final int tag_transition_group = 2131296546;
        public static final int text = 2131296547;
        public static final int text2 = 2131296548;
        public static final int time = 2131296556;
        public static final int title = 2131296557;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361802;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492932;
        public static final int notification_action_tombstone = 2131492933;
        public static final int notification_template_custom_big = 2131492940;
        public static final int notification_template_icon_group = 2131492941;
        public static final int notification_template_part_chronometer = 2131492945;
        public static final int notification_template_part_time = 2131492946;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131820731;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131886321;
        public static final int TextAppearance_Compat_Notification_Info = 2131886322;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886324;
        public static final int TextAppearance_Compat_Notification_Time = 2131886327;
        public static final int TextAppearance_Compat_Notification_Title = 2131886329;
        public static final int Widget_Compat_NotificationActionContainer = 2131886457;
        public static final int Widget_Compat_NotificationActionText = 2131886458;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        private styleable() {
        }
    }
}
