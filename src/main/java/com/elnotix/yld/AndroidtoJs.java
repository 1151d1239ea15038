/*
 * Connects page script in a WebView to native code, and sends form posts to a server. An instance
 * holds the Context it was built with, which hello uses to show a Toast; hello is the only method
 * marked @JavascriptInterface. Card and addFace are static and need no instance. Each one builds a
 * url-encoded POST to a path under server(), runs it on a new DefaultHttpClient and passes the
 * response to showResponseResult, which returns the body as text. Any failure is printed, and the
 * caller gets null.
 */
package com.elnotix.yld;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AndroidtoJs {

    public Context mContext;
    private MainActivity mainActivity;
    private String TAG = "skr";

    /**
     * The base address is read again on each call, so a changed yld.server property applies to the
     * next request; each caller appends its own path, e.g. server() + "/app/manage/AjaxOrcCard".
     */
    static String server() { // 服务器地址，可用 -Dyld.server 指定
        return System.getProperty("yld.server", "http://203.0.113.10");
    }

    public AndroidtoJs(Context context) { // 构造函数
        mContext = context;
    }

    // 注意：
    // 所有要暴露给JS的方法都必须加上@JavascriptInterface注释

    /**
     * js 交互 Android 的实现
     */

    /**
     * 无参数调用
     */
    @JavascriptInterface
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void hello() {
        Toast.makeText(mContext, "日志", Toast.LENGTH_LONG).show();
    }

    /**
     * Posts the single form field cardCode and blocks the calling thread until the reply arrives;
     * returns the body text, or null when building, sending or reading the request throws.
     */
    public static String Card(String cardCode) {
        String res = null;
        String url = server() + "/app/manage/AjaxOrcCard";

        NameValuePair pair1 = new BasicNameValuePair("cardCode", cardCode);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(pair1);

        try {
            HttpEntity requestHttpEntity = new UrlEncodedFormEntity(params);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(requestHttpEntity);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            res = showResponseResult(httpResponse);
            // This runs only after showResponseResult has read the whole body, so the client's
            // connections are released once the data is in hand.
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Follows the same steps as Card with two fields, added in this order, so the body reads
     * cardCode=...&pid=...; returns the body text, or null on any failure.
     */
    public static String addFace(String pid, String cardCode) {
        String res = null;
        String url = server() + "/app/manage/addPatientFace";
        NameValuePair pair1 = new BasicNameValuePair("cardCode", cardCode);
        NameValuePair pair2 = new BasicNameValuePair("pid", pid);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(pair1);
        params.add(pair2);

        try {
            HttpEntity requestHttpEntity = new UrlEncodedFormEntity(params);

            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(requestHttpEntity);

            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpPost);
            res = showResponseResult(httpResponse);
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * A null response gives null; otherwise the body is decoded with the platform default charset
     * and logged before it is returned.
     */
    private static String showResponseResult(HttpResponse resp) {
        if (null == resp) {
            return null;
        }

        String result = null;
        HttpEntity entity = resp.getEntity();

        try {

            InputStream inputStream = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder strBuilder = new StringBuilder();

            String line = null;

            // readLine strips line endings and nothing is added back, so a body of "a\nb" comes
            // back as "ab".
            while ((line = reader.readLine()) != null) {

                strBuilder.append(line);
            }
            reader.close();

            result = strBuilder.toString();

            System.out.println(result);
            Log.i("skr", "结果" + result);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return result;

    }


}
