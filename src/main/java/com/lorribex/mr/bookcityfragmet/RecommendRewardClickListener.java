/*
 * Handles the reward button. While getduobi is true, it closes the popup and starts a RewardTask
 * on a new thread; once the flag is false, it only shows a toast.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.task.reward.RewardTask;
import com.lorribex.mr.user.UserSyncTask;

import java.util.HashMap;

final class RecommendRewardClickListener implements android.view.View.OnClickListener {
    final RecommendFragment fragment;

    RecommendRewardClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsStore.init(fragment.getActivity());
        // getduobi defaults to true, and RecommendRewardHandler sets it to false after a
        // successful claim. A tap after that shows the toast instead of sending the request.
        if (SettingsStore.getBoolean("getduobi", true)) {
            fragment.popupWindow.dismiss();
            // The request carries only the user id, under the key "id". The result arrives on
            // refreshHandler (a RecommendRewardHandler).
            HashMap header = new HashMap();
            header.put(
                    "id",
                    UserSyncTask.loadUserInfo(
                            fragment.getActivity()).getUserId());
            new Thread(new RewardTask(fragment.refreshHandler, header))
                    .start();
        } else {
            fragment.dialogFactory.showToast("\u60a8\u5df2\u7ecf\u9886\u53d6\u8fc7\u4e86!");
        }
    }
}
