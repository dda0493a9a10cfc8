/*
 * Closes the fragment's first help popup and stores that it was shown. Then, unless the second
 * help flag is already stored, it shows the help layout inside the fragment's root view and
 * attaches KankanHelpClickListener to hide it.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;
import android.widget.LinearLayout;

final class HelpDismissListener
  implements View.OnClickListener
{
  final V2ZbMainFragment fragment;
  /**
   * The fragment's root view, searched later for the second help layout.
   */
  private final View anchorView;

  HelpDismissListener(V2ZbMainFragment paramV2ZbMainFragment, View paramView)
  {
    this.fragment = paramV2ZbMainFragment;
    this.anchorView = paramView;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.helpPopup.dismiss();
    // Stored before the second check, so the first popup never returns even if the second overlay
    // is left open.
    this.fragment.prefs.putBoolean("zb_help_is_show", true);
    this.fragment.kankanHelpLayout = ((LinearLayout)this.anchorView.findViewById(2131297074));
    if (!this.fragment.prefs.getBoolean("zb_kankan_history_new_help_show", false))
    {
      this.fragment.kankanHelpLayout.setVisibility(View.VISIBLE);
      this.fragment.kankanHelpLayout.setOnClickListener(new KankanHelpClickListener(this));
    }
  }
}
