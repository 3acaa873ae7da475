/*
 * Builds the home screen, keeps its clock ticking, and routes taps to other screens. Rendering the
 * view starts a self-renewing one-second handler chain, which onDestroyView cancels. Every entry
 * point reads two shared globals: App.user, for login state and role, and App.comid, the company
 * id. System managers must pick a company first. The pick comes back through onActivityResult and
 * is written into App.comid for later calls. Other users pass their own firm id. Calendar picks
 * also return through onActivityResult and open the check list for the chosen date.
 */
package com.evladex.xz.checkin_manage.function.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evladex.xz.checkin_manage.base.BaseFragment;
import com.evladex.xz.checkin_manage.canlendar.CalendarActivity;
import com.evladex.xz.checkin_manage.check.CustomCheckActivity;
import com.evladex.xz.checkin_manage.entry.CompanySummary;
import com.evladex.xz.checkin_manage.entry.ResultHowUse;
import com.evladex.xz.checkin_manage.second.AddressBookActivity;
import com.evladex.xz.checkin_manage.second.App;
import com.evladex.xz.checkin_manage.second.CompanyListActivity;
import com.evladex.xz.checkin_manage.second.NoteActivity;
import com.evladex.xz.checkin_manage.second.NoticeActivity;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.second.SimpleWebPageActivity;
import com.evladex.xz.checkin_manage.util.DateUtils;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.StringUtils;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;

import java.util.Date;

/**
 * 首页
 * 
 * Home tab. It shows a clock that updates every second and the current company name. It also
 * holds the entry points to the check-in lists, address book, notes and notices.
 */
public class HomeFragment extends BaseFragment implements OnClickListener {

    /**
     * Shown only to system managers. After a company is picked its text becomes the shortened
     * company name.
     */
    private TextView selectCompanyTv;

    private TextView hourMiniteTv;
    private TextView dateWeekTv;
    private TextView secondTv;
    private TextView companyTv;

    private TextView promptTv;

    private Dialog dialog;

    /**
     * Request code for CalendarActivity. A RESULT_OK reply carries the chosen day in the "date"
     * extra.
     */
    private static final int REQUESET_CALENDAR = 1001;

