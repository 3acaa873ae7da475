/*
 * Lists the entries of a company's aplist. The company arrives as a serialized CompanyDetail under
 * the "companydetail" extra and is handed to RountAdapter for the list view. The back view just
 * finishes.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evladex.xz.checkin_manage.adapter.RountAdapter;
import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.CompanyDetail;

public class RountListActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rount_list);
		initView();
	}
	
	private void initView(){
		View backView = findViewById(R.id.backView);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The caller must put a CompanyDetail under "companydetail"; without it, data is null and
		// the next call fails.
		CompanyDetail data = (CompanyDetail) getIntent().getSerializableExtra("companydetail");
		ListView lv = (ListView) findViewById(R.id.rountListView);
		RountAdapter adapter = new RountAdapter(this,data.getAplist());
		lv.setAdapter(adapter);
	}
}
