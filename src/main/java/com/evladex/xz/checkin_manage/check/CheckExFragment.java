/*
 * Shows the exception check-in records as a paged, pull-to-refresh list, requested through
 * PhpService.checkException using firm, department, name and time from the fragment's arguments.
 * After initView sets up the list and adapter, loadData fetches one page at a time and appends it
 * to infoList, which the adapter displays. Refresh empties infoList and starts again from page 1,
 * while load-more asks for the following page. Tapping an entry whose isOut is true opens
 * OverlayDemo with that entry.
 */
package com.evladex.xz.checkin_manage.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evladex.xz.checkin_manage.base.BaseFragment;
import com.evladex.xz.checkin_manage.entry.UserCheckEntry;
import com.evladex.xz.checkin_manage.entry.UserDate;
import com.evladex.xz.checkin_manage.function.map.OverlayDemo;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.xlistview.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常签到
 */
public class CheckExFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {
	private View promptView;
	private XListView mListView;
	private UserCheckAdapter adapter;
	/**
	 * Accumulates every page received so far; cleared only by onRefresh.
	 */
	private List<UserCheckEntry> infoList;
	private String firmid;
	private String departid;
	private String name;
	private String time;
	/**
	 * Last page number sent; 0 before any request because loadData increments first.
	 */
	private int page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_check_ex, null);
		initView(view);
		// The Bundle from CustomCheckActivity must hold these four keys before loadData runs,
		// since the request is built from them.
		firmid = getArguments().getString("firmid");
		departid = getArguments().getString("departid");
		name = getArguments().getString("name");
		time = getArguments().getString("time");
		initView(view);
		loadData();
		return view;
	}

	private void initView(View view) {
		mListView = (XListView) view.findViewById(R.id.listView1);
		promptView = view.findViewById(R.id.prompt);
		adapter = new UserCheckAdapter(context, infoList);
		infoList = new ArrayList<UserCheckEntry>();
		adapter = new UserCheckAdapter(context, infoList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// Enables the load-more footer, which the callbacks remove once a page comes back short or
		// empty.
		mListView.setPullLoadEnable(true);

	}

	private void loadData() {
		// With page at 0, the first request sends "1"; after onRefresh resets page to 0, the next
		// request sends "1" again.
		page++;
		PhpService.checkException(firmid, departid, name,
				time, page + "", new XHttpResponse(context, "checkAll") {

					@Override
					public void onServiceSuccess(String response) {
						// Runs before parsing so that the spinner stops on every success outcome.
						onLoadFinish();
						UserDate result = GsonUtils.fromJson(response,
								new TypeToken<UserDate>() {
								});

						List<UserCheckEntry> data = result.getData();
						// No data list in the response: stop paging and show the error text the
						// server returned.
						if (data == null) { // 没有加载到数据
							mListView.removeLoadMore();
							XToast.show(context, result.getError());
						} else {
							// 20 is the page size assumed here, so for example a reply of 7
							// entries marks the end and hides the footer.
							if (data.size() < 20) {
								mListView.removeLoadMore();
							}
							infoList.addAll(data);
							adapter.notifyDataSetChanged();
							// Only empty when this was the first page and it had no entries, so
							// the empty prompt is shown instead of the list.
							if (infoList.size() == 0) {
								mListView.removeLoadMore();
								promptView.setVisibility(View.VISIBLE);
							} else {
								promptView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void onServiceFail(String error) {
						onLoadFinish();
						XToast.show(context, error);
						// A failed request keeps any rows already shown; the prompt appears only
						// if nothing has loaded.
						if (infoList.size() == 0) {
							mListView.removeLoadMore();
							promptView.setVisibility(View.VISIBLE);
						} else {
							promptView.setVisibility(View.GONE);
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
		infoList.clear();
		// Resetting page and re-adding the footer lets paging restart from page 1 even after an
		// earlier short page stopped it.
		page = 0;
		mListView.addLoadMore();
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<UserCheckEntry> list = adapter.getList();
		// The tapped position is one higher than the entry's index in the adapter's list, hence
		// position - 1.
		UserCheckEntry uc = list.get(position - 1);
		// Only entries flagged isOut lead to the map screen.
		if (uc.isOut()) {
			Intent intent = new Intent(context, OverlayDemo.class);
			intent.putExtra("checkinfo", uc);
			startActivity(intent);
		}
	}
}
