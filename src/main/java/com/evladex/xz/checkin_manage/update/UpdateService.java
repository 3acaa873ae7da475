/*
 * Posts a getversion request through the app's shared HTTP client and reads the answer's JSON into
 * a VersionResult, whose data holds the newest version's code, name and download url. That code is
 * compared with the installed package's versionCode, and only a strictly greater server code opens
 * the dialog. The dialog's confirm view passes the url to the system's ACTION_VIEW handling.
 * Otherwise a toast appears only when the service was built with showLatest set, and a failed
 * request shows nothing from here.
 */
package com.evladex.xz.checkin_manage.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.ParentResult;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.loopj.android.http.RequestParams;

/**
 * Asks the server for the newest version and offers its download when it is newer than this app.
 */
public class UpdateService {
	private Context context;
	private boolean showLatest;

	/** showLatest: also say so when this app is already the newest. */
	public UpdateService(Context context, boolean showLatest) {
		this.context = context;
		this.showLatest = showLatest;
	}

	public void checkUpdate() {
		RequestParams params = new RequestParams();
		params.put("method", "getversion");
		App.getClientInstance().post(XConstant.URIAPI, params, new XHttpResponse(context, "getversion") {
			@Override
			public void onServiceSuccess(String response) {
				Version version = GsonUtils.fromJson(response, VersionResult.class).data;
				// Equal codes count as current: a server code of 12 against an installed 12 opens
				// no dialog.
				if (version.versionCode > currentVersionCode()) {
					showUpdateDialog(version);
				} else if (showLatest) {
					XToast.show(context, "已是最新版本");
				}
			}

			@Override
			public void onServiceFail(String error) {
			}
		});
	}

	private int currentVersionCode() {
		try {
			// Flags of 0 ask for no extra package details, since only versionCode is read. If the
			// package is not found, 0 comes back, so any positive server code then counts as
			// newer.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	private void showUpdateDialog(final Version version) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_delete_company, null);
		TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
		messageTv.setText("发现新版本" + version.versionName + "，是否下载？");
		view.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The url goes out as an ACTION_VIEW intent, so the system chooses which app opens
				// it.
				dialog.dismiss();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
			}
		});
		view.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	private static class VersionResult extends ParentResult {
		private Version data;
	}

	private static class Version {
		private int versionCode;
		private String versionName;
		private String url;
	}
}
