/*
 * Opens a two-item list dialog for choosing where a new avatar image comes from. The chosen
 * position goes to AvatarSourceCallback, where 0 opens the gallery and 1 opens the camera.
 */
package com.lorribex.mr.activity.user;

import android.view.View;

import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.DialogFactory;

import java.util.ArrayList;
import java.util.List;

final class AvatarClickListener implements View.OnClickListener {
    final V2UserMainActivity activity;

    AvatarClickListener(V2UserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Item order matters: index 0 is the local album entry and index 1 is the camera entry,
        // matching the switch in AvatarSourceCallback.
        ArrayList<ShareItem> items = new ArrayList<>();
        ShareItem item = new ShareItem();
        item.setTitle("本地相册");
        items.add(item);
        item = new ShareItem();
        item.setTitle("相机拍照");
        items.add(item);
        DialogFactory.showListDialog(true, true, items, "请选择图片", this.activity, new AvatarSourceCallback(this)).show();
    }
}
