package com.lorribex.mr.activity;

/**
 *
 * Usage: Generated class.
 *
 */
public final class R {
    public static final class anim {
        public static final int activity_left_in=0x7f040000;
        public static final int activity_left_out=0x7f040001;
        public static final int activity_right_in=0x7f040002;
        public static final int activity_right_out=0x7f040003;
        public static final int dice=0x7f040004;
        public static final int icon_show=0x7f040005;
        public static final int pop_fade_in=0x7f040006;
        public static final int pop_fade_out=0x7f040007;
        public static final int read_img_popup_in=0x7f040008;
        public static final int read_img_popup_out=0x7f040009;
        public static final int umeng_xp_fade_in=0x7f04000a;
        public static final int umeng_xp_fade_out=0x7f04000b;
        public static final int umeng_xp_large_gallery_in=0x7f04000c;
        public static final int umeng_xp_progressbar=0x7f04000d;
        public static final int umeng_xp_push_down_out=0x7f04000e;
        public static final int umeng_xp_push_up_in=0x7f04000f;
        public static final int umeng_xp_push_up_out=0x7f040010;
        public static final int umeng_xp_slide_in_from_bottom=0x7f040011;
        public static final int umeng_xp_slide_in_from_left=0x7f040012;
        public static final int umeng_xp_slide_in_from_right=0x7f040013;
        public static final int umeng_xp_slide_in_from_top=0x7f040014;
        public static final int umeng_xp_slide_out_from_bottom=0x7f040015;
        public static final int umeng_xp_slide_out_from_left=0x7f040016;
        public static final int umeng_xp_slide_out_from_right=0x7f040017;
        public static final int umeng_xp_slide_out_from_top=0x7f040018;
        public static final int umeng_xp_zoom_in=0x7f040019;
        public static final int umeng_xp_zoom_out=0x7f04001a;
    }
    public static final class attr {
        public static final int bct_image=0x7f010002;
        public static final int bct_minimal=0x7f010004;
        public static final int bct_size=0x7f010003;
        /** 使用圆角矩形的底色显示，可设定x形方向的圆角尺寸。
		*/
        public static final int roundWidth=0x7f010000;
        /** 使用圆角矩形的底色显示，可设定y形方向的圆角尺寸。
		*/
        public static final int roundHeight=0x7f010001;
    }
    public static final class color {
        /** 背景颜色 透明色
         */
        public static final int TouMing=0x7f050020;
        /** 背景颜色 透明灰层 */
        public static final int touming_hei=0x7f050021;
        /** 背景颜色 岩白*/
        public static final int YanBai=0x7f050022;
        /** 背景颜色 岩灰*/
        public static final int YanHui=0x7f050023;
        /** 背景颜色 蛋蓝*/
        public static final int DanLan=0x7f050024;
        /** 背景颜色 橘黄*/
        public static final int JuHuang=0x7f050025;
        /** 背景颜色 青色*/
        public static final int Qing=0x7f050026;
        /** 背景颜色 水绿*/
        public static final int ShuiFen=0x7f050027;
        /** 背景颜色 水蓝*/
        public static final int ShuiLan=0x7f050028;
        /**背景颜色 湖蓝*/
        public static final int BlueTwo=0x7f050029;
        /**背景颜色 蛋绿*/
        public static final int Danlv=0x7f05002a;
        /** 背景颜色 浅灰*/
        public static final int QianHui=0x7f05002b;
        /** 背景颜色 紫色*/
        public static final int Purple=0x7f05002c;
        /** 背景颜色 蛋黄红*/
        public static final int DanHuang=0x7f05002d;
        /**背景颜色 蓝色*/
        public static final int Blue=0x7f05002f;
        /** 背景颜色 绿色*/
        public static final int Green=0x7f050030;
        /**背景颜色 绿色2*/
        public static final int Green_Two=0x7f050031;
        /** 背景颜色 黄色*/
        public static final int Yellow=0x7f050032;
        /** 背景颜色 金色*/
        public static final int Gold=0x7f050033;
        /** 背景颜色 红色*/
        public static final int Red=0x7f050034;
        /**背景颜色 深灰*/
        public static final int ShenHui=0x7f050035;
        /**背景颜色 褐色*/
        public static final int Brown=0x7f050036;
        /**背景颜色 白色*/
        public static final int White=0x7f050037;
        /** 背景颜色 浅灰色*/
        public static final int LightGrey=0x7f050038;
        /** 背景颜色 浅灰色2*/
        public static final int LightGrey_Two=0x7f050039;
        /** 背景颜色 银色*/
        public static final int Silver=0x7f05003a;
        /** 背景颜色 灰色*/
        public static final int Gray=0x7f05003b;
        /** 背景颜色 黑色*/
        public static final int Black=0x7f05003c;
        /**背景颜色 黑色2*/
        public static final int Black_Two=0x7f05003d;
        /**背景颜色 黑色3*/
        public static final int Black_Three=0x7f05003e;
        /**背景颜色 黑色4*/
        public static final int Black_Four=0x7f05003f;
        /** 背景颜色 蛋灰*/
        public static final int Danhui_Two=0x7f050040;
        /**背景颜色 链接蓝色*/
        public static final int link=0x7f05002e;
        
