/*
 * ParentResult subtype with no payload of its own, carrying only the inherited fields.
 */
package com.evladex.xz.checkin_manage.entry;

public class ResultSimple extends ParentResult {
}
