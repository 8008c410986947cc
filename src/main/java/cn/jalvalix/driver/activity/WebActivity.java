/*
 * Shows a web page whose address and optional title come from the launching intent, in an smtt
 * WebView that keeps link navigation inside itself and steps back through its history on the back
 * key or home button before closing. When the page asks for a file, the pending WebView callback
 * is stored and a Matisse picker for one image, with camera capture, is started. onActivityResult
 * later answers whichever callback is pending and clears it.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.tool.GlideV4Engine;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class WebActivity extends BaseActivity {
    /**
     * Pending callbacks from the page's file input: onShowFileChooser stores the array form,
     * openFileChooser the single form; onActivityResult answers one of them and nulls it.
     */
    private ValueCallback<Uri[]> uriArrayValueCallback;
    private ValueCallback<Uri> uriValueCallback;
    /**
     * Request code that ties the picker's result back to onActivityResult.
     */
    private static final int REQUEST_CHOOSE_IMAGE_CODE = 2;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding must come before setWebViewSetting, which reads the webview field.
        ButterKnife.bind(this);
        setWebViewSetting();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button walks back through page history first and returns false there, leaving
        // the activity open; only with no history does finish run.
        if (item.getItemId() == android.R.id.home) {
            if (webview.canGoBack()) {
                webview.goBack();
                return false;
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // A missing url extra gives null, which is passed straight to loadUrl; a null or empty
        // title leaves the default title in place.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        webview.loadUrl(url);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this activity took the request and will answer
                // uploadMsg later.
                uriArrayValueCallback = uploadMsg;
                selectImage();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                super.openFileChooser(uploadFile, acceptType, capture);
                uriValueCallback = uploadFile;
                selectImage();
            }
        });

        // Loading each link in this same view and returning true keeps navigation inside the
        // activity instead of passing the URL elsewhere.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key is consumed only while there is page history; otherwise normal back handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {  //表示按返回键 时的操作
            webview.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }


    private void setWebViewSetting() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript, DOM storage and file access are on so pages with scripts and storage work;
        // pages are fitted to the screen width with zoom allowed but no zoom buttons.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        webSettings.setSupportZoom(true);//启用支持缩放的模式
        webSettings.setLoadWithOverviewMode(true);//将网页内容适合屏幕大小
        webSettings.setUseWideViewPort(true);//使用宽视口
        webSettings.setBuiltInZoomControls(false);//关闭内置的缩放控制
        webSettings.setJavaScriptEnabled(true);//启用js脚本
        webSettings.setAllowFileAccess(true);//允许Webview使用文件数据源
        webSettings.setAppCacheEnabled(true);//启用缓存
        webSettings.setDomStorageEnabled(true);//启用Dom存储API
    }


    //选择图片（可拍照）
    public void selectImage() {
        // Picker allows one image, offers the camera with the given file provider authority for
        // the photo file, is locked to portrait and uses Glide thumbnails at 0.7 scale; the result
        // comes back under REQUEST_CHOOSE_IMAGE_CODE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.meng.rider.fileProvider"))
                .maxSelectable(1)
                .thumbnailScale(0.7f)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new GlideV4Engine())
                .theme(R.style.MatisseTheme)
                .forResult(REQUEST_CHOOSE_IMAGE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // On success only the first picked URI is sent, and the single-URI callback is served
        // before the array one.
        if (requestCode == REQUEST_CHOOSE_IMAGE_CODE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(intent);
            if (uriValueCallback != null) {
                uriValueCallback.onReceiveValue(uris.get(0));
                uriValueCallback = null;
            } else if (uriArrayValueCallback != null) {
                uriArrayValueCallback.onReceiveValue(new Uri[]{uris.get(0)});
                uriArrayValueCallback = null;
            }
        } else {
            // On cancel or any other request code the pending callback still gets an empty answer,
            // so the page is not left waiting and a later file input can open the chooser again.
            if (uriValueCallback != null) {
                uriValueCallback.onReceiveValue(Uri.EMPTY);
                uriValueCallback = null;
            } else if (uriArrayValueCallback != null) {
                uriArrayValueCallback.onReceiveValue(new Uri[]{});
                uriArrayValueCallback = null;
            }
        }
    }
}
