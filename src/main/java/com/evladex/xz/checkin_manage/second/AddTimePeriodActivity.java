/*
 * Form screen for adding or editing one TimePeriod: a name, an on-duty time, an off-duty time and
 * an earliest valid check-in time. The intent supplies the period being edited ("tp"), its index
 * ("position", -1 when absent) and the whole TimePeriodPack ("timepack"). The pack's list is used
 * to reject overlapping periods. Time fields are filled through a 24-hour picker dialog, and
 * changing the on-duty time rewrites the valid time. Confirming returns the new period under "tp"
 * with RESULT_OK, deleting returns RESULT_OK with no data, and back finishes without setting a
 * result.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.entry.TimePeriodPack;
import com.evladex.xz.checkin_manage.util.DateUtils;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.util.XUtils;

import java.util.List;

public class AddTimePeriodActivity extends BaseAnnotationActivity{
	
	@ViewInject(R.id.startTimeTv)
	private TextView startTimeTv;
	@ViewInject(R.id.endTimeTv)
	private TextView endTimeTv;
	@ViewInject(R.id.validTimeTv)
	private TextView validTimeTv;
	@ViewInject(R.id.introTv)
	private TextView introTv;
	@ViewInject(R.id.nameEt)
	private EditText nameEt;
	@ViewInject(R.id.deleteTv)
	private TextView deleteTv;
	
	/**
	 * Every period in the pack, including the one being edited, which sure skips by index.
	 */
	private List<TimePeriod> list ;
	/**
	 * Index of the edited period in list; -1 when adding, so no entry is skipped in the overlap
	 * check.
	 */
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_time);
		initView();
	}
	
	private void initView() {
		/**
		 * 什么是签到有效性?
		小明12:00下班,13:00上班。12:00下班后立即打卡，就可以睡午觉三四点再来公司啦，因为已经提前打好上班卡了嘛！

		为了不让小明得逞，必须设置上班打卡有效性，让他在临近上班时才能打卡。
		 */
		String intro = " <font color='#FF9500'>什么是签到有效性?</font><br/>"
				+"&nbsp;&nbsp;&nbsp;小明12:00下班,13:00上班。12:00下班后立即打卡，就可以睡午觉三四点再来公司啦，因为已经提前打好上班卡了嘛！<br/>"
				+"&nbsp;&nbsp;&nbsp;为了不让小明得逞，必须设置上班打卡有效性，让他在临近上班时才能打卡。";
		introTv.setText(Html.fromHtml(intro));
		
		TimePeriod tp = (TimePeriod) getIntent().getSerializableExtra("tp");
		// Fields are filled before the TextWatcher below is attached, so loading a stored on-duty
		// time does not overwrite its stored valid time.
		if(tp!=null){
			nameEt.setText(tp.getPname());
			startTimeTv.setText(tp.getOntime());
			endTimeTv.setText(tp.getOfftime());
			validTimeTv.setText(tp.getStarttime());
		}

		position = getIntent().getIntExtra("position", -1);
		// Delete appears only for positions above 0, so index 0 and new periods (-1) cannot be
		// deleted here.
		if(position>0){
			deleteTv.setVisibility(View.VISIBLE);
		}
		TimePeriodPack timepack = (TimePeriodPack) getIntent().getSerializableExtra("timepack");
		// Requires the "timepack" extra; sure walks this list on every confirm.
		list = timepack.getTimeperiod();
		Log.i("xin", "list.size="+list.size());
		
		//自动填写有效打卡时间，必须与上班打卡时间一起写一个监听
		startTimeTv.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 自动计算有效打卡时间
			Log.i("xin", "onTextChanged s="+s);
			// Runs on every change of the on-duty text, including each time the picker sets it, so
			// a hand-picked valid time is replaced whenever the on-duty time is picked again.
			String laterTime = DateUtils.getHalfHourLaterTime(s.toString());
			Log.i("xin", "laterTime ="+laterTime);
			validTimeTv.setText(laterTime);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		});
	}
	@OnClick(R.id.back)
	public void back(View v){
		finish();
	}
	/**
	 * 删除
	 * @param v
	 */
	@OnClick(R.id.deleteTv)
	public void delete(View v){
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_delete_company, null);
		TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
		TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
		TextView cancleTv = (TextView) view.findViewById(R.id.cancleTv);
		messageTv.setText("您确定删除该时段吗？");
		sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Unlike sure, no intent is attached to this result.
				setResult(RESULT_OK);
				finish();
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
	
	/**
	 * 确定
	 * @param v
	 */
	@OnClick(R.id.sure)
	public void sure(View v){
		String name = nameEt.getText().toString().trim();
		String ontime = startTimeTv.getText().toString().trim();
		String offtime = endTimeTv.getText().toString().trim();
		// The valid time is neither trimmed nor required to be non-empty.
		String validTime = validTimeTv.getText().toString();
		if(TextUtils.isEmpty(name)){
			XToast.show(this, "时段名称不能为空");
		}else if(TextUtils.isEmpty(ontime)){
			XToast.show(this, "上班时间不能为空");
		}else if(TextUtils.isEmpty(offtime)){
			XToast.show(this, "下班时间不能为空");
		}else {
			TimePeriod tp = new TimePeriod();
			tp.setPname(name);
			tp.setOntime(ontime);
			tp.setOfftime(offtime);
			tp.setStarttime(validTime);
			// Checks run in order and stop at the first failure: empty fields, on-duty before
			// off-duty, valid time before on-duty, then overlap.
			if(!tp.isOnOffValid()){
				XToast.show(this, "上班时间必须早于下班时间");
			}else if(!tp.isOnValid()){
				XToast.show(this, "有效打卡时间必须早于上班时间");
			}else{
				for (int i=0 ; i<list.size(); i++) {
					// Example: with three periods and position 1, the new period is compared with
					// entries 0 and 2; the first overlap found opens an alert and keeps the screen
					// open.
					if(i!=position){
						TimePeriod timeperiod = list.get(i);
						if (tp.isCross(timeperiod)) {
							showAlertTimePeriodCross(timeperiod);
							return;
						}
					}
				}
				Intent intent = new Intent();
				intent.putExtra("tp", tp);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	/**
	 * 上班时间
	 * @param v
	 */
	@OnClick(R.id.onTime)
	public void startTime(View v){
		showTimerDialog(startTimeTv);
	}
	/**
	 * 下班时间
	 * @param v
	 */
	@OnClick(R.id.offTime)
	public void endTime(View v){
		showTimerDialog(endTimeTv);
	}
	/**
	 * 有效打卡时间
	 * @param v
	 */
	@OnClick(R.id.validTime)
	public void validTime(View v){
		showTimerDialog(validTimeTv);
	}
	
	/**
	 * 时间选择器
	 * @param tv
	 */
	private void showTimerDialog(final TextView tv) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_timer, null);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		// Preloads the picker from text such as "08:30" (hour 8, minute 30); text without ':'
		// leaves the picker's default.
		if(tv!=null&&tv.getText().toString().contains(":")){
			String[] tss = tv.getText().toString().split(":");
			timePicker.setCurrentHour(Integer.parseInt(tss[0]));
			timePicker.setCurrentMinute(Integer.parseInt(tss[1]));
		}
		View sureTv = view.findViewById(R.id.sureTv);
		sureTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Hour and minute each pass through XUtils.fixZero and are joined with ':', the
				// form that the split above reads back.
				String time = XUtils.fixZero(timePicker.getCurrentHour()+"")
				+":"+XUtils.fixZero(timePicker.getCurrentMinute()+"");
				tv.setText(time);
			}
		});
		timePicker.setIs24HourView(true);
		// Blocks focus on the picker's inner fields, so values are changed by scrolling rather
		// than typed.
		timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		// Runs after the preload above, so when DateUtils.isValidTimePeriod() is false the picker
		// shows 00:30 even for a field that already holds a time.
		if(!DateUtils.isValidTimePeriod()){
			//默认时间为00：30
			timePicker.setCurrentHour(0);
			timePicker.setCurrentMinute(30);
		}
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 *弹出的时段与之前的时段交叉
	 */
	private void showAlertTimePeriodCross(TimePeriod timeperiod) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_timeperiod_cross,null);
		TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
		TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
		// Names the clashing period through its toString; the form stays open so it can be
		// corrected.
		messageTv.setText("新增的时段与"+timeperiod.toString()+"交叉");
		sureTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
