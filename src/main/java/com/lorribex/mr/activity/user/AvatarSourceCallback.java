/*
 * Acts on the avatar source picked in the list dialog. Position 0 launches an image picker with
 * request code 5. Position 1 launches the camera with request code 6 and has it write the photo to
 * a new file under the activity's static screenshots directory. The file name is kept in the
 * static field pendingScreenshotName, so V2UserMainActivity can find the file when the result
 * comes back.
 */
package com.lorribex.mr.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lorribex.mr.callback.OnItemSelectListener;

import java.io.File;
import java.util.Date;

final class AvatarSourceCallback implements OnItemSelectListener {
    final AvatarClickListener avatarClick;

    AvatarSourceCallback(AvatarClickListener listener) {
        this.avatarClick = listener;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setType("image/*");
                // Request code 5 lets the activity's result handling tell a gallery pick apart
                // from a camera capture, which uses 6.
                this.avatarClick.activity.startActivityForResult(intent, 5);
                break;
            case 1:
                // Camera capture needs mounted external storage. Without it nothing happens and
                // the user gets no message.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    try {
                        V2UserMainActivity.pendingScreenshotName = "";
                        StringBuilder stringBuilder = new StringBuilder();
                        // The name is the current time in milliseconds since the epoch followed by
                        // .png, so captures taken at different times never share a name.
                        V2UserMainActivity.pendingScreenshotName = String.valueOf(stringBuilder.append(new Date().getTime()).append(".png").toString());
                        // The directory is created first so the camera app has somewhere to write
                        // the output file.
                        if (!V2UserMainActivity.screenshotsDir.exists()) {
                            V2UserMainActivity.screenshotsDir.mkdirs();
                        }
                        Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
                        Uri fileUri = Uri.fromFile(new File(V2UserMainActivity.screenshotsDir, V2UserMainActivity.pendingScreenshotName));
                        intent2.putExtra("orientation", 0);
                        // The output extra tells the camera where to save the full image, so the
                        // photo arrives as this file.
                        intent2.putExtra("output", fileUri);
                        this.avatarClick.activity.startActivityForResult(intent2, 6);
                        return;
                    } catch (ActivityNotFoundException e) {
                        return;
                    }
                }
                break;
        }
    }
}
