/*
 * A method annotation kept at runtime whose value lists view ids. BaseAnnotationActivity reads it
 * by reflection and calls the method with the clicked View.
 */
package com.evladex.xz.checkin_manage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking a View that BaseAnnotationActivity binds as the click listener of each
 * view id in value.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * Every id must exist in the layout, because binding calls setOnClickListener on the view it
	 * finds.
	 */
	int[] value();
}
