/*
 * Splash screen that waits one second, then either logs in with the stored name and password or
 * goes straight to MainActivity. A successful login sets App.user and App.comid and registers push
 * alias and tags. For a multi-company user it then logs in again with the stored department id and
 * copies that result onto App.user. Any failed login still ends in MainActivity, so the splash
 * never stays open.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.ResultLogin;
import com.evladex.xz.checkin_manage.entry.User;
import com.evladex.xz.checkin_manage.function.main.MainActivity;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XPushUtils;

import java.util.HashSet;
import java.util.Set;

public class WelcomeActivity extends BaseActivity{

	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				String password = SPUtils.getUserPass(WelcomeActivity.this);
				String username = SPUtils.getUserName(WelcomeActivity.this);
				// Both values must be non-null to try auto-login; an empty stored string still
				// counts as present.
				if(password != null && username != null){
					login();
				}else{
					gotoMain();
				}
			}
		}, 1000);
	}
	
	private void gotoMain(){
		Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@SuppressWarnings("unused")
	private void gotoGuide(){
		Intent intent = new Intent(WelcomeActivity.this,GuideActivity.class);
		startActivity(intent);
		finish();
	}

	private void login(){
		String password = SPUtils.getUserPass(WelcomeActivity.this);
		String username =  SPUtils.getUserName(WelcomeActivity.this);
		PhpService.login(username, password, new XHttpResponse(this,"login"){
			public void onServiceSuccess(String json) {
				
				ResultLogin resultLogin = GsonUtils.fromJson(json, ResultLogin.class);
				User user = resultLogin.getData();
				App.user = user;
				App.comid = user.getFirmid();
				setJPush();
				// Push is already set from the first login. For a multi-company user, loginDepid
				// sets it again with the department's firm id.
				if(App.user.isMultiCom()){
					loginDepid();
				}else{
					gotoMain();
				}
			};
			
			public void onServiceFail(String ret) {
				gotoMain();
			};
		});
	}
	
	/**
	 * Copies the listed fields onto the existing App.user instead of replacing it, so any field
	 * not copied keeps its value from the first login.
	 */
	public void loginDepid(){
		final String depid = SPUtils.getUserDepid(WelcomeActivity.this);
		PhpService.loginWithDepid(SPUtils.getUserName(this), SPUtils.getUserPass(this),
				depid, new XHttpResponse(this,"loginWithDepid"){
			public void onServiceSuccess(String json) {
				ResultLogin resultLogin = GsonUtils.fromJson(json, ResultLogin.class);
				User user = resultLogin.getData();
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
				App.user.setDepartid(user.getDepartid());//分公司id
				App.user.setCdid(user.getCdid());
				Intent intent = new Intent(WelcomeActivity.this,MainActivity.class);
				startActivity(intent);
				finish();
				// finish() does not end this method, so App.comid, the saved depid and the push
				// tags are still updated after MainActivity is requested.
				App.comid = user.getFirmid();//这里取分公司id 而不是总公司id
				SPUtils.setUserDepid(WelcomeActivity.this, depid);
				setJPush();
			};
			
			public void onServiceFail(String ret) {
				gotoMain();
			};
		});
	}
	
	protected void setJPush(){
		// The alias is the role id. Every user gets the Table_User tag, and a company tag is added
		// unless isSystemManage() is true; for firm id 12 that tag would be CompanyId_12.
		XPushUtils.setJPushAlias(this, App.user.getRoleId());//设置别名
		Set<String> tags = new HashSet<String>();
		tags.add("Table_User");
		if(!App.user.isSystemManage()){
			tags.add("CompanyId_"+App.user.getFirmid());
		}
		XPushUtils.setJPushTag(this, tags);
	}
	
}
