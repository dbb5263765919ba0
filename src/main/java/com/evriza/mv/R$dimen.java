/*
 * Maps dimension resource names to integer IDs in the 0x7f0a block, with entries from 0x00 to
 * 0x59. Each value is only a handle; the size it names lives elsewhere and is resolved through
 * Android's resource API, for example as a pixel size. Entries are listed by name, while related
 * sizes tend to hold neighbouring indices. Because these are compile-time constants, any code
 * using them has the numbers copied in and must be rebuilt if they change.
 */
package com.evriza.mv;

public final class R$dimen {
  public static final int activity_horizontal_margin=0x7f0a000c;
  public static final int activity_vertical_margin=0x7f0a000d;
  public static final int btn_height=0x7f0a002e;
  public static final int btn_textSize=0x7f0a002d;
  public static final int callHotLine_dialog_height=0x7f0a0041;
  public static final int call_list_date_item_width=0x7f0a0027;
  public static final int call_list_final_item_width=0x7f0a0026;
  public static final int call_list_title_height=0x7f0a0025;
  public static final int condition_tx_width=0x7f0a0012;
  public static final int detail_photo_size=0x7f0a000b;
  public static final int dialog_height=0x7f0a000f;
  public static final int dialog_linear_height=0x7f0a0038;
  public static final int dialog_message_textSize=0x7f0a003b;
  public static final int dialog_title_textSize=0x7f0a003a;
  public static final int dialog_width=0x7f0a000e;
  /**
   * dip2pix is only a resource ID (entry 0x0a), not a conversion factor, and must be looked up
   * before it can be used as a size.
   */
  public static final int dip2pix=0x7f0a000a;
  public static final int divide_big_height=0x7f0a002c;
  public static final int divide_height=0x7f0a002a;
  public static final int divide_width=0x7f0a002b;
  public static final int edit_height=0x7f0a0011;
  /**
   * eidt_width is the field's actual spelling and must be referred to that way. It holds entry
   * 0x10, next to edit_height at 0x11.
   */
  public static final int eidt_width=0x7f0a0010;
  public static final int evaluate_dialog_height=0x7f0a0042;
  public static final int exit_login_dialog_height=0x7f0a0040;
  public static final int findfriend_textSize=0x7f0a0013;
  /**
   * The gift exchange image width and height hold 0x4b and 0x4c, and the gift text width and
   * height follow at 0x4d and 0x4e.
   */
  public static final int gift_exchange_img_height=0x7f0a004c;
  public static final int gift_exchange_img_width=0x7f0a004b;
  public static final int gift_text_height=0x7f0a004e;
  public static final int gift_text_width=0x7f0a004d;
  public static final int head_textSize=0x7f0a0029;
  public static final int header_footer_left_right_padding=0x7f0a0053;
  public static final int header_footer_top_bottom_padding=0x7f0a0054;
  public static final int img_play=0x7f0a0031;
  public static final int indicator_corner_radius=0x7f0a0051;
  public static final int indicator_internal_padding=0x7f0a0052;
  public static final int indicator_right_padding=0x7f0a0050;
  public static final int itemSize=0x7f0a0003;
  public static final int modify_pwd_dialog_height=0x7f0a0046;
  public static final int modify_pwd_textSize=0x7f0a004a;
  public static final int more_rl_height=0x7f0a0004;
  public static final int more_tx_top=0x7f0a0005;
  public static final int msg_textSize=0x7f0a0006;
  public static final int normalTextSize=0x7f0a0016;
  /**
   * The person_ sizes fill 0x18 through 0x24 without gaps, while person_voiceTag_height sits apart
   * at 0x28 after the call_list entries 0x25 to 0x27.
   */
  public static final int person_arrow_right=0x7f0a001d;
  public static final int person_gridView_left=0x7f0a0022;
  public static final int person_img_textSize=0x7f0a0023;
  public static final int person_img_width=0x7f0a0024;
  public static final int person_linear_left=0x7f0a001e;
  public static final int person_msg_left=0x7f0a0021;
  public static final int person_rl_Img_height=0x7f0a001c;
  public static final int person_rl_noImg_height=0x7f0a001b;
  public static final int person_tx_left=0x7f0a0018;
  public static final int person_tx_numberSize=0x7f0a001a;
  public static final int person_tx_textSize=0x7f0a0019;
  public static final int person_view_left=0x7f0a0020;
  public static final int person_view_right=0x7f0a001f;
  public static final int person_voiceTag_height=0x7f0a0028;
  public static final int photo_delete_dialog_height=0x7f0a0039;
  public static final int photo_dialog_height=0x7f0a0037;
  public static final int photo_dialog_linear_height=0x7f0a003d;
  public static final int photo_dialog_tx_left=0x7f0a003c;
  public static final int photo_dialog_width=0x7f0a0036;
  /**
   * The picker sizes run as picker_select_textSize 0x47, picker_normal_textSize 0x48 and
   * picker_item_height 0x49.
   */
  public static final int picker_item_height=0x7f0a0049;
  public static final int picker_normal_textSize=0x7f0a0048;
  public static final int picker_select_textSize=0x7f0a0047;
  /**
   * popmenu_width and popmenu_yoff hold the adjacent entries 0x08 and 0x09.
   */
  public static final int popmenu_width=0x7f0a0008;
  public static final int popmenu_yoff=0x7f0a0009;
  public static final int reg3_textWidth=0x7f0a0007;
  /**
   * The reward_item height, marginLeft and marginTop hold the consecutive entries 0x55, 0x56 and
   * 0x57.
   */
  public static final int reward_item_height=0x7f0a0055;
  public static final int reward_item_marginLeft=0x7f0a0056;
  public static final int reward_item_marginTop=0x7f0a0057;
  public static final int selectTextSize=0x7f0a0015;
  public static final int send_gift_dialog_height=0x7f0a0043;
  public static final int send_gift_dialog_width=0x7f0a0044;
  public static final int set_phone_dialog_height=0x7f0a003f;
  public static final int set_phone_dialog_width=0x7f0a003e;
  public static final int set_phone_linear_height=0x7f0a0045;
  /**
   * shadow_width holds entry 0, followed by slidingmenu_width at 1 and slidingmenu_offset at 2.
   */
  public static final int shadow_width=0x7f0a0000;
  public static final int slidingmen_item_textSize=0x7f0a0030;
  public static final int slidingmenu_offset=0x7f0a0002;
  public static final int slidingmenu_width=0x7f0a0001;
  public static final int stgv_margin=0x7f0a004f;
  public static final int text_height=0x7f0a002f;
  public static final int text_width=0x7f0a0014;
  public static final int unheight=0x7f0a0017;
  /**
   * The userguide margins run in top-then-left pairs: img2 at 0x32 and 0x33, img3 at 0x34 and
   * 0x35.
   */
  public static final int userguide_img2_margin_left=0x7f0a0033;
  public static final int userguide_img2_margin_top=0x7f0a0032;
  public static final int userguide_img3_margin_left=0x7f0a0035;
  public static final int userguide_img3_margin_top=0x7f0a0034;
  /**
   * ver_code_width at 0x58 and ver_code_height at 0x59 hold the two highest dimension entries in
   * this block.
   */
  public static final int ver_code_height=0x7f0a0059;
  public static final int ver_code_width=0x7f0a0058;
}
