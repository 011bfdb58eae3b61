package com.quadetra.queboard;

public final class R {
    public static final class anim {
        public static final int slide_in_left=0x7f040000;
        public static final int slide_in_right=0x7f040001;
        public static final int slide_out_left=0x7f040002;
        public static final int slide_out_right=0x7f040003;
    }
    public static final class array {
        public static final int weight_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int invisible=0x7f050002;
        public static final int tab_highlight=0x7f050001;
        public static final int transparent=0x7f050000;
    }
    public static final class drawable {
        public static final int board=0x7f020000;
        public static final int custom_button=0x7f020001;
        public static final int custom_button_2=0x7f020002;
        public static final int custom_button_2_bg=0x7f020003;
        public static final int custom_button_2_bg_pressed=0x7f020004;
        public static final int custom_button_bg=0x7f020005;
        public static final int custom_button_bg_pressed=0x7f020006;
        public static final int default_icon=0x7f020007;
        public static final int ic_action_remove=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int ic_menu_add=0x7f02000a;
        public static final int ic_menu_back=0x7f02000b;
        public static final int ic_menu_close=0x7f02000c;
        public static final int ic_menu_copy_holo_dark=0x7f02000d;
        public static final int ic_menu_delete=0x7f02000e;
        public static final int ic_menu_help=0x7f02000f;
        public static final int ic_menu_search=0x7f020010;
        public static final int ic_menu_share=0x7f020011;
        public static final int note=0x7f020012;
        public static final int tack_green=0x7f020013;
        public static final int tack_red=0x7f020014;
    }
    public static final class id {
        public static final int addProConLayout=0x7f0a0026;
        public static final int answersList=0x7f0a002b;
        public static final int btnAddPoint=0x7f0a0029;
        public static final int btnCloseSearch=0x7f0a0017;
        public static final int btnDeleteQuestion=0x7f0a0023;
        public static final int btnVerdict=0x7f0a0024;
        public static final int btnYahooAnswers=0x7f0a0025;
        public static final int buttonTab=0x7f0a0022;
        public static final int closeActivity=0x7f0a002e;
        public static final int conList=0x7f0a0021;
        public static final int imgTack=0x7f0a0019;
        public static final int imgUserIcon=0x7f0a0010;
        public static final int imgUserIconDetails=0x7f0a0006;
        public static final int impBar=0x7f0a0012;
        public static final int impTxt=0x7f0a0013;
        public static final int listViewLayout=0x7f0a001f;
        public static final int menuNewQuestion=0x7f0a002d;
        public static final int menuSearch=0x7f0a002c;
        public static final int pointTxt=0x7f0a0011;
        public static final int proList=0x7f0a0020;
        public static final int questionLayout=0x7f0a0000;
        public static final int questionList=0x7f0a0018;
        public static final int replyLayout=0x7f0a0007;
        public static final int textAreaScroller1=0x7f0a0004;
        public static final int textAreaScroller2=0x7f0a0009;
        public static final int titleLayout=0x7f0a001c;
        public static final int txtAnswererAnswer=0x7f0a000a;
        public static final int txtAnswererName=0x7f0a0008;
        public static final int txtConTitle=0x7f0a001e;
        public static final int txtContent=0x7f0a000e;
        public static final int txtContentDetails=0x7f0a0005;
        public static final int txtDate=0x7f0a000f;
        public static final int txtDateDetails=0x7f0a0002;
        public static final int txtInfo=0x7f0a0016;
        public static final int txtNotAnswered=0x7f0a000b;
        public static final int txtPoint=0x7f0a001a;
        public static final int txtPointText=0x7f0a0028;
        public static final int txtProTitle=0x7f0a001d;
        public static final int txtQueDate=0x7f0a0015;
        public static final int txtQueTitle=0x7f0a0014;
        public static final int txtSubject=0x7f0a000d;
        public static final int txtSubjectDetails=0x7f0a0003;
        public static final int txtTitle=0x7f0a001b;
        public static final int txtUsername=0x7f0a000c;
        public static final int txtUsernameDetails=0x7f0a0001;
        public static final int txtYahooAnsInfo=0x7f0a002a;
        public static final int weightSpinner=0x7f0a0027;
    }
    public static final class layout {
        public static final int answer_details_layout=0x7f030000;
        public static final int answer_list_item=0x7f030001;
        public static final int dialog_layout=0x7f030002;
        public static final int list_item_layout=0x7f030003;
        public static final int main_layout=0x7f030004;
        public static final int point_list_item=0x7f030005;
        public static final int question_layout=0x7f030006;
        public static final int yahoo_answers_layout=0x7f030007;
        public static final int yahoo_layout=0x7f030008;
    }
    public static final class menu {
        public static final int main_menu=0x7f090000;
        public static final int question_menu=0x7f090001;
    }
    public static final class string {
        public static final int answers_api_key=0x7f060001;
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
