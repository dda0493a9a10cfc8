package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows the package instructions passed in "con", split into three parts by "#_#".
 */
public class BySmActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private TextView firstView;
    private TextView secondView;
    private TextView thirdView;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.by_sm);
        backButton = ((Button) findViewById(R.id.by_sm_back));
        backButton.setOnClickListener(this);
        firstView = (TextView) findViewById(R.id.by_sm_one);
        secondView = (TextView) findViewById(R.id.by_sm_two);
        thirdView = (TextView) findViewById(R.id.by_sm_three);

        Intent localIntent = getIntent();
        // A missing "con" extra or fewer than three parts ends in the catch. Views filled before
        // the failure keep their text, and the rest stay as in the layout.
        try {
            content = localIntent.getStringExtra("con");
            String[] split = content.split("#_#");
            firstView.setText(split[0]);
            secondView.setText(split[1]);
            thirdView.setText(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.by_sm_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
