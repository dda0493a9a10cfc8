/*
 * Collects the report form into one string and sends it. Each checked option adds its string
 * resource plus "#_#", and the "other" box adds "5." and the typed text. Submission needs at least
 * one reason and, when "other" is checked, non-empty text. A network check then starts a
 * ReportSubmitRunnable thread, whose result goes to a ReportResultHandler, and closes the popup.
 */
package com.lorribex.mr.activity.detail;

import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorribex.mr.activity.R;
import com.teltetra.util.BindController;

final class SubmitReportClickListener implements View.OnClickListener {
    final V3DetailBookActivity activity;
    private final CheckBox option1Box;
    private final CheckBox option2Box;
    private final CheckBox option3Box;
    private final CheckBox option4Box;
    private final CheckBox otherBox;
    private final EditText otherInput;
    private final String bookId;

    SubmitReportClickListener(V3DetailBookActivity activity, CheckBox option1Box, CheckBox option2Box, CheckBox option3Box,
                              CheckBox option4Box, CheckBox otherBox, EditText otherInput, String bookId) {
        this.activity = activity;
        this.option1Box = option1Box;
        this.option2Box = option2Box;
        this.option3Box = option3Box;
        this.option4Box = option4Box;
        this.otherBox = otherBox;
        this.otherInput = otherInput;
        this.bookId = bookId;
    }

    @Override
    public final void onClick(View view) {
        // selected reasons are joined with "#_#"
        String report = "";
        // For example, options 1 and 3 checked with "other" text "typo" give option1 + "#_#" +
        // option3 + "#_#" + "5.typo#_#", which always ends with a trailing separator.
        if(this.option1Box.isChecked()) {
            report = report + this.activity.getString(R.string.report_option1) + "#_#";
        }

        if(this.option2Box.isChecked()) {
            report = report + this.activity.getString(R.string.report_option2) + "#_#";
        }

        if(this.option3Box.isChecked()) {
            report = report + this.activity.getString(R.string.report_option3) + "#_#";
        }

        if(this.option4Box.isChecked()) {
            report = report + this.activity.getString(R.string.report_option4) + "#_#";
        }

        boolean missingInput = false;
        if(this.otherBox.isChecked()) {
            String otherText = this.otherInput.getText().toString();
            if(otherText != null && !otherText.equals("")) {
                missingInput = false;
                report = report + "5." + otherText + "#_#";
            } else {
                // An empty "other" text blocks the whole submission, even when other boxes are
                // checked.
                this.activity.toaster.showToast("请输入内容！");
                missingInput = true;
            }
        }

        if(!missingInput) {
            if(report != null && !report.equals("")) {
                // Android's no-argument Handler binds to the current thread's looper, so it is
                // created here on the click thread to receive the worker's result messages there.
                Handler handler = new ReportResultHandler(this);
                // With no network, no request is sent and the popup stays open.
                if((new BindController(this.activity)).hasNetwork()) {
                    (new Thread(new ReportSubmitRunnable(this, report, this.bookId, handler))).start();
                    this.activity.downloadPopup.dismiss();
                } else {
                    this.activity.toaster.showToast(this.activity.getString(R.string.network_error));
                }
            } else {
                // This is reached when no box is checked, since every checked box with valid input
                // adds text.
                this.activity.toaster.showToast("请选择错误内容！");
            }
        }

    }
}
