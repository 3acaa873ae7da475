/*
 * Company picker for password recovery. It lists the companies from the UserPhoneInfo passed in,
 * and a tap opens ForgetStep2Activity with that phone number and the chosen depid. When that step
 * returns RESULT_OK, this screen also returns RESULT_OK and closes, passing success back along the
 * chain.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.adapter.CompanySelectAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.CompanySelect;
import com.evladex.xz.checkin_manage.entry.UserPhoneInfo;
import com.evladex.xz.checkin_manage.util.XConstant;

import java.util.ArrayList;
import java.util.List;

public class MultiCompanySelectForgetActivity extends BaseAnnotationActivity implements AdapterView.OnItemClickListener {

	private TextView promptTv;
	private ListView listview;
	private CompanySelectAdapter adapter;
	private UserPhoneInfo phoneInfo;
	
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
		
		// The phone_info extra must be present, since the list is read from it without a null
		// check.
		phoneInfo=(UserPhoneInfo) getIntent().getSerializableExtra("phone_info");
		
		List<CompanySelect> comlist=phoneInfo.getComlist();
		// A null or empty list shows the prompt and falls back to an empty list for the adapter.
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
		String depid=summary.getDepid();
		// No request is made here; the depid only travels on to ForgetStep2Activity.
		Intent intent = new Intent(context, ForgetStep2Activity.class);
		intent.putExtra("phone", phoneInfo.getMobile());
		intent.putExtra("depid", depid);
		startActivityForResult(intent, XConstant.REQUEST_CODE_FORGET_SELECT);
	}
	@OnClick(R.id.backView)
	public void back(View v){
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only success is forwarded; a cancelled later step leaves this list open for another
		// choice.
		if(resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	};
	
}