    /**
     * The handler is bound to the looper of the thread that constructs the fragment. Each
     * MSG_TIMER redraws the clock and posts a runnable that sends MSG_TIMER again one second
     * later, so every tick schedules the next one.
     */
    private static final int MSG_TIMER = 2;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            switch (msg.what) {
            case MSG_TIMER:
                setTimeClock();
                // Runs inside handleMessage, so this is the handler's own postDelayed. The next
                // tick is queued on the same handler that onDestroyView clears.
                postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MSG_TIMER);
                    }
                }, 1000);
                break;
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_home_layout, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // In onClick these three layouts lead to today's list, yesterday's list and the calendar
        // picker.
        View todayLayout = view.findViewById(R.id.cday);
        View yesterdayLayout = view.findViewById(R.id.cmonth);
        View pickedDayLayout = view.findViewById(R.id.lmonth);
        View addressBookView = view.findViewById(R.id.addressbook);
        View noteView = view.findViewById(R.id.note);
        View notice = view.findViewById(R.id.noticeView);
        selectCompanyTv = (TextView) view.findViewById(R.id.selectCompanyTv);

        todayLayout.setOnClickListener(this);
        yesterdayLayout.setOnClickListener(this);
        pickedDayLayout.setOnClickListener(this);
        addressBookView.setOnClickListener(this);
        noteView.setOnClickListener(this);
        notice.setOnClickListener(this);
        selectCompanyTv.setOnClickListener(this);

        hourMiniteTv = (TextView) view.findViewById(R.id.hm);
        dateWeekTv = (TextView) view.findViewById(R.id.date_week);
        secondTv = (TextView) view.findViewById(R.id.second);

        companyTv = (TextView) view.findViewById(R.id.companyTv);

        promptTv = (TextView) view.findViewById(R.id.promptTv);
        // Html.fromHtml turns the font and u tags into a coloured, underlined span inside the
        // prompt text.
        String source1 = "更多功能请电脑登录  <font color='#297EB5'><u>www.portal.example</u></font>";
        promptTv.setText(Html.fromHtml(source1));

        TextView userTv = (TextView) view.findViewById(R.id.userTv);
        // Underlined so it looks like a link. Its tap goes to userIntro.
        String source2 = "<u>如何使用</u>";
        userTv.setText(Html.fromHtml(source2));
        userTv.setOnClickListener(this);

        // Draw the clock at once so the first second is not blank. The delayed message then starts
        // the tick chain, one new chain per created view.
        setTimeClock();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TIMER);
            }
        }, 1000);

        // Fills the company label if a user is already logged in. MainActivity calls the same
        // method again after a login.
        setCompanyTv();

        // INVISIBLE rather than GONE keeps the label's layout space for non-managers.
        if (App.user != null && App.user.isSystemManage()) {
            selectCompanyTv.setVisibility(View.VISIBLE);
        } else {
            selectCompanyTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题栏上的单位名称
     */
    public void setCompanyTv() {
        // companyTv is null until onCreateView has run, so a call that arrives before the view
        // exists does nothing.
        if (App.user != null && App.user.getFirmname() != null) {
            if (companyTv != null) {
                companyTv.setText(App.user.getFirmname());
            }
        }
    }

    /**
     * 设置系统时间到TextView上
     */
    private void setTimeClock() {
        // One Date feeds all three fields, so they cannot disagree. At 23:59:59.9 the hour,
        // seconds and date all come from the same instant and never mix today's time with
        // tomorrow's date.
        Date date = new Date();
        String hm = DateUtils.getTimeHMString(date);
        hourMiniteTv.setText(hm);

        String second = DateUtils.getTimeSecondString(date);
        secondTv.setText(second);

        String dw = DateUtils.getDateString(date) + "  " + DateUtils.getWeekString(date);
        dateWeekTv.setText(dw);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on every resume, so a change to App.user made while this screen was away
        // shows up here.
        if (App.user != null && App.user.isSystemManage()) {
            selectCompanyTv.setVisibility(View.VISIBLE);
        } else {
            selectCompanyTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.selectCompanyTv:
            selectCompany();
            break;
        case R.id.userTv:
            userIntro();
            break;
        case R.id.cday:
            currentDayCheckIn();
            break;
        case R.id.cmonth:
            yesterdayCheckIn();
            break;
        case R.id.lmonth:
            customCheckIn();
            break;
        case R.id.addressbook:
            addressbook();
            break;
        case R.id.noticeView:
            notice();
            break;
        case R.id.note:
            note();
            break;
        default:
            break;
        }
    }

    private void userIntro() {

        // Unlike the other entry points, this checks App.comid for every role, not only for system
        // managers.
        if (!StringUtils.isValid(App.comid)) {
            XToast.show(context, "请先选择公司");
            return;
        }

        // Any success whose data has a non-empty URL opens that page in a web view. A failed call,
        // a false success flag or a missing URL all fall back to the local instruction dialog.
        PhpService.howToUse(new XHttpResponse(context, "howToUse") {
            @Override
            public void onServiceSuccess(String response) {
                ResultHowUse result = GsonUtils.fromJson(response, ResultHowUse.class);
                if (result.isSuccess()) {

                    if (result.getData() != null && StringUtils.isValid(result.getData().getUrl())) {
                        // The company id is appended as the sn query parameter. With a returned
                        // URL u and App.comid 42 the page opened is u?sn=42.
                        String url = result.getData().getUrl() + "?sn=" + App.comid;
                        Intent intent = new Intent(HomeFragment.this.context, SimpleWebPageActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        showUserIntroDialog();
                    }

                } else {
                    showUserIntroDialog();
                }
            }

            @Override
            public void onServiceFail(String error) {
                showUserIntroDialog();
            }
        });
    }

    private static final int REQUEST_CODE_COMPANY_LIST = 111;
    /**
     * Only system managers get the list. The chosen company comes back in onActivityResult under
     * REQUEST_CODE_COMPANY_LIST.
     */
    private void selectCompany() {

        if (App.user.isSystemManage()) {
            Intent intent = new Intent(context, CompanyListActivity.class);
            intent.putExtra("sourceToCompanylist", "select");
            startActivityForResult(intent, REQUEST_CODE_COMPANY_LIST);
        }
    }

    /**
     * Same gate as addressbook and note. A user who is not logged in gets a login prompt. A system
     * manager without App.comid gets a company prompt. A manager with App.comid passes it as
     * companyId, and every other user passes their own firm id.
     */
    private void notice() {
        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {

            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    Intent intent = new Intent(context, NoticeActivity.class);
                    intent.putExtra("companyId", App.comid);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, NoticeActivity.class);
                intent.putExtra("companyId", App.user.getFirmid());
                startActivity(intent);
            }
        }
    }

    /**
     * Same three-way gate as notice, opening the address book instead.
     */
    private void addressbook() {
        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {

            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    Intent intent = new Intent(context, AddressBookActivity.class);
                    intent.putExtra("companyId", App.comid);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, AddressBookActivity.class);
                intent.putExtra("companyId", App.user.getFirmid());
                startActivity(intent);
            }
        }
    }

    /**
     * Same three-way gate as notice, opening notes instead.
     */
    private void note() {
        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {

            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    Intent intent = new Intent(context, NoteActivity.class);
                    intent.putExtra("companyId", App.comid);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, NoteActivity.class);
                intent.putExtra("companyId", App.user.getFirmid());
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a new local dialog on each call, separate from the dialog field. The confirm button
     * only dismisses it.
     */
    private void showUserIntroDialog() {
        final Dialog useDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_use_intro, null);

        TextView step1Tv = (TextView) view.findViewById(R.id.step1Tv);
        TextView step2Tv = (TextView) view.findViewById(R.id.step2Tv);
        TextView step3Tv = (TextView) view.findViewById(R.id.step3Tv);
        TextView sureTv = (TextView) view.findViewById(R.id.sureTv);
        sureTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                useDialog.dismiss();

            }
        });

        String source1 = "1、登陆示例考勤官网www.portal.example下载员工端app";

        String source2 = "2、连接到签到路由器wifi";

        String source3 = "3、以本单位单位号登录，就可以进行签到管理了！";

        step1Tv.setText(Html.fromHtml(source1));
        step2Tv.setText(Html.fromHtml(source2));
        step3Tv.setText(Html.fromHtml(source3));

        useDialog.setContentView(view);
        useDialog.show();
    }

    /**
     * Both roles open the list for today's date string. The manager branch only adds the company
     * check.
     */
    private void currentDayCheckIn() {

        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {
            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    String timeString = DateUtils.getDateString(new Date());
                    startCheckListActivity("all", timeString);
                }
            } else {
                String timeString = DateUtils.getDateString(new Date());
                startCheckListActivity("all", timeString);
            }
        }
    }

    /**
     * Same as currentDayCheckIn, but the date comes from DateUtils.getYesterdayString.
     */
    private void yesterdayCheckIn() {

        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {
            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    String timeString = DateUtils.getYesterdayString();
                    startCheckListActivity("all", timeString);
                }
            } else {
                String timeString = DateUtils.getYesterdayString();
                startCheckListActivity("all", timeString);
            }
        }
    }

    /**
     * Opens the calendar for a result. The picked date is handled in onActivityResult under
     * REQUESET_CALENDAR.
     */
    private void customCheckIn() {

        if (App.user == null) {
            XToast.show(context, "请先登录");
        } else {
            if (App.user.isSystemManage()) {
                if (!StringUtils.isValid(App.comid)) {
                    XToast.show(context, "请先选择公司");
                } else {
                    Intent intent = new Intent(context, CalendarActivity.class);
                    startActivityForResult(intent, REQUESET_CALENDAR);
                }
            } else {
                Intent intent = new Intent(context, CalendarActivity.class);
                startActivityForResult(intent, REQUESET_CALENDAR);
            }
        }
    }

    /**
     * Sends App.comid as firmid for both roles, plus the user's department id. Each direct caller
     * checks App.user first. The calendar path arrives here only after customCheckIn has made the
     * same check.
     */
    private void startCheckListActivity(String name, String time) {

        Intent intent = new Intent(context, CustomCheckActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("firmid", App.comid);
        intent.putExtra("departid", App.user.getDepartid());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // The view's text fields are about to be released, so the clock must stop.
        super.onDestroyView();
        // Ends the tick chain; onCreateView starts a new one with the new view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, leaves the label and App.comid unchanged.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUESET_CALENDAR) {
                String date = data.getStringExtra("date");
                Log.i("xin", "date=" + date);
                startCheckListActivity("all", date);
            }
            
            if(requestCode==REQUEST_CODE_COMPANY_LIST){
                Log.i("xin", "REQUEST_CODE_COMPANY_LIST");
                // The picked company arrives as a Serializable CompanySummary. Its name goes to
                // the label, shortened by subVisibleString. Its id becomes App.comid, which
                // notice, addressbook, note and the check list all read afterwards.
                CompanySummary summary = (CompanySummary) data.getSerializableExtra("companysummary");
                selectCompanyTv.setText(StringUtils.subVisibleString(summary.getComname()));
                
                App.comid=summary.getComid();
            }
        }
    }
}
