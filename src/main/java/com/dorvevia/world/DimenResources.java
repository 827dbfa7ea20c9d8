/*
 * Groups named int constants, one per dimension, in a final class that has only static fields. The
 * 55 values are distinct and fill 2131230720 to 2131230774 without gaps. The lines follow name
 * order, so an entry's position says nothing about its value and new entries must be checked for
 * clashes.
 */
package com.dorvevia.world;

/**
 * Wrapper class for dimension resources.
 */
public final class DimenResources {
  /**
   * Static final ints set from literals are compile-time constants that Java copies into each
   * class using them. Change one, and every class that reads it must be recompiled.
   */
  public static final int activity_horizontal_margin=2131230767;
  public static final int activity_vertical_margin=2131230768;
  /**
   * Name order puts the height, 2131230774, before the width, 2131230773.
   */
  public static final int buy_button_height=2131230774;
  public static final int buy_button_width=2131230773;
  public static final int cardview_compat_inset_shadow=2131230740;
  public static final int cardview_default_elevation=2131230739;
  public static final int cardview_default_radius=2131230738;
  public static final int colorpickerview__dialog_preview_height=2131230765;
  public static final int colorpickerview__dialog_preview_width=2131230764;
  public static final int colorpickerview__required_padding=2131230763;
  public static final int com_facebook_auth_dialog_corner_radius=2131230741;
  public static final int com_facebook_auth_dialog_corner_radius_oversized=2131230742;
  public static final int com_facebook_button_corner_radius=2131230743;
  public static final int com_facebook_likeboxcountview_border_radius=2131230744;
  public static final int com_facebook_likeboxcountview_border_width=2131230745;
  public static final int com_facebook_likeboxcountview_caret_height=2131230746;
  public static final int com_facebook_likeboxcountview_caret_width=2131230747;
  public static final int com_facebook_likeboxcountview_text_padding=2131230748;
  public static final int com_facebook_likeboxcountview_text_size=2131230749;
  public static final int com_facebook_likeview_edge_padding=2131230750;
  public static final int com_facebook_likeview_internal_padding=2131230751;
  public static final int com_facebook_likeview_text_size=2131230752;
  public static final int com_facebook_profilepictureview_preset_size_large=2131230753;
  public static final int com_facebook_profilepictureview_preset_size_normal=2131230754;
  public static final int com_facebook_profilepictureview_preset_size_small=2131230755;
  public static final int com_facebook_share_button_compound_drawable_padding=2131230756;
  public static final int com_facebook_share_button_padding_bottom=2131230757;
  public static final int com_facebook_share_button_padding_left=2131230758;
  public static final int com_facebook_share_button_padding_right=2131230759;
  public static final int com_facebook_share_button_padding_top=2131230760;
  public static final int com_facebook_share_button_text_size=2131230761;
  public static final int com_facebook_tooltip_horizontal_padding=2131230762;
  /**
   * These four margin and padding entries hold 2131230769 to 2131230772. padding_large
   * (2131230772) is listed before padding_small, which has the lower value, 2131230771.
   */
  public static final int margin_large=2131230769;
  public static final int margin_xlarge=2131230770;
  public static final int padding_large=2131230772;
  public static final int padding_small=2131230771;
  public static final int shadow_size=2131230766;
  /**
   * The lowest value in the class, 2131230720, starts the tw__ entries, whose values run up to
   * 2131230737.
   */
  public static final int tw__composer_avatar_size=2131230720;
  public static final int tw__composer_char_count_height=2131230721;
  public static final int tw__composer_close_size=2131230722;
  public static final int tw__composer_divider_height=2131230723;
  public static final int tw__composer_font_size_small=2131230724;
  public static final int tw__composer_logo_height=2131230725;
  public static final int tw__composer_logo_width=2131230726;
  public static final int tw__composer_spacing_large=2131230727;
  public static final int tw__composer_spacing_medium=2131230728;
  public static final int tw__composer_spacing_small=2131230729;
  public static final int tw__composer_tweet_btn_height=2131230730;
  public static final int tw__composer_tweet_btn_radius=2131230731;
  public static final int tw__login_btn_drawable_padding=2131230732;
  public static final int tw__login_btn_height=2131230733;
  public static final int tw__login_btn_left_padding=2131230734;
  /**
   * Holds 2131230737 even though it sits between entries holding 2131230734 and 2131230735.
   */
  public static final int tw__login_btn_radius=2131230737;
  public static final int tw__login_btn_right_padding=2131230735;
  public static final int tw__login_btn_text_size=2131230736;
}
