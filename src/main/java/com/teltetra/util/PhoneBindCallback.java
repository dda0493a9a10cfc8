/*
 * Reacts to a list selection. Index 1 shows a binding message in the loading dialog, then calls
 * PhoneBinder.bindPhone with the host controller's context, the given handler and false.
 */
package com.teltetra.util;

import android.os.Handler;

import com.bind.phone.PhoneBinder;
import com.lorribex.mr.callback.OnItemSelectListener;
import com.teltetra.view.LoadingDialog;

final class PhoneBindCallback implements OnItemSelectListener
{
    private final LoadingDialog loadingView;
    private final Handler handler;
    final BindController host;

    PhoneBindCallback(BindController controller, LoadingDialog dialog, Handler phoneBindHandler)
    {
        host = controller;
        loadingView = dialog;
        handler = phoneBindHandler;
    }

    @Override
    public final void onItemSelected(int index)
    {
        // The switch returns for every index except 1, whose break falls through to the binding
        // steps.
        switch (index)
        {
            default:
                return;

            case 1:
                break;
        }
        loadingView.showMessage("手机绑定中...");
        PhoneBinder.bindPhone(host.context, handler, false);
    }
}
