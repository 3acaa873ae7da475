/*
 * Fetches the companies for the current user from the server and shows them in a ListView through
 * CompanyAdapter, or shows a prompt when there are none. initView must run before initData,
 * because the response handler writes to the views and adapter that initView creates. A waiting
 * dialog covers each request and is dismissed in onFinish or onDestroy. The list reloads after any
 * started activity returns and whenever the host calls refresh.
 */
package com.evladex.xz.checkin_manage.function.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.adapter.CompanyAdapter;
import com.evladex.xz.checkin_manage.base.BaseFragment;
import com.evladex.xz.checkin_manage.entry.CompanySummary;
import com.evladex.xz.checkin_manage.entry.ResultCompanySummary;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.CompanyAddActivity;
import com.evladex.xz.checkin_manage.second.CompanyDetailActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.ArrayList;
import java.util.List;

public class CompanyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private ListView listview;
    private TextView promptTv;
    private CompanyAdapter adapter;
    /**
     * Holds the waiting dialog while a request runs; dismissxDialog sets it back to null, so
     * dismissing twice is harmless.
     */
    private Dialog dialog;
    private View addView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_card, null);
        initView();
        initData();
        return view;
    }

    private void initData() {
        String username = App.user.getUsername();
        String usertel = App.user.getUsertel();

        // With an empty username no request is made and no dialog is shown, so the list keeps its
        // previous contents.
        if (!TextUtils.isEmpty(username)) {
            dialog = XToast.showWaitingDialog(context);
            PhpService.getCompanyList(username, usertel, new XHttpResponse(context, "getCompanyList") {

                @Override
                public void onServiceSuccess(String response) {
                    ResultCompanySummary result = GsonUtils.fromJson(response, ResultCompanySummary.class);
                    // A response that does not parse and a response with no data both end up as
                    // null, which resetView treats as an empty list.
                    List<CompanySummary> resultlist = result == null ? null : result.getData();
                    resetView(resultlist);
                }

                // On failure the list and prompt stay as they were, and the error is shown.
                @Override
                public void onServiceFail(String error) {
                    XToast.show(context, error);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissxDialog();
                }
            });
        }
    }

    /**
     * The empty branch only hides the list; it does not clear the adapter, so earlier items stay
     * in it. The add entry is changed only in the non-empty branch, and only for non system
     * managers.
     */
    protected void resetView(List<CompanySummary> resultlist) {
        if (resultlist == null || resultlist.size() == 0) {
            promptTv.setVisibility(View.VISIBLE);
            listview.setVisibility(View.INVISIBLE);
        } else {
            adapter.setList(resultlist);
            adapter.notifyDataSetChanged();
            promptTv.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            if (!App.user.isSystemManage()) {
                addView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        addView = view.findViewById(R.id.addTv);
        addView.setOnClickListener(this);
        promptTv = (TextView) view.findViewById(R.id.promptTv);

        // The adapter starts with an empty list; resetView later replaces it with server data.
        List<CompanySummary> list = new ArrayList<>();
        listview = (ListView) view.findViewById(R.id.listview);
        adapter = new CompanyAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addTv:
                addCompany();
                break;

            default:
                break;
        }
    }

    private void addCompany() {
        Intent intent = new Intent(context, CompanyAddActivity.class);
        // Uses a literal request code, which onActivityResult does not check.
        startActivityForResult(intent, 2001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on every return, whatever the request or result code, so even a cancelled add or
        // detail screen triggers a new request.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xin", "onActivityResult-initData");
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current list, which changes only when resetView sets
        // new data.
        String comid = adapter.getList().get(position).getComid();
        Intent intent = new Intent(context, CompanyDetailActivity.class);
        intent.putExtra("comid", comid);
        startActivityForResult(intent, XConstant.REQUEST_CODE_COMPANY_EDIT);

    }

    private void dismissxDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Closes the dialog if the fragment is destroyed mid-request; the later onFinish then finds it
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissxDialog();
    }

    /**
     * Lets the host reload the list from outside the fragment.
     */
    public void refresh() {
        initData();
    }
}