        // 标签颜色 标签  标记色块
        public static final int class_A=0x7f050041;
        public static final int class_B=0x7f050042;
        public static final int class_C=0x7f050043;
        public static final int class_D=0x7f050044;
        public static final int class_E=0x7f050045;
        public static final int class_F=0x7f050046;
        public static final int class_G=0x7f050047;
        public static final int class_H=0x7f050048;
        public static final int class_I=0x7f050049;
        public static final int class_J=0x7f05004a;
        public static final int class_K=0x7f05004b;
        public static final int class_L=0x7f05004c;
        public static final int class_M=0x7f05004d;
        public static final int class_N=0x7f05004e;
        public static final int class_O=0x7f05004f;
        public static final int class_P=0x7f050050;
        // 辅色
        public static final int bg_one=0x7f05001f;
        public static final int bg_two=0x7f050001;
        public static final int lie_bg=0x7f050000;
        public static final int font_lan=0x7f050002;
        public static final int big_bg=0x7f050004;
        public static final int gallery_bg=0x7f050003;
        public static final int font_yellow=0x7f050005;
        public static final int gl_background=0x7f050006;
        public static final int txt_bg_one=0x7f05001d;
        // 字体颜色
        public static final int fontRed=0x7f050008;
        public static final int fontGreen=0x7f050009;
        public static final int fontBlue=0x7f05000a;
        public static final int fontGray=0x7f05000b;
        public static final int fontWhite=0x7f05000c;
        public static final int fontBlack=0x7f05000d;
        public static final int fontGray_shen=0x7f05000e;
        public static final int font_day=0x7f05000f;
        public static final int fontnight=0x7f050010;
        public static final int fontGray_one=0x7f050011;
        public static final int fontGray_two=0x7f050012;
        // 默认字体灰色
        public static final int fontGray_three=0x7f050013;
        public static final int fontGray_four=0x7f050014;
        public static final int fontGray_five=0x7f050015;
        
        public static final int ziti=0x7f050007;
        public static final int fonthailan=0x7f050016;
        public static final int fonthui=0x7f050017;
        public static final int font_baione=0x7f050018;
        
        public static final int fontlan_one=0x7f05001a;
        public static final int fontlan_two=0x7f05001b;
        public static final int fontlan_three=0x7f05001c;
        public static final int fontlan_four=0x7f050019;
        public static final int fontpdmsg=0x7f05001e;
        
        /** v3 侧边色块部分 */
        public static final int v3_bg_A=0x7f050060;
        public static final int v3_bg_B=0x7f050061;
        public static final int v3_bg_C=0x7f050062;
        public static final int v3_bg_D=0x7f050063;
        public static final int v3_bg_E=0x7f050064;
        public static final int v3_bg_F=0x7f050065;
        public static final int v3_bg_G=0x7f050066;
        public static final int v3_bg_O=0x7f050067;
        public static final int v3_bg_H=0x7f050068;
        public static final int v3_bg_J=0x7f050069;
        public static final int v3_bg_K=0x7f05006a;
        public static final int v3_bg_L=0x7f05006b;
        public static final int v3_bg_M=0x7f05006c;
        public static final int v3_bg_N=0x7f05006d;
        public static final int v3_bg_P=0x7f05006e;
        public static final int v3_bg_F2=0x7f05006f;
        public static final int v3_line_A=0x7f050070;
        public static final int v3_line_B=0x7f050071;
        public static final int v3_line_C=0x7f050072;
        
