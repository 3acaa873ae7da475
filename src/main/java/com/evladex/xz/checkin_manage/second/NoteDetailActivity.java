/*
 * Fetches one note by the id passed in the "noteId" extra and fills in the title, the content and
 * a source line once the response arrives. initView reads the note field, so it runs only from the
 * success callback, after note has been set.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Note;
import com.evladex.xz.checkin_manage.entry.ResultNoteDetail;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;

// 小纸条详情
public class NoteDetailActivity extends BaseAnnotationActivity {

	private Note note;
	private String noteId;

    @ViewInject(R.id.contextTv)
	private TextView contextTv;
    @ViewInject(R.id.timeTv)
	private TextView timeTv;
    @ViewInject(R.id.titleTv)
	private TextView titleTv;
    @ViewInject(R.id.xTitleTv)
	private TextView xTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		noteId = getIntent().getStringExtra("noteId");
		loadData();
	}

	private void loadData() {
		PhpService.noteDetail(noteId, new XHttpResponse(this, "noteDetail") {

			@Override
			public void onServiceSuccess(String responses) {
				ResultNoteDetail result = GsonUtils.fromJson(responses, ResultNoteDetail.class);
				// note is assigned before initView, which dereferences it.
				note = result.getData();
				initView();
			}

			@Override
			public void onServiceFail(String error) {
				
			}
		});
	}

	private void initView() {
		xTitleTv.setText("小纸条详情");
		titleTv.setText(note.getTitle());
		contextTv.setText(note.getContent());
		// Falls back to the placeholder when the sender name fails StringUtils.isValid; the line
		// reads "来自", then the source, two spaces and the creation time.
		String source = "未知";
		if (StringUtils.isValid(note.getName()))
			source = note.getName();
		timeTv.setText("来自" + source + "  " + note.getCreatetime());
	}
	
	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
}
