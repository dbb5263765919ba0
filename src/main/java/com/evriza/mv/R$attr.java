/*
 * Declares integer IDs for the custom XML attributes read by the app's views, all in the 0x7f01
 * block. Each value packs the package byte 0x7f, the resource type byte 0x01 and a 16-bit entry
 * index, and across these fields that index runs from 0x00 to 0x49. Fields are listed by name, not
 * by index. Because each field is a static final int constant, Java inlines its value into any
 * class that uses it, so a changed value only reaches callers once they are recompiled too.
 */
package com.evriza.mv;

public final class R$attr {
  /**
   * behindOffset, behindWidth and behindScrollScale hold indices 3, 5 and 4, so their declaration
   * order does not match their ID order.
   */
  public static final int behindOffset=0x7f010003;
  public static final int behindScrollScale=0x7f010005;
  public static final int behindWidth=0x7f010004;
  public static final int border_color=0x7f010024;
  public static final int border_width=0x7f010023;
  public static final int centered=0x7f010014;
  public static final int clipPadding=0x7f010018;
  public static final int drag_edge=0x7f010033;
  public static final int drawSelectorOnTop=0x7f010048;
  public static final int fadeDegree=0x7f01000b;
  public static final int fadeEnabled=0x7f01000a;
  public static final int footerColor=0x7f010019;
  public static final int footerIndicatorHeight=0x7f01001c;
  public static final int footerIndicatorStyle=0x7f01001b;
  public static final int footerIndicatorUnderlinePadding=0x7f01001d;
  public static final int footerLineHeight=0x7f01001a;
  public static final int footerPadding=0x7f01001e;
  public static final int gif=0x7f010030;
  public static final int gifViewStyle=0x7f010032;
  public static final int isEnable=0x7f01002f;
  public static final int itemNumber=0x7f010029;
  public static final int lineColor=0x7f01002c;
  public static final int linePosition=0x7f01001f;
  public static final int maskHight=0x7f01002d;
  /**
   * mode has index 0, the lowest ID in this block, and viewAbove and viewBehind follow at 1 and 2.
   */
  public static final int mode=0x7f010000;
  public static final int noEmpty=0x7f01002e;
  public static final int normalTextColor=0x7f01002a;
  public static final int normalTextSize=0x7f010027;
  /**
   * numColumns at index 0x49 is the highest attribute ID here, one past drawSelectorOnTop at 0x48.
   */
  public static final int numColumns=0x7f010049;
  public static final int paused=0x7f010031;
  /**
   * The ptr-prefixed attributes fill indices 0x35 through 0x47 with no gaps. ptrDrawableTop and
   * ptrDrawableBottom sit at the very end of that run, at 0x46 and 0x47, rather than next to
   * ptrDrawable at 0x3b.
   */
  public static final int ptrAdapterViewBackground=0x7f010045;
  public static final int ptrAnimationStyle=0x7f010041;
  public static final int ptrDrawable=0x7f01003b;
  public static final int ptrDrawableBottom=0x7f010047;
  public static final int ptrDrawableEnd=0x7f01003d;
  public static final int ptrDrawableStart=0x7f01003c;
  public static final int ptrDrawableTop=0x7f010046;
  public static final int ptrHeaderBackground=0x7f010036;
  public static final int ptrHeaderSubTextColor=0x7f010038;
  public static final int ptrHeaderTextAppearance=0x7f01003f;
  public static final int ptrHeaderTextColor=0x7f010037;
  public static final int ptrListViewExtrasEnabled=0x7f010043;
  public static final int ptrMode=0x7f010039;
  public static final int ptrOverScroll=0x7f01003e;
  public static final int ptrRefreshableViewBackground=0x7f010035;
  public static final int ptrRotateDrawableWhilePulling=0x7f010044;
  public static final int ptrScrollingWhileRefreshingEnabled=0x7f010042;
  public static final int ptrShowIndicator=0x7f01003a;
  public static final int ptrSubHeaderTextAppearance=0x7f010040;
  /**
   * selecredTextColor and selecredTextSize are spelled this way in the field names themselves, so
   * any code that refers to them must match that spelling exactly.
   */
  public static final int selecredTextColor=0x7f01002b;
  public static final int selecredTextSize=0x7f010028;
  public static final int selectedBold=0x7f010020;
  public static final int selectedColor=0x7f010015;
  public static final int selectorDrawable=0x7f01000d;
  public static final int selectorEnabled=0x7f01000c;
  public static final int shadowDrawable=0x7f010008;
  public static final int shadowWidth=0x7f010009;
  public static final int show_mode=0x7f010034;
  public static final int sidebuffer=0x7f010025;
  public static final int strokeWidth=0x7f010016;
  public static final int titlePadding=0x7f010021;
  public static final int topPadding=0x7f010022;
  public static final int touchModeAbove=0x7f010006;
  public static final int touchModeBehind=0x7f010007;
  public static final int unitHeight=0x7f010026;
  public static final int unselectedColor=0x7f010017;
  public static final int viewAbove=0x7f010001;
  public static final int viewBehind=0x7f010002;
  /**
   * The vpi style attributes span indices 0x0e to 0x13. The title indicator at 0x11 comes before
   * the tab indicator at 0x12, although tab is declared first.
   */
  public static final int vpiCirclePageIndicatorStyle=0x7f01000e;
  public static final int vpiIconPageIndicatorStyle=0x7f01000f;
  public static final int vpiLinePageIndicatorStyle=0x7f010010;
  public static final int vpiTabPageIndicatorStyle=0x7f010012;
  public static final int vpiTitlePageIndicatorStyle=0x7f010011;
  public static final int vpiUnderlinePageIndicatorStyle=0x7f010013;
}
