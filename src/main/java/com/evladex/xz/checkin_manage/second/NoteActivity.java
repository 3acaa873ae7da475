/*
 * Shows a company's notes as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. loadData advances the shared page counter before each request, and
 * its callback appends the results to infoList, which backs the adapter. Because of that, a
 * refresh must clear the list and reset the counter before it loads again. A page with fewer than
 * 20 entries, or with none, hides load-more, and onRefresh brings it back.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evladex.xz.checkin_manage.adapter.NoteAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Note;
import com.evladex.xz.checkin_manage.entry.NoteResult;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

// 小纸条
public class NoteActivity extends BaseAnnotationActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private String companyId;
	private NoteAdapter adapter;
	private XListView mListView;
	private List<Note> infoList;
	private View promptView;
	/**
	 * Number of the last page requested; 0 means nothing has been requested yet, so the first
	 * loadData sends "1".
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note);
		companyId = getIntent().getStringExtra("companyId");
		initView();
		loadData();
	}

	@Override
	public void onClick(View v) {
	}

	private void initView() {
		mListView = (XListView) findViewById(R.id.listView1);
		promptView = findViewById(R.id.prompt);
		infoList = new ArrayList<Note>();
		adapter = new NoteAdapter(infoList, context);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);// 加载更多
	}

	private void loadData() {
		// Incremented before the request, so once page 2 has loaded the next call asks for page 3.
		page++;
		String userid = App.user.getRoleId();
		PhpService.managesm(userid, companyId, page + "", new XHttpResponse(context, "managesm") {

			@Override
			public void onServiceSuccess(String responses) {
				// Stops the refresh and load-more spinners first, whatever the response holds.
				onLoadFinish();
				NoteResult result = GsonUtils.fromJson(responses, new TypeToken<NoteResult>() {
				});

				List<Note> data = result.getData();

				// A null data list is taken as the end of the results.
				if (data == null) {
					mListView.removeLoadMore();
					XToast.show(NoteActivity.this.context, "没有更多数据了");
				} else {
					// Fewer than 20 items marks the last page; for example, 15 returned on page 3
					// hides load-more, so page 4 is never requested.
					if (data.size() < 20) {
						mListView.removeLoadMore();
					}
					infoList.addAll(data);
					adapter.notifyDataSetChanged();
					// The empty prompt appears only when nothing has loaded on any page so far.
					if (infoList.size() == 0) {
						promptView.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onServiceFail(String error) {
				onLoadFinish();
				// On failure the prompt shows only while the list is still empty; pages already
				// loaded stay visible.
				if (infoList.size() == 0) {
					promptView.setVisibility(View.VISIBLE);
					mListView.removeLoadMore();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header view, so positions are shifted by one
		position -= 1;
		Note note = infoList.get(position);
		Intent intent = new Intent(context, NoteDetailActivity.class);
		intent.putExtra("noteId", note.getSmid());
		startActivity(intent);
	}

	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}

	private void onLoadFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getString(R.string.xlistview_just_now));
	}

	@Override
	public void onRefresh() {
		// Clearing the list and setting page to 0 before loadData makes the reload start again at
		// page 1, and addLoadMore re-enables paging that an earlier short page removed.
		infoList.clear();
		page = 0;
		mListView.addLoadMore();
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}
}