        //云标签
        public static final int cloud_tags_one=0x7f050073;
        public static final int cloud_tags_two=0x7f050074;
        public static final int cloud_tags_three=0x7f050075;
        public static final int cloud_tags_four=0x7f050076;
        public static final int cloud_tags_five=0x7f050077;
        public static final int cloud_tags_six=0x7f050078;
        public static final int cloud_tags_seven=0x7f050079;
        public static final int cloud_tags_eight=0x7f05007a;
        
        // 大分类频道
        public static final int v3_font_A=0x7f050057;
        public static final int v3_font_B=0x7f050058;
        public static final int v3_font_C=0x7f050059;
        public static final int v3_font_D=0x7f05005a;
        public static final int v3_font_E=0x7f05005b;
        public static final int v3_font_F=0x7f05005c;
        public static final int v3_font_G=0x7f05005d;
        public static final int v3_font_H=0x7f05005e;
        public static final int v3_font_I=0x7f05005f;
        
        // 阅读背景
        public static final int reading_bg_zero=0x7f050051;
        public static final int reading_bg_one=0x7f050052;
        public static final int reading_bg_two=0x7f050053;
        public static final int reading_bg_three=0x7f050054;
        public static final int reading_bg_four=0x7f050055;
        public static final int reading_bg_five=0x7f050056;
        
    }
    public static final class dimen {
    	/** 首页图片宽高 */
         public static final int img_small_w=0x7f060000;
         public static final int img_small_h=0x7f060001;
        /** 微读的图片高度 通用 重要  */
        public static final int img_wei_w=0x7f060002;
        public static final int img_wei_h=0x7f060003;
        /** 分区列表的图片宽高 */
        public static final int v2_img_de_w=0x7f060004;
        public static final int v2_img_de_h=0x7f060005;
        /** 三级列表的图片宽高 */
        public static final int v2_img_de_w_sec=0x7f060006;
        public static final int v2_img_de_h_sec=0x7f060007;
        public static final int wei_gril_jj=0x7f060008;//间距
        public static final int wei_gril_h=0x7f060009;
        /** 首页图片宽高 */
        public static final int img_superbig_w=0x7f06000a;
        public static final int img_superbig_h=0x7f06000b;
        /** 首页图片宽高 */
        public static final int img_big_w=0x7f06000c;
        public static final int img_big_h=0x7f06000d;
        /** 阅读器切换书时候的弹出框的宽高 */
        public static final int read_show_w=0x7f06000f;
        public static final int read_show_h=0x7f06000e;
        /** 阅读内容的字体大小 配合setting */
        public static final int detail_fontsize=0x7f060010;
        public static final int detail_fontsize_big=0x7f060011;
        /** 错误弹出窗内容间距 */
        public static final int error_dialog_jianju=0x7f060013;
        public static final int app_ga_h=0x7f060012;
        public static final int cate_bookname_height=0x7f060019;
        public static final int shouye_gridview_height=0x7f060014;
        public static final int shouye_gridview_bg_height=0x7f060015;
        /**阅读文字大小设置 init, max, min*/
        public static final int reading_base_fontsize=0x7f060016;
        public static final int reading_max_fontsize=0x7f060017;
        public static final int reading_min_fontsize=0x7f060018;
       
    }
    public static final class layout {
        /**  关于我们界面
         */
        public static final int acitivity_about=0x7f030000;
        /** 免费区活动界面
         */
        public static final int activity_free=0x7f030001;
        /** 应用详情界面
         */
        public static final int app_detail=0x7f030002;
        /** 包月对话框布局
         */
        public static final int baoyue_in=0x7f030003;
        public static final int base_list_item=0x7f030004;
        public static final int base_pd=0x7f030005;
        public static final int bootstrap_thumbnail_circle=0x7f030006;
        public static final int bpush_download_progress=0x7f030007;
        public static final int bpush_media_list=0x7f030008;
        public static final int bpush_media_list_item=0x7f030009;
        public static final int by_pay=0x7f03000a;
        public static final int by_sm=0x7f03000b;
        /** 分类二级目录的弹出对话框
         */
        public static final int cate_in=0x7f03000c;
        /** 微阅读的中间部分
         */
        public static final int center_frame=0x7f03000d;
        public static final int chap_item=0x7f03000e;
        public static final int chap_mark=0x7f03000f;
        public static final int consume_record=0x7f030010;
        public static final int consume_record_list_item=0x7f030011;
        public static final int consume_record_month=0x7f030012;
        public static final int cs_center=0x7f030013;
        public static final int customer_notitfication_layout=0x7f030014;
        public static final int customer_notitfication_layout_one=0x7f030015;
        public static final int dialog_error=0x7f030016;
        public static final int dialog_list=0x7f030017;
        public static final int dialog_net_one=0x7f030018;
        public static final int dialog_net_two=0x7f030019;
        public static final int dialog_progress=0x7f03001a;
        public static final int dialog_tuichu=0x7f03001b;
        public static final int download_note_layout=0x7f03001c;
        public static final int dropdownstyle=0x7f03001d;
        public static final int duodian_team=0x7f03001e;
        public static final int fankui2=0x7f03001f;
        public static final int free_fenlei_girdview_item=0x7f030020;
        public static final int gift_book_layout=0x7f030021;
        public static final int gift_book_vcode_popup=0x7f030022;
        public static final int gift_book_verification_code=0x7f030023;
        public static final int gl_modify_avatar=0x7f030024;
        public static final int gl_modify_avatar_choose_dialog=0x7f030025;
        public static final int hot_author_listview_tem=0x7f030026;
        public static final int hot_list_item=0x7f030027;
        public static final int hot_qa=0x7f030028;
        public static final int kefu_find_book=0x7f030029;
        public static final int left_frame=0x7f03002a;
        public static final int listview_bom=0x7f03002b;
        public static final int local_book_page_popup=0x7f03002c;
        public static final int local_sdcard_dir=0x7f03002d;
        public static final int mark_item=0x7f03002e;
        public static final int mylistview_head=0x7f03002f;
        public static final int pay=0x7f030030;
        public static final int pay_type_list_item=0x7f030031;
        public static final int persion_set_index=0x7f030032;
        public static final int persion_set_music=0x7f030033;
        public static final int persion_set_music_list_item=0x7f030034;
        public static final int point=0x7f030035;
        public static final int pop_choice_gril=0x7f030036;
        public static final int pop_choice_read=0x7f030037;
        public static final int pop_read_tiaojie=0x7f030038;
        public static final int pull_header=0x7f030039;
        public static final int ranking_list_item=0x7f03003a;
        public static final int read_girl_pupup=0x7f03003b;
        public static final int read_menu=0x7f03003c;
        public static final int reading_image=0x7f03003d;
        public static final int receive_book_layout=0x7f03003e;
        public static final int refresh_footer=0x7f03003f;
        public static final int refresh_header=0x7f030040;
        public static final int scan_dir_list_item=0x7f030041;
        public static final int scan_result_list_item=0x7f030042;
        public static final int scanning_result=0x7f030043;
        public static final int search=0x7f030044;
        public static final int search_history_layout=0x7f030045;
        public static final int search_result=0x7f030046;
        public static final int search_result_grid2_item=0x7f030047;
        public static final int search_result_list_item=0x7f030048;
        public static final int send_book_layout=0x7f030049;
        public static final int send_book_list_item=0x7f03004a;
        public static final int send_book_list_layout=0x7f03004b;
        public static final int send_book_scroll_list_item=0x7f03004c;
        public static final int send_book_upload_layout=0x7f03004d;
        public static final int setting=0x7f03004e;
        public static final int start_page=0x7f03004f;
        public static final int start_setting=0x7f030050;
        /**subj_in_list_item(subject in list item)
         */
        public static final int subj_in_list_item=0x7f030051;
        public static final int subject_list_item=0x7f030052;
        public static final int team_join_us=0x7f030053;
        public static final int tuijian_list_item=0x7f030054;
        public static final int txt_reading=0x7f030055;
        public static final int umeng_common_download_notification=0x7f030056;
        public static final int umeng_xp_banner=0x7f030057;
        public static final int umeng_xp_clould_dialog=0x7f030058;
        public static final int umeng_xp_component_back_bottom=0x7f030059;
        public static final int umeng_xp_component_back_top=0x7f03005a;
        public static final int umeng_xp_component_flipper_content=0x7f03005b;
        public static final int umeng_xp_component_focus_banner=0x7f03005c;
        public static final int umeng_xp_component_foucused_app=0x7f03005d;
        public static final int umeng_xp_container_banner=0x7f03005e;
        public static final int umeng_xp_container_banner_more=0x7f03005f;
        public static final int umeng_xp_download_dialog=0x7f030060;
        public static final int umeng_xp_download_dialog_landscape=0x7f030061;
        public static final int umeng_xp_fimageview_landscape=0x7f030062;
        public static final int umeng_xp_fimageview_portrait=0x7f030063;
        public static final int umeng_xp_floatdialog_content=0x7f030064;
        public static final int umeng_xp_full_screen_focus=0x7f030065;
        public static final int umeng_xp_full_screen_list=0x7f030066;
        public static final int umeng_xp_full_screen_list_layout=0x7f030067;
        public static final int umeng_xp_handler_gallery=0x7f030068;
        public static final int umeng_xp_handler_grid_item=0x7f030069;
        public static final int umeng_xp_handler_template=0x7f03006a;
        public static final int umeng_xp_highlight_banner=0x7f03006b;
        public static final int umeng_xp_highlight_banner_more=0x7f03006c;
        public static final int umeng_xp_large_gallery=0x7f03006d;
        public static final int umeng_xp_large_gallery_item=0x7f03006e;
        public static final int umeng_xp_normal_banner=0x7f03006f;
        public static final int umeng_xp_partners_banner=0x7f030070;
        public static final int umeng_xp_partners_banner_grid_item=0x7f030071;
        public static final int umeng_xp_recom_header=0x7f030072;
        public static final int umeng_xp_scroll_view_list=0x7f030073;
        public static final int umeng_xp_webview_landing_page=0x7f030074;
        public static final int v2_base_web=0x7f030075;
        public static final int v2_bookcity_by=0x7f030076;
        public static final int v2_bookcity_cate=0x7f030077;
        public static final int v2_bookcity_main=0x7f030078;
        public static final int v2_bookcity_rank=0x7f030079;
        public static final int v2_bookcity_sy=0x7f03007a;
        public static final int v2_cate_in=0x7f03007b;
        public static final int v2_cate_list_item=0x7f03007c;
        public static final int v2_dialog_defult=0x7f03007d;
        public static final int v2_dialog_getbook_share=0x7f03007e;
        public static final int v2_dialog_paybook=0x7f03007f;
        public static final int v2_dialog_paybook_pl=0x7f030080;
        public static final int v2_main=0x7f030081;
        public static final int v2_menu=0x7f030082;
        public static final int v2_persion_setting_main=0x7f030083;
        public static final int v2_recommend_list_item=0x7f030084;
        public static final int v2_search_listview=0x7f030085;
        public static final int v2_setting_main=0x7f030086;
        public static final int v2_shujia_item=0x7f030087;
        public static final int v2_shujia_local=0x7f030088;
        public static final int v2_shujia_main=0x7f030089;
        public static final int v2_shujia_tushu=0x7f03008a;
        public static final int v2_subject_in=0x7f03008b;
        public static final int v2_surprise_fail=0x7f03008c;
        public static final int v2_surprise_main=0x7f03008d;
        public static final int v2_surprise_success=0x7f03008e;
        public static final int v2_sy_pop_gg=0x7f03008f;       
        public static final int v2_twocode=0x7f030090; 
        public static final int v2_user_detail=0x7f030091; 
        public static final int v2_user_main=0x7f030092; 
        public static final int v2_user_pay_money=0x7f030093; 
        public static final int v2_user_pay_phonecard=0x7f030094;
        public static final int v2_user_pay_type=0x7f030095; 
        public static final int v2_zb_main=0x7f030096; 
        public static final int v2_zb_record=0x7f030097; 
        public static final int v3_comments_item=0x7f030098; 
        public static final int v3_detail_book=0x7f030099; 
        public static final int v3_detail_comments=0x7f03009a; 
        public static final int v3_recommend_list_item=0x7f03009b; 
        public static final int v3_writecomments=0x7f03009c; 
        public static final int weiread_content=0x7f03009d; 
        public static final int weiread_main=0x7f03009e; 
        public static final int weiread_main_list_item=0x7f03009f; 
        public static final int zb_detail_book=0x7f0300a0;
        public static final int zb_new_help=0x7f0300a1; 
        public static final int zb_search_result=0x7f0300a2; 
    }
}
