/*
 * Holds integer constants that identify style resources, one public static final field per style,
 * so other code can name a style by field instead of by its raw number.
 */
package com.lorribex.mr.activity;

public final class R$style
{
  /**
   * Each field is a compile-time constant, so code that reads it gets the number inlined at build
   * time; editing a value here alone does not change callers that are already compiled.
   */
  public static final int PopupAnimation_fade = 2131230725;
  public static final int Theme_mr = 2131230726;
  public static final int anim_right = 2131230727;
  public static final int dialog = 2131230721;
  public static final int dialog_full = 2131230723;
  public static final int dialog_light = 2131230722;
  public static final int my_edittext_style = 2131230724;
  public static final int notitle = 2131230720;
  public static final int read_img_popup_anim = 2131230728;
  public static final int send_book_upload_ProgressBar = 2131230729;
  public static final int umeng_xp_dialog_animations = 2131230737;
  public static final int umeng_xp_dialog_but = 2131230733;
  public static final int umeng_xp_dialog_cancel = 2131230735;
  public static final int umeng_xp_dialog_download = 2131230734;
  public static final int umeng_xp_dialog_download_window = 2131230736;
  public static final int umeng_xp_download_but = 2131230731;
  public static final int umeng_xp_grad_but = 2131230730;
  public static final int umeng_xp_more_but = 2131230732;
}
