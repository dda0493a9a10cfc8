/*
 * Provides the settings page: a list of rows whose clicks, routed by view id in onClick, start
 * other activities, show toasts, open a share picker, or run cache clearing and update checks on
 * background threads. Results come back on the UI thread through handlers built with this
 * fragment: SettingHandler for the update check, ApkDownloadHandler, and ResultToastHandler for
 * share results. ShareSDK callbacks post 1 for success, -1 for error and -2 for cancel to that
 * handler. onCreateView creates the toaster, the update list and the loading dialog, so no click
 * may arrive before it has run.
 */
package com.lorribex.mr.mainfragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.DuoDianTeamActivity;
import com.lorribex.mr.activity.KeFuCenterActivity;
import com.lorribex.mr.activity.TwocodeActivity;
import com.lorribex.mr.activity.V2AboutActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.user.V2UserMainActivity;
import com.lorribex.mr.network.CheckUpdateTask;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.ShareHelper;
import com.teltetra.util.ShareIntents;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens both to row clicks and to ShareSDK platform results.
 */
public class V2SettingFragment extends Fragment implements View.OnClickListener, PlatformActionListener {
    private RelativeLayout userCenterItem;
    private RelativeLayout wechatItem;
    private RelativeLayout twocodeItem;
    private RelativeLayout shareItem;
    private RelativeLayout serviceItem;
    private RelativeLayout teamItem;
    private RelativeLayout aboutItem;
    private RelativeLayout rateItem;
    private RelativeLayout clearCacheItem;
    private RelativeLayout checkUpdateItem;

    private Button logoutButton;
    /**
     * These are created in onCreateView. Until then they are null and any click handler using them
     * would throw.
     */
    ToastDialog toaster;
    /**
     * Passed to CheckUpdateTask. showUpdateDialog reads entries 0 and 2 as strings, so the list
     * must hold at least three items by then.
     */
    ArrayList updateInfo;
    LoadingDialog loadingDialog;
    ProgressDialog progressDialog;
    /**
     * Created at field initialisation and bound to this fragment. The update check reports to this
     * handler, which drives the loading dialog and the update prompt.
     */
    Handler updateHandler = new SettingHandler(this);
    boolean updateFlag = false;
    /**
     * Set by showUpdateDialog from update entry 0, before either dialog button can be pressed.
     */
    String apkFileName;


    /**
     * Public so code outside this class can post download progress or results to it.
     */
    public Handler generalHandler = new ApkDownloadHandler(this);
    private Handler shareResultHandler = new ResultToastHandler(this);


