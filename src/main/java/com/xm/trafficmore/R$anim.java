/*
 * Holds integer identifiers for the app's animation and interpolator resources, one static final
 * int field per resource. Each value is unique, and the values rise in the same order as the
 * alphabetical field names. Code passes these values to Android APIs that take an animation
 * resource id, such as AnimationUtils.loadAnimation or Activity.overridePendingTransition, and
 * those APIs look up the resource. The class keeps no state and has no behaviour of its own.
 */
package com.xm.trafficmore;

/**
 * Declared final with a private constructor, so it serves only as a holder for constants and
 * nothing can instantiate or extend it.
 */
public final class R$anim {
  /**
   * Each field is a static final int set from a literal, so Java inlines the value into every
   * class that reads it. Editing a number here changes nothing in callers that are already
   * compiled until they are rebuilt against this class.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * Numbering jumps here from 0x7f01000b to 0x7f010010, so the ids are not contiguous. Treat each
   * value as an opaque key and never work one out from another by adding an offset.
   */
  public static final int bottom_to_top_in_anim = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;

  public static final int bullet_bottom_dialog_enter = 0x7f01001d;

  public static final int bullet_bottom_dialog_exit = 0x7f01001e;

  public static final int business_loading_dialog_anim = 0x7f01001f;

  public static final int cj_pay_activity_add_in_animation = 0x7f010020;

  public static final int cj_pay_activity_fade_in_animation = 0x7f010021;

  public static final int cj_pay_activity_fade_out_animation = 0x7f010022;

  public static final int cj_pay_activity_remove_out_animation = 0x7f010023;

  /**
   * Entries named as interpolators sit in the same id range as the animations around them, so the
   * kind of a resource cannot be told from its number alone.
   */
  public static final int cj_pay_expo_easeout_interpolator = 0x7f010024;

  public static final int cj_pay_fragment_down_out_animation = 0x7f010025;

  public static final int cj_pay_fragment_up_in_animation = 0x7f010026;

  public static final int cj_pay_quadratic_easein_interpolator = 0x7f010027;

  public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010028;

  public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010029;

  public static final int cj_pay_slide_right_in = 0x7f01002a;

  public static final int design_bottom_sheet_slide_in = 0x7f01002b;

  public static final int design_bottom_sheet_slide_out = 0x7f01002c;

  public static final int design_snackbar_in = 0x7f01002d;

  public static final int design_snackbar_out = 0x7f01002e;

  public static final int dialog_enter_anim = 0x7f01002f;

  public static final int dialog_exit_anim = 0x7f010030;

  public static final int ec_alpha_in = 0x7f010031;

  public static final int ec_alpha_out = 0x7f010032;

  public static final int ec_base_enter = 0x7f010033;

  public static final int ec_base_exit = 0x7f010034;

  public static final int ec_bottom_in = 0x7f010035;

  public static final int ec_bottom_out = 0x7f010036;

  public static final int ec_commerce_activity_in = 0x7f010037;

  public static final int ec_commerce_activity_out = 0x7f010038;

  public static final int ec_commerce_pre_out = 0x7f010039;

  public static final int ec_pop_bottom_in = 0x7f01003a;

  public static final int ec_pop_bottom_out = 0x7f01003b;

  public static final int ec_pop_slide_in = 0x7f01003c;

  public static final int ec_pop_slide_out = 0x7f01003d;

  public static final int ec_slide_in = 0x7f01003e;

  public static final int ec_slide_out = 0x7f01003f;

  public static final int ec_zoom_in = 0x7f010040;

  public static final int ec_zoom_out = 0x7f010041;

  public static final int ecommerce_activity_in = 0x7f010042;

  public static final int ecommerce_activity_out = 0x7f010043;

  public static final int ecommerce_pre_out = 0x7f010044;

  public static final int enter_anim = 0x7f010045;

  public static final int exit_anim = 0x7f010046;

  /**
   * fade_in and abc_fade_in are separate fields with different ids, 0x7f010047 versus 0x7f010000.
   * Picking the wrong field still compiles and still resolves, so the mistake shows up only as a
   * different animation at run time.
   */
  public static final int fade_in = 0x7f010047;

  public static final int fade_out = 0x7f010048;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010049;

