/*
 * Screen for one date's check-in records, with two tabs: all records and exception records. It
 * reads firm, department, name and time from its Intent. setTabSelection creates CheckAllFragment
 * or CheckExFragment the first time a tab is chosen, passing those four values in a Bundle, and
 * afterwards only hides and shows them inside order_content. The export button asks for an email
 * address, saves it, and has the server mail the data. The class also holds a background loader
 * that posts its result to a Handler, and a filter that keeps only isEx entries.
 */
package com.evladex.xz.checkin_manage.check;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.entry.UserCheckEntry;
import com.evladex.xz.checkin_manage.entry.UserDate;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.util.DateUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本签到信息
 */
public class CustomCheckActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Set only by the handler when a loaded result has a non-zero status.
	 */
	private List<UserCheckEntry> list;// 签到列表
	private String firmid;
	private String departid;

	private String name;
	private String time;
	/**
	 * Progress dialog shared by getMonthCheck, the handler and onDestroy; each dismisses it and
	 * sets it to null, so it is dismissed at most once.
	 */
	private ProgressDialog dialog;

	/**
	 * Message codes for handler; the background loader posts only MSG_MONTH_GET_SUCCESS, even when
	 * its result is null.
	 */
	private static final int MSG_MONTH_GET_SUCCESS = 0;
	private static final int MSG_MONTH_GET_ERROR = 1;
	private FragmentManager fragmentManager;
	private TextView progressTv;
	private TextView historyTv;
	private CheckAllFragment allFragment;
	private CheckExFragment exFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_today);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		time = intent.getStringExtra("time");
		firmid = intent.getStringExtra("firmid");
		departid = intent.getStringExtra("departid");

		initView();
	}

	private void initView() {
		// 返回
		View backView = findViewById(R.id.backView);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 导出数据
		View export = findViewById(R.id.export);
		export.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showEmailAlert();
			}
		});
		
		TextView dateTv = (TextView) findViewById(R.id.dateTv);
		// Heading text is the date string followed by the weekday string, both derived from the
		// same time extra.
		dateTv.setText(DateUtils.getDateString(time) + " "
				+ DateUtils.getWeekString(time));
		fragmentManager = getSupportFragmentManager();
		
		progressTv = (TextView) findViewById(R.id.progressView);
		historyTv = (TextView) findViewById(R.id.historyView);
		progressTv.setOnClickListener(this);
		historyTv.setOnClickListener(this);
		// Opens on the all-records tab, which creates and adds CheckAllFragment on the first call.
		setTabSelection(0);

	}

	protected void showEmailAlert() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_alert_check_email, null);
		
		TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
		final EditText emailEt = (EditText) view.findViewById(R.id.emailEt);
		TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
		TextView cancleTv = (TextView) view.findViewById(R.id.cancleTv);
		// Prefills the saved email, or the logged-in user's email when the saved value is empty.
		emailEt.setText(SPUtils.getEmail(this).length() == 0?App.user.getEmail():SPUtils.getEmail(this));
		sureTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String email = emailEt.getText().toString();
				// Checks the address before anything is saved or sent; an invalid one keeps the
				// dialog open and shows a toast.
				if (!Regex.isEmail(email)) {
					XToast.show(CustomCheckActivity.this, "当前用户未有有效的邮件地址，请检查邮件地址");
				} else {
					// Saves the address first, so the next export prefills it, then closes the
					// dialog and starts the request.
					SPUtils.setEmail(CustomCheckActivity.this, email);
					dialog.dismiss();
					export(email);
				}
			}
		});
		
		cancleTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		
	}

	protected void export(String email) {
		final Dialog dialog = XToast.showWaitingDialog(this);
		// Sends the same firm, department, name and time filters that the tabs use, so the mailed
		// data matches this screen.
		PhpService.sendCheckData(email, "2", firmid, departid, name, time, new XHttpResponse(this, "sendCheckData") {
			
			@Override
			public void onServiceSuccess(String response) {
				XToast.show(CustomCheckActivity.this, "邮件发送成功");
			}
			
			@Override
			public void onServiceFail(String error) {
				XToast.show(CustomCheckActivity.this, "邮件发送失败");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it uses that
	 * thread's looper and handleMessage runs there, not on the loader thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closes the progress dialog before looking at the result, so it closes for every
			// message code.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			switch (msg.what) {
			case MSG_MONTH_GET_SUCCESS:
				UserDate data = (UserDate) msg.obj;
				if (data == null) {
					// 加载失败
					Toast.makeText(CustomCheckActivity.this, "签到信息为空", Toast.LENGTH_LONG).show();
				} else {
					// Status 0 marks a failed load, and the server's error text is shown; any
					// other status is treated as success and its data list is used.
					if (data.getStatus() == 0) {
						// 加载失败
						String error = data.getError();
						Toast.makeText(CustomCheckActivity.this, error, Toast.LENGTH_LONG)
								.show();
					} else {
						list = data.getData();
						// A successful load with a null or empty list still gets the empty-result
						// toast.
						if (list == null || list.size() == 0) {
							Toast.makeText(CustomCheckActivity.this, "签到信息为空", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
				break;
			case MSG_MONTH_GET_ERROR:
				Toast.makeText(CustomCheckActivity.this, "error", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 开启线程获取月签到信息
	 */
	private void getMonthCheck() {
		// The dialog is shown before the thread starts and stays up until handler receives the
		// message.
		dialog = ProgressDialog.show(this, "", "waiting...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Log.i("xin", "name=" + name);
				Log.i("xin", "time=" + time);
				// Blocking network call made off the UI thread; the result, possibly null, travels
				// in msg.obj and handler checks it.
				UserDate data = PhpService.getCheckInData(firmid, departid,
						name, time);
				Message msg = Message.obtain();
				msg.obj = data;
				msg.what = MSG_MONTH_GET_SUCCESS;
				handler.sendMessage(msg);
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing if the activity is destroyed before the
		// loader's message arrives.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.progressView:
			setTabSelection(0);
			break;
		case R.id.historyView:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置选中的Fragment,显示该Fragment,并且隐藏其他Fragment
	 */
	private void setTabSelection(int index) {
		// Resets both tab labels and hides every existing fragment before showing the chosen one,
		// so exactly one tab looks selected and one fragment is visible.
		clearSelection();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:

			progressTv.setSelected(true);
			progressTv.setTextColor(Color.parseColor("#ffffff"));
			// Created and added only once; later selections call show, so the fragment keeps its
			// loaded rows and page count.
			if (allFragment == null) {
				allFragment = new CheckAllFragment();
				Bundle bundle = new Bundle();
				bundle.putString("firmid", firmid);
				bundle.putString("departid", departid);
				bundle.putString("name", name);
				bundle.putString("time", time);
				allFragment.setArguments(bundle);
				transaction.add(R.id.order_content, allFragment);
			} else {
				transaction.show(allFragment);
			}
			break;
		case 1:
			historyTv.setSelected(true);
			historyTv.setTextColor(Color.parseColor("#ffffff"));
			if (exFragment == null) {
				exFragment = new CheckExFragment();
				Bundle bundle = new Bundle();
				bundle.putString("firmid", firmid);
				bundle.putString("departid", departid);
				bundle.putString("name", name);
				bundle.putString("time", time);
				exFragment.setArguments(bundle);
				transaction.add(R.id.order_content, exFragment);
			} else {
				transaction.show(exFragment);
			}
			break;

		}
		// Unlike commit, commitAllowingStateLoss does not throw if it runs after the activity's
		// state has been saved; the transaction can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private void clearSelection() {
		progressTv.setSelected(false);
		historyTv.setSelected(false);
		// Every tab label is reset to the unselected color; setTabSelection then turns the chosen
		// one white.
		progressTv.setTextColor(Color.parseColor("#58AEE9"));
		historyTv.setTextColor(Color.parseColor("#58AEE9"));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks are needed because each fragment exists only after its tab has been selected
		// once.
		if (exFragment != null) {
			transaction.hide(exFragment);
		}
		if (allFragment != null) {
			transaction.hide(allFragment);
		}
	}

	/**
	 * Returns a new list holding only the entries whose isEx is true, in their original order, or
	 * null for null input. For example, [A(ex), B, C(ex)] gives [A, C], and a list with no isEx
	 * entries gives an empty list.
	 */
	public List<UserCheckEntry> getExUserCheck(List<UserCheckEntry> list) {
		if (list != null) {
			List<UserCheckEntry> list1 = new ArrayList<UserCheckEntry>();
			for (int i = 0; i < list.size(); i++) {
				UserCheckEntry uc = list.get(i);
				if (uc.isEx()) {
					list1.add(uc);
				}
			}
			return list1;
		}
		return null;
	}
}
