/*
 * Hides the second help overlay opened by HelpDismissListener, reaching the fragment through that
 * listener's field.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

final class KankanHelpClickListener
  implements View.OnClickListener
{
  final HelpDismissListener parent;

  KankanHelpClickListener(HelpDismissListener paramHelpDismissListener)
  {
    this.parent = paramHelpDismissListener;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Storing the flag keeps the overlay from showing again.
    this.parent.fragment.kankanHelpLayout.setVisibility(View.GONE);
    this.parent.fragment.prefs.putBoolean("zb_kankan_history_new_help_show", true);
  }
}
