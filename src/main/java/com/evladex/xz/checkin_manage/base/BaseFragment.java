/*
 * A base fragment that stores the host activity in context when it is attached, for subclasses to
 * use from then on.
 */
package com.evladex.xz.checkin_manage.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments: context is the host activity, set when the fragment is attached.
 */
public class BaseFragment extends Fragment {
	protected Activity context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
}
