/*
 * Lists a company's notices page by page with pull-to-refresh and load-more, opens a notice's
 * detail when a row is tapped, and starts the publish screen from the checkIv button. Paging uses
 * a counter advanced in loadData plus a list that the callback appends to; onRefresh clears both
 * and reloads. When the publish screen returns RESULT_OK, onActivityResult calls onRefresh so the
 * new notice shows up.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evladex.xz.checkin_manage.adapter.NoticeAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Notice;
import com.evladex.xz.checkin_manage.entry.NoticeResult;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public class NoticeActivity extends BaseAnnotationActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {

	/**
	 * Request code that onActivityResult matches to pick out the publish screen's result.
	 */
	private static final int REQUEST_CODE_NOTICE_ADD=0x07d1;
	private String companyId;
	private NoticeAdapter adapter;
	private XListView mListView;
	private List<Notice> infoList;
	private View promptView;
	private Dialog dialog;
	/**
	 * Last page requested; it is 0 before any load, so the first request sends "1".
	 */
	private int page=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_layout);
		companyId = getIntent().getStringExtra("companyId");
		initView();
		loadData();
	}

	private void initView() {
		View backView = findViewById(R.id.back);
		backView.setOnClickListener(this);
		promptView = findViewById(R.id.prompt);
		mListView = (XListView)findViewById(R.id.listView1);
		infoList = new ArrayList<Notice>();
		adapter = new NoticeAdapter(infoList, this);
		mListView.setAdapter(adapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);// 加载更多
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadData() {
		// Advanced before the call, so each load-more asks for the next page number.
		page++;
		PhpService.mgetnotice(App.user.getRoleId(), companyId, page+"", new XHttpResponse(this,"mgetnotice") {
			
			
			@Override
			public void onServiceSuccess(String responses) {
				onLoadFinish();
				NoticeResult result = GsonUtils.fromJson(responses,NoticeResult.class);
				List<Notice> data = result.getData();
				if (data ==null) {
					mListView.removeLoadMore();
					XToast.show(NoticeActivity.this, "没有更多数据了");
				}else {
					// A page of fewer than 20 notices, or a null list, ends paging by removing
					// load-more.
					if (data.size()<20) 
						mListView.removeLoadMore();
					infoList.addAll(data);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onServiceFail(String error) {
				onLoadFinish();
				// On failure the prompt appears only when nothing has been loaded yet.
				if (infoList.size() == 0) {
					promptView.setVisibility(View.VISIBLE);
					mListView.removeLoadMore();
				}
			}
		});
	}

	private void onLoadFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getString(R.string.xlistview_just_now));
	}

	@Override
	public void onRefresh() {
		// Resetting page to 0 and clearing the list before loadData restarts at page 1 without
		// duplicates, and addLoadMore restores paging that an earlier short page removed.
		infoList.clear();
		page = 0;
		mListView.addLoadMore();
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
	
	@OnClick(R.id.checkIv)
	public void addNotice(View v){
		Intent intent = new Intent(this, NoticeWriteActivity.class);
		// The publish screen needs the company id to post the notice under.
		intent.putExtra("companyId", companyId);
		startActivityForResult(intent,REQUEST_CODE_NOTICE_ADD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only for this request code with RESULT_OK, so a cancelled publish leaves the
		// list as it is.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_NOTICE_ADD) {
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so positions are shifted by one
		position-=1;
		Notice notice=infoList.get(position);
		Intent intent = new Intent(this,NoticeDetailActivity.class);
		intent.putExtra("noticeId", notice.getNoticeId());
		startActivity(intent);
	}
}
