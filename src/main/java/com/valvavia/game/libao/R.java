package com.valvavia.game.libao;

public final class R {
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left=0x7f040000;
        public static final int umeng_fb_slide_in_from_right=0x7f040001;
        public static final int umeng_fb_slide_out_from_left=0x7f040002;
        public static final int umeng_fb_slide_out_from_right=0x7f040003;
    }
    public static final class attr {
        public static final int strokeWidth=0x7f010000;
    }
    public static final class color {
        public static final int alpha_black=0x7f050002;
        public static final int black=0x7f050001;
        public static final int blue=0x7f050005;
        public static final int blue_focus=0x7f05001a;
        public static final int copy_red_color=0x7f050031;
        public static final int dark_green=0x7f05002f;
        /**  Details 详情界面底部按钮的背景色 
         */
        public static final int details_bottom_layout_bg_color=0x7f05001e;
        /**  分割线灰色 
         */
        public static final int details_bottom_layout_divider_color=0x7f05001f;
        public static final int details_bottom_line=0x7f05001d;
        /**  卡内容文字颜色 
         */
        public static final int details_cardcontent_text_color=0x7f050028;
        /**  卡号文字颜色 
         */
        public static final int details_corp_text_color=0x7f05002c;
        /**  Details 详情界面分割线的颜色 
         */
        public static final int details_divider_color=0x7f05002d;
        /**  详情头部布局中的分割线颜色
         */
        public static final int details_middle_divider_color=0x7f050016;
        /**  领取后的字体颜色 
         */
        public static final int details_middle_get_text_color=0x7f050018;
        /**  剩余多少字体颜色 
         */
        public static final int details_middle_remaining_text_color=0x7f050017;
        /**  Details 详情界面中间tab的下划线 
         */
        public static final int details_middle_tab_divider_color=0x7f05001c;
        /**  Details 详情界面中间tab的未选中的颜色
         */
        public static final int details_middle_tab_text_color=0x7f05001b;
        public static final int details_middle_tab_unselect_color=0x7f05002e;
        public static final int error_text_color=0x7f05002b;
        public static final int getcode_bg=0x7f050030;
        public static final int gray_text=0x7f050019;
        public static final int green=0x7f050004;
        public static final int head_search_border_color=0x7f050007;
        public static final int head_search_hint_color=0x7f050008;
        public static final int home_guide_bg=0x7f050032;
        public static final int hotword_text_color_0=0x7f050012;
        public static final int hotword_text_color_1=0x7f050013;
        public static final int hotword_text_color_2=0x7f050014;
        public static final int hotword_text_color_3=0x7f050015;
        public static final int hotword_view_bg=0x7f050011;
        public static final int line=0x7f05002a;
        public static final int listitem_cardname_text_color=0x7f050026;
        public static final int listitem_cardnum_text_color=0x7f050027;
        public static final int listitem_gamename_text_color=0x7f050025;
        public static final int login_input_layout_bg_color=0x7f050020;
        public static final int login_input_text_color=0x7f050021;
        public static final int login_registe_error_text_color=0x7f050023;
        public static final int login_registe_text_color=0x7f050022;
        public static final int main_bg_color=0x7f050006;
        public static final int main_bottom_btn_text_color=0x7f05000f;
        public static final int main_tab_bg_start_color=0x7f050010;
        public static final int menu_bg_color=0x7f05000a;
        public static final int menu_bg_selected=0x7f05000d;
        public static final int menu_divider_line_1=0x7f05000b;
        public static final int menu_divider_line_2=0x7f05000c;
        public static final int menu_text_unselected=0x7f05000e;
        public static final int menu_update_btn_bg_color=0x7f050009;
        public static final int red=0x7f050003;
        public static final int selector_details_middle_tab_text_color=0x7f050035;
        public static final int selector_main_bottom_text_color=0x7f050036;
        public static final int selector_menu_text_color=0x7f050037;
        public static final int text_color=0x7f050029;
        public static final int text_color_selector=0x7f050038;
        public static final int umeng_fb_color_btn_normal=0x7f050034;
        public static final int umeng_fb_color_btn_pressed=0x7f050033;
        public static final int white=0x7f050000;
        public static final int xlist_footer_hint_color=0x7f050024;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int abc=0x7f020000;
        public static final int app_icon_def=0x7f020001;
        public static final int base_loading_large_icon=0x7f020002;
        public static final int base_loading_small_icon=0x7f020003;
        public static final int bg_download_progress=0x7f020004;
        public static final int btn_copy=0x7f020005;
        public static final int btn_copy_findcard=0x7f020006;
        public static final int btn_dialog_blue_selector=0x7f020007;
        public static final int btn_pc=0x7f020008;
        public static final int btn_pc_click=0x7f020009;
        public static final int btn_phone=0x7f02000a;
        public static final int btn_phone_click=0x7f02000b;
        public static final int chakan=0x7f02000c;
        public static final int coverdefault=0x7f02000d;
        public static final int details_bottom_get_button_bg=0x7f02000e;
        public static final int details_bottom_layout_bg=0x7f02000f;
        public static final int details_middle_tab_bg_selected=0x7f020010;
        public static final int details_middle_tab_bg_unselected=0x7f020011;
        public static final int dialog_imag_color=0x7f020012;
        public static final int find_card_copy_button_bg=0x7f020013;
        public static final int fuzzy_bg=0x7f020014;
        public static final int girl_bg=0x7f020015;
        public static final int girl_bg1=0x7f020016;
        public static final int girl_bg2=0x7f020017;
        public static final int girl_bg_default=0x7f020018;
        public static final int gradient_bg=0x7f020019;
        public static final int guide_main_img=0x7f02001a;
        public static final int head_search_layout_bg=0x7f02001b;
        public static final int head_search_text_bg=0x7f02001c;
        public static final int ic_arrow_green=0x7f02001d;
        public static final int ic_arrow_red=0x7f02001e;
        public static final int ic_launcher=0x7f02001f;
        public static final int ic_menu=0x7f020020;
        public static final int ic_menu_card_box=0x7f020021;
        public static final int ic_menu_check=0x7f020022;
        public static final int ic_menu_feedback=0x7f020023;
        public static final int ic_menu_login=0x7f020024;
        public static final int ic_menu_login_check=0x7f020025;
        public static final int ic_menu_login_choose=0x7f020026;
        public static final int ic_menu_login_password=0x7f020027;
        public static final int ic_menu_login_username=0x7f020028;
        public static final int ic_menu_package=0x7f020029;
        public static final int ic_return=0x7f02002a;
        public static final int ic_search=0x7f02002b;
        public static final int ic_search_cancel=0x7f02002c;
        public static final int ic_search_white=0x7f02002d;
        public static final int icon_girl_default=0x7f02002e;
        public static final int indicator_selected=0x7f02002f;
        public static final int indicator_unselected=0x7f020030;
        public static final int lingqu=0x7f020031;
        public static final int listitem_bg=0x7f020032;
        public static final int listview_arrow=0x7f020033;
        public static final int login_input_layout_bg=0x7f020034;
        public static final int login_login_button_bg=0x7f020035;
        public static final int main_bottom_layout_bg=0x7f020036;
        public static final int main_tab_bg_selected=0x7f020037;
        public static final int main_tab_bg_unselected=0x7f020038;
        public static final int main_tab_bg_unselected_1=0x7f020039;
        public static final int menu_bg_selected=0x7f02003a;
        public static final int menu_bg_unselected=0x7f02003b;
        public static final int menu_update_bg=0x7f02003c;
        public static final int package_bg=0x7f02003d;
        public static final int package_default=0x7f02003e;
        public static final int package_image=0x7f02003f;
        public static final int package_receive=0x7f020040;
        public static final int package_receive1=0x7f020041;
        public static final int package_receive_01=0x7f020042;
        public static final int package_receive_02=0x7f020043;
        public static final int package_receive_03=0x7f020044;
        public static final int progress_bg_rotate=0x7f020045;
        public static final int selector_card_list_item_bg=0x7f020046;
        public static final int selector_details_middle_tab_bg=0x7f020047;
        public static final int selector_main_bottom_icon_pc=0x7f020048;
        public static final int selector_main_bottom_icon_phone=0x7f020049;
        public static final int selector_main_tab_text_bg=0x7f02004a;
        public static final int selector_menu_bg=0x7f02004b;
        public static final int shape_dialog=0x7f02004c;
        public static final int startup_pic=0x7f02004d;
        public static final int taohao=0x7f02004e;
        public static final int umeng_common_gradient_green=0x7f02004f;
        public static final int umeng_common_gradient_orange=0x7f020050;
        public static final int umeng_common_gradient_red=0x7f020051;
        public static final int umeng_fb_arrow_right=0x7f020052;
        public static final int umeng_fb_back_normal=0x7f020053;
        public static final int umeng_fb_back_selected=0x7f020054;
        public static final int umeng_fb_back_selector=0x7f020055;
        public static final int umeng_fb_bar_bg=0x7f020056;
        public static final int umeng_fb_btn_bg_selector=0x7f020057;
        public static final int umeng_fb_conversation_bg=0x7f020058;
        public static final int umeng_fb_gradient_green=0x7f020059;
        public static final int umeng_fb_gradient_orange=0x7f02005a;
        public static final int umeng_fb_gray_frame=0x7f02005b;
        public static final int umeng_fb_list_item=0x7f02005c;
        public static final int umeng_fb_list_item_pressed=0x7f02005d;
        public static final int umeng_fb_list_item_selector=0x7f02005e;
        public static final int umeng_fb_point_new=0x7f02005f;
        public static final int umeng_fb_point_normal=0x7f020060;
        public static final int umeng_fb_reply_left_bg=0x7f020061;
        public static final int umeng_fb_reply_right_bg=0x7f020062;
        public static final int umeng_fb_see_list_normal=0x7f020063;
        public static final int umeng_fb_see_list_pressed=0x7f020064;
        public static final int umeng_fb_see_list_selector=0x7f020065;
        public static final int umeng_fb_statusbar_icon=0x7f020066;
        public static final int umeng_fb_submit_selector=0x7f020067;
        public static final int umeng_fb_tick_normal=0x7f020068;
        public static final int umeng_fb_tick_selected=0x7f020069;
        public static final int umeng_fb_tick_selector=0x7f02006a;
        public static final int umeng_fb_top_banner=0x7f02006b;
        public static final int umeng_fb_user_bubble=0x7f02006c;
        public static final int umeng_fb_write_normal=0x7f02006d;
        public static final int umeng_fb_write_pressed=0x7f02006e;
        public static final int umeng_fb_write_selector=0x7f02006f;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020070;
        public static final int umeng_update_btn_check_off_holo_light=0x7f020071;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020072;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020073;
        public static final int umeng_update_btn_check_on_holo_light=0x7f020074;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020075;
        public static final int umeng_update_button_cancel_bg_focused=0x7f020076;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020077;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020078;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020079;
        public static final int umeng_update_button_check_selector=0x7f02007a;
        public static final int umeng_update_button_close_bg_selector=0x7f02007b;
        public static final int umeng_update_button_ok_bg_focused=0x7f02007c;
        public static final int umeng_update_button_ok_bg_normal=0x7f02007d;
        public static final int umeng_update_button_ok_bg_selector=0x7f02007e;
        public static final int umeng_update_button_ok_bg_tap=0x7f02007f;
        public static final int umeng_update_close_bg_normal=0x7f020080;
        public static final int umeng_update_close_bg_tap=0x7f020081;
        public static final int umeng_update_dialog_bg=0x7f020082;
        public static final int umeng_update_title_bg=0x7f020083;
        public static final int umeng_update_wifi_disable=0x7f020084;
        public static final int unread_dot_big=0x7f020085;
        public static final int unread_dot_small=0x7f020086;
        public static final int warning=0x7f020087;
    }
    public static final class id {
        public static final int action_settings=0x7f0a00b2;
        /**  通用dialog button 
         */
        public static final int btn_cancel=0x7f0a0073;
        public static final int btn_go_website=0x7f0a0021;
        /**  通用dialog button 
         */
        public static final int btn_ok=0x7f0a0071;
        /** 发现领卡码界面的文案*/
        public static final int card_code_tips=0x7f0a0003;
        /**  发现领卡的头部布局 
         */
        public static final int card_top_layout=0x7f0a0002;
        public static final int details_bottom_button_layout=0x7f0a001d;
        public static final int details_bottom_get_code_button=0x7f0a001e;
        public static final int details_bottom_get_package_button=0x7f0a001f;
        public static final int details_bottom_green_line=0x7f0a001c;
        public static final int details_cardcontent_text=0x7f0a0020;
        /**  Details 详情界面卡号信息中的 卡号
         */
        public static final int details_coperation=0x7f0a0016;
        public static final int details_coperation_info_layout=0x7f0a0015;
        public static final int details_date=0x7f0a0017;
        public static final int details_divider_line=0x7f0a0018;
        public static final int details_head=0x7f0a0009;
        public static final int details_head_back=0x7f0a000a;
        public static final int details_head_card_name=0x7f0a000b;
        public static final int details_middle_get_layout=0x7f0a0010;
        /**  Details 详情界面卡号信息中  是挥发 领取数量
         */
        public static final int details_middle_get_num=0x7f0a0012;
        /**  Details 详情界面卡号信息   剩余  已领取 和 类型
         */
        public static final int details_middle_get_text=0x7f0a0011;
        /**  Details 详情界面卡号信息  包含 剩余信息和领取信息
         */
        public static final int details_middle_info_layout=0x7f0a000c;
        /**  Details 详情界面卡号信息中  包括 剩余数量和类型
         */
        public static final int details_middle_remaining_layout=0x7f0a000d;
        /**  Details 详情界面卡号信息中  是挥发 剩余数量
         */
        public static final int details_middle_remaining_num=0x7f0a000f;
        /**  Details 详情界面卡号信息   剩余  已领取 和 类型
         */
        public static final int details_middle_remaining_text=0x7f0a000e;
        /**  Details 详情界面tab信息
         */
        public static final int details_middle_tab_info=0x7f0a001a;
        /**  Details 详情界面中间的tab的 布局tabLayout
         */
        public static final int details_middle_tab_layout=0x7f0a0019;
        public static final int details_middle_tab_way=0x7f0a001b;
        public static final int details_package_bg=0x7f0a0014;
        public static final int details_package_icon=0x7f0a0013;
        /** * 橡皮擦布局*/
        public static final int eraseview=0x7f0a0007;
        /**  通用error提示 
         */
        public static final int error_img=0x7f0a0022;
        /**  通用error提示 
         */
        public static final int error_text=0x7f0a0023;
        /**  发现领卡界面的 中间文本
         */
        public static final int find_card_code_text=0x7f0a0005;
        /**  发现领卡界面底部的复制按钮
         */
        public static final int find_card_copy_btn=0x7f0a0006;
        public static final int find_card_head_back=0x7f0a0008;
        /**  发现领卡的布局 
         */
        public static final int find_card_main_layout=0x7f0a0004;
        public static final int focus_picture_layout=0x7f0a0040;
        public static final int gallery_focus=0x7f0a0077;
        /**  gallery 的布局 
         */
        public static final int gallery_layout=0x7f0a0041;
        public static final int gallery_page_indicator=0x7f0a0043;
        public static final int head_hotword_search_btn=0x7f0a00a5;
        public static final int head_hotword_search_cancel_btn=0x7f0a00a7;
        public static final int head_hotword_search_content=0x7f0a00a6;
        public static final int head_hotword_view=0x7f0a00a4;
        public static final int head_menu_icon=0x7f0a009f;
        public static final int head_nosearch_title=0x7f0a00a8;
        public static final int head_search_btn=0x7f0a00a2;
        public static final int head_search_content=0x7f0a00a3;
        public static final int head_search_view=0x7f0a00a1;
        public static final int hot_word_container=0x7f0a007a;
        public static final int hotword_title=0x7f0a0079;
        public static final int id_error_image=0x7f0a0075;
        public static final int id_error_progress=0x7f0a0074;
        public static final int id_error_tip=0x7f0a0076;
        public static final int id_head_view=0x7f0a0047;
        public static final int id_left_menu=0x7f0a0045;
        public static final int id_tab_btn_container=0x7f0a0048;
        public static final int id_xlist=0x7f0a007b;
        public static final int index_focus_gallery=0x7f0a0042;
        /**  卡头上端的姑娘icon 
         */
        public static final int iv_girl=0x7f0a0001;
        public static final int iv_unread=0x7f0a00a0;
        /**  发现领卡的下端布局 
         */
        public static final int layout_card_code=0x7f0a0000;
        public static final int layout_main=0x7f0a0046;
        /**  侧边栏菜单布局 
         */
        public static final int layout_menu=0x7f0a009e;
        public static final int listitem_arrow=0x7f0a007e;
        public static final int listitem_card_icon=0x7f0a007c;
        public static final int listitem_cardinfo_active_time=0x7f0a009d;
        public static final int listitem_cardinfo_cardname=0x7f0a0081;
        /**  ListItem GameName
         */
        public static final int listitem_cardinfo_gamename=0x7f0a0080;
        public static final int listitem_cardinfo_layout=0x7f0a007f;
        /** ListItem 剩余数量
         */
        public static final int listitem_cardinfo_remaining_num=0x7f0a0084;
        /** ListItem 剩余数量
         */
        public static final int listitem_cardinfo_remaining_text=0x7f0a0083;
        /** ListItem  剩余的单位
         */
        public static final int listitem_cardinfo_remaining_unit_text=0x7f0a0085;
        /** ListItem 剩余布局
         */
        public static final int listitem_remaining_num_layout=0x7f0a0082;
        /**  ListItem 是否领取图标
         */
        public static final int listitem_right_get_img=0x7f0a007d;
        public static final int loading_process_dialog_progressBar=0x7f0a003e;
        /**  通用loading等待 
         */
        public static final int loading_text=0x7f0a003f;
        /**  login自动登陆check 
         */
        public static final int login_autologin_check_img=0x7f0a0031;
        /**  login自动登陆layout
         */
        public static final int login_autologin_layout=0x7f0a0030;
        public static final int login_autologin_text=0x7f0a0032;
        /**  login布局 
         */
        public static final int login_head_view=0x7f0a0024;
        public static final int login_licence_text=0x7f0a0033;
        /**  login 密码输入框text
         */
        public static final int login_password=0x7f0a002a;
        /**  login 密码确认输入框text
         */
        public static final int login_password_confirm=0x7f0a002e;
        /**  login 密码输入确认框
         */
        public static final int login_password_confirm_icon=0x7f0a002d;
        /**  login 密码确认输入的layout
         */
        public static final int login_password_confirm_layout=0x7f0a002c;
        /**  login 密码输入框
         */
        public static final int login_password_icon=0x7f0a0029;
        /**  login 密码输入的layout
         */
        public static final int login_password_layout=0x7f0a0028;
        public static final int login_registe=0x7f0a0034;
        /**  login 密码输入的确认提示
         */
        public static final int login_registe_confirm_password_msg=0x7f0a002b;
        /**  login 输入layout 用户名+密码
         */
        public static final int login_registe_layout=0x7f0a002f;
        public static final int login_user_confirm_login=0x7f0a0035;
        public static final int login_username=0x7f0a0027;
        /**  login 用户输入框
         */
        public static final int login_username_icon=0x7f0a0026;
        /**  login 用户输入的layout
         */
        public static final int login_username_layout=0x7f0a0025;
        /**  通用splash启动界面 
         */
        public static final int splash_image=0x7f0a0036;
        public static final int tv_app_name=0x7f0a0037;
        public static final int tv_info=0x7f0a0038;
        public static final int tv_time=0x7f0a0039;
        /**  apk download progress布局 
         */
        public static final int tv_progress=0x7f0a003a;
        public static final int tv_size=0x7f0a003b;
        public static final int tv_apk_name=0x7f0a003c;
        public static final int main_bottom_pc_game=0x7f0a004c;
        public static final int main_bottom_pc_game_icon=0x7f0a004d;
        public static final int main_bottom_pc_game_text=0x7f0a004e;
        public static final int main_bottom_phone_game=0x7f0a0049;
        public static final int main_bottom_phone_game_icon=0x7f0a004a;
        public static final int main_bottom_phone_game_text=0x7f0a004b;
        /** * 主页布局view内容*/
        public static final int main_content=0x7f0a004f;
        public static final int main_tab_amoy=0x7f0a0088;
        public static final int main_tab_content=0x7f0a008a;
        public static final int main_tab_girl=0x7f0a0089;
        public static final int main_tab_layout=0x7f0a0086;
        public static final int main_tab_recommend=0x7f0a0087;
        public static final int menu_box_arrow=0x7f0a0095;
        public static final int menu_box_icon=0x7f0a0094;
        public static final int menu_box_text=0x7f0a0096;
        public static final int menu_card_box_layout=0x7f0a0093;
        public static final int menu_divider_1=0x7f0a008d;
        public static final int menu_divider_2=0x7f0a0092;
        public static final int menu_divider_3=0x7f0a0098;
        public static final int menu_feedback=0x7f0a009c;
        public static final int menu_feedback_arrow=0x7f0a009b;
        public static final int menu_feedback_icon=0x7f0a009a;
        public static final int menu_feedback_layout=0x7f0a0099;
        public static final int menu_game_gifts_layout=0x7f0a008e;
        public static final int menu_gifts_arrow=0x7f0a0090;
        public static final int menu_gifts_icon=0x7f0a008f;
        public static final int menu_gifts_text=0x7f0a0091;
        public static final int menu_login_img=0x7f0a008b;
        public static final int menu_update_button=0x7f0a008c;
        public static final int pb_download=0x7f0a003d;
        public static final int sliding_pane_layout=0x7f0a0044;
        public static final int tv_card_count_tip=0x7f0a0097;
        public static final int umeng_common_icon_view=0x7f0a0050;
        public static final int umeng_common_notification_controller=0x7f0a0051;
        public static final int umeng_common_rich_notification_continue=0x7f0a0052;
        public static final int umeng_common_rich_notification_cancel=0x7f0a0053;
        public static final int umeng_common_notification=0x7f0a0054;
        public static final int umeng_common_title=0x7f0a0055;
        public static final int umeng_common_progress_text=0x7f0a0056;
        public static final int umeng_common_progress_bar=0x7f0a0057;
        /** * 反馈头部*/
        public static final int umeng_fb_contact_header=0x7f0a0058;
        /** * 返回按钮*/
        public static final int umeng_fb_back=0x7f0a0059;
        /** * 保存*/
        public static final int umeng_fb_save=0x7f0a005a;
        public static final int umeng_fb_contact_info=0x7f0a005b;
        /** * 日期*/
        public static final int umeng_fb_contact_update_at=0x7f0a005c;
        public static final int umeng_fb_conversation_header=0x7f0a005d;
        public static final int umeng_fb_conversation_contact_entry=0x7f0a005e;
        public static final int umeng_fb_conversation_list_wrapper=0x7f0a005f;
        /** * 回复列表*/
        public static final int umeng_fb_reply_list=0x7f0a0060;
        public static final int umeng_fb_reply_content_wrapper=0x7f0a0061;
        public static final int umeng_fb_send=0x7f0a0062;
        public static final int umeng_fb_reply_content=0x7f0a0063;
        public static final int umeng_fb_conversation_umeng_logo=0x7f0a0064;
        public static final int umeng_fb_list_reply_header=0x7f0a0065;
        public static final int umeng_fb_reply_date=0x7f0a0066;
        /**  wifi 图标 
         */
        public static final int umeng_update_wifi_indicator=0x7f0a0067;
        public static final int umeng_update_id_close=0x7f0a0068;
        /** * 更新内容*/
        public static final int umeng_update_content=0x7f0a0069;
        public static final int umeng_update_id_check=0x7f0a006a;
        public static final int umeng_update_id_ok=0x7f0a006b;
        public static final int umeng_update_id_cancel=0x7f0a006c;
        public static final int umeng_update_id_ignore=0x7f0a006d;
        public static final int tv_dialog_title=0x7f0a006e;
        public static final int view_line=0x7f0a006f;
        public static final int tv_dialog_info=0x7f0a0070;
        public static final int view_btn_line=0x7f0a0072;
        public static final int webview_girl=0x7f0a0078;
        public static final int xlistview_footer_content=0x7f0a00a9;
        public static final int xlistview_footer_hint_textview=0x7f0a00aa;
        public static final int xlistview_footer_progressbar=0x7f0a00ab;
        /** * 下拉刷新*/
        public static final int xlistview_header_content=0x7f0a00ac;
        public static final int xlistview_header_text=0x7f0a00ad;
        public static final int xlistview_header_hint_textview=0x7f0a00ae;
        /** * 上次更新时间*/
        public static final int xlistview_header_time=0x7f0a00af;
        /** * 下拉刷新*/
        public static final int xlistview_header_arrow=0x7f0a00b0;
        public static final int xlistview_header_progressbar=0x7f0a00b1;
    }
    public static final class layout {
        public static final int activity_card_code=0x7f030000;
        public static final int activity_card_details=0x7f030001;
        public static final int activity_error=0x7f030002;
        public static final int activity_login=0x7f030003;
        public static final int activity_splash=0x7f030004;
        public static final int card_time_notification=0x7f030005;
        public static final int download_notification=0x7f030006;
        public static final int loading_process_dialog_anim=0x7f030007;
        public static final int singlegallery=0x7f030008;
        public static final int sliding_pane_layout=0x7f030009;
        public static final int umeng_common_download_notification=0x7f03000a;
        public static final int umeng_fb_activity_contact=0x7f03000b;
        public static final int umeng_fb_activity_conversation=0x7f03000c;
        public static final int umeng_fb_list_header=0x7f03000d;
        public static final int umeng_fb_list_item=0x7f03000e;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f03000f;
        public static final int umeng_update_dialog=0x7f030010;
        /** 通用的dialog布局**/
        public static final int view_dialog=0x7f030011;
        /**  拥护手机类型错误布局  
         */
        public static final int view_error=0x7f030012;
        public static final int view_gallery_theme=0x7f030013;
        public static final int view_girl=0x7f030014;
        public static final int view_hotword=0x7f030015;
        /** 首页布局**/
        public static final int view_index=0x7f030016;
        public static final int view_listitem=0x7f030017;
        public static final int view_main_content=0x7f030018;
        public static final int view_menu=0x7f030019;
        /** * 我的卡包item*/
        public static final int view_my_card_listitem=0x7f03001a;
        public static final int view_search=0x7f03001b;
        public static final int view_xlist=0x7f03001c;
        public static final int view_xlistview_footer=0x7f03001d;
        public static final int view_xlistview_header=0x7f03001e;
    }
    public static final class menu {
        public static final int card_code=0x7f090000;
        public static final int card_details=0x7f090001;
        public static final int error=0x7f090002;
        public static final int splash=0x7f090003;
    }
    public static final class string {
        /** 自动更新**/
        public static final int UMAppUpdate=0x7f070071;
        public static final int UMBreak_Network=0x7f070069;
        public static final int UMDialog_InstallAPK=0x7f070075;
        public static final int UMGprsCondition=0x7f07006f;
        public static final int UMIgnore=0x7f070073;
        public static final int UMNewVersion=0x7f07006b;
        public static final int UMNotNow=0x7f070072;
        public static final int UMTargetSize=0x7f07006e;
        public static final int UMToast_IsUpdating=0x7f070074;
        /** 检测更新**/
        public static final int UMUpdateCheck=0x7f070076;
        public static final int UMUpdateContent=0x7f07006c;
        public static final int UMUpdateNow=0x7f070070;
        public static final int UMUpdateSize=0x7f07006d;
        public static final int UMUpdateTitle=0x7f07006a;
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int application_name=0x7f07003f;
        public static final int details_bottom_find_card=0x7f070042;
        /**  Details 详情界面按钮文字 
         */
        public static final int details_bottom_get_button=0x7f070017;
        public static final int details_card_already_get=0x7f070046;
        public static final int details_card_look_my_card=0x7f070048;
        public static final int details_card_none=0x7f07004a;
        public static final int details_card_to_my_box=0x7f070047;
        public static final int details_get_card_toast=0x7f070043;
        public static final int details_head_title=0x7f070011;
        public static final int details_middle_already_get=0x7f070013;
        public static final int details_middle_remaining_text=0x7f070012;
        /**  Details 详情界面中间tab的详情 
         */
        public static final int details_middle_tab_text_info=0x7f070015;
        /**  Details 详情界面中间tab的way 
         */
        public static final int details_middle_tab_text_way=0x7f070016;
        public static final int details_save_card_success=0x7f07003c;
        public static final int details_text_loading=0x7f070044;
        /**  通用error提示 
         */
        public static final int error_text=0x7f07003d;
        public static final int find_card_copy_text=0x7f07002f;
        public static final int find_card_copy_toast_text=0x7f070030;
        /**  发现领卡界面文案 
         */
        public static final int find_card_main_text=0x7f07002e;
        public static final int go_website=0x7f070045;
        public static final int head_my_card=0x7f07000e;
        public static final int head_search_hint=0x7f070003;
        public static final int hello_world=0x7f070002;
        public static final int hotword_title=0x7f07000f;
        public static final int listitem_cardinfo_cardremaining_text=0x7f07002b;
        public static final int listitem_cardinfo_cardremaining_unit_text=0x7f07002c;
        public static final int loading=0x7f070014;
        public static final int login_autologin_text=0x7f07001c;
        public static final int login_confirm_password_error=0x7f070032;
        public static final int login_head_text=0x7f070018;
        public static final int login_input_avaliable=0x7f070031;
        public static final int login_input_confirm_password_hint=0x7f07001b;
        public static final int login_input_password_hint=0x7f07001a;
        public static final int login_input_username_hint=0x7f070019;
        public static final int login_licence_text=0x7f070020;
        public static final int login_licence_toast=0x7f070033;
        public static final int login_login_failure=0x7f070035;
        public static final int login_login_success=0x7f070034;
        public static final int login_login_text=0x7f07001f;
        public static final int login_registe_button_text=0x7f070023;
        public static final int login_registe_head_text=0x7f070022;
        public static final int login_registe_licence=0x7f07001d;
        public static final int login_registe_password_error=0x7f070021;
        public static final int login_registe_success=0x7f070036;
        public static final int login_registe_text=0x7f07001e;
        public static final int main_bottom_pc_game_text=0x7f070009;
        public static final int main_bottom_phone_game_text=0x7f070008;
        public static final int main_need_login=0x7f07003b;
        public static final int main_tab_amoy=0x7f07000b;
        public static final int main_tab_girl=0x7f07000d;
        public static final int main_tab_newcard=0x7f07000c;
        public static final int main_tab_recommand=0x7f07000a;
        public static final int menu_card_box_text=0x7f070007;
        public static final int menu_feedback_text=0x7f070005;
        public static final int menu_gifts_text=0x7f070006;
        public static final int menu_update_text=0x7f070004;
        public static final int mycard_active_time_text=0x7f07003a;
        public static final int reload=0x7f070040;
        public static final int search_no_result=0x7f07004b;
        public static final int splash_network_avaliable=0x7f070038;
        public static final int str_press_back_twice=0x7f07003e;
        public static final int str_searching=0x7f070041;
        public static final int title_activity_card_code=0x7f07002d;
        public static final int title_activity_card_details=0x7f070010;
        public static final int title_activity_error=0x7f070039;
        public static final int title_activity_splash=0x7f070037;
        public static final int umeng_common_action_cancel=0x7f070050;
        public static final int umeng_common_action_continue=0x7f07004f;
        public static final int umeng_common_action_info_exist=0x7f07004c;
        public static final int umeng_common_action_pause=0x7f07004e;
        public static final int umeng_common_download_failed=0x7f070056;
        public static final int umeng_common_download_finish=0x7f070057;
        public static final int umeng_common_download_notification_prefix=0x7f070051;
        public static final int umeng_common_icon=0x7f07005a;
        public static final int umeng_common_info_interrupt=0x7f07004d;
        public static final int umeng_common_network_break_alert=0x7f070055;
        public static final int umeng_common_patch_finish=0x7f070058;
        public static final int umeng_common_pause_notification_prefix=0x7f070052;
        public static final int umeng_common_silent_download_finish=0x7f070059;
        public static final int umeng_common_start_download_notification=0x7f070053;
        public static final int umeng_common_start_patch_notification=0x7f070054;
        public static final int umeng_fb_back=0x7f07005e;
        public static final int umeng_fb_contact_info=0x7f070061;
        public static final int umeng_fb_contact_info_hint=0x7f07005c;
        public static final int umeng_fb_contact_title=0x7f070060;
        public static final int umeng_fb_contact_update_at=0x7f07005d;
        public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f070068;
        public static final int umeng_fb_notification_content_formatter_single_msg=0x7f070067;
        public static final int umeng_fb_notification_ticker_text=0x7f070066;
        public static final int umeng_fb_powered_by=0x7f07005b;
        public static final int umeng_fb_reply_content_default=0x7f070064;
        public static final int umeng_fb_reply_content_hint=0x7f070062;
        public static final int umeng_fb_reply_date_default=0x7f070065;
        public static final int umeng_fb_send=0x7f070063;
        public static final int umeng_fb_title=0x7f07005f;
        public static final int user_login_time_out=0x7f070049;
        public static final int xlistview_footer_hint_loading=0x7f070027;
        public static final int xlistview_footer_hint_normal=0x7f070024;
        public static final int xlistview_footer_hint_ready=0x7f070028;
        public static final int xlistview_header_hint_loading=0x7f07002a;
        public static final int xlistview_header_hint_normal=0x7f070025;
        public static final int xlistview_header_hint_ready=0x7f070029;
        public static final int xlistview_header_last_time=0x7f070026;
    }
    public static final class style {
        /**  卡详情界面的dialog全屏dialog 
         */
        public static final int Dialog_Fullscreen=0x7f080000;

        public static final int AppBaseTheme=0x7f080001;

        /** Application theme.
         */
        public static final int AppTheme=0x7f080002;
    }
    public static final class styleable {
        /**  Attributes that can be used with a EraseView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #EraseView_strokeWidth com.valvavia.game.libao:strokeWidth}</code></td><td>Custom stroke width.</td></tr>
         </table>
         @see #EraseView_strokeWidth
         */
        public static final int[] EraseView={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.valvavia.game.libao.R.attr#strokeWidth}
          attribute's value can be found in the {@link #EraseView} array.
         @attr description
          Custom stroke width.
         */
        public static final int EraseView_strokeWidth=0;
    }
}
