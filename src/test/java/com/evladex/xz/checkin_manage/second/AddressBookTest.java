/*
 * Tests a company's address book screen: contacts sorted by pinyin initial with a heading on the
 * first row of each section, the side letter bar scrolling the list, the filter box, and the
 * call-or-message sheet on a tapped row. The open helper seeds two more staff into 10001, one
 * sharing an initial with an existing name and one starting with a digit, then waits for the
 * adapter that names() reads. PinyinComparator is also checked directly with stub contacts, and a
 * company with no staff gets only a toast.
 */
package com.evladex.xz.checkin_manage.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.ServerCase;
import com.evladex.xz.checkin_manage.adapter.ContactSortAdapter;
import com.evladex.xz.checkin_manage.entry.Contact;
import com.evladex.xz.checkin_manage.util.PinyinComparator;
import com.evladex.xz.checkin_manage.view.SideBar;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book: sort by pinyin initial, the letter bar, the filter and the call/message sheet. */
public class AddressBookTest extends ServerCase {
	/**
	 * Filled by open and read by names and sheetButton, so open must run first in each test.
	 */
	private AddressBookActivity book;
	private ListView list;

	/** Opens 10001's address book, with 张三 (a second Z) and 8号 (no letter) added to its staff. */
	private void open() {
		// Only the staff collection has entries.
		server.seed(new StringReader("{accounts:[],members:[],companies:[],checks:[],notes:[],notices:[],staff:["
				+ "{name:'张三',mobile:'13911110009',firmid:'10001'},{name:'8号',mobile:'13911110008',firmid:'10001'}]}"));
		login("admin", "123456");
		book = Robolectric.buildActivity(AddressBookActivity.class,
				new Intent().putExtra("companyId", "10001")).setup().get();
		list = (ListView) book.findViewById(R.id.country_lvcountry);
		// The list fills after the server replies, so the adapter is polled for.
		waitFor(() -> list.getAdapter() != null);
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Contact c : ((ContactSortAdapter) list.getAdapter()).getData()) {
			names.add(c.getName());
		}
		return names;
	}

	/**
	 * An anonymous Contact whose only behaviour is a fixed initial, which is all the comparator
	 * reads.
	 */
	private static Contact contact(String initial) {
		return new Contact() {
			@Override
			public String getInitial() {
				return initial;
			}
		};
	}

	@Test
	public void staffAreSortedByInitialWithAHeadingAtEachSectionsFirstRow() {
		open();
		// The name starting with a digit sorts last, in the '#' section.
		assertEquals(List.of("陈静", "李娜", "王芳", "张伟", "张三", "8号"), names());
		String headings = "";
		// A row shows its catalog heading only when it starts a section and otherwise adds "-", so
		// the two Z rows give "Z-" and the digit row gives "#".
		for (int i = 0; i < 6; i++) {
			TextView catalog = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.catalog);
			headings += catalog.getVisibility() == View.VISIBLE ? catalog.getText() : "-";
		}
		assertEquals("CLWZ-#", headings);
	}

	@Test
	public void touchingASideBarLetterJumpsToItsSectionAndShowsTheLetter() {
		open();
		// a list one row high, so the jump shows in its first visible row
		list.getLayoutParams().height = 60;
		list.requestLayout();
		SideBar bar = (SideBar) book.findViewById(R.id.sidrbar);
		// 'Z' is the 26th of the 27 letters
		float y = bar.getHeight() * 25.5f / 27;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// Z's section begins at row 3, the first Z name.
		waitFor(() -> list.getFirstVisiblePosition() == 3);
		TextView shown = (TextView) book.findViewById(R.id.dialog);
		assertEquals("Z", shown.getText().toString());
		assertEquals(View.VISIBLE, shown.getVisibility());
	}

	@Test
	public void theFilterTakesPartOfTheNameOrTheStartOfItsPinyin() {
		open();
		// A character filter matches anywhere in the name, but Latin letters match only the start
		// of the pinyin: "zh" finds both Z names and "wei" finds none. An empty filter brings back
		// all six.
		type(book, R.id.filter_edit, "娜");
		assertEquals(List.of("李娜"), names());
		type(book, R.id.filter_edit, "zh");
		assertEquals(List.of("张伟", "张三"), names());
		type(book, R.id.filter_edit, "wei");
		assertEquals(List.of(), names());
		type(book, R.id.filter_edit, "");
		assertEquals(6, names().size());
	}

	/** Taps row 0 (陈静) and the sheet's button i, and gives what that started. */
	private Intent sheetButton(int i) {
		// The sheet's buttons are children of the first child of its content view, so index 0
		// dials and index 1 texts the first sorted contact.
		list.performItemClick(null, 0, 0);
		Dialog sheet = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) sheet.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(i).performClick();
		return nextStarted();
	}

	@Test
	public void aTappedContactsSheetDialsOrTextsTheMobile() {
		open();
		Intent call = sheetButton(0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Both intents carry the tapped contact's mobile number, as a tel URI and as an smsto URI.
		assertEquals("tel:18611110004", call.getDataString());
		Intent sms = sheetButton(1);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:18611110004", sms.getDataString());
	}

	@Test
	public void pinyinOrderPutsAtFirstAndHashLastAndNullInitialsEqual() {
		// '@' sorts before every letter and '#' after, equal initials tie, and a null initial on
		// either side compares as equal.
		PinyinComparator order = new PinyinComparator();
		assertTrue(order.compare(contact("@"), contact("A")) < 0);
		assertTrue(order.compare(contact("A"), contact("@")) > 0);
		assertTrue(order.compare(contact("#"), contact("Z")) > 0);
		assertTrue(order.compare(contact("Z"), contact("#")) < 0);
		assertTrue(order.compare(contact("B"), contact("C")) < 0);
		assertEquals(0, order.compare(contact("@"), contact("@")));
		assertEquals(0, order.compare(contact("#"), contact("#")));
		assertEquals(0, order.compare(contact(null), contact("A")));
		assertEquals(0, order.compare(contact("A"), contact(null)));
	}

	@Test
	public void anEmptyAddressBookOnlySaysSo() {
		login("admin", "123456");
		ShadowToast.reset();
		// A company id with no staff gives only the empty-book toast.
		Robolectric.buildActivity(AddressBookActivity.class, new Intent().putExtra("companyId", "99999")).setup();
		assertEquals("通讯录为空", waitForToast());
	}
}
