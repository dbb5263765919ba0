/*
 * Holds integer IDs for the app's animation resources, all in the 0x7f04 block with entries
 * numbered 0 to 4.
 */
package com.evriza.mv;

public final class R$anim {
  public static final int slide_in_from_bottom=0x7f040000;
  public static final int slide_in_from_top=0x7f040001;
  public static final int slide_out_to_bottom=0x7f040002;
  public static final int slide_out_to_top=0x7f040003;
  public static final int transition_in=0x7f040004;
}
