package com.fenbevel.lib.pos;

public final class R {
  private R() {}

      public static final class array {
    private array() {}

    public static final int bill_change = 0x7f030000;
    public static final int bill_defray_customer = 0x7f030001;
    public static final int bill_defray_merchant = 0x7f030002;
  }
      public static final class attr {
    private attr() {}

    public static final int borderColor = 0x7f040047;
    public static final int borderWidth = 0x7f040048;
    public static final int cipherEnable = 0x7f040085;
    public static final int cursorColor = 0x7f0400bf;
    public static final int cursorFlashTime = 0x7f0400c0;
    public static final int isCursorEnable = 0x7f04014b;
    public static final int mode = 0x7f0401c4;
    public static final int passwordLength = 0x7f0401e3;
    public static final int passwordPadding = 0x7f0401e4;
    public static final int sb_background = 0x7f04020d;
    public static final int sb_border_width = 0x7f04020e;
    public static final int sb_button_color = 0x7f04020f;
    public static final int sb_checked = 0x7f040210;
    public static final int sb_checked_color = 0x7f040211;
    public static final int sb_checkline_color = 0x7f040212;
    public static final int sb_checkline_width = 0x7f040213;
    public static final int sb_effect_duration = 0x7f040214;
    public static final int sb_enable_effect = 0x7f040215;
    public static final int sb_shadow_color = 0x7f040216;
    public static final int sb_shadow_effect = 0x7f040217;
    public static final int sb_shadow_offset = 0x7f040218;
    public static final int sb_shadow_radius = 0x7f040219;
    public static final int sb_show_indicator = 0x7f04021a;
    public static final int sb_uncheck_color = 0x7f04021b;
    public static final int sb_uncheckcircle_color = 0x7f04021c;
    public static final int sb_uncheckcircle_radius = 0x7f04021d;
    public static final int sb_uncheckcircle_width = 0x7f04021e;
    public static final int switch_ball_color = 0x7f040252;
    public static final int switch_bg_color = 0x7f040253;
  }
      public static final class color {
    private color() {}

    public static final int activity_title = 0x7f06001a;
    public static final int colorAccent = 0x7f06002c;
    public static final int colorPrimary = 0x7f06002d;
    public static final int colorPrimaryDark = 0x7f06002e;
    public static final int color_0364f0 = 0x7f060030;
    public static final int color_0b53be = 0x7f060031;
    public static final int color_1b6de6 = 0x7f060032;
    public static final int color_222222 = 0x7f060033;
    public static final int color_22ac38 = 0x7f060034;
    public static final int color_22d865 = 0x7f060035;
    public static final int color_231b6de6 = 0x7f060036;
    public static final int color_2d78f2 = 0x7f060037;
    public static final int color_2f80f6 = 0x7f060038;
    public static final int color_333333 = 0x7f060039;
    public static final int color_60000000 = 0x7f06003a;
    public static final int color_666666 = 0x7f06003b;
    public static final int color_8493a6 = 0x7f06003c;
    public static final int color_998F8E = 0x7f06003d;
    public static final int color_999999 = 0x7f06003e;
    public static final int color_CCEF4D51 = 0x7f06003f;
    public static final int color_ECECEC = 0x7f060040;
    public static final int color_EF4D51 = 0x7f060041;
    public static final int color_F2F2F2 = 0x7f060042;
    public static final int color_F97984 = 0x7f060043;
    public static final int color_FF8309 = 0x7f060044;
    public static final int color_b9bec3 = 0x7f060045;
    public static final int color_background = 0x7f060046;
    public static final int color_cccccc = 0x7f060047;
    public static final int color_cedef4 = 0x7f060048;
    public static final int color_check_1b6de6_ffffff = 0x7f060049;
    public static final int color_check_66666_ffffff = 0x7f06004a;
    public static final int color_d2d2d2 = 0x7f06004b;
    public static final int color_d4d9df = 0x7f06004c;
    public static final int color_d6e3f8 = 0x7f06004d;
    public static final int color_dddddd = 0x7f06004e;
    public static final int color_dedede = 0x7f06004f;
    public static final int color_dialog = 0x7f060050;
    public static final int color_e43a3d = 0x7f060051;
    public static final int color_e6e6e6 = 0x7f060052;
    public static final int color_e9eff7 = 0x7f060053;
    public static final int color_ebebeb = 0x7f060054;
    public static final int color_eeeeee = 0x7f060055;
    public static final int color_f0f4f7 = 0x7f060056;
    public static final int color_f13041 = 0x7f060057;
    public static final int color_f59c3d = 0x7f060058;
    public static final int color_fbf5df = 0x7f060059;
    public static final int color_fceaea = 0x7f06005a;
    public static final int color_fe = 0x7f06005b;
    public static final int color_ffffff = 0x7f06005c;
    public static final int color_page_bg = 0x7f06005d;
    public static final int color_press_1b6de6_ffffff = 0x7f06005e;
    public static final int deep2 = 0x7f06005f;
    public static final int grey2 = 0x7f060077;
    public static final int grey7 = 0x7f060078;
    public static final int grey8 = 0x7f060079;
    public static final int red = 0x7f0600b0;
    public static final int white = 0x7f0600ca;
  }
      public static final class dimen {
    private dimen() {}

