/*
 * Toggles a group of payment panels between two states. In the expanded state all panels and the
 * recommendation text are shown. In the collapsed state only one panel, chosen by the autoPay
 * code, stays visible. Which state applies is read from the visibility of the qq and sina panels
 * on each click rather than stored in a field.
 */
package com.lorribex.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PanelToggleClickListener implements View.OnClickListener {
    PanelToggleClickListener(RelativeLayout qqPanel,
            RelativeLayout sinaPanel, int autoPay, TextView recommand,
            RelativeLayout weixinPanel, RelativeLayout tencentPanel) {
        this.qqPanel = qqPanel;
        this.sinaPanel = sinaPanel;
        this.autoPay = autoPay;
        this.recommand = recommand;
        this.weixinPanel = weixinPanel;
        this.tencentPanel = tencentPanel;
    }

    private final RelativeLayout qqPanel;
    private final RelativeLayout sinaPanel;
    /**
     * Picks the panel kept when collapsing: 1 keeps sinaPanel and 2 keeps qqPanel. Any other value
     * leaves the layout unchanged while both of those panels are visible.
     */
    private final int autoPay;
    private final TextView recommand;
    private final RelativeLayout weixinPanel;
    private final RelativeLayout tencentPanel;

    @Override
    public final void onClick(View v) {
        // Collapse to the single preferred panel, or expand all panels again
        if (this.qqPanel.getVisibility() == View.VISIBLE && this.sinaPanel.getVisibility() == View.VISIBLE) {
            // Example: with autoPay 1, the first click hides everything but sinaPanel. qqPanel is
            // then gone, so the next click takes the expand branch and shows all five views again.
            if (this.autoPay == 1) {
                this.recommand.setVisibility(View.GONE);
                this.qqPanel.setVisibility(View.GONE);
                this.weixinPanel.setVisibility(View.GONE);
                this.tencentPanel.setVisibility(View.GONE);
                this.sinaPanel.setVisibility(View.VISIBLE);
            } else {
                if (this.autoPay == 2) {
                    this.recommand.setVisibility(View.GONE);
                    this.sinaPanel.setVisibility(View.GONE);
                    this.qqPanel.setVisibility(View.VISIBLE);
                    this.weixinPanel.setVisibility(View.GONE);
                    this.tencentPanel.setVisibility(View.GONE);
                }
            }
        } else {
            this.recommand.setVisibility(View.VISIBLE);
            this.sinaPanel.setVisibility(View.VISIBLE);
            this.qqPanel.setVisibility(View.VISIBLE);
            this.weixinPanel.setVisibility(View.VISIBLE);
            this.tencentPanel.setVisibility(View.VISIBLE);
        }
    }
}
