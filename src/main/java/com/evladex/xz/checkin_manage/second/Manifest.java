/*
 * Holds permission names as string constants so code can refer to them without repeating the
 * literals.
 */
package com.evladex.xz.checkin_manage.second;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.evladex.xz.checkin_manage.second.permission.JPUSH_MESSAGE";
    }
}
