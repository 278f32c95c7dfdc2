/*
 * Shows the installed version, asks the server whether a newer one exists, and lets the user
 * download it; it also opens the agreement, privacy and contact pages in WebViewAct. onCreate
 * binds Presenter for the layout's click handlers and starts the asynchronous update check.
 * updateRec stays null until that check succeeds, and until then an update tap does nothing.
 * Downloads run through AllenVersionChecker with a custom dialog, and the downloading flag blocks
 * a second start while one is running. Five quick taps on tvOpen open OpenRDActivity instead.
 */
package com.mg.xyvideo.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.versionchecklib.callback.APKDownloadListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.databinding.ActivityAboutUsBinding;
import com.mg.xyvideo.module.main.data.UpdateRec;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.utils.DeviceUtil;
import com.mg.xyvideo.webview.WebViewAct;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * These fixed pages are opened by Presenter, each titled from a string resource.
     */
    private static final String userProtocolUrl = "http://h5.app.example/pages/UserProtocol.html";
    private static final String privacyPolicyUrl = "http://h5.app.example/pages/PrivacyPolicy.html";
    private static final String contactUsUrl = "http://h5.app.example/pages/ContactUs.html";
    private ActivityAboutUsBinding binding;
    /**
     * Written by the second download listener in startUpdate and read in onUpdateClick.
     */
    private boolean downloading;
    private UpdateRec updateRec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        binding.toolBar.bindActivity(this);
        // A version name of 1.2.3 displays as v1.2.3.
        binding.tvApp.setText("v" + getVersionName(this));
        binding.setPresenter(new Presenter());
        checkUpdate();
        binding.tvOpen.setOnClickListener(this::onVersionClick);
    }

    /**
     * These fields keep the tap streak between onVersionClick calls.
     */
    int clickCount = 0;
    long lastClickTime = 0;

    /**
     * A tap within 1000 ms of the previous one extends the streak, and a slower tap restarts it at
     * 1. Taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5; the fifth opens OpenRDActivity
     * and closes this screen. Since lastClickTime starts at 0, the first tap always counts 1.
     */
    private void onVersionClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis - lastClickTime < 1000) {
            clickCount++;

        } else {
            clickCount = 1;
        }

        if (clickCount >= 5) {
            startActivity(new Intent(this, OpenRDActivity.class));
            finish();
        }

        lastClickTime = currentTimeMillis;
    }

    /**
     * Runs asynchronously. On success it stores updateRec, compares the server's version with the
     * installed one, and sets fourthItem's description; a null body leaves updateRec null.
     */
    private void checkUpdate() {
        RDClient.getService(CommonService.class).checkUpdate().enqueue(new RequestCallBack<HttpResult<UpdateRec>>() {
            @Override
            public void onSuccess(Call<HttpResult<UpdateRec>> call, Response<HttpResult<UpdateRec>> response) {
                if (response.body() != null) {
                    updateRec = response.body().getData();
                    boolean canUpdate = DeviceUtil.hasNewVersion(updateRec.getAndroidVersion(), getVersionName(AboutUsActivity.this));

                    if (canUpdate) {
                        binding.fourthItem.setDesc("有新版本");
                    } else {
                        binding.fourthItem.setDesc("已是最新版本");
                    }
                }
            }
        });
    }


    /**
     * Builds a download-only mission from the server record, with createUpdateDialog as its dialog
     * and no progress dialog.
     */
    private void startUpdate(UpdateRec updateRec) {
        DownloadBuilder builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(buildUIData(updateRec))
                .setApkDownloadListener(new APKDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {

                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFail() {
                        BToast.show(AboutUsActivity.this, "下载失败");
                    }
                })
                .setCustomVersionDialogListener((context, versionBundle) ->
                        createUpdateDialog(updateRec, context, versionBundle)
                )
                .setApkDownloadListener(new APKDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        downloading = true;
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadFail() {
                        downloading = false;
                        BToast.show(AboutUsActivity.this, "下载失败");
                    }
                })
                .setShowDownloadingDialog(false).setForceRedownload(true);
        // forceUpdate 20 marks a forced update here and in createUpdateDialog; dismissing it then
        // finishes this activity.
        if (updateRec.getForceUpdate() == 20) {
            //强制更新
            builder.setForceUpdateListener(() -> {
                finish();
            });

        }
        builder.executeMission(this);
    }

    /**
     * Fills the dialog text from the UIData content; for a forced update the cancel icon is
     * removed, leaving no cancel control.
     */
    private static Dialog createUpdateDialog(UpdateRec updateRec, Context context, UIData data) {
        Dialog dialog = new Dialog(context, R.style.UpdateAppDialog);
        dialog.setContentView(R.layout.lib_update_video_app_dialog);
        TextView updateInfo = dialog.findViewById(R.id.tv_update_info);
        ImageView cancelIcon = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
        if (updateRec.getForceUpdate() == 20) {
            //强制更新
            cancelIcon.setVisibility(View.GONE);
        }
        updateInfo.setText(data.getContent());
        return dialog;
    }

    /**
     * The title is fixed, while the download address and notes come from the server record.
     */
    private UIData buildUIData(UpdateRec updateRec) {
        UIData uiData = UIData.create();
        uiData.setTitle("版本更新");
        uiData.setDownloadUrl(updateRec.getAndroidAddress());
        uiData.setContent(updateRec.getUpdateContent());
        return uiData;
    }


    /**
     * Returns the installed version name with every "-debug" and "-release" removed, so
     * "2.0.1-debug" becomes "2.0.1" and compares cleanly with the server version. If the package
     * lookup fails, it returns an empty string.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            onUserInteraction();
            e.printStackTrace();
        }
        versionName = versionName.replace("-debug", "");
        versionName = versionName.replace("-release", "");
        return versionName;
    }


    /**
     * The layout calls these handlers through setPresenter.
     */
    public class Presenter {
        /**
         * Starts a download only after a successful check, when the server version is newer and no
         * download is already running; taps during a download are ignored.
         */
        public void onUpdateClick(View view) {
            if (updateRec != null) {
                boolean canUpdate = DeviceUtil.hasNewVersion(updateRec.getAndroidVersion(), getVersionName(AboutUsActivity.this));
                if (canUpdate && !downloading) {
                    startUpdate(updateRec);
                }
            }

        }

        public void onUserProtocolClick(View view) {
            startActivity(WebViewAct.createIntent(
                    AboutUsActivity.this,
                    userProtocolUrl,
                    getString(R.string.user_agreement),
                    null,
                    null));
        }

        public void onPrivacyClick(View view) {
            startActivity(WebViewAct.createIntent(
                    AboutUsActivity.this,
                    privacyPolicyUrl,
                    getString(R.string.private_policy),
                    null,
                    null));
        }

        public void onContactClick(View view) {
            startActivity(WebViewAct.createIntent(
                    AboutUsActivity.this,
                    contactUsUrl,
                    getString(R.string.connect_us),
                    null,
                    null));
        }


    }


}
