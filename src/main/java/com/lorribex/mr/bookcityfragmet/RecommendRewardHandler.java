/*
 * Handles the reward request result. Code 1 clears getduobi, refreshes the user record and shows a
 * success toast, and -1 shows a server-maintenance toast. Any other code is ignored.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.user.UserSyncTask;

final class RecommendRewardHandler extends Handler {
    final RecommendFragment fragment;

    RecommendRewardHandler(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case -1:
            fragment.dialogFactory
                    .showToast(fragment.getString(R.string.server_maintenance));
            break;
        case 1:
            SettingsStore.init(fragment.getActivity());
            // Clearing the flag stops RecommendPopupTask from showing the popup. It also makes
            // RecommendRewardClickListener show a toast instead of sending the request.
            SettingsStore.putBoolean("getduobi", false);
            UserSyncTask.fetchUser(fragment.getActivity());
            fragment.dialogFactory.showToast("\u9886\u53d6\u6210\u529f!");
            break;
        }
    }
}
