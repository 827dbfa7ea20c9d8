/*
 * Groups named int constants, one per color, in a final class that has only static fields. The 68
 * values are distinct and run without gaps from 2131165184 to 2131165251. The lines follow name
 * order rather than number order, so the last line does not hold the largest value and a new entry
 * has to be checked against every value here.
 */
package com.dorvevia.world;

/**
 * Wrapper class for color resources.
 */
public final class ColorResources {
  /**
   * These ints only identify colors. The compiler cannot tell them from any other int, so passing
   * one where an actual color value is expected still compiles. Being compile-time constants, they
   * are copied into every class that reads them, which must be recompiled after a value changes.
   */
  public static final int bikestore_white=2131165246;
  public static final int buttonText=2131165229;
  public static final int cardview_dark_background=2131165196;
  public static final int cardview_light_background=2131165195;
  public static final int cardview_shadow_end_color=2131165198;
  public static final int cardview_shadow_start_color=2131165197;
  public static final int com_facebook_blue=2131165199;
  /**
   * Entries that share a base name and differ only by a state suffix such as _disabled, _focused
   * or _pressed each get their own value and stay next to each other by name.
   */
  public static final int com_facebook_button_background_color=2131165200;
  public static final int com_facebook_button_background_color_disabled=2131165201;
  public static final int com_facebook_button_background_color_focused=2131165202;
  public static final int com_facebook_button_background_color_focused_disabled=2131165203;
  public static final int com_facebook_button_background_color_pressed=2131165204;
  public static final int com_facebook_button_background_color_selected=2131165205;
  public static final int com_facebook_button_border_color_focused=2131165206;
  public static final int com_facebook_button_login_silver_background_color=2131165207;
  public static final int com_facebook_button_login_silver_background_color_pressed=2131165208;
  public static final int com_facebook_button_send_background_color=2131165209;
  public static final int com_facebook_button_send_background_color_pressed=2131165210;
  /**
   * Its value, 2131165247, is out of step with the neighbouring entries, which hold 2131165199 to
   * 2131165216. This shows that numeric order does not follow name order.
   */
  public static final int com_facebook_button_text_color=2131165247;
  public static final int com_facebook_device_auth_text=2131165211;
  public static final int com_facebook_likeboxcountview_border_color=2131165212;
  public static final int com_facebook_likeboxcountview_text_color=2131165213;
  public static final int com_facebook_likeview_text_color=2131165214;
  public static final int com_facebook_messenger_blue=2131165215;
  public static final int com_facebook_send_button_text_color=2131165248;
  public static final int com_facebook_share_button_text_color=2131165216;
  public static final int common_google_signin_btn_text_dark=2131165249;
  public static final int common_google_signin_btn_text_dark_default=2131165217;
  public static final int common_google_signin_btn_text_dark_disabled=2131165218;
  public static final int common_google_signin_btn_text_dark_focused=2131165219;
  public static final int common_google_signin_btn_text_dark_pressed=2131165220;
  public static final int common_google_signin_btn_text_light=2131165250;
  public static final int common_google_signin_btn_text_light_default=2131165221;
  public static final int common_google_signin_btn_text_light_disabled=2131165222;
  public static final int common_google_signin_btn_text_light_focused=2131165223;
  public static final int common_google_signin_btn_text_light_pressed=2131165224;
  /**
   * Holds 2131165251, the highest value in the class, although it is listed in the middle.
   */
  public static final int common_google_signin_btn_tint=2131165251;
  public static final int contents_text=2131165232;
  public static final int editText=2131165228;
  public static final int encode_view=2131165233;
  public static final int headerText=2131165230;
  public static final int possible_result_points=2131165234;
  public static final int result_image_border=2131165235;
  public static final int result_minor_text=2131165236;
  public static final int result_points=2131165237;
  public static final int result_text=2131165238;
  public static final int result_view=2131165239;
  public static final int shadow_end=2131165226;
  public static final int shadow_start=2131165225;
  public static final int spinnerItem=2131165227;
  public static final int status_text=2131165241;
  public static final int status_view=2131165240;
  public static final int transparent=2131165231;
  public static final int tw__blue_default=2131165191;
  public static final int tw__blue_pressed=2131165192;
  /**
   * Holds 2131165184, the lowest value, although it is listed well after entries with higher
   * values.
   */
  public static final int tw__composer_black=2131165184;
  public static final int tw__composer_blue=2131165185;
  public static final int tw__composer_blue_text=2131165186;
  public static final int tw__composer_deep_gray=2131165187;
  public static final int tw__composer_light_gray=2131165188;
  public static final int tw__composer_red=2131165189;
  public static final int tw__composer_white=2131165190;
  public static final int tw__light_gray=2131165193;
  public static final int tw__solid_white=2131165194;
  public static final int viewfinder_frame=2131165242;
  public static final int viewfinder_laser=2131165243;
  public static final int viewfinder_mask=2131165244;
  public static final int wallet_details_color=2131165245;
}
