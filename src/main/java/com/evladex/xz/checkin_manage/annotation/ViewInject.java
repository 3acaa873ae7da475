/*
 * A field annotation kept at runtime that holds one view id. BaseAnnotationActivity assigns the
 * view found under that id to the field.
 */
package com.evladex.xz.checkin_manage.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that BaseAnnotationActivity fills with findViewById(value) inside setContentView.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();
}
