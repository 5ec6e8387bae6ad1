/*
 * Screen that shows a title and loads a URL, both passed as extras through openWebViewActivity.
 * Back first walks the page's own history.
 */
package syvatix.com.syvatix_android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import syvatix.com.syvatix_android.R;

/**
 * 网页界面：显示传入的标题并加载传入的地址（如征集的支付页）
 */
public class WebActivity extends FrameActivity {

    private String title;
    private String url;
    private WebView webView;

    /**
     * The single entry point that packs title and url under the keys that
     * receiveDataFromPreActivity reads.
     */
    public static void openWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void receiveDataFromPreActivity() {
        // Missing extras give null, which leaves the title blank and passes null to loadUrl.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.app_activity_web);
        ((TextView) findViewById(R.id.app_title)).setText(title);
        webView = (WebView) findViewById(R.id.app_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Runs after initComponent, so the WebView already exists.
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.app_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves through the page history first and closes the screen only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
