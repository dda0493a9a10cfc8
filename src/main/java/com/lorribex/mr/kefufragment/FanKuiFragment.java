/*
 * Feedback form: the user types a message and an optional phone number, and tapping the submit
 * view builds a parameter map and runs an AdviceSubmitTask on a new thread. The task is given a
 * FanKuiHandler created with this fragment, and that handler shows its result through the shared
 * toast field. FanKuiTextWatcher reads the package-visible questionInput, wordCount and
 * submitButton fields to keep the counter and the submit button's enabled state in step with the
 * text.
 */
package com.lorribex.mr.kefufragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.network.AdviceSubmitTask;
import com.teltetra.util.AppInfo;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class FanKuiFragment extends Fragment implements View.OnClickListener{
	EditText questionInput;
	private EditText telInput;
	TextView wordCount,submitButton;
	ToastDialog toast;
	private Context context;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_fan_kui, null);
		context=getActivity();
		// The toast must exist before any submit can finish, because FanKuiHandler calls it from
		// the result message.
		toast = new ToastDialog(context);
		questionInput=(EditText)view.findViewById(R.id.question_input);
		telInput=(EditText)view.findViewById(R.id.tel_input);
		wordCount=(TextView)view.findViewById(R.id.word_count);
		// The starting label passes "100", the same limit FanKuiTextWatcher counts down from, so
		// the empty form shows 100 remaining.
		String counText = String.format(getResources().getString(R.string.count_word), "100");
    	wordCount.setText(counText);
		submitButton=(TextView)view.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		// The watcher is attached only after wordCount and submitButton are assigned, because its
		// first callback writes to both.
		questionInput.addTextChangedListener(new FanKuiTextWatcher(this));
		// Asks the window to keep the soft keyboard hidden when this page opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return view;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Trimming makes a message of only spaces count as empty, so it is rejected by the
			// check below.
			String content=questionInput.getText().toString().trim();
			final String tel=telInput.getText().toString().trim();
			if(content.equals("")){
				toast.showToast("留言内容不能为空!");
			}else{
				Map<String, String>params=new HashMap<String, String>();
				// Concatenating with "" turns the login state into its string form for the
				// parameter map.
				params.put("operatorId", AppConfig.loginState+"");
				params.put("questions", content);
				// The phone number is optional; an empty field is sent as an empty string.
				params.put("tel", tel);
				params.put("appVersion", AppInfo.getVersionName(getActivity()));
				params.put("os", android.os.Build.VERSION.RELEASE);
				params.put("deviceId", DeviceInfo.getDeviceUniqueId(getActivity()));
				AdviceSubmitTask submitTask=new AdviceSubmitTask(handler, params);
				new Thread(submitTask).start();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * This initializer runs when the fragment object is constructed, before onCreateView, so the
	 * handler already exists when onClick passes it to the task.
	 */
	private Handler handler =new FanKuiHandler(this);

}
