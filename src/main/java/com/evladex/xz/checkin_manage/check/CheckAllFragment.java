/*
 * Shows a paged list of check-in records from the server, filtered by the firm, department, name
 * and time values passed in the fragment's arguments. onCreateView reads those arguments, initView
 * connects the list view, adapter and infoList, and loadData requests the next page. Both
 * pull-to-refresh and load-more go through loadData, and each response is appended to infoList
 * before the adapter is notified. Tapping an entry whose isOut is true opens OverlayDemo with that
 * entry.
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
 * 我的签到
 */
public class CheckAllFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener{
	private View promptView;
	private XListView mListView;
	private UserCheckAdapter adapter;
	/**
	 * Every response is appended here; onRefresh clears it, and its size decides whether the empty
	 * prompt is shown.
	 */
	private List<UserCheckEntry> infoList;
	private String name;
	private String firmid;
	private String departid;
	private String time;
	/**
	 * Number of the last page requested, where 0 means none yet, because loadData increments it
	 * before sending.
	 */
	private int page = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_check_all, null);
		
		// getArguments must be non-null and carry these keys, as CustomCheckActivity supplies;
		// they are read before loadData so that the first request uses them.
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
		// infoList is created before the adapter is built with it; loadData later appends to
		// infoList and then calls notifyDataSetChanged.
		infoList = new ArrayList<UserCheckEntry>();
		adapter = new UserCheckAdapter(context, infoList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		// Turns on the load-more footer; loadData removes it on a short or empty page, and
		// onRefresh adds it back.
		mListView.setPullLoadEnable(true);
	}
	
	private void loadData() {
		// Increment before sending, so the first call sends page "1" and each later load-more
		// sends "2", "3" and so on.
		page++;
		PhpService.checkAll(firmid, departid, name,
				time, page + "", new XHttpResponse(context, "checkAll") {

					@Override
					public void onServiceSuccess(String response) {
						// Stops the refresh and load-more indicators first, so they end on every
						// success path, including a null data list.
						onLoadFinish();
						UserDate result = GsonUtils.fromJson(response,
								new TypeToken<UserDate>() {
								});
						
						List<UserCheckEntry> data = result.getData();
						// A null list is treated as the server returning nothing, so paging stops
						// and the server's error text is shown.
						if (data == null) { // 没有加载到数据
							mListView.removeLoadMore();
							XToast.show(context, result.getError());
						} else {
							// A page shorter than 20 is taken as the last one. For example, 15
							// rows removes the footer; 20 rows keeps it, and if the next page is
							// empty, 0 < 20 removes it then.
							if (data.size() < 20) {
								mListView.removeLoadMore();
							}
							infoList.addAll(data);
							adapter.notifyDataSetChanged();
							// infoList can only be empty here when nothing had loaded and this
							// page was empty, so the prompt replaces the list.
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
						// On failure, rows already loaded stay visible; the prompt appears only
						// when nothing has loaded at all.
						if (infoList.size() == 0) {
							mListView.removeLoadMore();
							promptView.setVisibility(View.VISIBLE);
						} else {
							promptView.setVisibility(View.GONE);
						}
					}
				});
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<UserCheckEntry> list = adapter.getList();
		// List positions run one ahead of adapter indexes, so the tapped position 1 maps to entry
		// 0.
		UserCheckEntry uc = list.get(position - 1);
		// Only entries flagged isOut open the map screen; taps on other entries do nothing.
		if (uc.isOut()) {
			Intent intent = new Intent(context,OverlayDemo.class);
			intent.putExtra("checkinfo", uc);
			startActivity(intent);
		}
	}
	
	
	private void onLoadFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getString(R.string.xlistview_just_now));
	}

	@Override
	public void onRefresh() {
		// Order matters: clear the rows, reset page so loadData sends "1", and restore the footer
		// that an earlier short page may have removed.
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
