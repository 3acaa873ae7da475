/*
 * Wires views by reflection: setContentView inflates the layout, then injects the annotated fields
 * and binds the annotated click methods of the concrete class.
 */
package com.evladex.xz.checkin_manage.base;

import android.view.View;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the @ViewInject fields and binds the @OnClick methods inside setContentView, so both are
 * ready on the line after it.
 */
public class BaseAnnotationActivity extends BaseActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection must follow inflation, because findViewById finds nothing until the layout is
		// set.
		inject();
	}

	private void inject() {
		// getDeclaredFields and getDeclaredMethods see only the concrete class, so annotated
		// members declared in a superclass are skipped.
		for (Field field : getClass().getDeclaredFields()) {
			ViewInject viewInject = field.getAnnotation(ViewInject.class);
			if (viewInject != null) {
				try {
					field.setAccessible(true);
					field.set(this, findViewById(viewInject.value()));
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		for (final Method method : getClass().getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				// Each id gets its own listener that passes the clicked View to the method, so an
				// @OnClick method must take exactly one View parameter.
				findViewById(id).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							method.invoke(BaseAnnotationActivity.this, v);
						} catch (Exception e) {
							// Reflection failures, including exceptions thrown inside the method,
							// are rethrown unchecked.
							throw new IllegalStateException(e);
						}
					}
				});
			}
		}
	}
}
