/*
 * Drives a settings screen that shows the installed version or a pending update, the cache size
 * and an update-notification switch, plus rows for feedback, the store page and a share sheet.
 * Update details come either from the launching Intent extras or from a version-check request, and
 * both paths fill the same three newVersion fields that showUpdateDialog reads. The update dialog
 * and the share dialog are each built on first use and reused afterwards. QQ and Qzone shares go
 * through a lazily created Tencent instance whose results come back through this activity's
 * IUiListener methods and onActivityResult; WeChat chat and timeline shares go through wxApi.
 */
package com.norbedex.qz1yuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedex.qz1yuan.R;
import com.norbedex.qz1yuan.bean.MapBean;
import com.norbedex.qz1yuan.data.store.UpdateTimeStore;
import com.norbedex.qz1yuan.net.request.RequestManager;
import com.norbedex.qz1yuan.net.request.UrlRequest;
import com.norbedex.qz1yuan.net.task.RequestError;
import com.norbedex.qz1yuan.net.task.RequestListener;
import com.norbedex.qz1yuan.net.task.RequestUtil;
import com.norbedex.qz1yuan.util.AppHelper;
import com.norbedex.qz1yuan.util.CacheManager;
import com.norbedex.qz1yuan.util.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

/**
 * Serves as the click listener for every settings row and as the QQ share result listener, so the
 * onComplete, onError and onCancel methods below belong to IUiListener, not to the network
 * RequestListener.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener, IUiListener {

    /**
     * Version name of an available update. An empty or null value means no update is known. It is
     * set from the Intent or from a successful version check.
     */
    private String newVersion;
    /**
     * Download link opened by the update dialog's download button. It is only replaced together
     * with newVersion.
     */
    private String newVersionUrl;
    private String newVersionTxt;
    private TextView cacheSizeView;
    private TextView versionView;

    /**
     * Created on first use and kept, so its button listeners are attached only once.
     */
    Dialog updateDialog;
    Dialog shareDialog;
    private IWXAPI wxApi;
    private CacheManager cacheManager;
    /**
     * Stays null until the first QQ or Qzone share, and onActivityResult checks it before
     * forwarding results.
     */
    private Tencent tencentAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The WeChat handle is registered with the app id here, before shareToWeChat or
        // shareToTimeline can send requests through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        // All three extras are optional and are null when the caller omits them, which the
        // TextUtils.isEmpty checks below treat as no update.
        newVersion = intent.getStringExtra("NEW_VERSION");
        newVersionUrl = intent.getStringExtra("NEW_VERSION_URL");
        newVersionTxt = intent.getStringExtra("NEW_VERSION_TXT");

        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // An update handed over by the caller is offered immediately, before the rest of the
        // screen is set up.
        if (!TextUtils.isEmpty(newVersion)) {
            this.showUpdateDialog();
        }

        this.initViews();
    }

    /**
     * Builds the full-screen dialog only once. On every call it rewrites the text from the current
     * fields, so a version found later by the check request replaces text from an earlier showing.
     * For example, newVersion "2.1" with notes "fixes" shows "v2.1" on one line and "fixes" on the
     * next. Download dismisses the dialog, then hands newVersionUrl to whatever handles
     * ACTION_VIEW.
     */
    final void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new Dialog(this, R.style.FullPageDialogStyle);
            updateDialog.setContentView(R.layout.dialog_update);

            // Stretches the dialog window to the full width and height of the screen.
            updateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            TextView cancelBtn = (TextView) updateDialog.findViewById(R.id.txt_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });

            TextView downloadBtn = (TextView) updateDialog.findViewById(R.id.txt_download);
            downloadBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newVersionUrl)));
                }
            });
        }

        ((TextView) updateDialog.findViewById(R.id.txt_update_content)).setText(String.format("v%s\n%s", newVersion, newVersionTxt));
        updateDialog.show();
    }

    private void initViews() {
        // A stored state of 0 shows the open image. Any other value keeps the image set in the
        // layout, matching the toggle in onClick.
        if (UpdateTimeStore.getInstance().getSwitchState() == 0) {
            ImageView switchBtn = (ImageView) this.findViewById(R.id.img);
            switchBtn.setImageResource(R.drawable.open);
        }

        versionView = (TextView) this.findViewById(R.id.txt_version);
        // With a known update, the label shows the new version and the red dot appears. Otherwise
        // the installed versionName is read from the package manager.
        if (!TextUtils.isEmpty(newVersion)) {
            versionView.setText(String.format("(新版本v%s)", newVersion));

            View redSpotView = this.findViewById(R.id.red_spot);
            redSpotView.setVisibility(View.VISIBLE);
        } else {
            try {
                PackageManager manager = getApplicationContext().getPackageManager();
                // The lookup uses a fixed package name. If it is not found, the label keeps its
                // layout text and only a stack trace is printed.
                PackageInfo info = manager.getPackageInfo("com.norbedex.qz1yuan", 0);
                String currentVersion = info.versionName;
                versionView.setText(String.format("(当前版本v%s)", currentVersion));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        this.findViewById(R.id.ll_clean_cache).setOnClickListener(this);
        this.findViewById(R.id.ll_update).setOnClickListener(this);
        this.findViewById(R.id.ll_update_subject_switch).setOnClickListener(this);
        this.findViewById(R.id.ll_feedback).setOnClickListener(this);
        this.findViewById(R.id.ll_zan).setOnClickListener(this);
        this.findViewById(R.id.ll_share).setOnClickListener(this);

        // This call also creates cacheManager and caches cacheSizeView, which the clean-cache
        // branch of onClick uses directly.
        this.updateCacheSize();
    }

    /**
     * Creates the CacheManager and finds the size label only on the first call. It then shows the
     * size reported by CacheManager inside parentheses.
     */
    private void updateCacheSize() {
        if (cacheManager == null) {
            cacheManager = new CacheManager(getApplicationContext());
        }
        if (cacheSizeView == null) {
            cacheSizeView = (TextView) this.findViewById(R.id.txt_cache_size);
        }
        cacheSizeView.setText(String.format("(%s)", cacheManager.getCacheSize()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        int vid = v.getId();
        // After clearing, a fixed zero label is written instead of asking CacheManager for the
        // size again.
        if (vid == R.id.ll_clean_cache) {
            cacheManager.clearCache();
            cacheSizeView.setText("(0KB)");
            Toast.makeText(SettingActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
        } else if (vid == R.id.ll_update) {
            // A known update is shown again without contacting the server. Otherwise a version
            // check is queued, and its answer arrives later in the listener.
            if (!TextUtils.isEmpty(newVersion)) {
                this.showUpdateDialog();
            } else {
                RequestListener listener = new RequestListener() {

                    @Override
                    public void onComplete(String value) {
                        MapBean mapBean = RequestUtil.parse(value);
                        // Only a parsed response with status 1 is acted on. Other responses, and
                        // request errors, leave the screen unchanged.
                        if (mapBean != null && mapBean.getStatus() == 1) {
                            boolean hasNewVersion = mapBean.getBoolean("flag");
                            if (hasNewVersion) {
                                String androidUpgradeUrl = mapBean.getString("android_upgrade_url");
                                String androidUpgrageContent = mapBean.getString("android_upgrade_content");
                                String currentVersion = mapBean.getString("cur_ver");
                                // A newer version that arrives without a download URL is ignored,
                                // so the fields and the dialog keep their previous values.
                                if (!TextUtils.isEmpty(androidUpgradeUrl)) {
                                    // The fields are stored before showUpdateDialog reads them. A
                                    // later tap on the update row then reuses them without sending
                                    // a new request.
                                    newVersion = currentVersion;
                                    newVersionUrl = androidUpgradeUrl;
                                    newVersionTxt = androidUpgrageContent;
                                    versionView.setText(String.format("(新版本v%s)", currentVersion));
                                    View redSpotView = findViewById(R.id.red_spot);
                                    redSpotView.setVisibility(View.VISIBLE);

                                    showUpdateDialog();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "当前版本已经是最新", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(RequestError error) {
                    }
                };

                // The request carries no parameters. RequestManager runs it, and the listener
                // above receives the result.
                UrlRequest request = new UrlRequest("http://shop.example/yyttq/check/check_new_version/", null, listener);

                RequestManager.getInstance().addRequest(request);
            }
        } else if (vid == R.id.ll_update_subject_switch) {

            ImageView switchBtn = (ImageView) this.findViewById(R.id.img);

            // Flips the stored state: 1 becomes 0 and any other value becomes 1. The image then
            // follows the new value, where 0 means the open image.
            int buttonState = UpdateTimeStore.getInstance().getSwitchState() == 1 ? 0 : 1;
            UpdateTimeStore.getInstance().setSwitchState(buttonState);
            if (buttonState == 0) {
                switchBtn.setImageResource(R.drawable.open);
            } else {
                switchBtn.setImageResource(R.drawable.close);
            }

        } else if (vid == R.id.ll_feedback) {
            // Opens the feedback screen with openAudioFeedback called first, then applies a
            // right-in, left-out transition to that launch.
            FeedbackAgent agent = new FeedbackAgent(this);
            agent.openAudioFeedback();
            agent.startFeedbackActivity();
            this.overridePendingTransition(R.anim.right_in,R.anim.left_out);
        } else if (vid == R.id.ll_zan) {
            MobclickAgent.onEvent(this, "PersonPageZanClick");
            // startActivity throws when no installed app handles the market URI. The catch turns
            // that case into a printed stack trace, and the tap has no visible effect.
            try {
                Uri uri = Uri.parse("market://details?id=com.norbedex.qz1yuan");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (vid == R.id.ll_share) {
            // The share sheet is built once. Each target button dismisses it before starting its
            // own share, so the sheet is not left on screen behind the share UI.
            if (shareDialog == null) {
                shareDialog = new Dialog(this, R.style.FullPageDialogStyle);
                shareDialog.setContentView(R.layout.dialog_share);

                shareDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                ImageView cancelBtn = (ImageView) shareDialog.findViewById(R.id.retreat);
                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                       shareDialog.dismiss();
                    }
                });

                TextView shareToQQBtn = (TextView) shareDialog.findViewById(R.id.txt_qq);
                TextView shareToQzoneBtn = (TextView) shareDialog.findViewById(R.id.txt_qzone);
                TextView shareToWeChatBtn = (TextView) shareDialog.findViewById(R.id.txt_wechat);
                TextView shareToTimelineBtn = (TextView) shareDialog.findViewById(R.id.txt_timeline);

                shareToQQBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        shareToQQ();
                    }
                });
                shareToQzoneBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        shareToQzone();
                    }
                });
                shareToWeChatBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        shareToWeChat();
                    }
                });
                shareToTimelineBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        shareDialog.dismiss();
                        shareToTimeline();
                    }
                });
            }

            shareDialog.show();
        }
    }

    /**
     * Creates the Tencent instance on first use, records an analytics event, and sends a link
     * share to QQ. Because this activity is passed as the listener, its onComplete, onError or
     * onCancel reports the outcome.
     */
    public void shareToQQ() {
        if (tencentAuth == null) {
            tencentAuth = Tencent
                    .createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        }

        MobclickAgent.onEvent(this, "ShareToQQ");
        Bundle bundle = new Bundle();
        // The from tag is joined with &, so the link depends on buildUrl returning a URL that
        // already has a query part. Each share target passes a different tag.
        bundle.putString("targetUrl",
                RequestUtil.buildUrl("http://shop.example/yyttq/qrcode/share") + "&from=qq");
        bundle.putString("title", "购物的小车说满就满");
        bundle.putString("imageUrl",
                "http://shop.example/assets/yyttq/yyttq_logo_256.png");
        bundle.putString("summary", "有一大波便宜包邮好货正在出没，快加入购物车吧");
        bundle.putString("appName", "1元天天抢");
        tencentAuth.shareToQQ(SettingActivity.this, bundle, this);
    }

    @Override
    public void onComplete(Object o) {
        // A successful QQ or Qzone share is only logged. Nothing on screen changes.
        LogUtil.log("SettingActivity", "onComplete:" + o.toString());
    }

    @Override
    public void onError(UiError error) {
        // Shows the SDK error code and message, separated by a tab.
        Toast.makeText(SettingActivity.this,
                "ERROR: " + error.errorCode + "\t" + error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Differs from shareToQQ in the req_type 1 entry and in passing the image as a list of URLs
     * rather than a single string.
     */
    public void shareToQzone() {
        if (tencentAuth == null) {
            tencentAuth = Tencent
                    .createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        }

        MobclickAgent.onEvent(this, "ShareToQzone");
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "购物的小车说满就满");
        bundle.putString("summary", "有一大波便宜包邮好货正在出没，快加入购物车吧");
        bundle.putString("targetUrl",
                RequestUtil.buildUrl("http://shop.example/yyttq/qrcode/share") + "&from=qzone");
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add("http://shop.example/assets/yyttq/yyttq_logo_256.png");
        bundle.putStringArrayList("imageUrl", imgUrlList);
        bundle.putString("appName", "1元天天抢");
        tencentAuth.shareToQzone(SettingActivity.this, bundle, this);
    }

    @Override
    public void onCancel() {
        // QQ and Qzone shares both pass this activity as their listener, so this one toast covers
        // a cancel from either.
        Toast.makeText(SettingActivity.this, "您取消了分享", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Sends a webpage message to a WeChat chat. The thumbnail is the launcher icon, which
     * AppHelper converts to bytes.
     */
    public void shareToWeChat() {
        MobclickAgent.onEvent(this, "ShareToWeChat");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = RequestUtil.buildUrl("http://shop.example/yyttq/qrcode/share") + "&from=wechat";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "购物的小车说满就满";
        msg.description = "有一大波便宜包邮好货正在出没，快加入购物车吧";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = AppHelper.bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * Same flow as shareToWeChat, but it posts to the timeline and uses the summary sentence as
     * the title, with no description.
     */
    public void shareToTimeline() {
        MobclickAgent.onEvent(this, "ShareToTimeline");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = RequestUtil.buildUrl("http://shop.example/yyttq/qrcode/share") + "&from=timeline";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "有一大波便宜包邮好货正在出没，快加入购物车吧";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.thumbData = AppHelper.bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * The Tencent SDK receives the activity result here so QQ and Qzone outcomes reach this
     * listener. It is skipped when no QQ share has been started, and SDK exceptions are logged
     * instead of being thrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencentAuth != null) {
            try {
                Tencent.onActivityResultData(requestCode,resultCode,data, this);
            } catch (Exception ex) {
                LogUtil.log("SettingActivity", ex.toString());
            }
        }
    }
}
