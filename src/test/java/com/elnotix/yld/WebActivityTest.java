/*
 * Runs the MainActivity-to-WebActivity launch under Robolectric and checks WebActivity's WebView:
 * its first load is the yld.server property, its WebViewClient routes links by their kind, and its
 * "android" JavaScript interface is an AndroidtoJs whose hello shows a toast. Each test calls
 * open(), so each one gets a fresh pair of activities.
 */
package com.elnotix.yld;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private WebActivity open() {
        // The intent that MainActivity started is popped and reused here, so WebActivity gets the
        // same "url" extra it would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    private WebView webView(WebActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    public void startOpensServerPage() {
        assertEquals(System.getProperty("yld.server"), shadowOf(webView(open())).getLastLoadedUrl());
    }

    @Test
    public void linksGoWhereTheirKindSays() {
        WebActivity activity = open();
        WebView view = webView(activity);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();

        // Each getNextStartedActivity call below consumes one intent, so each check sees only the
        // intent its own link started.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        client.shouldOverrideUrlLoading(view, "mailto:a@b.cn");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:a@b.cn"), mail.getData());

        // An outside link gets no component, so any browser may handle it, and its expected data
        // is the site root with the path dropped.
        client.shouldOverrideUrlLoading(view, "http://www.cfchina.org.cn/news");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(browser.getComponent());
        assertEquals(Uri.parse("http://www.cfchina.org.cn"), browser.getData());

        // Logout is handled in place: true comes back, yet no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://x/App/Account/Logout"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Other links open a new WebActivity with the link under "url", the same key MainActivity
        // uses.
        client.shouldOverrideUrlLoading(view, "http://x/page");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://x/page", page.getExtras().getString("url"));

        client.shouldOverrideUrlLoading(view, "http://x/hotel");
        assertEquals("http://x/hotel", shadowOf(activity).getNextStartedActivity().getExtras().getString("url"));
    }

    @Test
    public void pageReachesBridge() {
        Object bridge = shadowOf(webView(open())).getJavascriptInterface("android");
        ((AndroidtoJs) bridge).hello();
        assertEquals("日志", ShadowToast.getTextOfLatestToast());
    }
}
