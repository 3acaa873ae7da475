/*
 * Shows the contact list of one company, fetched from the server with the "companyId" extra, and
 * lets the user call or text a contact. The server response fills SourceDateList, which is sorted
 * by PinyinComparator and handed to a ContactSortAdapter. The side bar and the search box both
 * work only once that adapter exists. The side bar jumps the list to a letter, and the search box
 * rebuilds a filtered list from SourceDateList on every keystroke. Tapping a row stores the
 * contact and opens an action sheet whose two buttons lead to call or message.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.adapter.ContactSortAdapter;
import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Contact;
import com.evladex.xz.checkin_manage.entry.ResultAddressBook;
import com.evladex.xz.checkin_manage.util.CharacterParser;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.PinyinComparator;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.view.ActionSheet;
import com.evladex.xz.checkin_manage.view.ClearEditText;
import com.evladex.xz.checkin_manage.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressBookActivity extends BaseAnnotationActivity implements ActionSheet.ActionSheetListener{

	/**
	 * Full contact list as returned by the server, sorted by PinyinComparator. filterData always
	 * filters from this list rather than from what the adapter is showing.
	 */
	private List<Contact> SourceDateList;
	private SideBar sideBar;
	private TextView promptView;
	private ListView sortListView;
	private ClearEditText mClearEditText;
	/**
	 * Read from the launching intent's "companyId" extra and sent as the only parameter of the
	 * address book request.
	 */
	private String companyId;
	/**
	 * Contact last tapped in the list; call and message read it after the action sheet reports a
	 * button.
	 */
	private Contact contact;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	private CharacterParser characterParser;
	private ContactSortAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook);
		companyId=getIntent().getStringExtra("companyId");
		// initView has to run first because it creates pinyinComparator and finds sortListView,
		// and the request callback uses both.
		initView();
		initData();
	}

	private void initData() {
		PhpService.addressbook(companyId, new XHttpResponse(this,
				"addressbook") {

			@Override
			public void onServiceSuccess(String response) {
				ResultAddressBook result = GsonUtils.fromJson(response,
						ResultAddressBook.class);
				SourceDateList = result.getData();
				// An empty or missing list only shows a toast, so adapter stays null and the side
				// bar and search box keep doing nothing.
				if (SourceDateList == null || SourceDateList.size() == 0) {
					Log.i("xin", "data size: null");
					XToast.show(AddressBookActivity.this.context, "通讯录为空");
				} else {
					Log.i("xin", "data size:" + SourceDateList.size());
					// The list is sorted once here, and the adapter is given this same list
					// object.
					Collections.sort(SourceDateList, pinyinComparator);
					adapter = new ContactSortAdapter(AddressBookActivity.this,
							SourceDateList);
					sortListView.setAdapter(adapter);
				}
			}

			@Override
			public void onServiceFail(String error) {
				XToast.show(AddressBookActivity.this.context, error);
			}

		});
	}

	private void initView() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		promptView = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(promptView);

		// 设置字母导航触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Touches that arrive before the contacts load are ignored, because no adapter
				// exists yet.
				if (adapter == null) {
					return;
				}
				// Only the first character of the touched letter is used. A result of -1 leaves
				// the list where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is looked up in the adapter's data rather than in SourceDateList,
				// because filterData hands the adapter a filtered list.
				contact = adapter.getData().get(position);
				showMenu();
			}
		});

		if (SourceDateList != null) {
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new ContactSortAdapter(this, SourceDateList);
			sortListView.setAdapter(adapter);
		}

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs on every change of the text, including deleting it back to empty.
				filterData(s.toString());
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

	private void filterData(String filterStr) {
		// Typing before the list has loaded changes nothing.
		if (SourceDateList != null && adapter != null) {
			List<Contact> filterDateList = new ArrayList<Contact>();

			if (TextUtils.isEmpty(filterStr)) {
				// An empty filter reuses the full list object itself, not a copy, so the sort
				// below works on SourceDateList.
				filterDateList = SourceDateList;
			} else {
				filterDateList.clear();
				for (Contact sortModel : SourceDateList) {
					String name = sortModel.getName();
					// A contact matches if the typed text occurs anywhere in its name or is the
					// start of its getSelling form. For example, "li" keeps a name containing "li"
					// and also a name whose getSelling result begins with "li".
					if (name.indexOf(filterStr.toString()) != -1
							|| characterParser.getSelling(name).startsWith(
									filterStr.toString())) {
						filterDateList.add(sortModel);
					}
				}
			}

			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

	@OnClick({ R.id.leftView })
	public void back(View v) {

		finish();
	}
	
	protected void showMenu() {
		// The theme is set before the sheet is built so the sheet takes its look from
		// ActionSheetStyleIOS7.
		setTheme(R.style.ActionSheetStyleIOS7);
		// The other buttons are indexed in the order given here, so call is 0 and message is 1,
		// matching onOtherButtonClick.
		ActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle(getString(R.string.cancel))
				.setOtherButtonTitles(getString(R.string.call), getString(R.string.message))
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		if(index==0){
			call();
		}else if(index==1){
			message();
		}
	}
	private void message() {
		// Both actions silently do nothing when no contact was tapped or its mobile fails
		// Regex.isMobileNO. ACTION_SENDTO with an smsto: URI opens an SMS composer addressed to
		// that number.
		if(contact!=null && Regex.isMobileNO(contact.getMobile())){
			Uri smsToUri = Uri.parse("smsto:"+contact.getMobile());      
			Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);      
			startActivity(mIntent);
		}
	}

	private void call() {
		if(contact!=null && Regex.isMobileNO(contact.getMobile())){
			// ACTION_CALL places the call directly instead of opening the dialer, and Android
			// allows that only with the CALL_PHONE permission.
			Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+contact.getMobile()));
			startActivity(intent);
		}
		
	}
}
