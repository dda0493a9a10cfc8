/*
 * Switches the result screen between its two views when the radio group changes: rb_list shows the
 * main list, rb_map shows the second one, and any other id is ignored.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;

final class ResultTabListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final ZbResultActivity activity;

    ResultTabListener(ZbResultActivity zbresultactivity)
    {
        activity = zbresultactivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if (i == R.id.rb_list)
        {
            ZbResultActivity.showMainList(activity);
            return;
        }
        if (i == R.id.rb_map)
            ZbResultActivity.showSecondList(activity);
    }
}
