/*
 * Shows the page named by the "url" extra in a WebView, with JavaScript and DOM storage on and an
 * AndroidtoJs object exposed to the page as "android". Every link the page follows is caught and
 * sorted by its text: tel: opens the dialer, mailto: opens a mail app, links containing the named
 * site open that site's home page in an outside browser, and logout links are only logged. Any
 * other link starts a new WebActivity with that URL, so each tap adds an activity to the back
 * stack.
 */
package com.elnotix.yld;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // getExtras is null when the intent has no extras, so this activity must be started with a
        // "url" string.
        Bundle bundle = this.getIntent().getExtras();
        String url = bundle.getString("url");  //url传入
        mWebView = this.findViewById(R.id.webview);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        //缓存
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        //当webview中访问超链接时，使用自己的webview显示，而不是手机自带的浏览器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("", "链接：" + url);
                // Built for every link but used only in the site branch, where it is turned into a
                // VIEW intent so the system picks a browser.
                Intent intent = new Intent(WebActivity.this, WebActivity.class);
                //这里对url进行判断，如果url以 tel: 开头，网页会自动呼起拨号软件，需做处理
                if (url.startsWith("tel:")) {
                    //本地方法（跳转到拨号页）
                    Log.i("", "电话：" + url);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                    dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialIntent);
                } else if (url.startsWith("mailto:")) {
                    Intent myIntent = new Intent(Intent.ACTION_SENDTO); //调用发送邮件的程序
                    myIntent.setData(Uri.parse(url));
                    myIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    myIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(myIntent);//启动程序
                } else if (url.indexOf("www.cfchina.org.cn") >= 0) {
                    // 交给外部浏览器打开
                    intent.setComponent(null);
                    intent.setAction("android.intent.action.VIEW");
                    // Opens the site's home page, not the exact link that was tapped.
                    Uri content_url = Uri.parse("http://www.cfchina.org.cn");
                    intent.setData(content_url);
                    startActivity(intent);
                } else if (url.toLowerCase().indexOf("/app/account/logout") >= 0) {
                    Log.i("", "退出登录：" + url);
                } else {
                    Log.i("", "其它：" + url);
                    // The application context is used, and the URL is passed through the same
                    // "url" extra that onCreate reads.
                    Intent nintent = new Intent(getApplicationContext(), WebActivity.class);
                    Bundle nbundle = new Bundle();
                    nbundle.putString("url", url);  //url传入
                    nintent.putExtras(nbundle);   //Intent传参
                    startActivity(nintent); //总之最后还是会跳转到本页
                }
                // Returning true means the WebView itself never loads any link; every link is
                // handled by the branches above.
                return true;
            }
        });
        // Added before loadUrl so the first page loaded can already see window.android.
        mWebView.addJavascriptInterface(new AndroidtoJs(this), "android");
        mWebView.loadUrl(url); //通过mWebview在自己应用中打开链接，而非启动其它（如浏览器）
    }
}
