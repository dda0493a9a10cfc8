/*
 * Builds an error report from the feedback checkboxes and sends it on a new thread. Each checked
 * box adds its text followed by the "#_#" separator, in the order text, layout, font, other, then
 * the custom entry prefixed with "5.". A checked custom box with an empty entry stops the submit
 * with a prompt, and no selection at all gives a different prompt. The result comes back through a
 * FeedbackResultHandler bound to this listener.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorribex.mr.activity.R;
import com.teltetra.util.BindController;

final class FeedbackSubmitListener implements View.OnClickListener {
    private final CheckBox wrongTextBox;
    private final CheckBox wrongLayoutBox;
    private final CheckBox wrongFontBox;
    private final CheckBox wrongOtherBox;
    private final EditText customText;
    private final CheckBox customBox;
    final ZBTxtReadingActivity activity;

    FeedbackSubmitListener(ZBTxtReadingActivity activity, CheckBox wrongTextBox, CheckBox wrongLayoutBox, CheckBox wrongFontBox, CheckBox wrongOtherBox, CheckBox customBox, EditText customText) {
        this.activity = activity;
        this.wrongTextBox = wrongTextBox;
        this.wrongLayoutBox = wrongLayoutBox;
        this.wrongFontBox = wrongFontBox;
        this.wrongOtherBox = wrongOtherBox;
        this.customBox = customBox;
        this.customText = customText;
    }

    @Override
    public final void onClick(View v) {
        String content = "";
        boolean checkError = false;
        if (this.wrongTextBox.isChecked()) {
            // The first box starts from an empty string, so its text opens the report.
            content = new StringBuilder(String.valueOf("")).append(this.activity.context.getString(R.string.ts_search_erro1)).append("#_#").toString();
        }
        if (this.wrongLayoutBox.isChecked()) {
            content = new StringBuilder(String.valueOf(content)).append(this.activity.context.getString(R.string.ts_search_erro3)).append("#_#").toString();
        }
        if (this.wrongFontBox.isChecked()) {
            content = new StringBuilder(String.valueOf(content)).append(this.activity.context.getString(R.string.ts_search_erro2)).append("#_#").toString();
        }
        if (this.wrongOtherBox.isChecked()) {
            content = new StringBuilder(String.valueOf(content)).append(this.activity.context.getString(R.string.ts_search_erro4)).append("#_#").toString();
        }
        if (this.customBox.isChecked()) {
            String customContent = this.customText.getText().toString();
            if (customContent == null || customContent.equals("")) {
                // checkError skips everything below, including the no-selection prompt, so only
                // one hint is shown.
                checkError = true;
                this.activity.toast.showToast("请输入内容！");
            } else {
                // With only the layout box and the custom text "typo" checked, content becomes the
                // layout string, then "#_#", then "5.typo#_#".
                content = new StringBuilder(String.valueOf(content)).append("5.").append(customContent).append("#_#").toString();
            }
        }
        if (!checkError) {
            if (content == null || content.equals("")) {
                this.activity.toast.showToast("请选择错误内容！");
                return;
            }
            // The handler is created here, on the thread that runs the click, so the worker
            // thread's result is delivered back to that thread.
            Handler handler = new FeedbackResultHandler(this);
            // The report is sent only with a network. Otherwise a hint is shown and the bar stays
            // open.
            if (new BindController(this.activity.context).hasNetwork()) {
                new Thread(new FeedbackSendTask(this, content, handler)).start();
                // The bar is hidden right after the thread starts. The outcome arrives later as a
                // toast.
                this.activity.bottomBar.setVisibility(View.GONE);
                return;
            }
            this.activity.toast.showToast(this.activity.context.getString(R.string.zb_recharge_hint1));
        }
    }
}
