/*
 * Defines attribute ID arrays for two custom views, along with index constants that give each
 * attribute's position in its array; the arrays are built once in the static initializer.
 */
package com.lorribex.mr.activity;

public final class R$styleable
{
  public static final int[] BootstrapCircleThumbnail;
  /**
   * Index constants follow array order, not declaration order: size is 2 and minimal is 3,
   * matching thumbnailAttrs[2] and thumbnailAttrs[3].
   */
  public static final int BootstrapCircleThumbnail_android_text = 0;
  public static final int BootstrapCircleThumbnail_bct_image = 1;
  public static final int BootstrapCircleThumbnail_bct_minimal = 3;
  public static final int BootstrapCircleThumbnail_bct_size = 2;
  public static final int[] RoundAngleImageView;
  public static final int RoundAngleImageView_roundHeight = 1;
  public static final int RoundAngleImageView_roundWidth = 0;

  /**
   * Runs once when the class is first initialized; final fixes only the array references, not
   * their elements.
   */
  static
  {
    int[] thumbnailAttrs = new int[4];
    thumbnailAttrs[0] = 16843087;
    thumbnailAttrs[1] = 2130771970;
    thumbnailAttrs[2] = 2130771971;
    thumbnailAttrs[3] = 2130771972;
    BootstrapCircleThumbnail = thumbnailAttrs;
    int[] roundAngleAttrs = new int[2];
    roundAngleAttrs[0] = 2130771968;
    roundAngleAttrs[1] = 2130771969;
    RoundAngleImageView = roundAngleAttrs;
  }
}
