package com.evladex.xz.checkin_manage.second;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
