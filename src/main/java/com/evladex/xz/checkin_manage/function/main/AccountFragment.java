/*
 * Shows the logged-in user's account page: name, role text and bound phone, all read from
 * App.user, plus a password-change form, a logout action, an edit-phone icon and a
 * company-management entry. Every click lands in onClick and is dispatched by view id. Password
 * change and logout go to the server through PhpService, and the UI changes only in their success
 * callbacks. Phone rebinding runs in BindPhoneStep1Activity, and its result comes back through
 * onActivityResult. The management entry works only after the host has called
 * setCompanyManageListener.
 */
package com.evladex.xz.checkin_manage.function.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.base.BaseFragment;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.BindPhoneStep1Activity;
import com.evladex.xz.checkin_manage.second.LoginActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.Regex;
import com.evladex.xz.checkin_manage.util.SPUtils;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.evladex.xz.checkin_manage.util.XUtils;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until the host calls setCompanyManageListener; while null, tapping the management entry
     * does nothing.
     */
    private CompanyManageListener manageListener;
    private EditText secretEt;
    private EditText secretNewEt;
    private EditText secretAgainEt;
    /**
     * Kept as a field so onActivityResult can rewrite the phone text after a rebind.
     */
    private TextView bindPhoneTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_main_find, null);
        initView(view);
        return view;
    }

    public void setCompanyManageListener(CompanyManageListener listener) {
        manageListener = listener;
    }

    private void initView(View view) {
        View editPhone = view.findViewById(R.id.editImage);
        editPhone.setOnClickListener(this);
        // Only system managers see the edit icon, so only they can start rebinding a phone from
        // here.
        if (!App.user.isSystemManage()) {
            editPhone.setVisibility(View.GONE);
        }

        View submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(this);

        View loginoutView = view.findViewById(R.id.zhuxiaoTv);
        loginoutView.setOnClickListener(this);

        View manageLayout = view.findViewById(R.id.manageLayout);
        manageLayout.setOnClickListener(this);
        TextView manageTv = (TextView) view.findViewById(R.id.manageTv);
        manageTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        TextView nameTv = (TextView) view.findViewById(R.id.nameTv);
        nameTv.setText(App.user.getUsername());
        TextView identifyTv = (TextView) view.findViewById(R.id.identifyTv);
        identifyTv.setText("您是" + App.user.getIdentifyText());
        bindPhoneTv = (TextView) view.findViewById(R.id.bindPhoneTv);
        bindPhoneTv.setText("您绑定的手机号:" + XUtils.secretPhone(App.user.getUsertel()));

        // INVISIBLE rather than GONE keeps the entry's space in the layout for non-managers.
        if (App.user.isManager()) {
            manageLayout.setVisibility(View.VISIBLE);
        } else {
            manageLayout.setVisibility(View.INVISIBLE);
        }

        secretEt = (EditText) view.findViewById(R.id.secretEt);
        secretNewEt = (EditText) view.findViewById(R.id.secretNewEt);
        secretAgainEt = (EditText) view.findViewById(R.id.secretAgainEt);
    }

    @Override
    public void onClick(View v) {
        // The four listeners set in initView all point to this switch; any other id falls through
        // to default and is ignored.
        switch (v.getId()) {
            case R.id.submit:
                changePass();
                break;
            case R.id.zhuxiaoTv:
                loginOut();
                break;
            case R.id.manageLayout:
                manageCompanyInfo();
                break;
            case R.id.editImage:
                editPhone();
                break;
            default:
                break;
        }
    }

    private void loginOut() {
        // Saved credentials and App.comid are cleared only after the server confirms the logout,
        // and after LoginActivity has been started with the "logout" extra and the host activity
        // finished. On failure the user stays logged in and sees the error.
        PhpService.logout(new XHttpResponse(context, "logout") {
            @Override
            public void onServiceSuccess(String response) {
                Intent intent = new Intent(AccountFragment.this.context, LoginActivity.class);
                intent.putExtra("logout", true);
                startActivity(intent);
                AccountFragment.this.context.finish();

                SPUtils.setUserPass(AccountFragment.this.context, "");
                SPUtils.setUserName(AccountFragment.this.context, "");
                App.comid = null;
            }

            @Override
            public void onServiceFail(String error) {
                XToast.show(AccountFragment.this.context, error);
            }
        });
    }

    /**
     * The checks run in order and only the first failing message is shown; the request goes out
     * only when all three pass. Example: old "abc", new "123456", repeat "123457" passes the first
     * two checks and stops at the mismatch.
     */
    private void changePass() {
        String oldpass = secretEt.getText().toString();
        String pass1 = secretNewEt.getText().toString();
        String pass2 = secretAgainEt.getText().toString();

        if (!StringUtils.isValid(oldpass)) {
            XToast.show(context, "旧密码不能为空");
        } else if (!Regex.isPass(pass1)) {
            XToast.show(context, "请输入6-16位的新密码");
        } else if (!pass1.equals(pass2)) {
            XToast.show(context, "两次输入的密码不一致");
        } else {
            PhpService.changePass(oldpass, pass1, new XHttpResponse(context, "changePass") {

                @Override
                public void onServiceSuccess(String response) {
                    XToast.show(AccountFragment.this.context, "修改成功");
                    // The fields are cleared only on success, so after a failure the user can
                    // correct the input without retyping everything.
                    secretEt.setText("");
                    secretNewEt.setText("");
                    secretAgainEt.setText("");
                }

                @Override
                public void onServiceFail(String error) {
                    XToast.show(AccountFragment.this.context, error);
                }
            });
        }
    }

    private void manageCompanyInfo() {
        if (manageListener != null) {
            manageListener.changeCompanyManage();
        }
    }

    private void editPhone() {
        Intent intent = new Intent(context, BindPhoneStep1Activity.class);
        // The request code is not checked when the result comes back.
        startActivityForResult(intent, XConstant.REQUEST_CODE_BIND1);
    }

    /**
     * The request code is ignored. RESULT_OK with a non-empty "newphone" extra updates both the
     * label and App.user; a missing or empty extra, or any other result code, leaves both
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xin", "resultCode=" + resultCode);
        Log.i("xin", "Activity.RESULT_OK=" + Activity.RESULT_OK);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String phone = data.getStringExtra("newphone");
            if (!TextUtils.isEmpty(phone)) {
                bindPhoneTv.setText("您绑定的手机号:" + XUtils.secretPhone(phone));
                App.user.setUsertel(phone);
            }
        }
    }
}
