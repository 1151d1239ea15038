/*
 * Starts WebActivity with the address from AndroidtoJs.server() in the "url" extra, then finishes
 * itself, so Back skips this screen, which shows nothing.
 */
package com.elnotix.yld;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", AndroidtoJs.server());  //url传入
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
