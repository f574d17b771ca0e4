package fennevio.photo.fullscreen.callerdetails;

public final class R {
    public static final class anim {
        public static final int aa=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int frame_height=0x7f050003;
        public static final int frame_width=0x7f050002;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int accept=0x7f020001;
        public static final int arrow_down=0x7f020002;
        public static final int arrow_up=0x7f020003;
        public static final int b=0x7f020004;
        public static final int backgroung1=0x7f020005;
        public static final int buttongray_border_shape=0x7f020006;
        public static final int c=0x7f020007;
        public static final int call_gray_border_shape=0x7f020008;
        public static final int caller_id=0x7f020009;
        public static final int calling_icon=0x7f02000a;
        public static final int contact_icon=0x7f02000b;
        public static final int custom=0x7f02002f;
        public static final int d=0x7f02000c;
        public static final int deleteicon=0x7f02000d;
        public static final int deleteicon1=0x7f02000e;
        public static final int dlg_button=0x7f02000f;
        public static final int down=0x7f020010;
        public static final int dummy=0x7f020011;
        public static final int e=0x7f020012;
        public static final int edittext=0x7f020013;
        public static final int endcall=0x7f020014;
        public static final int exit=0x7f020015;
        public static final int f=0x7f020016;
        public static final int feedback=0x7f020017;
        public static final int g=0x7f020018;
        public static final int gray_border_shape=0x7f020019;
        public static final int h=0x7f02001a;
        public static final int fennevio_icon=0x7f02001b;
        public static final int i=0x7f02001c;
        public static final int ic_launcher=0x7f02001d;
        public static final int incoming_call_icon=0x7f02001e;
        public static final int info=0x7f02001f;
        public static final int j=0x7f020020;
        public static final int k=0x7f020021;
        public static final int l=0x7f020022;
        public static final int left=0x7f020023;
        public static final int list_button=0x7f020024;
        public static final int missed_call_icon=0x7f020025;
        public static final int more=0x7f020026;
        public static final int msg_replyicon=0x7f020027;
        public static final int popup=0x7f020028;
        public static final int setting=0x7f020029;
        public static final int setting_gray_border_shape=0x7f02002a;
        public static final int share=0x7f02002b;
        public static final int speakeroff=0x7f02002c;
        public static final int speakeron=0x7f02002d;
        public static final int themes=0x7f02002e;
        public static final int transparentbg=0x7f020030;
    }
    public static final class id {
        public static final int RelativeLayout01=0x7f08000a;
        public static final int accept=0x7f080032;
        public static final int aftercallend=0x7f080030;
        public static final int ansLay=0x7f080031;
        public static final int apl_main_total_text=0x7f08000b;
        public static final int arrow_down=0x7f08004d;
        public static final int arrow_up=0x7f08004c;
        public static final int callDate=0x7f080047;
        public static final int callDuration=0x7f080048;
        public static final int callNumber=0x7f080044;
        public static final int callType=0x7f080045;
        public static final int callTypeImage=0x7f080046;
        public static final int caller=0x7f080001;
        public static final int cancel=0x7f080042;
        public static final int chk_incomimg=0x7f080038;
        public static final int chk_incomingsms=0x7f080039;
        public static final int chk_outgoingcall=0x7f08003a;
        public static final int color=0x7f08003b;
        public static final int contactLay=0x7f080033;
        public static final int contactName=0x7f080011;
        public static final int contactPic=0x7f080010;
        public static final int contactlist=0x7f08000f;
        public static final int divider=0x7f080019;
        public static final int divider_left=0x7f080015;
        public static final int exit=0x7f080036;
        public static final int expandable_three_lines_icon_text_child_view_left_icon=0x7f080012;
        public static final int expandable_three_lines_icon_text_child_view_line1_text1=0x7f08001a;
        public static final int expandable_three_lines_icon_text_child_view_line1_text2=0x7f08001b;
        public static final int expandable_three_lines_icon_text_child_view_line2=0x7f08001c;
        public static final int expandable_three_lines_icon_text_child_view_line3=0x7f08001d;
        public static final int expandable_three_lines_icon_text_child_view_line_under_left_icon=0x7f080013;
        public static final int expandable_three_lines_icon_text_child_view_line_under_right_icon=0x7f080017;
        public static final int expandable_three_lines_icon_text_child_view_right_icon=0x7f080016;
        public static final int expandable_three_lines_icon_text_view_left_icon=0x7f08001e;
        public static final int expandable_three_lines_icon_text_view_line1_text1=0x7f080022;
        public static final int expandable_three_lines_icon_text_view_line1_text2=0x7f080023;
        public static final int expandable_three_lines_icon_text_view_line2=0x7f080024;
        public static final int expandable_three_lines_icon_text_view_line3=0x7f080025;
        public static final int expandable_three_lines_icon_text_view_line_under_right_icon=0x7f080020;
        public static final int expandable_three_lines_icon_text_view_right_icon=0x7f08001f;
        public static final int feed=0x7f080005;
        public static final int filler=0x7f080018;
        public static final int filler2=0x7f080021;
        public static final int filler_left=0x7f080014;
        public static final int fontLay=0x7f08003c;
        public static final int grid_image=0x7f08004e;
        public static final int gridview=0x7f080009;
        public static final int hi=0x7f080043;
        public static final int img=0x7f080026;
        public static final int info=0x7f080004;
        public static final int l1=0x7f080028;
        public static final int listView1=0x7f080049;
        public static final int manmohak=0x7f080037;
        public static final int message=0x7f08002a;
        public static final int messageTime=0x7f08002b;
        public static final int moreapps=0x7f080007;
        public static final int name=0x7f08002d;
        public static final int number=0x7f080029;
        public static final int preview=0x7f080041;
        public static final int progressBar3=0x7f08000d;
        public static final int progresslayout=0x7f08000c;
        public static final int scrollView1=0x7f080000;
        public static final int scroller=0x7f08004a;
        public static final int search=0x7f08000e;
        public static final int seekBar1=0x7f08003d;
        public static final int select=0x7f08003f;
        public static final int settings=0x7f080003;
        public static final int share=0x7f080006;
        public static final int speaker=0x7f08002f;
        public static final int speakerImage=0x7f080035;
        public static final int speakerLay=0x7f080034;
        public static final int startAppBanner=0x7f080008;
        public static final int take=0x7f080040;
        public static final int text=0x7f080027;
        public static final int textTimer=0x7f08002e;
        public static final int textView1=0x7f08003e;
        public static final int theme=0x7f080002;
        public static final int time=0x7f08002c;
        public static final int tracks=0x7f08004b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int caller_theme=0x7f030001;
        public static final int contact_mainscreen=0x7f030002;
        public static final int contactactivity=0x7f030003;
        public static final int contat_item=0x7f030004;
        public static final int custemcontact=0x7f030005;
        public static final int expandable_child_view=0x7f030006;
        public static final int expandable_group_view=0x7f030007;
        public static final int full_image=0x7f030008;
        public static final int hd_info=0x7f030009;
        public static final int hd_message=0x7f03000a;
        public static final int hd_misscall=0x7f03000b;
        public static final int hd_outgoing=0x7f03000c;
        public static final int hd_ringing=0x7f03000d;
        public static final int hd_setting=0x7f03000e;
        public static final int image_picker_dialoge=0x7f03000f;
        public static final int logitem=0x7f030010;
        public static final int logsummary=0x7f030011;
        public static final int popupview=0x7f030012;
        public static final int singleview=0x7f030013;
    }
    public static final class string {
        public static final int Exit=0x7f060004;
        public static final int Rate_Now=0x7f060003;
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
