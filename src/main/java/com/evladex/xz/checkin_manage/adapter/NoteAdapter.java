/*
 * Binds Note items to notice_item_layout rows and fills the title, sender name and creation time.
 * It shares that row layout with NoticeAdapter, and CommonAdapter inflates and reuses the rows and
 * calls convert for each position.
 */
package com.evladex.xz.checkin_manage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.entry.Note;
import com.evladex.xz.checkin_manage.second.CommonAdapter;
import com.evladex.xz.checkin_manage.second.ImageViewHolder;
import com.evladex.xz.checkin_manage.second.R;

import java.util.List;

/**
 * The note rows: title, sender and time.
 */
public class NoteAdapter extends CommonAdapter<Note> {

	public NoteAdapter(List<Note> list, Context context) {
		super(context, list, R.layout.notice_item_layout);
	}

	@Override
	public void convert(ImageViewHolder helper, Note item) {
		helper.<TextView>getView(R.id.notice_title).setText(item.getTitle());
		helper.<TextView>getView(R.id.name).setText(item.getName());
		helper.<TextView>getView(R.id.notice_time).setText(item.getCreatetime());
	}
}
