/*
 * Owns a reusable toast and builds the rotating-tip dialog. createTipDialog loads the tips, then
 * wires TipShowListener to start rotation on show and TipDismissListener to stop it. All three
 * share the package-visible keepRolling flag.
 */
package com.teltetra.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorribex.mr.model.SettingsStore;

import java.util.ArrayList;

public final class ToastDialog
{
    private Context context;
    private Toast toast;
    boolean keepRolling;

    public ToastDialog(Context context)
    {
        toast = null;
        keepRolling = true;
        this.context = context;
    }

    /**
     * Returns null when the context is null, so the caller must skip showing in that case.
     */
    public final Dialog createTipDialog()
    {
        Dialog dialog = null;
        if (context != null)
        {
            dialog = new Dialog(context, 2131230721);
            View tipView = LayoutInflater.from(context).inflate(2130903066, null);
            TextView tip = (TextView)tipView.findViewById(2131296407);
            ArrayList tipList = new ArrayList();
            new SettingsStore(context);
            String tipStr = SettingsStore.getString("TipInfo", "no");
            if (!tipStr.equals("no"))
            {
                // The stored value is split on "#" and the first piece is skipped, so "x#a#b"
                // yields the tips a and b. A value with no "#" leaves the list empty.
                String tips[] = tipStr.split("#");
                for (int i = 1; i < tips.length; i++)
                    tipList.add(tips[i]);

            } else
            {
                // Without a stored value, four string resources serve as the default tips.
                tipList.add(context.getString(2131165274));
                tipList.add(context.getString(2131165275));
                tipList.add(context.getString(2131165276));
                tipList.add(context.getString(2131165277));
            }
            dialog.setOnShowListener(new TipShowListener(this, tip, tipList));
            dialog.setContentView(tipView);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            dialog.setOnDismissListener(new TipDismissListener(this));
        }
        return dialog;
    }

    public final void showToast(String msg)
    {
        // The toast is created once with duration 1 (Toast.LENGTH_LONG) and then reused, so a new
        // message replaces the text of the shown toast instead of queuing a second one.
        if (toast == null)
        {
            toast = Toast.makeText(context, msg, 1);
            toast.show();
        } else
        {
            toast.setText(msg);
            toast.show();
        }
    }
}
