/*
 * Maps color resource names to integer IDs in the 0x7f09 block, with entry indices running from
 * 0x00 to 0x47. Only the IDs live here, not the colors themselves, so code resolves an ID through
 * Android's resource API to get the color. Several related names hold consecutive entries, which
 * the comments below point out.
 */
package com.evriza.mv;

public final class R$color {
  public static final int active_dot_co=0x7f090034;
  public static final int bgblack=0x7f090015;
  public static final int bghall=0x7f09001c;
  public static final int bgwhite=0x7f090014;
  public static final int black=0x7f09000c;
  public static final int blue=0x7f09000f;
  public static final int codegray=0x7f090012;
  public static final int darker_gray=0x7f090020;
  public static final int deepgray=0x7f090013;
  public static final int deeppink=0x7f090010;
  public static final int dialog_divider=0x7f090002;
  public static final int dialog_listitem_press=0x7f09003a;
  public static final int font_value=0x7f090038;
  /**
   * friendTag1 through friendTag9 hold consecutive entries 0x29 to 0x31, so friendTagN equals
   * friendTag1 plus (N - 1). For example, friendTag5 is 0x7f090029 + 4 = 0x7f09002d.
   */
  public static final int friendTag1=0x7f090029;
  public static final int friendTag2=0x7f09002a;
  public static final int friendTag3=0x7f09002b;
  public static final int friendTag4=0x7f09002c;
  public static final int friendTag5=0x7f09002d;
  public static final int friendTag6=0x7f09002e;
  public static final int friendTag7=0x7f09002f;
  public static final int friendTag8=0x7f090030;
  public static final int friendTag9=0x7f090031;
  public static final int from_txt_co=0x7f090033;
  public static final int gray=0x7f090011;
  public static final int gray_def=0x7f090025;
  public static final int gray_dialog_divide=0x7f090043;
  public static final int gray_dialog_textColor=0x7f090044;
  public static final int gray_divide=0x7f09001a;
  public static final int gray_gift_divide=0x7f09001b;
  public static final int gray_gift_getScore=0x7f090028;
  public static final int gray_gift_message=0x7f090026;
  public static final int gray_gift_title=0x7f090027;
  public static final int gray_message=0x7f090018;
  public static final int gray_regist=0x7f090019;
  public static final int gray_send_gift=0x7f090024;
  public static final int grayimpress=0x7f09001e;
  public static final int graytxt=0x7f090021;
  public static final int graytxt2=0x7f090022;
  public static final int graywhite=0x7f090001;
  public static final int hall_normalTextColor=0x7f090016;
  public static final int hall_selectTextColor=0x7f090017;
  public static final int head_next=0x7f090003;
  public static final int inactive_dot_co=0x7f090035;
  public static final int lighter_gray=0x7f09001f;
  public static final int line_color=0x7f090040;
  public static final int loginTxt=0x7f090032;
  public static final int no_data_co=0x7f090023;
  public static final int oldlace=0x7f09000a;
  public static final int photo_delete=0x7f09003f;
  /**
   * picker_normal_textColor and picker_select_textColor hold the last two color entries, 0x46 and
   * 0x47.
   */
  public static final int picker_normal_textColor=0x7f090046;
  public static final int picker_select_textColor=0x7f090047;
  public static final int pink=0x7f09000b;
  public static final int pop_send_gift_bg=0x7f09003e;
  public static final int pressed_bg=0x7f09003c;
  /**
   * The red group forms one unbroken run: red_giftExchange 0x05, red_edit 0x06, red 0x07,
   * red_exit_login 0x08 and red_exit_login_press 0x09.
   */
  public static final int red=0x7f090007;
  public static final int red_edit=0x7f090006;
  public static final int red_exit_login=0x7f090008;
  public static final int red_exit_login_press=0x7f090009;
  public static final int red_giftExchange=0x7f090005;
  public static final int silver=0x7f09001d;
  public static final int sliding_bg=0x7f09003b;
  public static final int sliding_item_textcolor=0x7f090037;
  public static final int sliding_textColor=0x7f090004;
  public static final int textBlack=0x7f09000d;
  public static final int text_color=0x7f090039;
  public static final int title=0x7f090036;
  public static final int top_category_scroll_text_color_day=0x7f09003d;
  public static final int transparent=0x7f09000e;
  /**
   * white holds entry 0, the lowest color ID in this block.
   */
  public static final int white=0x7f090000;
  public static final int white_forget_Pwd=0x7f090042;
  public static final int white_input_Pwd=0x7f090041;
  public static final int windowBg=0x7f090045;
}