    /**
     * Builds the dialog title from newVersion plus fixed text and uses update entry 2 as the
     * message body. The dialog cannot be cancelled, so the user must pick download or dismiss.
     * Both listeners receive this fragment.
     */
    public final void showUpdateDialog(String newVersion) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("当前版本:").append(newVersion);
        stringBuffer.append(", 发现新版本");
        // 弹出更新提示对话框
        stringBuffer.append(", " + "是否更新?");
        String updateDesc = (String) updateInfo.get(2);
        // Example: entry 0 equal to "25" gives "mr_updata_25.apk".
        apkFileName = "mr_updata_" + (String) updateInfo.get(0) + ".apk";
        new AlertDialog.Builder(getActivity()).setTitle(stringBuffer.toString()).setCancelable(false).setMessage(updateDesc).setPositiveButton("立即更新", new DownloadClickListener(this)).setNegativeButton("以后再说", new DismissClickListener(this)).create().show();
    }

    /**
     * Cancel posts -2, so ResultToastHandler can tell it apart from success (1) and error (-1).
     */
    public void onCancel(Platform paramPlatform, int paramInt) {
        this.shareResultHandler.sendEmptyMessage(-2);
    }

    /**
     * A single Intent is reused. Each branch that starts an activity sets its target class and
     * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance of that activity is brought forward instead
     * of stacked.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            // The back_btn view is held in the logoutButton field. It closes the sliding menu,
            // which requires the host to be V2MainActivity.
            case R.id.back_btn:
                ((V2MainActivity)getActivity()).closeMenu();
                break;
            case R.id.user_center_item: {
                intent.setClass(getActivity(), V2UserMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case R.id.wechat_item:
                toaster.showToast("此功能微信已关闭!");
                break;
            case R.id.twocode_item: {
                intent.setClass(getActivity(), TwocodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            // The same item list goes to both the dialog and ShareItemSelectListener, so the
            // selected position indexes into the list the user saw.
            case R.id.share_item: {
                ArrayList localArrayList = ShareHelper.getShareItems(getActivity());
                android.app.Dialog localAlertDialog = DialogFactory.showListDialog(true, true, localArrayList, "分享到", getActivity(), new ShareItemSelectListener(this, localArrayList));
                localAlertDialog.show();
            }
            break;
            case R.id.service_item: {
                intent.setClass(getActivity(), KeFuCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;

            case R.id.team_item: {
                intent.setClass(getActivity(), DuoDianTeamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;

            case R.id.about_item: {
                intent.setClass(getActivity(), V2AboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
            break;
            // Builds a market page address from the package-name string resource. Any exception
            // while opening it is caught and turned into a toast.
            case R.id.rate_item:
                try {
                    String str = "https://play.google.com/store/apps/details?id=" + getString(R.string.apk_mr)+"&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5mdW1laS5tci5hY3Rpdml0eSJd";

                    ShareIntents.openMarketOrUrl(getActivity(), str);

                } catch (Exception e) {
                    e.printStackTrace();
                    toaster.showToast("抱歉,您手机暂时不支持评分!");
                }
                break;
            // The loading message is shown before the thread starts. CacheClearRunnable, given
            // this fragment, handles completion.
            case R.id.clear_cache_item:
                loadingDialog.showMessage("程序缓存清除中..");
                new Thread(new CacheClearRunnable(this)).start();
                break;
            // Starts CheckUpdateTask off the UI thread. It is given the update handler, the
            // activity and the shared updateInfo list.
            case R.id.update_item: {
                loadingDialog.showMessage("检测更新中..");
                new Thread(new CheckUpdateTask(updateHandler, getActivity(), updateInfo)).start();
            }
            break;
        }
    }

    /**
     * Success posts 1 to the share result handler.
     */
    public void onComplete(Platform paramPlatform, int paramInt, HashMap paramHashMap) {
        this.shareResultHandler.sendEmptyMessage(1);
    }

    /**
     * Finds the rows, initialises ShareSDK before any share can be picked, then creates the
     * helpers and registers listeners. Clicks can only call onClick after this method has
     * finished.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_page_setting, null);

        userCenterItem = (RelativeLayout) view.findViewById(R.id.user_center_item);
        wechatItem = (RelativeLayout) view.findViewById(R.id.wechat_item);
        twocodeItem = (RelativeLayout) view.findViewById(R.id.twocode_item);
        shareItem = (RelativeLayout) view.findViewById(R.id.share_item);
        serviceItem = (RelativeLayout) view.findViewById(R.id.service_item);
        teamItem = (RelativeLayout) view.findViewById(R.id.team_item);
        aboutItem = (RelativeLayout) view.findViewById(R.id.about_item);
        rateItem = (RelativeLayout) view.findViewById(R.id.rate_item);
        clearCacheItem = (RelativeLayout) view.findViewById(R.id.clear_cache_item);
        checkUpdateItem = (RelativeLayout) view.findViewById(R.id.update_item);
        logoutButton = (Button) view.findViewById(R.id.back_btn);
        // ShareSDK.initSDK runs on every view creation, before the share rows can be used.
        ShareSDK.initSDK(getActivity());
        this.toaster = new ToastDialog(getActivity());
        this.updateInfo = new ArrayList();
        this.loadingDialog = new LoadingDialog(getActivity());
        userCenterItem.setOnClickListener(this);
        wechatItem.setOnClickListener(this);
        twocodeItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        teamItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        rateItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        checkUpdateItem.setOnClickListener(this);



        logoutButton.setOnClickListener(this);
        return view;
    }

    /**
     * Errors post -1. The Throwable is not forwarded.
     */
    public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
        this.shareResultHandler.sendEmptyMessage(-1);
    }

}
