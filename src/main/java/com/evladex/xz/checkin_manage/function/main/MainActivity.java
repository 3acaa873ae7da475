/*
 * Hosts the three main tabs as fragments in one container. Each fragment is created and added on
 * first selection, then only hidden and shown, so it keeps its state across tab switches. onCreate
 * counts app launches in SPUtils and shows a rating prompt every tenth launch. It also checks for
 * updates and chooses between the tab bar and a login/register panel based on App.user. Login and
 * register results switch to the tab bar, and AccountFragment can jump to the company tab through
 * changeCompanyManage.
 */
package com.evladex.xz.checkin_manage.function.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.annotation.OnClick;
import com.evladex.xz.checkin_manage.annotation.ViewInject;
import com.evladex.xz.checkin_manage.base.BaseAnnotationActivity;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.CompanyAddActivity;
import com.evladex.xz.checkin_manage.second.LoginActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.second.RegistActivity;
import com.evladex.xz.checkin_manage.update.UpdateService;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.ShareUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XToast;

public class MainActivity extends BaseAnnotationActivity implements OnClickListener,
        CompanyManageListener {

    /**
     * These stay null until their tab is first selected. hideFragments and onActivityResult skip
     * any that are still null.
     */
    private HomeFragment homeFragment;
    private CompanyFragment companyFragment;
    private AccountFragment accountFragment;
    private FragmentManager fragmentManager;

    /**
     * switchState alternates tabLayout and userLayout: one is visible while the other is
     * INVISIBLE.
     */
    @ViewInject(R.id.tabLayout)
    private View tabLayout;

    @ViewInject(R.id.userLayout)
    private View userLayout;

    @ViewInject(R.id.tab_chengxin)
    private View tab_chengxin;
    @ViewInject(R.id.tab_mingpian)
    private View tab_mingpian;
    @ViewInject(R.id.tab_faxian)
    private View tab_faxian;

    @ViewInject(R.id.tab_chengxin_img)
    private View tab_chengxin_img;
    @ViewInject(R.id.tab_mingpian_img)
    private View tab_mingpian_img;
    @ViewInject(R.id.tab_faxian_img)
    private View tab_faxian_img;

    @ViewInject(R.id.tab_chengxin_text)
    private TextView tab_chengxin_text;
    @ViewInject(R.id.tab_mingpian_text)
    private TextView tab_mingpian_text;
    @ViewInject(R.id.tab_faxian_text)
    private TextView tab_faxian_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set by the caller after registration. It opens the prompt to add a new company.
        boolean fromRegist = getIntent().getBooleanExtra("fromRegist", false);
        if (fromRegist) {
            showAddCompanyAlertDialog();
        }

        // 打开应用的次数，用于引导用户好评
        int valueCount = SPUtils.getValueCount(this);
        // The counter is incremented and saved before the check. Launches 10, 20, 30 and so on
        // show the dialog, because each leaves remainder 0; launch 9 or 11 does not.
        valueCount = valueCount + 1;
        SPUtils.setValueCount(this, valueCount);

        if (valueCount % 10 == 0) {
            showFavourDialog();
        }

        // Must be set before setTabSelection, which begins a transaction on it.
        fragmentManager = getSupportFragmentManager();
        initViewListener();

        setTabSelection(0);

        versionCheck();

        // setCompanyTv does nothing on this first call. The commit only schedules adding the home
        // fragment, so its view does not exist yet, and HomeFragment fills the label itself when
        // the view is built.
        switchState(App.user != null);

    }

    /**
     * Reuses the delete-company dialog layout with new texts. Confirm dismisses the dialog, then
     * calls ShareUtils.shareWX.
     */
    private void showFavourDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_delete_company, null);

        TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
        TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
        TextView cancleTv = (TextView) view.findViewById(R.id.cancleTv);

        messageTv.setText("您的鼓励是我们最大的动力");
        sureTv.setText("赞");
        cancleTv.setText("残忍拒绝");

        sureTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.shareWX(MainActivity.this);
            }
        });

        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    private void initViewListener() {
        tab_chengxin.setOnClickListener(this);
        tab_faxian.setOnClickListener(this);
        tab_mingpian.setOnClickListener(this);
    }

    /**
     * Resets every tab to grey, hides every fragment created so far, then highlights the chosen
     * tab and adds or shows its fragment, all in one transaction. An index outside 0 to 2 leaves
     * all fragments hidden. commitAllowingStateLoss does not throw after the state has been saved,
     * but the change may then be lost on restore.
     */
    public void setTabSelection(int index) {

        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
        case 0:

            tab_chengxin_text.setTextColor(Color.parseColor("#297FB8"));
            tab_chengxin_img.setSelected(true);

            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.main_content, homeFragment);
            } else {
                transaction.show(homeFragment);
            }

            break;
        case 1:

            tab_mingpian_img.setSelected(true);
            tab_mingpian_text.setTextColor(Color.parseColor("#297FB8"));

            if (companyFragment == null) {
                companyFragment = new CompanyFragment();
                transaction.add(R.id.main_content, companyFragment);
            } else {
                transaction.show(companyFragment);

                // The fragment is reused rather than recreated, so it is refreshed each time it is
                // shown again. A newly added one needs no refresh.
                companyFragment.refresh();
            }
            break;
        case 2:

            tab_faxian_img.setSelected(true);
            tab_faxian_text.setTextColor(Color.parseColor("#297FB8"));

            if (accountFragment == null) {
                accountFragment = new AccountFragment();
                transaction.add(R.id.main_content, accountFragment);

                // Registered once at creation, since the same fragment object is kept for later
                // shows.
                accountFragment.setCompanyManageListener(this);
            } else {
                transaction.show(accountFragment);
            }
            break;

        default:
            break;
        }
        transaction.commitAllowingStateLoss();
    }

    private void clearSelection() {

        tab_chengxin_img.setSelected(false);
        tab_faxian_img.setSelected(false);
        tab_mingpian_img.setSelected(false);

        tab_chengxin_text.setTextColor(Color.parseColor("#7d7d7d"));
        tab_faxian_text.setTextColor(Color.parseColor("#7d7d7d"));
        tab_mingpian_text.setTextColor(Color.parseColor("#7d7d7d"));

    }

    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (companyFragment != null) {
            transaction.hide(companyFragment);
        }

        if (accountFragment != null) {
            transaction.hide(accountFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_chengxin:
                setTabSelection(0);
                break;
            case R.id.tab_mingpian:
                // App.user is read without a null check. The tab bar is only visible after
                // switchState(true).
                if (!App.user.isManager()) {
                    XToast.show(this, "您没有单位管理的权限");
                } else {
                    setTabSelection(1);
                }
                break;
            case R.id.tab_faxian:
                setTabSelection(2);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on every onCreate.
     */
    private void versionCheck() {
        UpdateService updateService = new UpdateService(this, false);
        updateService.checkUpdate();
    }

    private void switchState(boolean isLogin) {
        Log.i("xin", "switchState  isLogin=" + isLogin);
        if (isLogin) {
            tabLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.INVISIBLE);

            if (homeFragment != null) {
                // Updates the home fragment's company label once a user is present.
                homeFragment.setCompanyTv();
            }
        } else {
            tabLayout.setVisibility(View.INVISIBLE);
            userLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_LOGIN.
     */
    @OnClick(R.id.loginTv)
    public void gotoLogin(View v) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, XConstant.REQUEST_CODE_LOGIN);
    }

    @OnClick(R.id.regTv)
    public void gotoRegister(View v) {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivityForResult(intent, XConstant.REQUEST_CODE_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("xin", "主页 Result1  resultCode=" + resultCode);

        if (resultCode == Activity.RESULT_OK) {

            Log.i("xin", "主页 Result");

            // 登录
            if (requestCode == XConstant.REQUEST_CODE_LOGIN) {
                // Login and register both end in the logged-in state.
                switchState(true);
            }
            if (requestCode == XConstant.REQUEST_CODE_REGISTER) {
                switchState(true);
            }

            // Refreshes the company tab only if it has already been created.
            if (requestCode == XConstant.REQUEST_CODE_COMPANY_EDIT && companyFragment != null) {
                companyFragment.refresh();
            }
        }
    }

    @Override
    public void changeCompanyManage() {
        setTabSelection(1);
    }

    /**
     * Confirm dismisses the dialog and opens CompanyAddActivity with request code 2001. Cancel
     * only dismisses it.
     */
    private void showAddCompanyAlertDialog() {

        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_alert_delete_company, null);

        TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
        TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
        TextView cancleTv = (TextView) view.findViewById(R.id.cancleTv);

        messageTv.setText("您要添加新公司吗？");

        sureTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent intent = new Intent(MainActivity.this.context, CompanyAddActivity.class);
                startActivityForResult(intent, 2001);
            }
        });

        cancleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

}
