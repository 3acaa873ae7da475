package com.evladex.xz.checkin_manage.entry;

/**
 * The answer of the blocking logins (login, logins, checkstaff): a status and the user.
 */
public class UserState extends ResultLogin {
}