  public static final int lockersdk_alpha_in = 0x7f01004a;

  public static final int lockersdk_alpha_out = 0x7f01004b;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01004c;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01004d;

  public static final int mtrl_card_lowers_interpolator = 0x7f01004e;

  /**
   * Another gap comes before this entry: 0x7f01004f is skipped after mtrl_card_lowers_interpolator
   * at 0x7f01004e. Likewise 0x7f010054 and 0x7f010055 are skipped before sceneadsdk_ad_bg_anim at
   * 0x7f010056, which again shows that neighbouring names need not have neighbouring ids.
   */
  public static final int pickerview_dialog_scale_in = 0x7f010050;

  public static final int pickerview_dialog_scale_out = 0x7f010051;

  public static final int pickerview_slide_in_bottom = 0x7f010052;

  public static final int pickerview_slide_out_bottom = 0x7f010053;

  public static final int sceneadsdk_ad_bg_anim = 0x7f010056;

  public static final int sceneadsdk_double_btn_tag_anim = 0x7f010057;

  public static final int sceneadsdk_fade_out_anim = 0x7f010058;

  public static final int sceneadsdk_gift_anim_bg = 0x7f010059;

  public static final int sceneadsdk_gift_anim_big_coin = 0x7f01005a;

  public static final int sceneadsdk_gift_anim_gift = 0x7f01005b;

  public static final int sceneadsdk_gift_anim_left_top_coin = 0x7f01005c;

  public static final int sceneadsdk_gift_anim_right_top_coin = 0x7f01005d;

  public static final int sceneadsdk_loading_dialog_anim = 0x7f01005e;

  public static final int sceneadsdk_toast_anim = 0x7f01005f;

  public static final int shopping_popup_fade_in = 0x7f010060;

  public static final int shopping_popup_fade_out = 0x7f010061;

  public static final int slide_right_in = 0x7f010062;

  public static final int slide_up = 0x7f010063;

  public static final int text_switcher_in_anim = 0x7f010064;

  public static final int text_switcher_out_anim = 0x7f010065;

  public static final int toast_in_anim = 0x7f010066;

  public static final int toast_out_anim = 0x7f010067;

  public static final int top_bottom_out_anim = 0x7f010068;

  /**
   * The in and out pairs from here to the end, such as ttlive_alpha_in at 0x7f010069 and
   * ttlive_alpha_out at 0x7f01006a, happen to be adjacent, but nothing in this class makes that a
   * rule. Callers that need both halves of a pair should name each field rather than add one to
   * the other.
   */
  public static final int ttlive_alpha_in = 0x7f010069;

  public static final int ttlive_alpha_out = 0x7f01006a;

  public static final int ttlive_dialog_popup_enter = 0x7f01006b;

  public static final int ttlive_dialog_popup_exit = 0x7f01006c;

  public static final int ttlive_popup_enter = 0x7f01006d;

  public static final int ttlive_popup_exit = 0x7f01006e;

  public static final int ttlive_slide_in_bottom = 0x7f01006f;

  public static final int ttlive_slide_in_bottom_fast = 0x7f010070;

  public static final int ttlive_slide_in_bottom_normal = 0x7f010071;

  public static final int ttlive_slide_in_left = 0x7f010072;

  public static final int ttlive_slide_in_right = 0x7f010073;

  public static final int ttlive_slide_in_top = 0x7f010074;

  public static final int ttlive_slide_out_bottom = 0x7f010075;

  public static final int ttlive_slide_out_bottom_fast = 0x7f010076;

  public static final int ttlive_slide_out_bottom_normal = 0x7f010077;

  public static final int ttlive_slide_out_left = 0x7f010078;

  public static final int ttlive_slide_out_right = 0x7f010079;

  /**
   * At 0x7f01007a this is the highest id in the class. Because all values are compile-time
   * constants, any caller that stored or compared these ids as plain ints keeps the old numbers
   * until it is recompiled.
   */
  public static final int ttlive_slide_out_top = 0x7f01007a;

  /**
   * Empty private constructor whose only job is to block instantiation. Since no instance can
   * exist, instance fields or methods added here could never be reached by callers.
   */
  private R$anim() {
  }
}
