/*
 * Turns async HTTP callbacks into two abstract outcomes: onServiceFail for network errors,
 * unparseable replies or a reply whose ParentResult reports failure, and onServiceSuccess with the
 * raw body otherwise. onFinish then closes the waiting dialog when the context is a BaseActivity.
 */
package com.evladex.xz.checkin_manage.util;

import android.content.Context;
import android.util.Log;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.ParentResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 对自定义返回的json数据，进行成功与否的再次判断，而不只依赖http返回code
 */
public abstract class XHttpResponse extends AsyncHttpResponseHandler {
	private String tag;
	private Context context;

	public XHttpResponse(Context context, String tag) {
		this.tag = tag;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		onServiceFail("\u7f51\u7edc\u5f02\u5e38");
		Log.e("xin", "onFailure");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decodes with the platform default charset.
		String response = new String(responseBody);
		if (tag != null)
			Log.d("xin", "onSuccess : call by " + tag);
		Log.w("xin", "XHttpResponse onSuccess=" + response);
		ParentResult result = GsonUtils.fromJson(response, ParentResult.class);
		if (result == null) {
			onServiceFail("\u53d1\u751f\u672a\u77e5\u9519\u8bef");
			return;
		}
		if (result.isSuccess()) {
			// The raw text is passed on so each subclass can parse it into its own result type.
			onServiceSuccess(response);
		} else {
			Log.e("xin", result.getErrmsg());
			onServiceFail(result.getErrmsg());
		}
	}

	// 加载完后关闭dialog
	@Override
	public void onFinish() {
		super.onFinish();
		// Non-activity contexts skip this, so such callers must close any dialog themselves.
		if (context != null && (context instanceof BaseActivity)) {
			BaseActivity ba = (BaseActivity) context;
			ba.dismissDialog();
		}
	}

	public abstract void onServiceSuccess(String body);

	public abstract void onServiceFail(String message);
}
