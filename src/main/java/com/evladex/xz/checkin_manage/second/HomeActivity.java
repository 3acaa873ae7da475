/*
 * Home screen with a live clock. setTimeClock writes the time, the seconds, and the date with
 * weekday into three text views, and a Handler redraws them once a second. initView posts the
 * first MSG_TIMER after one second, and each MSG_TIMER redraws and posts the next, until onDestroy
 * clears the handler. Tapping the lmonth view opens a date-and-name dialog that starts
 * CustomCheckActivity with the query.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.util.DateUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeActivity extends Activity implements View.OnClickListener {
	private TextView hourMiniteTv,dateWeekTv,secondTv;
	private static final int MSG_TIMER = 2;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		initView();
	}

	private void initView() {
		View cday=findViewById(R.id.cday);
		View cmonth=findViewById(R.id.cmonth);
		View lmonth=findViewById(R.id.lmonth);
		cday.setOnClickListener(this);
		cmonth.setOnClickListener(this);
		lmonth.setOnClickListener(this);
		hourMiniteTv=(TextView) findViewById(R.id.hm);
		dateWeekTv=(TextView) findViewById(R.id.date_week);
		secondTv=(TextView) findViewById(R.id.second);
		// Draws the clock at once so the views are not empty during the second before the first
		// tick.
		setTimeClock();
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(MSG_TIMER);
			}
		}, 1000);
	}

	private void setTimeClock() {
		Date date=new Date();
		String time=DateUtils.getTimeHMString(date);
		hourMiniteTv.setText(time);
		String second=DateUtils.getTimeSecondString(date);
		secondTv.setText(second);
		String dateweek=DateUtils.getDateString(date)+"  "+DateUtils.getWeekString(date);
		dateWeekTv.setText(dateweek);
	}

	@Override
	public void onClick(View v) {
		// Only lmonth has an action; cday and cmonth get this listener but fall to the default
		// branch.
		switch (v.getId()) {
		case R.id.lmonth:
			customCheckIn();
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			switch (msg.what) {
			case MSG_TIMER:
				setTimeClock();
				// Each tick schedules exactly one next tick, so the loop keeps at most one pending
				// MSG_TIMER.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(MSG_TIMER);
					}
				}, 1000);
				break;
			default:
				break;
			}
		}
	};


	private void showAddAlertDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_time_layout, null);
		final DatePicker date = (DatePicker) view.findViewById(R.id.timePic1);
		final EditText edit = (EditText) view.findViewById(R.id.edittext);
		Button queryButton = (Button) view.findViewById(R.id.buttone1);
		queryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int y = date.getYear();
				// DatePicker months are zero-based, so +1 gives the calendar month; with no
				// padding, month index 2 and day 5 become y-3-5 in the time string.
				int m = date.getMonth() + 1;
				int d = date.getDayOfMonth();

				Intent intent = new Intent(HomeActivity.this, CustomCheckActivity.class);
				String name = edit.getText().toString();// 空字符串的话，查全部
				// An empty name is replaced by the literal all before it is passed on.
				if(name==null||name.equals("")){
					name="all";
				}
				String time=y+"-"+m+"-"+d;
				intent.putExtra("name", name);
				intent.putExtra("time", time);
				// The firm id and department id come from the static App state filled at login, so
				// this screen needs App.user to be set.
				intent.putExtra("firmid", App.comid);
				intent.putExtra("departid", App.user.getDepartid());
				startActivity(intent);
				dialog.dismiss();
			}

		});

		dialog.setContentView(view);
		dialog.show();
	}

	private void customCheckIn() {
		showAddAlertDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing all callbacks and messages stops the one-second loop; without it the handler
		// would keep redrawing views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	private void time() {
		// Runs on its own thread because Android forbids network access on the main thread. It
		// reads the Date header of the server's reply and logs it next to the local time, changing
		// no view.
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL("http://www.bjtime.cn");
					URLConnection uc = url.openConnection();// 生成连接对象
					uc.connect(); // 发出连接
					long ld = uc.getDate(); // 取得网站日期时间(时间戳)
					Date date = new Date(ld); // 转换为标准时间对象
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String netTime=df.format(date);
					String systemTime=df.format(new Date());
					Log.i("xin", "netTime="+netTime+",systemTime="+systemTime);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
