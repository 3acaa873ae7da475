/*
 * Fetches a single notice by the id from the "noticeId" extra and, on success, fills in its title,
 * its content and a line showing source and time. On failure it shows the error text as a toast.
 * initView dereferences the notice field, so it is called only after the success callback has set
 * it.
 */
package com.evladex.xz.checkin_manage.second;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.entry.Notice;
import com.evladex.xz.checkin_manage.entry.ResultNoticeDetail;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

//公告详情
public class NoticeDetailActivity extends BaseAnnotationActivity {

	private String noticeId;
	private Notice notice;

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
		noticeId = getIntent().getStringExtra("noticeId");
		loadData();
	}

	private void loadData() {
		Log.i("xin", "loadData noticeId="+noticeId);
		PhpService.noticeDetail(noticeId, new XHttpResponse(this, "noticeDetail") {

			@Override
			public void onServiceSuccess(String responses) {
				ResultNoticeDetail result = GsonUtils.fromJson(responses, ResultNoticeDetail.class);
				// Set before initView, which reads it.
				notice = result.getData();
				initView();
			}

			@Override
			public void onServiceFail(String error) {
				// The error text from the failure callback is shown as it is.
				XToast.show(NoticeDetailActivity.this.context, error);
			}
		});
	}

	private void initView() {
		xTitleTv.setText("公告详情");
		titleTv.setText(notice.getTitle());
		contextTv.setText(notice.getContent());
		// A sender name that fails StringUtils.isValid is shown as the placeholder; the line is
		// "来自", then the source, two spaces and the creation time.
		String source = "未知";
		if (StringUtils.isValid(notice.getName()))
			source = notice.getName();
		timeTv.setText("来自" + source + "  " + notice.getCreatetime());
	}
	
	@OnClick(R.id.back)
	public void back(View v) {
		finish();
	}
}
