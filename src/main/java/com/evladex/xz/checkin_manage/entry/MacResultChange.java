package com.evladex.xz.checkin_manage.entry;

/**
 * The answer to an access point's MAC change.
 */
public class MacResultChange extends ParentResult {
}
