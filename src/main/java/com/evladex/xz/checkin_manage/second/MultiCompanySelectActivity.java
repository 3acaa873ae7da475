/*
 * Lets a user who belongs to several companies choose one after login. The list comes from
 * App.user. Picking an entry logs in again with the saved user name and password plus that entry's
 * depid, then copies the company fields of the reply into App.user. It then saves the depid,
 * re-registers the push tags and returns RESULT_OK to LoginActivity.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.adapter.CompanySelectAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.CompanySelect;
import com.evladex.xz.checkin_manage.entry.ResultLogin;
import com.evladex.xz.checkin_manage.entry.User;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XPushUtils;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiCompanySelectActivity extends BaseAnnotationActivity implements AdapterView.OnItemClickListener {

	private TextView promptTv;
	private ListView listview;
	private CompanySelectAdapter adapter;
	
	private static final int REQUESET_CALENDAR = 1002;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_select);
		initView();
	}

	private void initView() {
		promptTv=(TextView) findViewById(R.id.promptTv);
		listview=(ListView) findViewById(R.id.listview);
		List<CompanySelect> comlist=App.user.getComlist();
		// A null or empty list shows the prompt and gives the adapter an empty list instead of
		// null.
		if(comlist==null||comlist.size()==0){
			promptTv.setVisibility(View.VISIBLE);
			comlist=new ArrayList<CompanySelect>();
		}else{
			promptTv.setVisibility(View.GONE);
		}
		adapter=new CompanySelectAdapter(this, comlist);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CompanySelect summary=adapter.getList().get(position);
		final String firmid=summary.getFirmid();
		final String depid=summary.getDepid();
		// Reuses the credentials LoginActivity saved, so this screen must follow a successful
		// login.
		PhpService.loginWithDepid(SPUtils.getUserName(this), SPUtils.getUserPass(this), depid, new XHttpResponse(this,"loginWithDepid") {
			@Override
			public void onServiceSuccess(String response) {
				ResultLogin result=GsonUtils.fromJson(response, ResultLogin.class);
				User user=result.getData();
				// App.comid takes the firm id of the chosen list entry, while App.user's firm id
				// takes the value from the reply.
				App.comid=firmid;
				// The existing App.user is updated field by field instead of being replaced.
				// Fields not copied here, such as the company list and role id, keep their values
				// from the first login.
				App.user.setEmail(user.getEmail());
				App.user.setFirmaddress(user.getFirmaddress());
				App.user.setFirmemail(user.getFirmemail());
				App.user.setFirmid(user.getFirmid());
				App.user.setFirmlogo(user.getFirmlogo());
				App.user.setFirmname(user.getFirmname());
				App.user.setFirmphone(user.getFirmphone());
				App.user.setFirmssid(user.getFirmssid());
				App.user.setFirmtype(user.getFirmtype());
				App.user.setRole(user.getRole());
				App.user.setUsername(user.getUsername());
				App.user.setUsertel(user.getUsertel());
				App.user.setDepartid(user.getDepartid());
				App.user.setCdid(user.getCdid());
				
				SPUtils.setUserDepid(MultiCompanySelectActivity.this,depid);
				// Runs after the copy so the push tag uses the newly selected firm id.
				setJPush();
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onServiceFail(String error) {
				// On failure the screen stays open so another company can be picked.
				XToast.show(context, error);
			}
		});
	}
	@OnClick(R.id.backView)
	public void back(View v){
		finish();
	}
	
	protected void setJPush() {
		XPushUtils.setJPushAlias(MultiCompanySelectActivity.this, App.user.getRoleId());
		Set<String> tag = new HashSet<String>();
		tag.add("Table_User");
		if (!App.user.isSystemManage()) {
			tag.add("CompanyId_" + App.user.getFirmid());
		}
		XPushUtils.setJPushTag(MultiCompanySelectActivity.this, tag);
	}
}
