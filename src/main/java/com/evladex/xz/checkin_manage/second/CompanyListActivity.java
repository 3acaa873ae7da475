/*
 * Lists the user's companies and, on a tap, routes the chosen company by the "sourceToCompanylist"
 * extra to check-in records, the address book, notices or notes, or returns it to the caller.
 * onCreate reads the extras, initView attaches an empty adapter, and initData fills it from the
 * server. For the check-in route the tapped company's id is kept in firmid. When no date came with
 * the intent, a calendar opens first, and its reply completes the route through onActivityResult
 * and startCheckActivity.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.adapter.CompanyAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.canlendar.CalendarActivity;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.entry.CompanySummary;
import com.evladex.xz.checkin_manage.entry.ResultCompanySummary;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.ArrayList;
import java.util.List;

public class CompanyListActivity extends BaseAnnotationActivity implements
		OnItemClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the calendar's reply.
	 */
	private final static int REQUESET_CALENDAR = 1002;
	private CompanyAdapter adapter;
	private ListView listview;
	private TextView promptTv;

	private String source;
	/**
	 * Set on each tap and read later by startCheckActivity, possibly only after the calendar
	 * returns.
	 */
	private String firmid;
	private String name;
	/**
	 * Date from the "date" extra; null means the user must first pick one in the calendar.
	 */
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_list);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		time = intent.getStringExtra("date");
		source = intent.getStringExtra("sourceToCompanylist");// 标记从哪里来
		initView();
		initData();
	}

	private void initView() {
		promptTv = (TextView) findViewById(R.id.promptTv);
		// Starts empty, so the list shows nothing until initData's response arrives.
		List<CompanySummary> list = new ArrayList<CompanySummary>();
		listview = (ListView) findViewById(R.id.listview);
		adapter = new CompanyAdapter(context, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	private void initData() {
		// Without a logged-in user no request is sent and the list stays empty.
		if (App.user != null) {
			PhpService.getCompanyList(App.user.getUsername(),
					App.user.getUsertel(), new XHttpResponse(context,
							"getCompanyList") {

						@Override
						public void onServiceSuccess(String response) {
							ResultCompanySummary result = GsonUtils.fromJson(
									response, ResultCompanySummary.class);
							List<CompanySummary> resultlist = result == null ? null : result.getData();
							// A null result, null data and an empty list all show the prompt and
							// leave the adapter as it was; otherwise the response replaces the
							// adapter's list.
							if (resultlist == null || resultlist.size() == 0) {
								promptTv.setVisibility(View.VISIBLE);
							} else {
								promptTv.setVisibility(View.GONE);
								adapter.setList(resultlist);
								adapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onServiceFail(String error) {
							XToast.show(context, error);
						}

						@Override
						public void onFinish() {
							super.onFinish();
						}
					});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current list, which is the list last set from the
		// server.
		CompanySummary summary = adapter.getList().get(position);
		// firmid is stored before branching because the check route may finish later in
		// onActivityResult. The branches below are separate ifs, but their source values all
		// differ, so at most one runs; an unrecognised source does nothing.
		firmid = summary.getComid();
		//如果source等于“check”，则是从签到进入，跳入签到页面
		if (source.equals("check")) {
			// With a date already given, the check screen opens at once; otherwise the calendar
			// chooses it.
			if (time == null) {
				Intent intent = new Intent(context, CalendarActivity.class);
				startActivityForResult(intent, REQUESET_CALENDAR);
			} else {
				startCheckActivity(time);
			}
			
		}
		//如果source等于“addressbook”，则是从通讯录进入，跳入通讯录页面
		if (source.equals("addressbook")) {
			Intent intent = new Intent(context,
					AddressBookActivity.class);
			intent.putExtra("companyId", firmid);
			startActivity(intent);
		}
		//如果source等于“notice”，则是从公告进入，跳入公告页面
		if (source.equals("notice")) {
			Intent intent = new Intent(context, NoticeActivity.class);
			intent.putExtra("companyId", firmid);
			startActivity(intent);
		}
		//如果source等于“note”，则跳入NoteActivity页面
		if (source.equals("note")) {
			Intent intent = new Intent(context, NoteActivity.class);
			intent.putExtra("companyId", firmid);
			startActivity(intent);
		}
		//如果source等于“select”，则是选择公司，将所选公司返回
		if (source.equals("select")) {
			// For "select" the whole summary goes back to the caller as "companysummary" with
			// RESULT_OK.
			Intent intent = new Intent();
			intent.putExtra("companysummary", summary);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the calendar's OK reply continues the route; a cancelled calendar leaves the list
		// open. The local time shadows the field, so the picked date is not kept.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUESET_CALENDAR) {
			String time = data.getStringExtra("date");
			Log.i("xin", "date=" + time);
			startCheckActivity(time);
		}
	}

	private void startCheckActivity(String time) {
		Intent intent = new Intent(context, CustomCheckActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("time", time);
		intent.putExtra("firmid", firmid);
		// The department id is sent as an empty string, because this route picks no department.
		intent.putExtra("departid", "");
		startActivity(intent);
	}

	@OnClick(R.id.backIcon)
	public void back(View v){
		finish();
	}
}