    public static final int bSmall = 0x7f07004e;
    public static final int big = 0x7f07004f;
    public static final int normal = 0x7f0700c5;
    public static final int sBig = 0x7f0700d5;
    public static final int sNormal = 0x7f0700d6;
    public static final int sSmall = 0x7f0700d7;
    public static final int small = 0x7f0700d8;
    public static final int text28 = 0x7f0700d9;
    public static final int title = 0x7f0700da;
  }
      public static final class id {
    private id() {}

    public static final int rect = 0x7f0900fc;
    public static final int underline = 0x7f090181;
  }
      public static final class string {
    private string() {}

    public static final int app_name = 0x7f0e001b;
    public static final int mLabelTextSize = 0x7f0e0029;
  }
      public static final class styleable {
    private styleable() {}

    public static final int[] PasswordView = { 0x7f040047, 0x7f040048, 0x7f040085, 0x7f0400bf, 0x7f0400c0, 0x7f04014b, 0x7f0401c4, 0x7f0401e3, 0x7f0401e4 };
    public static final int PasswordView_borderColor = 0;
    public static final int PasswordView_borderWidth = 1;
    public static final int PasswordView_cipherEnable = 2;
    public static final int PasswordView_cursorColor = 3;
    public static final int PasswordView_cursorFlashTime = 4;
    public static final int PasswordView_isCursorEnable = 5;
    public static final int PasswordView_mode = 6;
    public static final int PasswordView_passwordLength = 7;
    public static final int PasswordView_passwordPadding = 8;
    public static final int[] SwitchButton = { 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040211, 0x7f040212, 0x7f040213, 0x7f040214, 0x7f040215, 0x7f040216, 0x7f040217, 0x7f040218, 0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e };
    public static final int SwitchButton_sb_background = 0;
    public static final int SwitchButton_sb_border_width = 1;
    public static final int SwitchButton_sb_button_color = 2;
    public static final int SwitchButton_sb_checked = 3;
    public static final int SwitchButton_sb_checked_color = 4;
    public static final int SwitchButton_sb_checkline_color = 5;
    public static final int SwitchButton_sb_checkline_width = 6;
    public static final int SwitchButton_sb_effect_duration = 7;
    public static final int SwitchButton_sb_enable_effect = 8;
    public static final int SwitchButton_sb_shadow_color = 9;
    public static final int SwitchButton_sb_shadow_effect = 10;
    public static final int SwitchButton_sb_shadow_offset = 11;
    public static final int SwitchButton_sb_shadow_radius = 12;
    public static final int SwitchButton_sb_show_indicator = 13;
    public static final int SwitchButton_sb_uncheck_color = 14;
    public static final int SwitchButton_sb_uncheckcircle_color = 15;
    public static final int SwitchButton_sb_uncheckcircle_radius = 16;
    public static final int SwitchButton_sb_uncheckcircle_width = 17;
    public static final int[] SwitchView = { 0x7f040252, 0x7f040253 };
    public static final int SwitchView_switch_ball_color = 0;
    public static final int SwitchView_switch_bg_color = 1;
  }
      public static final class xml {
    private xml() {}

    public static final int keyboard_num = 0x7f110000;
    public static final int number_letter_board = 0x7f110002;
    public static final int province_abbreviation = 0x7f110003;
  }
}
