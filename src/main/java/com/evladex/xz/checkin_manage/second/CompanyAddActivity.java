/*
 * The company creation form. initView finds the fields, wires the time period list and fills the
 * router field with the current Wi-Fi name. Each time period is edited in AddTimePeriodActivity,
 * with position remembering which row is open, and onActivityResult adds, replaces or removes that
 * row. A logo picked from the gallery arrives as a uri that getPath turns into a file. submit
 * checks the name and the period list, opens the waiting dialog and calls send, which
 * CompanyEditActivity overrides to send an edit instead.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evladex.xz.checkin_manage.adapter.TimePeriodAdapter;
import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.FirmAddResult;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.entry.TimePeriodPack;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.NetUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a company: its fields, an optional logo from the gallery and its time periods.
 * CompanyEditActivity reuses the form, so the views are looked up by hand (the annotations only
 * see the concrete class).
 */
public class CompanyAddActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * These request codes tell the two onActivityResult cases apart.
	 */
	private static final int REQUEST_TIME = 1;
	private static final int REQUEST_LOGO = 2;

	protected EditText nameEt;
	protected EditText typeEt;
	protected EditText phoneEt;
	protected EditText addressEt;
	protected EditText emailEt;
	protected EditText routEt;
	protected ImageView logoIv;
	/**
	 * Stays null until a picture is chosen and is passed to the request as it stands.
	 */
	protected File logo;
	/**
	 * Created with the object so that CompanyEditActivity can fill it before super.initView builds
	 * the adapter on it.
	 */
	protected List<TimePeriod> list = new ArrayList<TimePeriod>();
	private TimePeriodAdapter adapter;
	// the row AddTimePeriodActivity is editing, -1 for a new one
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLayoutId lets a subclass swap the layout while keeping the same view ids.
		setContentView(getLayoutId());
		initView();
	}

	protected int getLayoutId() {
		return R.layout.activity_company_add;
	}

	protected void initView() {
		nameEt = (EditText) findViewById(R.id.nameEt);
		typeEt = (EditText) findViewById(R.id.typeEt);
		phoneEt = (EditText) findViewById(R.id.phoneEt);
		addressEt = (EditText) findViewById(R.id.addressEt);
		emailEt = (EditText) findViewById(R.id.emailEt);
		routEt = (EditText) findViewById(R.id.routEt);
		logoIv = (ImageView) findViewById(R.id.logoIv);
		ListView listView = (ListView) findViewById(R.id.listView1);
		adapter = new TimePeriodAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		logoIv.setOnClickListener(this);
		findViewById(R.id.backView).setOnClickListener(this);
		findViewById(R.id.addTime).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		// The router field is filled only when Wi-Fi is connected; otherwise it stays empty.
		if (NetUtils.isWifiConnected(this)) {
			routEt.setText(NetUtils.getWifiName(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backView:
			finish();
			break;
		case R.id.logoIv:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_LOGO);
			break;
		case R.id.addTime:
			// Passing -1 marks a new period, so onActivityResult appends it instead of replacing a
			// row.
			editTimePeriod(null, -1);
			break;
		case R.id.submit:
			submit();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		editTimePeriod(list.get(position), position);
	}

	private void editTimePeriod(TimePeriod tp, int position) {
		// Kept in a field because the result comes back in a later callback that does not carry
		// it.
		this.position = position;
		TimePeriodPack pack = new TimePeriodPack();
		// The whole current list goes along in the pack, beside the row being edited and its
		// index.
		pack.setTimeperiod(list);
		Intent intent = new Intent(this, AddTimePeriodActivity.class);
		if (tp != null) {
			intent.putExtra("tp", tp);
		}
		intent.putExtra("position", position);
		intent.putExtra("timepack", pack);
		startActivityForResult(intent, REQUEST_TIME);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and edits leave the form unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_LOGO) {
			logo = new File(getPath(data.getData()));
			ImageLoader.getInstance().displayImage("file://" + logo.getPath(), logoIv,
					App.getImageLoadOptions());
		} else if (requestCode == REQUEST_TIME) {
			// AddTimePeriodActivity's delete returns no data
			TimePeriod tp = data == null ? null : (TimePeriod) data.getSerializableExtra("tp");
			// When no period comes back, the open row is dropped. When one comes back, position 2
			// replaces row 2 and position -1 appends it at the end.
			if (tp == null) {
				list.remove(position);
			} else if (position >= 0) {
				list.set(position, tp);
			} else {
				list.add(tp);
			}
			// The adapter reads this same list, so notifying it is all it needs to redraw.
			adapter.notifyDataSetChanged();
		}
	}

	private String getPath(Uri uri) {
		// A file uri already names its path; any other uri is looked up in MediaStore for its DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	private void submit() {
		if (TextUtils.isEmpty(text(nameEt))) {
			XToast.show(this, "公司名称不能为空");
		} else if (list.isEmpty()) {
			XToast.show(this, "请至少添加一个时段");
		} else {
			// The dialog goes in the inherited field so that dismissDialog can close it when the
			// request ends.
			dialog = XToast.showWaitingDialog(this);
			send();
		}
	}

	protected String text(EditText et) {
		// Trimmed, so a name made only of spaces counts as empty in submit.
		return et.getText().toString().trim();
	}

	protected void send() {
		// The periods travel as a single JSON string that Gson builds from list.
		PhpService.addcompany(App.user.getUsername(), App.user.getUsertel(), text(nameEt),
				text(routEt), new Gson().toJson(list), text(addressEt), text(phoneEt),
				text(typeEt), logo, text(emailEt), new XHttpResponse(this, "addcompany") {

					@Override
					public void onServiceSuccess(String response) {
						FirmAddResult result = GsonUtils.fromJson(response, FirmAddResult.class);
						Intent intent = new Intent(context, CompanyAddResultActivity.class);
						// The new company goes on to the result screen, and RESULT_OK tells the
						// calling screen that a company was added before this one closes.
						intent.putExtra("result", result.getData());
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onServiceFail(String error) {
						XToast.show(context, error);
					}
				});
	}
}
