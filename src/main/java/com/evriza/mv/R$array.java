/*
 * Maps array resource names to integer IDs in the 0x7f07 block, which can be handed to Android
 * resource lookups to load the matching array.
 */
package com.evriza.mv;

public final class R$array {
  public static final int chat_set_type=0x7f070006;
  public static final int condition_search_sex=0x7f070007;
  public static final int condition_search_userType=0x7f070008;
  public static final int hall_item=0x7f070002;
  public static final int pop_menu_item1=0x7f070003;
  public static final int pop_menu_item2=0x7f070004;
  public static final int pop_menu_item3=0x7f070005;
  public static final int search_friend_popMenu=0x7f070009;
  /**
   * The sliding_list entries hold indices 0 and 1, so they come before hall_item at index 2 even
   * though they are declared later.
   */
  public static final int sliding_list_icon=0x7f070000;
  public static final int sliding_list_text=0x7f070001;
}
