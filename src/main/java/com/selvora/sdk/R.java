package com.selvora.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        /**
         * 设置中心和对话框右弹出 入场
         */
        public static final int yj_dialog_anim_enter_right = 0x7f040000;
        /**
         * 设置中心和对话框右弹出 出场
         */
        public static final int yj_dialog_anim_exit_right = 0x7f040001;
        public static final int yj_login_anim = 0x7f040002;

        public static final int yj_my_alpha_action = 0x7f040003;
        public static final int yj_my_scale_action = 0x7f040004;

        private anim() {
        }
    }

    public static final class array {
        public static final int yj_alipay_choice = 0x7f070000;

        public static final int yj_jcard_choice = 0x7f070001;

        public static final int yj_mobile_choice = 0x7f070002;

        public static final int yj_telecom_choice = 0x7f070003;

        public static final int yj_unicom_choice = 0x7f070004;

        private array() {
        }
    }

    public static final class attr {
        public static final int border_color = 0x7f010000;

        public static final int border_width = 0x7f010001;

        public static final int yj_rb_color = 0x7f010002;

        public static final int yj_rb_duration = 0x7f010005;

        public static final int yj_rb_radius = 0x7f010004;

        public static final int yj_rb_rippleAmount = 0x7f010006;

        public static final int yj_rb_scale = 0x7f010007;

        public static final int yj_rb_strokeWidth = 0x7f010003;

        public static final int yj_rb_type = 0x7f010008;

        private attr() {
        }
    }

    public static final class color {
        public static final int yj_background = 0x7f080003;
        public static final int yj_bg_personal_center_color = 0x7f080004;
        public static final int yj_black = 0x7f080005;
        public static final int yj_blue = 0x7f080006;

        public static final int yj_blue_color_xiaomi = 0x7f080007;
        public static final int yj_blue_vivo = 0x7f080008;
        public static final int yj_center_bg_user_divider = 0x7f080009;
        public static final int yj_changepwd_color = 0x7f08000a;
        public static final int yj_customer_blue_dark_color = 0x7f08000b;
        public static final int yj_customer_blue_light_color = 0x7f08000c;
        public static final int yj_customer_green_dark_color = 0x7f08000d;
        public static final int yj_customer_green_light_color = 0x7f08000e;
        public static final int yj_customer_red_dark_color = 0x7f08000f;
        public static final int yj_customer_red_light_color = 0x7f080010;
        public static final int yj_default_bg_blue_color = 0x7f080011;
        public static final int yj_default_bg_blue_dark_color = 0x7f080012;
        public static final int yj_default_bg_blue_pressed_color = 0x7f080013;
        public static final int yj_default_bg_blue_translucent_color = 0x7f080014;
        public static final int yj_default_bg_disable_color = 0x7f080015;
        public static final int yj_default_bg_green_color = 0x7f080016;
        public static final int yj_default_bg_green_pressed_color = 0x7f080017;
        public static final int yj_default_bg_orange_color = 0x7f080018;
        public static final int yj_default_bg_orange_pressed_color = 0x7f080019;
        public static final int yj_default_bg_orange_translucent_color = 0x7f08001a;
        public static final int yj_default_bg_pink_color = 0x7f08001b;
        public static final int yj_default_bg_red_color = 0x7f08001c;
        public static final int yj_default_bg_red_pressed_color = 0x7f08001d;
        public static final int yj_default_bg_yellow_color = 0x7f08001e;
        public static final int yj_default_bg_yellow_pressed_color = 0x7f08001f;
        public static final int yj_default_bg_yellow_translucent_color = 0x7f080020;
        public static final int yj_default_dark_text_color = 0x7f080021;
        public static final int yj_default_dialog_background_color = 0x7f080022;
        public static final int yj_default_hint_color = 0x7f080023;
        public static final int yj_default_text_color = 0x7f080024;
        public static final int yj_default_text_gray_color = 0x7f080025;
        public static final int yj_gift_detail_bg_content_title_color = 0x7f080026;
        public static final int yj_gift_detail_content_title_text_color = 0x7f080027;
        public static final int yj_gray_color = 0x7f080028;
        public static final int yj_gray_color_background = 0x7f080029;
        public static final int yj_gray_color_vivo = 0x7f08002a;
        public static final int yj_gray_color_ysdk = 0x7f08002b;
        public static final int yj_gray_line_color_vivo = 0x7f08002c;
        public static final int yj_graytext_color_vivo = 0x7f08002d;
        public static final int yj_graytext_color_ysdk = 0x7f08002e;
        public static final int yj_home_bg_border_color = 0x7f08002f;
        public static final int yj_input_text_color = 0x7f080030;
        public static final int yj_list_item_desc_text_color = 0x7f080031;
        public static final int yj_list_item_divider_color = 0x7f080032;
        public static final int yj_list_item_name_text_color = 0x7f080033;
        public static final int yj_login_error_tip = 0x7f080034;
        public static final int yj_login_hint_color = 0x7f080035;
        public static final int yj_pay_bg_choose_title_color = 0x7f080036;
        public static final int yj_pay_bg_choose_type_color = 0x7f080037;
        public static final int yj_pay_select_color_xiaomi = 0x7f080038;
        public static final int yj_paykind_text_color = 0x7f080039;
        public static final int yj_read_message_content = 0x7f08003a;
        public static final int yj_read_message_date = 0x7f08003b;
        public static final int yj_read_message_title = 0x7f08003c;
        public static final int yj_register_quick_agreement = 0x7f08003d;
        public static final int yj_registered_provision_text_color = 0x7f08003e;
        public static final int yj_theme_bg_title_color = 0x7f08003f;
        public static final int yj_theme_color = 0x7f080040;
        public static final int yj_theme_color_press = 0x7f080041;
        public static final int yj_theme_cool_border_color = 0x7f080042;
        public static final int yj_theme_cool_color = 0x7f080043;
        public static final int yj_theme_cool_dark_color = 0x7f080044;
        public static final int yj_theme_cool_pressed_color = 0x7f080045;
        public static final int yj_theme_cool_translucent_color = 0x7f080046;
        public static final int yj_theme_customer_bg_color = 0x7f080047;
        public static final int yj_theme_customer_border_color = 0x7f080048;
        public static final int yj_theme_customer_pressed_color = 0x7f080049;
        public static final int yj_theme_customer_text_color = 0x7f08004a;
        public static final int yj_theme_dark_text_color = 0x7f08004b;
        public static final int yj_theme_default_border_color = 0x7f08004c;
        public static final int yj_theme_default_color = 0x7f08004d;
        public static final int yj_theme_default_negative_border_color = 0x7f08004e;
        public static final int yj_theme_default_pressed_color = 0x7f08004f;
        public static final int yj_theme_default_text_color = 0x7f080050;
        public static final int yj_theme_default_title_text_color = 0x7f080051;
        public static final int yj_theme_disable_border_color = 0x7f080052;
        public static final int yj_theme_disable_color = 0x7f080053;
        public static final int yj_theme_light_text_color = 0x7f080054;
        public static final int yj_theme_main_border_color = 0x7f080055;
        public static final int yj_theme_main_color = 0x7f080056;
        public static final int yj_theme_main_dark_color = 0x7f080057;
        public static final int yj_theme_main_pressed_color = 0x7f080058;
        public static final int yj_theme_main_translucent_color = 0x7f080059;
        public static final int yj_theme_main_unchecked_color = 0x7f08005a;
        public static final int yj_theme_negative_text_color = 0x7f08005b;
        public static final int yj_theme_positive_text_color = 0x7f08005c;
        public static final int yj_theme_text_color = 0x7f08005d;
        public static final int yj_theme_title_text_color = 0x7f08005e;
        public static final int yj_theme_warm_border_color = 0x7f08005f;
        public static final int yj_theme_warm_color = 0x7f080060;
        public static final int yj_theme_warm_dark_color = 0x7f080061;
        public static final int yj_theme_warm_pressed_color = 0x7f080062;
        public static final int yj_theme_warm_translucent_color = 0x7f080063;
        public static final int yj_unread_message_content = 0x7f080064;
        public static final int yj_unread_message_date = 0x7f080065;
        public static final int yj_unread_message_title = 0x7f080066;
        public static final int yj_white = 0x7f080067;
        public static final int yj_yellow_color_xiaomi = 0x7f080068;
        public static final int yj_pay_kind_color = 0x7f08006a;
        public static final int yj_default_text_selector = 0x7f080069;

        private color() {
        }
    }

    public static final class dimen {
        public static final int yj_20 = 0x7f060018;
        public static final int yj_account_register_phone_horizontal_size = 0x7f060000;
        public static final int yj_bind_phone_layout_margin_top = 0x7f060019;
        public static final int yj_bind_phone_marginTop = 0x7f060001;
        public static final int yj_button_radius_size = 0x7f06001a;
        public static final int yj_center_drawer_avatar_size = 0x7f06001b;
        public static final int yj_center_drawer_header_height = 0x7f060002;
        public static final int yj_center_drawer_header_text_size = 0x7f06001c;
        public static final int yj_center_drawer_item_height = 0x7f060003;
        public static final int yj_center_drawer_item_margin_left = 0x7f06001d;
        public static final int yj_center_drawer_item_padding = 0x7f06001e;
        public static final int yj_center_drawer_item_text_size = 0x7f06001f;
        public static final int yj_center_drawer_layout_width = 0x7f060020;
        public static final int yj_center_user_divider_height = 0x7f060021;
        public static final int yj_center_user_divider_margin_right = 0x7f060022;
        public static final int yj_center_user_divider_text_size = 0x7f060023;
        public static final int yj_center_user_item_height = 0x7f060024;
        public static final int yj_center_user_item_line_margin_left = 0x7f060025;
        public static final int yj_center_user_item_margin_right = 0x7f060026;
        public static final int yj_center_user_item_text_size = 0x7f060027;
        public static final int yj_change_pwd_btn_marginTop = 0x7f060004;
        public static final int yj_change_pwd_layout_marginTop = 0x7f060005;
        public static final int yj_change_pwd_row_marginTop = 0x7f060006;
        public static final int yj_close_btn_height = 0x7f060007;
        public static final int yj_close_btn_width = 0x7f060008;
        public static final int yj_customer_item_content_height = 0x7f060028;
        public static final int yj_customer_item_height = 0x7f060029;
        public static final int yj_customer_item_margin_top = 0x7f06002a;
        public static final int yj_customer_service_empty_height = 0x7f06002b;
        public static final int yj_customer_service_empty_view_size = 0x7f06002c;
        public static final int yj_customer_service_img_size = 0x7f06002d;
        public static final int yj_customer_service_item_height = 0x7f06002e;
        public static final int yj_customer_service_item_marginTop = 0x7f06002f;
        public static final int yj_customer_service_layout_height = 0x7f060009;
        public static final int yj_customer_service_layout_width = 0x7f06000a;
        public static final int yj_customer_service_text_size = 0x7f060030;
        public static final int yj_customer_title_text_size = 0x7f060031;
        public static final int yj_default_big_interval_size = 0x7f060032;
        public static final int yj_default_btn_border_size = 0x7f060033;
        public static final int yj_default_btn_height = 0x7f060034;
        public static final int yj_default_btn_small_text_size = 0x7f060035;
        public static final int yj_default_btn_text_size = 0x7f060036;
        public static final int yj_default_btn_width = 0x7f060037;
        public static final int yj_default_interval_size = 0x7f060038;
        public static final int yj_default_large_interval_size = 0x7f060039;
        public static final int yj_default_medium_interval_size = 0x7f06003a;
        public static final int yj_default_min_interval_size = 0x7f06003b;
        public static final int yj_default_small_interval_size = 0x7f06003c;
        public static final int yj_default_title_height = 0x7f06003d;
        public static final int yj_dialog_border_hmargin_size = 0x7f06003e;
        public static final int yj_dialog_border_hpadding_size = 0x7f06003f;
        public static final int yj_dialog_border_size = 0x7f060040;
        public static final int yj_dialog_border_vpadding_size = 0x7f060041;
        public static final int yj_dialog_radius_size = 0x7f060042;
        public static final int yj_edit_hint_text_size = 0x7f060043;
        public static final int yj_edit_small_margin = 0x7f060044;
        public static final int yj_edit_tips_error_height = 0x7f060045;
        public static final int yj_edit_tips_error_text_size = 0x7f060046;
        public static final int yj_edit_tips_margin = 0x7f060047;
        public static final int yj_empty_view_size = 0x7f060048;
        public static final int yj_empty_view_text_size = 0x7f060049;
        public static final int yj_exit_content_text_size = 0x7f06004a;
        public static final int yj_exit_title_text_size = 0x7f06004b;
        public static final int yj_fcm_btn_marginTop = 0x7f06000b;
        public static final int yj_forget_pwd_btn_get_code_height = 0x7f06004c;
        public static final int yj_forget_pwd_btn_get_code_width = 0x7f06004d;
        public static final int yj_forget_pwd_layout_marginTop = 0x7f06000c;
        public static final int yj_forget_pwd_row_marginTop = 0x7f06000d;
        public static final int yj_gift_detail_back_width = 0x7f06004e;
        public static final int yj_gift_detail_btn_height = 0x7f06004f;
        public static final int yj_gift_detail_btn_width = 0x7f060050;
        public static final int yj_gift_detail_icon_margin_left = 0x7f060051;
        public static final int yj_gift_detail_icon_size = 0x7f060052;
        public static final int yj_gift_detail_text_size = 0x7f060053;
        public static final int yj_gift_detail_title_height = 0x7f060054;
        public static final int yj_gift_detail_title_text_size = 0x7f060055;
        public static final int yj_gift_item_btn_height = 0x7f060056;
        public static final int yj_gift_item_btn_width = 0x7f060057;
        public static final int yj_gift_item_desc_text_size = 0x7f060058;
        public static final int yj_gift_item_height = 0x7f060059;
        public static final int yj_gift_item_icon_size = 0x7f06005a;
        public static final int yj_gift_item_line_margin_right = 0x7f06005b;
        public static final int yj_gift_item_title_text_size = 0x7f06005c;
        public static final int yj_gift_title_bar_height = 0x7f06000e;
        public static final int yj_gift_title_bar_margin = 0x7f06005d;
        public static final int yj_home_avatar_size = 0x7f06005e;
        public static final int yj_home_bg_border_size = 0x7f06005f;
        public static final int yj_home_item_height = 0x7f060060;
        public static final int yj_home_item_margin_left = 0x7f060061;
        public static final int yj_home_item_margin_right = 0x7f060062;
        public static final int yj_line_small_size = 0x7f060063;
        public static final int yj_list_item_content_margin = 0x7f060064;
        public static final int yj_login_btn_delete_margin = 0x7f06000f;
        public static final int yj_login_btn_margin_top = 0x7f060065;
        public static final int yj_login_divider_margin = 0x7f060066;
        public static final int yj_login_down_more_margin_right = 0x7f060067;
        public static final int yj_login_down_more_size = 0x7f060068;
        public static final int yj_login_edit_height = 0x7f060069;
        public static final int yj_login_edit_margin = 0x7f060010;
        public static final int yj_login_edit_padding_right = 0x7f06006a;
        public static final int yj_login_history_account_icon_size = 0x7f06006b;
        public static final int yj_login_history_account_text_size = 0x7f06006c;
        public static final int yj_login_tip_error_height = 0x7f06006d;
        public static final int yj_login_tip_text_size = 0x7f06006e;
        public static final int yj_margin_size = 0x7f06006f;
        public static final int yj_msg_account_text_size = 0x7f060070;
        public static final int yj_msg_btn_back_height = 0x7f060071;
        public static final int yj_msg_btn_back_width = 0x7f060072;
        public static final int yj_msg_date_text_size = 0x7f060073;
        public static final int yj_msg_from_text_size = 0x7f060074;
        public static final int yj_option_item_marginLeft = 0x7f060075;
        public static final int yj_option_margin_top = 0x7f060076;
        public static final int yj_pay_choose_layout_margin_left = 0x7f060077;
        public static final int yj_pay_choose_title_text_size = 0x7f060078;
        public static final int yj_pay_dialog_btn_horizontal_padding = 0x7f060011;
        public static final int yj_pay_dialog_btn_size = 0x7f060012;
        public static final int yj_pay_dialog_kf_marginTop = 0x7f060013;
        public static final int yj_pay_dialog_money_marginTop = 0x7f060014;
        public static final int yj_pay_dialog_row_height = 0x7f060015;
        public static final int yj_pay_icon_coin_size = 0x7f060079;
        public static final int yj_pay_money_text_size = 0x7f06007a;
        public static final int yj_pay_tip_text_size = 0x7f06007b;
        public static final int yj_pay_tips_padding_right = 0x7f06007c;
        public static final int yj_pay_tips_text_size = 0x7f06007d;
        public static final int yj_personcenter_home_changepwd_marginLeft = 0x7f060016;
        public static final int yj_platform_image_size = 0x7f06007e;
        public static final int yj_portrait_add_text_size = 0x7f06007f;
        public static final int yj_progress_text_size = 0x7f060080;
        public static final int yj_progress_view_icon_size = 0x7f060081;
        public static final int yj_real_name_btn_margin_top = 0x7f060082;
        public static final int yj_real_name_layout_margin_top = 0x7f060017;
        public static final int yj_register_agreement_text_size = 0x7f060083;
        public static final int yj_small_text_size = 0x7f060084;
        public static final int yj_title_text_size = 0x7f060085;


        private dimen() {
        }
    }

    public static final class drawable {
        public static final int webview_loadingbar = 0x7f020002;
        public static final int yj_account_k21 = 0x7f020003;
        public static final int yj_account_k22 = 0x7f020004;
        public static final int yj_alipay = 0x7f020005;
        public static final int yj_alipay_land = 0x7f020006;
        public static final int yj_alipay_port = 0x7f020007;
        public static final int yj_all_bg = 0x7f020008;
        public static final int yj_already_gotomsg = 0x7f020009;
        public static final int yj_bbs_menu_bottom = 0x7f02000a;
        public static final int yj_bbs_menu_bottom_press = 0x7f02000b;
        public static final int yj_bbs_menu_bottom_selector = 0x7f02000c;
        public static final int yj_bbs_menu_mid = 0x7f02000d;
        public static final int yj_bbs_menu_mid_press = 0x7f02000e;
        public static final int yj_bbs_menu_mid_selector = 0x7f02000f;
        public static final int yj_bbs_menu_top = 0x7f020010;
        public static final int yj_bbs_menu_top_press = 0x7f020011;
        public static final int yj_bbs_menu_top_selector = 0x7f020012;
        public static final int yj_bg_center_banner = 0x7f020013;

        public static final int yj_bg_customer_item = 0x7f020014;

        public static final int yj_bg_default_dialog = 0x7f020015;

        public static final int yj_bg_default_edittext = 0x7f020016;
        public static final int yj_bg_default_selector = 0x7f020017;

        public static final int yj_bg_default_title_bar = 0x7f020018;

        public static final int yj_bg_dialog_border = 0x7f020019;

        public static final int yj_bg_dialog_shadow = 0x7f02001a;

        public static final int yj_bg_empty_view = 0x7f02001b;
        public static final int yj_bg_gift_detail_content_title = 0x7f02001c;
        public static final int yj_bg_list_item = 0x7f02001d;

        public static final int yj_bg_pay_choose = 0x7f02001e;

        public static final int yj_bg_pay_choose_title = 0x7f02001f;
        public static final int yj_binding_button = 0x7f020020;
        public static final int yj_binding_button_hot = 0x7f020021;

        public static final int yj_blue_bg = 0x7f020022;
        public static final int yj_blue_bg_press = 0x7f020023;
        public static final int yj_blue_bg_y = 0x7f020024;

        public static final int yj_btn_confirm_selector = 0x7f020025;
        public static final int yj_btn_default_green_style = 0x7f020026;
        public static final int yj_btn_default_red_style = 0x7f020027;
        public static final int yj_btn_default_style = 0x7f020028;
        public static final int yj_btn_default_white_style = 0x7f020029;
        public static final int yj_btn_default_yellow_style = 0x7f02002a;
        public static final int yj_btn_download_selector = 0x7f02002b;

        public static final int yj_btn_ysdk_confirm_selector = 0x7f02002c;

        public static final int yj_center_bg_radio = 0x7f02002d;


        public static final int yj_center_rb_customer = 0x7f02002e;



        public static final int yj_center_rb_gift = 0x7f02002f;


        public static final int yj_center_rb_msg = 0x7f020030;

        public static final int yj_center_rb_text_color = 0x7f020031;

        public static final int yj_center_rb_user = 0x7f020032;
        public static final int yj_changepwd_input_bg = 0x7f020033;
        public static final int yj_charge_nor = 0x7f020034;
        public static final int yj_checkbox_autologin = 0x7f020035;
        public static final int yj_checkbox_false = 0x7f020036;
        public static final int yj_checkbox_true = 0x7f020037;
        public static final int yj_choice_item_bg = 0x7f020038;
        public static final int yj_choice_item_bg_select = 0x7f020039;
        public static final int yj_dialog_btn_back = 0x7f02003b;
        public static final int yj_dialog_btn_close = 0x7f02003c;
        public static final int yj_dialog_btn_list = 0x7f02003d;
        public static final int yj_download_check_small = 0x7f02003e;

        public static final int yj_fcm = 0x7f02003f;
        public static final int yj_float_icon = 0x7f020040;
        public static final int yj_flow_image = 0x7f020041;
        public static final int yj_game_face = 0x7f020042;
        public static final int yj_game_head = 0x7f020043;
        public static final int yj_gamenotice_background = 0x7f020044;
        public static final int yj_gaore_pay_text_frame = 0x7f020045;
        public static final int yj_getcode_succe = 0x7f020046;
        public static final int yj_gift_check = 0x7f020047;
        public static final int yj_gift_check_small = 0x7f020048;
        public static final int yj_giftchange = 0x7f020049;
        public static final int yj_giftcode_selector = 0x7f02004a;
        public static final int yj_giftcontent = 0x7f02004b;
        public static final int yj_gifttype_get_selector = 0x7f02004c;
        public static final int yj_gray_bg = 0x7f02004d;
        public static final int yj_gray_bg_round = 0x7f02004e;
        public static final int yj_gray_bg_vivo = 0x7f02004f;
        public static final int yj_gray_input_bg = 0x7f020050;
        public static final int yj_green_bg = 0x7f020051;
        public static final int yj_green_bg_press = 0x7f020052;
        public static final int yj_greenbutton = 0x7f020053;
        public static final int yj_greenbutton_choose = 0x7f020054;
        public static final int yj_h5_progressdialog_icon = 0x7f020055;
        public static final int yj_head = 0x7f020056;
        public static final int yj_head_bg = 0x7f020057;
        public static final int yj_history_dropdown_select = 0x7f020058;
        public static final int yj_homepage_bdphone = 0x7f020059;
        public static final int yj_homepage_bdphone_gray = 0x7f02005a;
        public static final int yj_homepage_changepwd = 0x7f02005b;
        public static final int yj_homepage_changepwd_gray = 0x7f02005c;
        public static final int yj_homepage_check_small = 0x7f02005d;
        public static final int yj_homepage_smrz = 0x7f02005e;
        public static final int yj_homepage_smrz_gray = 0x7f02005f;
        public static final int yj_huawei_pay_button = 0x7f020060;

        public static final int yj_icon_account = 0x7f020061;
        public static final int yj_icon_agreed_checked = 0x7f020062;
        public static final int yj_icon_agreed_normal = 0x7f020063;
        public static final int yj_icon_corner = 0x7f020064;

        public static final int yj_icon_default_gift = 0x7f020065;
        public static final int yj_icon_download = 0x7f020066;

        public static final int yj_icon_home_customer = 0x7f020067;
        public static final int yj_icon_home_customer_checked = 0x7f020068;
        public static final int yj_icon_home_gift = 0x7f020069;
        public static final int yj_icon_home_gift_checked = 0x7f02006a;
        public static final int yj_icon_home_message = 0x7f02006b;
        public static final int yj_icon_home_message_checked = 0x7f02006c;
        public static final int yj_icon_home_user = 0x7f02006d;
        public static final int yj_icon_home_user_checked = 0x7f02006e;
        public static final int yj_icon_id_card = 0x7f02006f;
        public static final int yj_icon_item_more = 0x7f020070;
        public static final int yj_icon_line_customer = 0x7f020071;
        public static final int yj_icon_line_customer_big = 0x7f020072;
        public static final int yj_icon_line_customer_enable = 0x7f020073;
        public static final int yj_icon_login_dropdown = 0x7f020074;
        public static final int yj_icon_message = 0x7f020075;
        public static final int yj_icon_message_point = 0x7f020076;
        public static final int yj_icon_msg = 0x7f020077;
        public static final int yj_icon_phone = 0x7f020078;
        public static final int yj_icon_pwd = 0x7f020079;
        public static final int yj_icon_pwd_disable = 0x7f02007a;
        public static final int yj_icon_pwd_enable = 0x7f02007b;
        public static final int yj_icon_pwd_key = 0x7f02007c;
        public static final int yj_icon_qq_customer = 0x7f02007d;
        public static final int yj_icon_qq_customer_big = 0x7f02007e;
        public static final int yj_icon_qq_customer_enable = 0x7f02007f;
        public static final int yj_icon_tel = 0x7f020080;
        public static final int yj_icon_tel_customer = 0x7f020081;
        public static final int yj_icon_tel_customer_big = 0x7f020082;
        public static final int yj_icon_tel_customer_enable = 0x7f020083;
        public static final int yj_icon_tip_error = 0x7f020084;
        public static final int yj_icon_tip_true = 0x7f020085;
        public static final int yj_img_back = 0x7f020086;
        public static final int yj_img_empty_list = 0x7f020087;
        public static final int yj_input_bg = 0x7f020088;
        public static final int yj_inputlayoutbg = 0x7f020089;
        public static final int yj_left_k = 0x7f02008a;
        public static final int yj_left_top = 0x7f02008b;
        public static final int yj_login_autoregister = 0x7f02008c;

        public static final int yj_login_bg = 0x7f02008d;

        public static final int yj_login_bg_red = 0x7f02008e;

        public static final int yj_login_default_del = 0x7f02008f;

        public static final int yj_login_dialog_top_bg = 0x7f020090;

        public static final int yj_login_logo = 0x7f020091;

        public static final int yj_login_remote = 0x7f020092;

        public static final int yj_login_to_login = 0x7f020093;

        public static final int yj_login_to_login_press = 0x7f020094;

        public static final int yj_login_to_register = 0x7f020095;

        public static final int yj_login_to_register_press = 0x7f020096;

        public static final int yj_loginbutton = 0x7f020097;
        public static final int yj_loginbutton_hot = 0x7f020098;
        public static final int yj_msg_check = 0x7f020099;

        public static final int yj_msg_check_small = 0x7f02009a;

        public static final int yj_nav_hot = 0x7f02009b;
        public static final int yj_online_close_btn = 0x7f02009c;

        public static final int yj_oppo_alipay_img = 0x7f02009d;

        public static final int yj_oppo_arrow_left = 0x7f02009e;

        public static final int yj_oppo_pay_bluebutton = 0x7f02009f;

        public static final int yj_oppo_weichat_img = 0x7f0200a0;

        public static final int yj_orangebutton = 0x7f0200a1;

        public static final int yj_orangebutton_choose = 0x7f0200a2;

        public static final int yj_pass_horizontal_line = 0x7f0200a3;

        public static final int yj_pay_alipay_huawei = 0x7f0200a4;

        public static final int yj_pay_alipay_vivo = 0x7f0200a5;


        public static final int yj_pay_choosekind = 0x7f0200a6;

        public static final int yj_pay_comfirm_text_xiaomi = 0x7f0200a7;

        public static final int yj_pay_content_bg = 0x7f0200a8;

        public static final int yj_pay_discount_bg = 0x7f0200a9;

        public static final int yj_pay_ensure_btn = 0x7f0200aa;

        public static final int yj_pay_ensure_btn_bg = 0x7f0200ab;

        public static final int yj_pay_ensure_btn_press = 0x7f0200ac;

        public static final int yj_pay_gaore_alipay = 0x7f0200ad;


        public static final int yj_pay_gaore_upmp = 0x7f0200ae;

        public static final int yj_pay_gaore_wechat = 0x7f0200af;

        public static final int yj_pay_intercept_ysdk_bg = 0x7f0200b0;

        public static final int yj_pay_kind_bg = 0x7f0200b1;

        public static final int yj_pay_select_false_huawei = 0x7f0200b2;

        public static final int yj_pay_select_false_oppo = 0x7f0200b3;

        public static final int yj_pay_select_false_vivo = 0x7f0200b4;

        public static final int yj_pay_select_true_huawei = 0x7f0200b5;

        public static final int yj_pay_select_true_oppo = 0x7f0200b6;

        public static final int yj_pay_select_true_vivo = 0x7f0200b7;

        public static final int yj_pay_upmp = 0x7f0200b8;

        public static final int yj_pay_upmp_port = 0x7f0200b9;

        public static final int yj_pay_wechat_huawei = 0x7f0200ba;

        public static final int yj_pay_wechat_vivo = 0x7f0200bb;

        public static final int yj_pop_back = 0x7f0200bc;

        public static final int yj_popbackground_left = 0x7f0200bd;

        public static final int yj_popbackground_right = 0x7f0200be;

        public static final int yj_progress_large = 0x7f0200bf;

        public static final int yj_progressdialog_icon = 0x7f0200c0;

        public static final int yj_rb_login_checkbox = 0x7f0200c1;


        public static final int yj_rb_show_pwd_checkbox = 0x7f0200c2;

        public static final int yj_register_auto = 0x7f0200c3;

        public static final int yj_register_auto_hot = 0x7f0200c4;

        public static final int yj_registerbox_off = 0x7f0200c5;

        public static final int yj_registerbox_on = 0x7f0200c6;

        public static final int yj_right_arrow_big = 0x7f0200c7;

        public static final int yj_right_k2 = 0x7f0200c8;

        public static final int yj_selector_blue = 0x7f0200c9;

        public static final int yj_selector_green = 0x7f0200ca;

        public static final int yj_service_tel = 0x7f0200cb;

        public static final int yj_square_checkbox_button = 0x7f0200cc;

        public static final int yj_text = 0x7f0200cd;

        public static final int yj_title_back = 0x7f0200ce;

        public static final int yj_title_back_bg = 0x7f0200cf;

        public static final int yj_title_back_press = 0x7f0200d0;

        public static final int yj_title_bg = 0x7f0200d1;
        public static final int yj_title_leftback = 0x7f0200d2;
        public static final int yj_title_right = 0x7f0200d3;
        public static final int yj_title_right_bg = 0x7f0200d4;
        public static final int yj_title_right_press = 0x7f0200d5;

        public static final int yj_toolbar_normalbtn = 0x7f0200d6;
        public static final int yj_toolbar_normalbtn_left = 0x7f0200d7;
        public static final int yj_toolbar_normalbtn_right = 0x7f0200d8;
        public static final int yj_toolbar_normalbtn_right1 = 0x7f0200d9;
        public static final int yj_transparent = 0x7f0200da;
        public static final int yj_true = 0x7f0200db;
        public static final int yj_unionpay = 0x7f0200dc;


        public static final int yj_vivo_pay_bluebutton = 0x7f0200dd;

        public static final int yj_vivo_pay_select_background = 0x7f0200de;

        public static final int yj_wechat = 0x7f0200df;

        public static final int yj_white_bg_xiaomi = 0x7f0200e0;

        public static final int yj_wxpayfail = 0x7f0200e1;


        public static final int yj_wxpayfail_port = 0x7f0200e2;

        public static final int yj_xiaomi_dialog_top_bg = 0x7f0200e3;

        public static final int yj_xiaomi_pay_bluebutton = 0x7f0200e4;

        public static final int yj_xiaomi_pay_select_background = 0x7f0200e5;

        public static final int yj_xiaomi_pay_unselected_background = 0x7f0200e6;

        public static final int yj_xline = 0x7f0200e7;
        public static final int yj_xuanxian = 0x7f0200e8;


        public static final int yj_ysdk_arrow_left = 0x7f0200e9;
        public static final int yj_ysdk_close = 0x7f0200ea;
        public static final int yj_ysdk_pay_select_icon = 0x7f0200eb;
        public static final int yj_ysdk_phonecard_icon = 0x7f0200ec;
        public static final int yj_ysdk_qqcard_icon = 0x7f0200ed;
        public static final int yj_ysdk_qqcoin_icon = 0x7f0200ee;
        public static final int yj_ysdk_qqwallet_icon = 0x7f0200ef;
        public static final int yj_ysdk_weichat_icon = 0x7f0200f0;


        private drawable() {
        }
    }

    public static final class id {

        public static final int background = 0x7f090125;

        public static final int data = 0x7f090123;
        public static final int et_account_register_confirm_password = 0x7f09012a;
        public static final int gr_account_forgetpwd_log_dialog = 0x7f090050;

        public static final int gr_account_is_select = 0x7f090091;

        public static final int gr_account_layout = 0x7f090030;
        public static final int gr_account_layout_dialog = 0x7f09004b;
        public static final int gr_account_login_account = 0x7f090092;
        public static final int gr_account_login_log = 0x7f09009f;
        public static final int gr_account_login_more = 0x7f090094;
        public static final int gr_account_login_password = 0x7f090093;
        public static final int gr_account_login_reg = 0x7f0900a0;
        public static final int gr_account_login_reg_tips = 0x7f09009e;
        public static final int gr_account_register_account = 0x7f09000d;
        public static final int gr_account_register_account_dialog = 0x7f090128;
        public static final int gr_account_register_agreement = 0x7f090010;
        public static final int gr_account_register_is_agree = 0x7f090011;
        public static final int gr_account_register_log_dialog = 0x7f09012f;
        public static final int gr_account_register_password = 0x7f09000e;
        public static final int gr_account_register_password_dialog = 0x7f090024;
        public static final int gr_account_register_show_password = 0x7f090012;
        public static final int gr_alipayButton = 0x7f0900b1;
        public static final int gr_bbs_game_name = 0x7f09013a;
        public static final int gr_bindingphone_code_btn = 0x7f090023;
        public static final int gr_bindingphone_code_edit = 0x7f090021;
        public static final int gr_bindingphone_phone_Btn = 0x7f090022;
        public static final int gr_bindingphone_phone_edit = 0x7f090020;
        public static final int gr_btn_getgift = 0x7f090087;
        public static final int gr_btn_lookforgamecode = 0x7f09006c;
        public static final int gr_cardPassword = 0x7f0900cb;
        public static final int gr_cb_autologin = 0x7f09009a;
        public static final int gr_cbox_register_agreement = 0x7f09012d;
        public static final int gr_cbox_showpwd = 0x7f090097;
        public static final int gr_changepwd_confirm_btn = 0x7f090028;

        public static final int gr_changepwd_confirm_pwd = 0x7f090027;

        public static final int gr_changepwd_new_pwd = 0x7f090026;
        public static final int gr_changepwd_old_pwd = 0x7f090025;

        public static final int gr_choice_result = 0x7f0900b6;

        public static final int gr_close_btn = 0x7f0900aa;

        public static final int gr_code_forgetpwd_dialog = 0x7f09004d;

        public static final int gr_consumer_hotline = 0x7f09011b;

        public static final int gr_content = 0x7f090053;

        public static final int gr_contorl_center_buttomlayout = 0x7f090013;
        public static final int gr_contorl_center_clauselayout = 0x7f09000f;
        public static final int gr_contorl_center_inputlayout = 0x7f09000c;
        public static final int gr_contorl_center_promtlayout = 0x7f09000b;
        public static final int gr_current_account = 0x7f090075;

        public static final int gr_dialog_title_bar_button = 0x7f090017;
        public static final int gr_dialog_title_bar_button_left = 0x7f090016;
        public static final int gr_dialog_title_bar_button_right = 0x7f090018;
        public static final int gr_error_desc = 0x7f0900a8;

        public static final int gr_error_image = 0x7f0900a7;

        public static final int gr_exit_cencal = 0x7f09002f;
        public static final int gr_exit_sure = 0x7f09002e;
        public static final int gr_fcm_confirm_btn = 0x7f090034;

        public static final int gr_forget_password_layout = 0x7f090096;
        public static final int gr_forgetpwd_account_dialog = 0x7f090046;
        public static final int gr_forgetpwd_account_edit = 0x7f090045;
        public static final int gr_forgetpwd_code_btn = 0x7f09004a;

        public static final int gr_forgetpwd_code_edit = 0x7f090048;

        public static final int gr_forgetpwd_phone_btn = 0x7f090049;

        public static final int gr_forgetpwd_phone_dialog = 0x7f09004c;

        public static final int gr_forgetpwd_phone_edit = 0x7f090047;

        public static final int gr_frame_relative = 0x7f09011e;

        public static final int gr_frame_scroll = 0x7f0900ce;
        public static final int gr_frame_service_tel = 0x7f090054;

        public static final int gr_game_error_layout = 0x7f0900ad;

        public static final int gr_game_main = 0x7f0900ab;

        public static final int gr_getcode_forgetpwd_dialog = 0x7f09004e;

        public static final int gr_getgiftcode_copy = 0x7f090066;

        public static final int gr_gift_gameicon = 0x7f090085;

        public static final int gr_gift_gameicon_detail = 0x7f090067;
        public static final int gr_giftcode = 0x7f090064;

        public static final int gr_giftname_detail = 0x7f090062;

        public static final int gr_h5_reg_req_code_gif_view = 0x7f090126;

        public static final int gr_help_change = 0x7f090114;

        public static final int gr_history_account = 0x7f090090;

        public static final int gr_home_feedback = 0x7f09013d;
        public static final int gr_home_game_exchange = 0x7f09013c;
        public static final int gr_home_game_guide = 0x7f09013b;

        public static final int gr_huawei_dialog_pay_money = 0x7f0900df;
        public static final int gr_huawei_dialog_pay_name = 0x7f0900de;
        public static final int gr_huawei_dialog_title_bar_button_back = 0x7f0900dd;
        public static final int gr_huawei_dialog_will_pay_money = 0x7f0900e0;
        public static final int gr_huawei_img_wechat = 0x7f0900e2;

        public static final int gr_huawei_pay_comfirm = 0x7f0900e7;

        public static final int gr_huawei_pay_part_layout_alipay = 0x7f0900e5;

        public static final int gr_huawei_pay_part_layout_wechat = 0x7f0900e1;

        public static final int gr_huawei_select_alipay = 0x7f0900e6;

        public static final int gr_huawei_select_wechat = 0x7f0900e4;

        public static final int gr_huawei_text_wechat = 0x7f0900e3;

        public static final int gr_idCard = 0x7f090032;
        public static final int gr_idCard_layout = 0x7f090033;
        public static final int gr_img_closegamenotice = 0x7f09005d;

        public static final int gr_img_gamenotife = 0x7f09005c;

        public static final int gr_img_icon_giftdetail = 0x7f090061;

        public static final int gr_jCardButton = 0x7f0900c0;

        public static final int gr_kefu_online_layout_dialog = 0x7f090081;

        public static final int gr_kefu_phone_layout_dialog = 0x7f09007c;

        public static final int gr_kefu_phone_tv_dialog = 0x7f09007d;

        public static final int gr_kefu_qqonline_layout_dialog = 0x7f09007e;

        public static final int gr_kefu_sdkversion = 0x7f09011d;
        public static final int gr_listview_fragment_gift = 0x7f090122;

        public static final int gr_listview_fragment_msg = 0x7f090124;

        public static final int gr_ll_login_progress = 0x7f090073;

        public static final int gr_login_del_account = 0x7f090095;
        public static final int gr_login_del_password = 0x7f090098;
        public static final int gr_login_forget_password = 0x7f09009b;

        public static final int gr_logout_account = 0x7f09007b;

        public static final int gr_mgaoreButton = 0x7f0900c1;

        public static final int gr_mobileButton = 0x7f0900bd;

        public static final int gr_money_count = 0x7f0900b4;
        public static final int gr_money_unit = 0x7f0900b5;
        public static final int gr_msg_gotomsg = 0x7f09008f;

        public static final int gr_online_close_btn = 0x7f0900af;
        public static final int gr_online_service = 0x7f09011c;
        public static final int gr_online_service_forgetpwd = 0x7f09004f;

        public static final int gr_online_webview = 0x7f0900a9;
        public static final int gr_oppo_dialog_pay_money = 0x7f0900e9;
        public static final int gr_oppo_dialog_title_bar_button_back = 0x7f0900e8;
        public static final int gr_oppo_img_alipay = 0x7f0900ee;
        public static final int gr_oppo_pay_comfirm = 0x7f0900f1;
        public static final int gr_oppo_pay_part_layout_alipay = 0x7f0900ed;
        public static final int gr_oppo_pay_part_layout_weichat = 0x7f0900eb;
        public static final int gr_oppo_select_alipay = 0x7f0900f0;
        public static final int gr_oppo_select_weichat = 0x7f0900ec;
        public static final int gr_oppo_text_alipay = 0x7f0900ef;
        public static final int gr_pay_account_layout = 0x7f0900c8;

        public static final int gr_pay_center = 0x7f0900cf;

        public static final int gr_pay_choosekind_gaore = 0x7f0900d4;

        public static final int gr_pay_fragment_pay_account = 0x7f0900c6;

        public static final int gr_pay_fragment_pay_card_layout = 0x7f0900c9;

        public static final int gr_pay_fragment_pay_cardpwd = 0x7f0900ca;

        public static final int gr_pay_fragment_pay_game = 0x7f0900c5;

        public static final int gr_pay_fragment_pay_money = 0x7f0900c4;

        public static final int gr_pay_gaore_kf_phone = 0x7f0900dc;

        public static final int gr_pay_gaore_layout_alipay = 0x7f0900d9;

        public static final int gr_pay_gaore_layout_alipay_discount = 0x7f0900db;
        public static final int gr_pay_gaore_layout_alipay_way = 0x7f0900da;
        public static final int gr_pay_gaore_layout_landscape = 0x7f0900d5;

        public static final int gr_pay_gaore_layout_wechat = 0x7f0900d6;


        public static final int gr_pay_gaore_layout_wechat_discount = 0x7f0900d8;
        public static final int gr_pay_gaore_layout_wechat_way = 0x7f0900d7;
        public static final int gr_pay_intercept_msg = 0x7f090115;
        public static final int gr_pay_intercept_ok = 0x7f090116;
        public static final int gr_pay_kinds = 0x7f0900b9;
        public static final int gr_pay_money = 0x7f0900ba;

        public static final int gr_pay_pass_exit = 0x7f090118;
        public static final int gr_pay_pass_show_result = 0x7f090117;
        public static final int gr_pay_paymoney_gaore = 0x7f0900d2;
        public static final int gr_pay_sdkversion = 0x7f0900cc;
        public static final int gr_pay_success_tips = 0x7f090119;
        public static final int gr_pay_title_bar_layout = 0x7f0900b0;
        public static final int gr_personal_center_changebindphone_layout = 0x7f090079;

        public static final int gr_personal_center_changebindphone_status = 0x7f09007a;

        public static final int gr_personal_center_changepwd_layout = 0x7f090076;

        public static final int gr_personal_center_fcm_layout = 0x7f090077;

        public static final int gr_personal_center_fcm_status = 0x7f090078;

        public static final int gr_personcenter_bbs = 0x7f09005b;

        public static final int gr_personcenter_fragment = 0x7f090072;

        public static final int gr_personcenter_gift = 0x7f09005a;

        public static final int gr_personcenter_homepage = 0x7f090058;

        public static final int gr_personcenter_msg = 0x7f090059;

        public static final int gr_phone_qq = 0x7f0900c7;

        public static final int gr_progress_tip = 0x7f090146;

        public static final int gr_qq_online_service = 0x7f09011a;

        public static final int gr_rbtn_float_gift = 0x7f09003e;

        public static final int gr_rbtn_float_gift_left = 0x7f090038;

        public static final int gr_rbtn_float_gift_right = 0x7f090043;

        public static final int gr_rbtn_float_homepage = 0x7f09003c;

        public static final int gr_rbtn_float_homepage_left = 0x7f090036;

        public static final int gr_rbtn_float_homepage_right = 0x7f090044;

        public static final int gr_rbtn_float_msg = 0x7f09003d;

        public static final int gr_rbtn_float_msg_left = 0x7f090037;

        public static final int gr_rbtn_float_msg_right = 0x7f090042;

        public static final int gr_rbtn_float_suggest = 0x7f09003f;

        public static final int gr_rbtn_float_suggest_left = 0x7f090039;

        public static final int gr_rbtn_float_suggest_right = 0x7f090041;

        public static final int gr_rbtn_gift_allgift = 0x7f090120;

        public static final int gr_rbtn_gift_alreadygift = 0x7f090121;

        public static final int gr_realname_edit = 0x7f090031;

        public static final int gr_register_button = 0x7f090015;

        public static final int gr_register_del_account_dialog = 0x7f090129;

        public static final int gr_register_del_password_dialog = 0x7f09012b;
        public static final int gr_register_login_button = 0x7f090014;
        public static final int gr_register_phone_input_code = 0x7f090007;
        public static final int gr_register_phone_input_number = 0x7f090006;
        public static final int gr_register_phone_input_password = 0x7f090008;
        public static final int gr_register_phone_submit_regitser = 0x7f09000a;
        public static final int gr_register_phone_verification_code = 0x7f090009;

        public static final int gr_relat_giftcode = 0x7f090063;
        public static final int gr_relat_gifttitle = 0x7f090060;

        public static final int gr_relat_progress = 0x7f09005e;

        public static final int gr_rg_float_radiogroup = 0x7f09003b;

        public static final int gr_rg_float_radiogroup_left = 0x7f090035;

        public static final int gr_rg_float_radiogroup_right = 0x7f090040;

        public static final int gr_rl_float_layout = 0x7f09003a;

        public static final int gr_scrollview_pay_fragment = 0x7f0900c3;

        public static final int gr_set_password_confirm = 0x7f090133;

        public static final int gr_set_password_new = 0x7f090132;

        public static final int gr_set_password_old = 0x7f090131;

        public static final int gr_setpwd_account_dialog = 0x7f090135;

        public static final int gr_setpwd_del_account_dialog = 0x7f090137;

        public static final int gr_setpwd_del_password_dialog = 0x7f090138;

        public static final int gr_setpwd_log_dialog = 0x7f090139;

        public static final int gr_setpwd_password_dialog = 0x7f090136;

        public static final int gr_show_choice_gridview = 0x7f0900b3;
        public static final int gr_show_exchange_rate_text = 0x7f0900b2;

        public static final int gr_sure_button = 0x7f0900b7;
        public static final int gr_sure_tips = 0x7f0900b8;


        public static final int gr_telecomButton = 0x7f0900be;
        public static final int gr_text_item = 0x7f090113;
        public static final int gr_time = 0x7f090147;

        public static final int gr_tip_dialogfragment_cancel_btn = 0x7f090140;
        public static final int gr_tip_dialogfragment_confirm_btn = 0x7f090142;
        public static final int gr_tip_dialogfragment_msg = 0x7f09013f;
        public static final int gr_title = 0x7f090143;
        public static final int gr_title_bar_button_left = 0x7f09001b;
        public static final int gr_title_bar_button_list = 0x7f09001c;
        public static final int gr_title_bar_button_right = 0x7f09001f;
        public static final int gr_title_bar_progressbar = 0x7f09001e;
        public static final int gr_title_bar_title = 0x7f09001d;
        public static final int gr_titlepanel = 0x7f090052;

        public static final int gr_tv_back_detail = 0x7f09006d;

        public static final int gr_tv_gift_content_detail = 0x7f09006f;

        public static final int gr_tv_gift_deadline = 0x7f090089;

        public static final int gr_tv_gift_deadline_detail = 0x7f09006b;

        public static final int gr_tv_gift_getgift_detail = 0x7f090071;

        public static final int gr_tv_gift_name = 0x7f090086;

        public static final int gr_tv_gift_name_detail = 0x7f090068;
        public static final int gr_tv_gift_surplus = 0x7f090088;

        public static final int gr_tv_gift_surplus_detail = 0x7f09006a;

        public static final int gr_tv_giftcode = 0x7f090065;

        public static final int gr_tv_little = 0x7f0900cd;
        public static final int gr_tv_msg_account_detail = 0x7f0900a3;

        public static final int gr_tv_msg_back_detail = 0x7f0900a2;
        public static final int gr_tv_msg_content = 0x7f09008d;
        public static final int gr_tv_msg_content_detail = 0x7f0900a4;
        public static final int gr_tv_msg_date = 0x7f09008e;
        public static final int gr_tv_msg_date_detail = 0x7f0900a5;
        public static final int gr_tv_msg_from_detail = 0x7f0900a6;
        public static final int gr_tv_msg_title = 0x7f09008b;
        public static final int gr_tv_register_agreement = 0x7f09012e;
        public static final int gr_unicomButton = 0x7f0900bf;
        public static final int gr_upmpButton = 0x7f0900bc;
        public static final int gr_version_update = 0x7f090144;
        public static final int gr_vivo_dialog_title_bar_button_close = 0x7f09014c;


        public static final int gr_vivo_dialog_title_bar_titletext = 0x7f09014b;


        public static final int gr_vivo_pay_comfirm = 0x7f0900f8;
        public static final int gr_vivo_pay_frame_part_1 = 0x7f0900f2;
        public static final int gr_vivo_pay_frame_part_2 = 0x7f0900ea;
        public static final int gr_vivo_pay_game_coin = 0x7f0900f3;


        public static final int gr_vivo_pay_part_layout_alipay = 0x7f0900f6;

        public static final int gr_vivo_pay_part_layout_weichat = 0x7f0900f4;

        public static final int gr_vivo_select_alipay = 0x7f0900f7;

        public static final int gr_vivo_select_weichat = 0x7f0900f5;

        public static final int gr_weChatButton = 0x7f0900bb;

        public static final int gr_web_load_progress = 0x7f0900ac;

        public static final int gr_web_recharge = 0x7f09014d;

        public static final int gr_web_recharge_close = 0x7f09014f;

        public static final int gr_web_recharge_layout = 0x7f09014e;

        public static final int gr_webview_alipay_hint = 0x7f0900c2;

        public static final int gr_webview_online_service = 0x7f0900ae;

        public static final int gr_webview_register_agreement = 0x7f090127;

        public static final int gr_xiaomi_pay_comfirm = 0x7f090101;

        public static final int gr_xiaomi_pay_comfirm_text = 0x7f090102;

        public static final int gr_xiaomi_pay_frame_part_1 = 0x7f0900f9;

        public static final int gr_xiaomi_pay_frame_part_2 = 0x7f0900fc;

        public static final int gr_xiaomi_pay_game_coin = 0x7f0900fa;

        public static final int gr_xiaomi_pay_game_price = 0x7f0900fb;

        public static final int gr_xiaomi_pay_part_layout_alipay = 0x7f0900ff;

        public static final int gr_xiaomi_pay_part_layout_weichat = 0x7f0900fd;

        public static final int gr_xiaomi_pay_select_iv_alipay = 0x7f090100;

        public static final int gr_xiaomi_pay_select_iv_weichat = 0x7f0900fe;

        public static final int gr_ysdk_dialog_title_bar_button_back = 0x7f090150;


        public static final int gr_ysdk_dialog_title_bar_button_close = 0x7f090152;

        public static final int gr_ysdk_dialog_title_bar_titletext = 0x7f090151;


        public static final int gr_ysdk_pay_frame_part_1 = 0x7f090103;

        public static final int gr_ysdk_pay_frame_part_2 = 0x7f090106;

        public static final int gr_ysdk_pay_game_coin = 0x7f090104;


        public static final int gr_ysdk_pay_part_img_alipay = 0x7f090112;

        public static final int gr_ysdk_pay_part_img_phonecard = 0x7f090110;

        public static final int gr_ysdk_pay_part_img_qqcard = 0x7f09010e;

        public static final int gr_ysdk_pay_part_img_qqcoin = 0x7f09010c;

        public static final int gr_ysdk_pay_part_img_qqwallet = 0x7f09010a;

        public static final int gr_ysdk_pay_part_img_weichat = 0x7f090108;

        public static final int gr_ysdk_pay_part_layout_alipay = 0x7f090111;

        public static final int gr_ysdk_pay_part_layout_phonecard = 0x7f09010f;

        public static final int gr_ysdk_pay_part_layout_qqcard = 0x7f09010d;

        public static final int gr_ysdk_pay_part_layout_qqcoin = 0x7f09010b;

        public static final int gr_ysdk_pay_part_layout_qqwallet = 0x7f090109;

        public static final int gr_ysdk_pay_part_layout_weichat = 0x7f090107;

        public static final int gr_ysdk_pay_rmb_coin = 0x7f090105;


        public static final int imageView1 = 0x7f090074;
        public static final int img_floatwindows = 0x7f090130;
        public static final int iv_delete_confirm_pwd = 0x7f09002c;
        public static final int iv_delete_new_pwd = 0x7f09002b;
        public static final int iv_delete_old_pwd = 0x7f09002a;
        public static final int iv_empty = 0x7f090084;
        public static final int iv_msg_item_point = 0x7f09008c;
        public static final int iv_pay_coin = 0x7f0900d0;
        public static final int iv_register_del_confirm_password = 0x7f09012c;
        public static final int layout_auto_login = 0x7f090099;
        public static final int layout_pay_choose_title = 0x7f0900d3;
        public static final int libao = 0x7f09011f;
        public static final int linearLayout = 0x7f090080;
        public static final int main_drawer_layout = 0x7f090051;
        public static final int progressbar = 0x7f09005f;
        public static final int rl_item_msg_title = 0x7f09008a;
        public static final int shengyu = 0x7f090069;
        public static final int tv_change_pwd_tips = 0x7f090029;
        public static final int tv_exit = 0x7f09002d;
        public static final int tv_gift_detail_content = 0x7f09006e;
        public static final int tv_gift_detail_content_use = 0x7f090070;
        public static final int tv_login_or_tip = 0x7f09009c;
        public static final int tv_login_tip = 0x7f0900a1;
        public static final int tv_pay_money_tips = 0x7f0900d1;
        public static final int tv_set_pwd_tips = 0x7f090134;
        public static final int yj_fillRipple = 0x7f090004;
        public static final int yj_iv_center_avatar = 0x7f090056;
        public static final int yj_iv_progress_icon = 0x7f090149;
        public static final int yj_layout_account = 0x7f090055;
        public static final int yj_layout_kefu_empty = 0x7f090082;
        public static final int yj_layout_progress = 0x7f090148;
        public static final int yj_login_customer = 0x7f09009d;
        public static final int yj_main_title_layout = 0x7f09001a;
        public static final int yj_progress_percent = 0x7f090145;
        public static final int yj_strokeRipple = 0x7f090005;
        public static final int yj_tip_dialogfragment_separator = 0x7f090141;
        public static final int yj_tip_tv_title = 0x7f09013e;
        public static final int yj_title_left_btn_id = 0x7f090000;
        public static final int yj_title_progress_bar_id = 0x7f090001;
        public static final int yj_title_right_btn_id = 0x7f090002;
        public static final int yj_title_txt_id = 0x7f090003;
        public static final int yj_tv_center_account_name = 0x7f090057;
        public static final int yj_tv_dialog_title = 0x7f090019;
        public static final int yj_tv_kefu_empty = 0x7f090083;
        public static final int yj_tv_progress_msg = 0x7f09014a;
        public static final int yj_tv_qq = 0x7f09007f;

        private id() {
        }
    }

    public static final class layout {


        public static final int yj_account_register_phone = 0x7f030000;

        /***
         * 快速注册
         */
        public static final int yj_account_register_quick = 0x7f030001;

        public static final int yj_bg_dialog_title = 0x7f030002;

        public static final int yj_bg_main_title_bar = 0x7f030003;
        public static final int yj_bg_title_bar = 0x7f030004;
        /***
         * 绑定手机
         */
        public static final int yj_bindingphone = 0x7f030005;

        public static final int yj_bindingphone_layout = 0x7f030006;
        public static final int yj_bindingphone_part = 0x7f030007;
        /**
         * 修改密码
         */
        public static final int yj_changepwd = 0x7f030008;
        /**
         * 修改密码
         */
        public static final int yj_changepwd_layout = 0x7f030009;
        public static final int yj_changepwd_part = 0x7f03000a;
        public static final int yj_exit_fragment = 0x7f03000b;
        /**
         * 防沉迷
         */
        public static final int yj_fcm = 0x7f03000c;
        /**
         * 防沉迷
         */
        public static final int yj_fcm_layout = 0x7f03000d;
        public static final int yj_fcm_part = 0x7f03000e;
        public static final int yj_floatview_left_bg = 0x7f03000f;
        public static final int yj_floatview_popumenu = 0x7f030010;
        public static final int yj_floatview_right_bg = 0x7f030011;
        /***
         * 忘记密码
         */
        public static final int yj_forgetpwd = 0x7f030012;
        /***
         * 忘记密码
         */
        public static final int yj_forgetpwd_layout = 0x7f030013;
        public static final int yj_forgetpwd_part = 0x7f030014;
        /***
         * 主框架
         */
        public static final int yj_frame = 0x7f030015;
        public static final int yj_gamenotice = 0x7f030016;
        public static final int yj_getgiftcode_pop = 0x7f030017;
        /***
         * 礼包
         */
        public static final int yj_gift = 0x7f030018;
        public static final int yj_gift_fragment_detail = 0x7f030019;
        public static final int yj_gift_part = 0x7f03001a;
        /***
         * 首页
         */
        public static final int yj_homepage = 0x7f03001b;
        /**
         * 首页
         */
        public static final int yj_homepage_part = 0x7f03001c;
        /***
         * 客服
         */
        public static final int yj_kefu = 0x7f03001d;
        /***
         * 客服
         */
        public static final int yj_kefu_part = 0x7f03001e;
        public static final int yj_layout_empty_view = 0x7f03001f;
        public static final int yj_listview_fragment_personcenter_gift = 0x7f030020;
        public static final int yj_listview_fragment_personcenter_msg = 0x7f030021;
        /***
         * 登录界面
         */
        public static final int yj_login = 0x7f030022;
        public static final int yj_login_history_popup = 0x7f030023;
        /***
         * 登陆
         */
        public static final int yj_login_part = 0x7f030024;
        public static final int yj_msg = 0x7f030025;
        public static final int yj_msg_fragment_detail = 0x7f030026;
        public static final int yj_msg_part = 0x7f030027;
        public static final int yj_network_error = 0x7f030028;
        public static final int yj_online = 0x7f030029;
        public static final int yj_online_service = 0x7f03002a;
        /***
         * 充值中心
         */
        public static final int yj_pay_center = 0x7f03002b;
        /***
         * 充值选择数量
         */
        public static final int yj_pay_choice_money = 0x7f03002c;
        /***
         * 充值中心各种金额展示
         */
        public static final int yj_pay_fragement_center = 0x7f03002d;
        /***
         * 充值中心充值种类
         */
        public static final int yj_pay_fragement_kinds = 0x7f03002e;
        /***
         * 充值中心充值金额
         */
        public static final int yj_pay_fragement_money = 0x7f03002f;
        /***
         * 充值中心主框架
         */
        public static final int yj_pay_frame = 0x7f030030;
        /***
         * 充值中心(默认情况)
         */
        public static final int yj_pay_frame_default = 0x7f030031;
        /***
         * 充值中心(默认情况)
         */
        public static final int yj_pay_frame_default_part = 0x7f030032;
        /***
         * 充值中心(华为)
         */
        public static final int yj_pay_frame_huawei = 0x7f030033;
        /***
         * 充值中心(OPPO)
         */
        public static final int yj_pay_frame_oppo = 0x7f030034;
        /***
         * 充值中心(vivo)
         */
        public static final int yj_pay_frame_vivo = 0x7f030035;
        /***
         * 充值中心(vivo)
         */
        public static final int yj_pay_frame_vivo_part = 0x7f030036;
        /***
         * 充值中心(小米)
         */
        public static final int yj_pay_frame_xiaomi = 0x7f030037;
        /***
         * 充值中心(小米)
         */
        public static final int yj_pay_frame_xiaomi_part = 0x7f030038;
        /***
         * 充值中心(YSDK)
         */
        public static final int yj_pay_frame_ysdk = 0x7f030039;
        /***
         * 充值中心(YSDK)
         */
        public static final int yj_pay_frame_ysdk_part = 0x7f03003a;
        public static final int yj_pay_gridview_item = 0x7f03003b;
        /***
         * 充值中心帮助中心
         */
        public static final int yj_pay_help = 0x7f03003c;
        /***
         * 充值中心渠道拦截
         */
        public static final int yj_pay_intercept = 0x7f03003d;
        /***
         * 充值中心渠道拦截（YSDK）
         */
        public static final int yj_pay_intercept_ysdk = 0x7f03003e;
        /***
         * 充值中心结束分支
         */
        public static final int yj_pay_pass = 0x7f03003f;
        /***
         * 个人中心
         */
        public static final int yj_personal_center = 0x7f030040;
        public static final int yj_personcenter_download_fragment = 0x7f030041;
        /***
         * 个人中心框架
         */
        public static final int yj_personcenter_frame = 0x7f030042;
        /**
         * 个人中心礼包分窗口
         */
        public static final int yj_personcenter_gift_fragment = 0x7f030043;
        /***
         * 个人中心首页窗口
         */
        public static final int yj_personcenter_homepage_fragment = 0x7f030044;
        public static final int yj_personcenter_msg_fragment = 0x7f030045;
        public static final int yj_progress = 0x7f030046;
        /***
         * 快速注册
         */
        public static final int yj_register = 0x7f030047;
        public static final int yj_register_agreement = 0x7f030048;
        /***
         * 快速注册
         */
        public static final int yj_register_part = 0x7f030049;
        public static final int yj_service_floatwindow = 0x7f03004a;
        public static final int yj_set_password = 0x7f03004b;
        public static final int yj_setpwd = 0x7f03004c;
        public static final int yj_setpwd_part = 0x7f03004d;
        public static final int yj_show_home_menu = 0x7f03004e;
        public static final int yj_tip_dialogfragment = 0x7f03004f;
        public static final int yj_title_bar = 0x7f030050;
        /***
         * 版本升级
         */
        public static final int yj_version_update = 0x7f030051;
        public static final int yj_view_progress = 0x7f030052;
        public static final int yj_vivo_dialog_title_bar = 0x7f030053;
        public static final int yj_web_recharge = 0x7f030054;
        public static final int yj_xiaomi_dialog_title_bar = 0x7f030055;
        public static final int yj_ysdk_dialog_title_bar = 0x7f030056;

        private layout() {
        }
    }

    public static final class string {

        public static final int yj_account_input_hint = 0x7f0a0002;
        public static final int yj_account_input_text = 0x7f0a0003;

        public static final int yj_account_login_title = 0x7f0a0004;
        public static final int yj_account_must_be_text = 0x7f0a0005;
        public static final int yj_agreed_text = 0x7f0a0006;
        /***
         * 防沉迷系统
         */
        public static final int yj_anti_addiction_text = 0x7f0a0007;
        public static final int yj_app_download_progress_1 = 0x7f0a0008;
        public static final int yj_app_download_progress_2 = 0x7f0a0009;
        public static final int yj_app_download_progress_3 = 0x7f0a000a;
        public static final int yj_auto_login_text = 0x7f0a000b;
        public static final int yj_btn_back_text = 0x7f0a000c;
        public static final int yj_btn_bind_text = 0x7f0a000d;
        public static final int yj_btn_exit_text = 0x7f0a000e;
        public static final int yj_btn_gift_text = 0x7f0a000f;
        public static final int yj_btn_logout_text = 0x7f0a0010;
        public static final int yj_btn_ok_text = 0x7f0a0011;
        public static final int yj_btn_submit_text = 0x7f0a0012;
        public static final int yj_btn_view_text = 0x7f0a0013;
        public static final int yj_cancel = 0x7f0a0014;
        public static final int yj_center_account_info_text = 0x7f0a0015;
        public static final int yj_center_security_info_text = 0x7f0a0016;
        public static final int yj_check_update_fail = 0x7f0a0017;
        public static final int yj_check_update_network_error = 0x7f0a0018;
        public static final int yj_checking_update = 0x7f0a0019;
        public static final int yj_click_enter_text = 0x7f0a001a;
        public static final int yj_confirm_button_text = 0x7f0a001b;
        public static final int yj_confirm_new_password_text = 0x7f0a001c;
        public static final int yj_confirm_password_text = 0x7f0a001d;
        public static final int yj_contact_customer_service_text = 0x7f0a001e;
        public static final int yj_customer_not_fully_functional_text = 0x7f0a001f;
        public static final int yj_downapp_finish_instant = 0x7f0a0020;
        public static final int yj_downapp_install_confirm_title = 0x7f0a0021;
        public static final int yj_download_complete_text = 0x7f0a0022;
        public static final int yj_download_update_text = 0x7f0a0023;
        public static final int yj_empty_tip_text = 0x7f0a0024;
        public static final int yj_enter_password_again_text = 0x7f0a0025;
        public static final int yj_error_no_sdcard = 0x7f0a0026;
        public static final int yj_error_sdcard_overflow = 0x7f0a0027;
        public static final int yj_existing_account_text = 0x7f0a0028;
        public static final int yj_exit_content_text = 0x7f0a0029;
        public static final int yj_exit_title_text = 0x7f0a002a;
        public static final int yj_fcm_title = 0x7f0a002b;
        public static final int yj_find_new_version = 0x7f0a002c;
        public static final int yj_forget_pwd_text = 0x7f0a002d;
        public static final int yj_get_verification_code_text = 0x7f0a002e;
        public static final int yj_gift_content_text = 0x7f0a002f;
        public static final int yj_gift_show_code_text = 0x7f0a0030;
        public static final int yj_gift_surplus_text = 0x7f0a0031;
        public static final int yj_gift_usage_text = 0x7f0a0032;
        public static final int yj_grAcount_check = 0x7f0a0033;
        public static final int yj_grphone = 0x7f0a0034;
        public static final int yj_important_update = 0x7f0a0035;
        public static final int yj_input_form_error = 0x7f0a0036;
        public static final int yj_install_msg_text = 0x7f0a0037;
        public static final int yj_install_now_text = 0x7f0a0038;
        public static final int yj_instant = 0x7f0a0039;
        public static final int yj_is_checking = 0x7f0a003a;
        public static final int yj_is_logining = 0x7f0a003b;
        public static final int yj_is_paying = 0x7f0a003c;
        public static final int yj_is_registering = 0x7f0a003d;
        public static final int yj_is_updated = 0x7f0a003e;
        public static final int yj_limit_input_password_str = 0x7f0a003f;
        public static final int yj_line_customer_text = 0x7f0a0040;
        public static final int yj_loading_text = 0x7f0a0041;
        public static final int yj_login_customer_text = 0x7f0a0042;
        public static final int yj_login_limit_timeout_text = 0x7f0a0043;
        public static final int yj_login_time_limit_text = 0x7f0a0044;
        public static final int yj_loginfail = 0x7f0a0045;
        public static final int yj_network_error = 0x7f0a0046;
        public static final int yj_new_password_text = 0x7f0a0047;

        public static final int yj_no_existing_account_text = 0x7f0a0048;
        public static final int yj_no_login = 0x7f0a0049;
        public static final int yj_no_text = 0x7f0a004a;
        public static final int yj_now_login_text = 0x7f0a004b;
        public static final int yj_old_password_text = 0x7f0a004c;
        public static final int yj_operation_frequently = 0x7f0a004d;
        public static final int yj_password_input_hint = 0x7f0a004e;
        public static final int yj_password_must_be_text = 0x7f0a004f;
        public static final int yj_password_not_identical = 0x7f0a0050;
        public static final int yj_password_null = 0x7f0a0051;
        public static final int yj_password_text = 0x7f0a0052;
        /***
         * 充值中心支付渠道名称
         */
        public static final int yj_pay_alipay = 0x7f0a0053;
        public static final int yj_pay_center = 0x7f0a0054;
        /***
         * 充值中心提示信息
         */
        public static final int yj_pay_choose_type_text = 0x7f0a0055;
        public static final int yj_pay_jcard = 0x7f0a0056;
        public static final int yj_pay_limit_content_text = 0x7f0a0057;
        public static final int yj_pay_limit_title_text = 0x7f0a0058;
        public static final int yj_pay_mobile = 0x7f0a0059;
        public static final int yj_pay_money_text = 0x7f0a005a;
        public static final int yj_pay_more = 0x7f0a005b;
        public static final int yj_pay_result = 0x7f0a005c;
        public static final int yj_pay_telcom = 0x7f0a005d;
        public static final int yj_pay_unicom = 0x7f0a005e;
        public static final int yj_pay_upmp = 0x7f0a005f;
        public static final int yj_pay_wechat = 0x7f0a0060;
        /***
         * 个人信息中心界面
         */
        public static final int yj_personal_center_account = 0x7f0a0061;
        /***
         * bbs
         */
        public static final int yj_personal_center_bbs = 0x7f0a0062;
        /***
         * 绑定手机
         */
        public static final int yj_personal_center_bind_no = 0x7f0a0063;
        /***
         * 绑定手机
         */
        public static final int yj_personal_center_bindphone = 0x7f0a0064;
        /***
         * 修改密码
         */
        public static final int yj_personal_center_changepwd = 0x7f0a0065;
        /***
         * 防沉迷
         */
        public static final int yj_personal_center_fcm = 0x7f0a0066;
        public static final int yj_personal_center_fcm_no = 0x7f0a0067;
        /***
         * 礼包
         */
        public static final int yj_personal_center_gift = 0x7f0a0068;
        /***
         * 首页
         */
        public static final int yj_personal_center_homepage = 0x7f0a0069;
        public static final int yj_personal_center_link = 0x7f0a006a;
        /***
         * 消息
         */
        public static final int yj_personal_center_msg = 0x7f0a006b;
        public static final int yj_personal_center_persondata = 0x7f0a006c;
        /***
         * 个人中心大标题
         */
        public static final int yj_personal_center_title = 0x7f0a006d;
        public static final int yj_phone_input_text = 0x7f0a006e;
        public static final int yj_platform_provision_text = 0x7f0a006f;
        public static final int yj_progress_wait = 0x7f0a0070;
        /**
         * 客服中心
         */
        public static final int yj_qq_customer_text = 0x7f0a0071;
        public static final int yj_real_name_id_card_input_text = 0x7f0a0072;
        /***
         * 实名认证
         */
        public static final int yj_real_name_input_text = 0x7f0a0073;
        public static final int yj_redownload_msg_text = 0x7f0a0074;
        public static final int yj_register_account = 0x7f0a0075;
        public static final int yj_register_already_exist = 0x7f0a0076;
        public static final int yj_register_password = 0x7f0a0077;
        public static final int yj_register_success = 0x7f0a0078;
        public static final int yj_register_text = 0x7f0a0079;
        /***
         * 注册登录界面
         */
        public static final int yj_registered_game_text = 0x7f0a007a;
        public static final int yj_registered_text = 0x7f0a007b;
        public static final int yj_remote_call_failed = 0x7f0a007c;
        public static final int yj_resetpwd_title = 0x7f0a007d;
        public static final int yj_retry_interval_text = 0x7f0a007e;
        public static final int yj_set_password_password_hint = 0x7f0a007f;
        public static final int yj_show_cancel = 0x7f0a0080;
        public static final int yj_show_ensure = 0x7f0a0081;
        /**
         * 客服中心
         */
        public static final int yj_tel_customer_text = 0x7f0a0082;
        public static final int yj_title_back = 0x7f0a0083;
        /***
         * 绑定手机
         */
        public static final int yj_title_bind_phone_text = 0x7f0a0084;
        /**
         * 客服中心
         */
        public static final int yj_title_customer_service_text = 0x7f0a0085;
        public static final int yj_title_exit = 0x7f0a0086;
        /***
         * 忘记密码
         */
        public static final int yj_title_forget_pwd_text = 0x7f0a0087;
        /***
         * 礼包
         */
        public static final int yj_title_gift_text = 0x7f0a0088;
        /**
         * 帮助
         */
        public static final int yj_title_help = 0x7f0a0089;
        /***
         * 首页
         */
        public static final int yj_title_home_text = 0x7f0a008a;
        /***
         * 登录
         */
        public static final int yj_title_login_text = 0x7f0a008b;
        /***
         * 消息
         */
        public static final int yj_title_message_text = 0x7f0a008c;
        /***
         * 修改密码
         */
        public static final int yj_title_modify_pwd_text = 0x7f0a008d;
        /***
         * 实名
         */
        public static final int yj_title_realname_verify_text = 0x7f0a008e;
        /***
         * 快速注册
         */
        public static final int yj_title_register_text = 0x7f0a008f;
        public static final int yj_topbar_ret = 0x7f0a0090;
        public static final int yj_unknown_error = 0x7f0a0091;
        public static final int yj_update_cancel = 0x7f0a0092;
        public static final int yj_update_downloading = 0x7f0a0093;
        public static final int yj_update_is_loading = 0x7f0a0094;
        public static final int yj_update_later_text = 0x7f0a0095;
        public static final int yj_update_now = 0x7f0a0096;
        public static final int yj_update_prompt = 0x7f0a0097;
        public static final int yj_update_tip = 0x7f0a0098;
        public static final int yj_upgrade_now = 0x7f0a0099;
        public static final int yj_user_name_text = 0x7f0a009a;
        public static final int yj_verification_code_input_text = 0x7f0a009b;
        public static final int yj_version_download_progress = 0x7f0a009c;
        public static final int yj_version_download_progress_2 = 0x7f0a009d;
        public static final int yj_version_force_normal = 0x7f0a009e;
        public static final int yj_version_force_normal_2 = 0x7f0a009f;
        public static final int yj_version_intro_normal = 0x7f0a00a0;
        public static final int yj_version_intro_normal_2 = 0x7f0a00a1;
        public static final int yj_version_update_download_percent = 0x7f0a00a2;
        public static final int yj_version_update_loaded = 0x7f0a00a3;
        public static final int yj_version_update_loading = 0x7f0a00a4;
        public static final int yj_yes_text = 0x7f0a00a5;


        private string() {
        }
    }

    public static final class style {
        public static final int yj_AppTheme = 0x7f0b0000;
        public static final int yj_LoginDialog = 0x7f0b0001;
        public static final int yj_LoginDialog_Transparent = 0x7f0b0002;
        public static final int yj_PayDialog_vivo = 0x7f0b0003;
        public static final int yj_PayDialog_ysdk = 0x7f0b0004;
        public static final int yj_TipDialog = 0x7f0b0005;
        public static final int yj_content_text_style = 0x7f0b0006;
        public static final int yj_default_button_negative_style = 0x7f0b0007;
        public static final int yj_default_button_positive_style = 0x7f0b0008;
        public static final int yj_default_button_style = 0x7f0b0009;
        public static final int yj_dialogWindowAnim = 0x7f0b000a;
        public static final int yj_help_1_level_style = 0x7f0b000b;
        public static final int yj_help_2_level_style = 0x7f0b000c;
        public static final int yj_help_3_level_style = 0x7f0b000d;
        public static final int yj_login_input_area = 0x7f0b000e;
        public static final int yj_option_edittext_style = 0x7f0b000f;
        public static final int yj_option_item_margin_style = 0x7f0b0010;
        public static final int yj_option_margin_style = 0x7f0b0011;
        public static final int yj_option_textview_style = 0x7f0b0012;
        /***
         * 充值选择样式
         */
        public static final int yj_pay_choice_view_style = 0x7f0b0013;
        public static final int yj_pay_help_level_1 = 0x7f0b0014;
        public static final int yj_pay_help_level_2 = 0x7f0b0015;
        public static final int yj_pay_help_level_3 = 0x7f0b0016;
        public static final int yj_pay_inner_area = 0x7f0b0017;
        public static final int yj_pay_outer_area = 0x7f0b0018;
        public static final int yj_pay_text_clause = 0x7f0b0019;
        public static final int yj_pay_text_yellow = 0x7f0b001a;
        public static final int yj_pay_text_yellow_more = 0x7f0b001b;
        public static final int yj_popwindow_anim_style = 0x7f0b001c;
        public static final int yj_register_option_item_margin_style = 0x7f0b001d;
        public static final int yj_textview_0 = 0x7f0b001e;
        public static final int yj_title_btn_text_style = 0x7f0b001f;
        public static final int yj_title_text_style = 0x7f0b0020;


        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 0x7f050000;

        private xml() {
        }
    }

    public static final class styleable {
        /**
         * 圆形图片的两个属性：边框颜色、边框宽度
         */
        public static final int[] YJ_CircleImageView = {0x7f010000, 0x7f010001};
        public static final int YJ_CircleImageView_border_color = 0x00000000;
        public static final int YJ_CircleImageView_border_width = 0x00000001;
        /**
         * <p>
         * 用来获取YjRippleBackground_yj_rb_XXX的值
         *
         * @see #YjRippleBackground_yj_rb_color 颜色
         * @see #YjRippleBackground_yj_rb_duration 波纹持续时间
         * @see #YjRippleBackground_yj_rb_radius 圆的半径
         * @see #YjRippleBackground_yj_rb_rippleAmount 波纹数量
         * @see #YjRippleBackground_yj_rb_scale 波纹最终放大倍数
         * @see #YjRippleBackground_yj_rb_strokeWidth 边框宽度
         * @see #YjRippleBackground_yj_rb_type 波纹的样式
         */
        public static final int[] YjRippleBackground = {0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};

        /**
         * 颜色
         */
        public static final int YjRippleBackground_yj_rb_color = 0x00000000;
        /**
         * 波纹持续时间
         */
        public static final int YjRippleBackground_yj_rb_duration = 0x00000003;
        /**
         * 圆的半径
         */
        public static final int YjRippleBackground_yj_rb_radius = 0x00000002;
        /**
         * 波纹数量
         */
        public static final int YjRippleBackground_yj_rb_rippleAmount = 0x00000004;
        /**
         * 波纹最终放大倍数
         */
        public static final int YjRippleBackground_yj_rb_scale = 0x00000005;
        /**
         * 边框宽度
         */
        public static final int YjRippleBackground_yj_rb_strokeWidth = 0x00000001;

        /**
         * 波纹的样式
         */
        public static final int YjRippleBackground_yj_rb_type = 0x00000006;

        private styleable() {
        }
    }
}
