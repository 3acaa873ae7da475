/*
 * Callback AccountFragment uses to ask its host to switch to company management.
 */
package com.evladex.xz.checkin_manage.function.main;

public interface CompanyManageListener {
    public void changeCompanyManage();
}
