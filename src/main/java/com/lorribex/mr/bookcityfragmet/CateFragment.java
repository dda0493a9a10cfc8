/*
 * Shows the category tab. onCreateView inflates the layout, wires the two icon click listeners and
 * the loading view's retry callback, and prepares a tip dialog that cannot be cancelled by an
 * outside tap. Loading starts in one of two ways: loadIfEmpty posts a CateLoadTask on the handler
 * after 500 ms, and onAction runs a CategoryTask on a new thread with the handler and the request
 * params. showCateList then binds cateList to a CategoryGridAdapter, fits the list height to its
 * rows and hides the loading view. cateList is created in onCreateView, so both loaders need the
 * view to exist first.
 */
package com.lorribex.mr.bookcityfragmet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.adapter.CategoryGridAdapter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.network.CategoryTask;
import com.teltetra.util.ListViewUtils;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分类Tab
 */
public class CateFragment extends Fragment implements ActionListener {
	/**
	 * Starts empty in onCreateView. Its size being zero is the test both loadIfEmpty and onAction
	 * use before they load.
	 */
	ArrayList cateList;
	ListView listView;
	LoadingView loadingView;
	Dialog loadingDialog;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ToastDialog dialogFactory;

	/**
	 * Created with the fragment instance and shared by the delayed load task and the background
	 * CategoryTask.
	 */
	Handler handler = new CateFragmentHandler(this);

	// 显示分类列表
	static void showCateList(CateFragment fragment) {
		// Static, so the fragment is passed in explicitly. It reads listView and cateList, so it
		// must run after onCreateView has set both.
		fragment.listView.setAdapter(new CategoryGridAdapter(fragment.getActivity(), fragment.cateList, fragment.listView));
		ListViewUtils.fitListViewHeight(fragment.listView, 0);
		fragment.loadingView.hide();
	}
	
	 static Map buildRequestParams(){
		// 查询参数
		Map params = new HashMap();
		params.put("code", "1");
		// The login state is turned into a string by concatenating it with an empty string.
		params.put("operatorId", AppConfig.loginState+"");
		return params;
	 }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle icicle) {
		View view = inflater.inflate(R.layout.cate, null);
		cateList = new ArrayList();

		listView = (ListView) view.findViewById(R.id.list_cate);
		listView.setSelector(2131034144);

		leftIcon = (ImageView) view.findViewById(R.id.cate_icon_left);
		rightIcon = (ImageView) view.findViewById(R.id.cate_icon_right);

		loadingView = (LoadingView) view.findViewById(R.id.loading_view);
		loadingView.setOnRetryListener(this);

		OnClickListener clickListener0 = new CateMaleClickListener(this);
		leftIcon.setOnClickListener(clickListener0);
		OnClickListener clickListener1 = new CateFemaleClickListener(this);
		rightIcon.setOnClickListener(clickListener1);

		dialogFactory = new ToastDialog(getActivity());
		loadingDialog = dialogFactory.createTipDialog();
		// Stops a tap outside the dialog from dismissing it.
		loadingDialog.setCanceledOnTouchOutside(false);

		return view;
	}

	public final void loadIfEmpty() {
		if (cateList.size() == 0) {
			Runnable loadTask = new CateLoadTask(this);
			handler.postDelayed(loadTask, 500);
		}

	}

	@Override
	public final void onAction() {
		// The guard checks the fragment's own cateList.
		if (cateList.size() == 0) {
			loadingView.showLoading(null);
			// The request runs off the main thread. loadingView stays in its loading state until
			// showCateList hides it.
			new Thread(new CategoryTask(handler, this.getActivity(), buildRequestParams())).start();
		}
	}

}
