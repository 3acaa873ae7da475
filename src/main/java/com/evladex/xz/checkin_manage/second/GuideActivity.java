/*
 * The first-start guide. setContentView injects guideImage and binds next to the jump button, and
 * each tap moves index through pictures. After the last picture, next records the opened flag and
 * opens the main screen.
 */
package com.evladex.xz.checkin_manage.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.function.main.MainActivity;
import com.evladex.xz.checkin_manage.util.SPUtils;

/**
 * The guide of the first start: shows the guide pictures one by one, then opens the main screen.
 */
public class GuideActivity extends BaseAnnotationActivity {

	private int[] pictures = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	/**
	 * The index of the picture on show. next raises it before showing, so the first tap shows
	 * pictures[1] and this code never sets pictures[0].
	 */
	private int index;

	@ViewInject(R.id.guide_image)
	private ImageView guideImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
	}

	@OnClick(R.id.jumpButton)
	public void next(View v) {
		index++;
		// With three pictures, the first two taps show guide2 and guide3, and the third tap leaves
		// the guide.
		if (index < pictures.length) {
			guideImage.setImageResource(pictures[index]);
		} else {
			SPUtils.setOpened(this);
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}
}
