/*
 * A screen with a WebView that loads the address passed under XConstant.INTENT_EXTRA_KEY_URL once,
 * when it is created, and a back view that closes the screen.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.util.XConstant;

/**
 * Shows the page of the "url" extra.
 */
public class SimpleWebPageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_webpage);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(getIntent().getStringExtra(XConstant.INTENT_EXTRA_KEY_URL));
		findViewById(R.id.backView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
