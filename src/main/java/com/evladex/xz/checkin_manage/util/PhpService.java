/*
 * Client for a single server endpoint, XConstant.URIAPI, which receives every request as a form
 * POST and chooses the action from the "method" field. login, loginForSecond, logins,
 * getCheckInData, getAPAddress and changeMacRecord block the calling thread on a new
 * DefaultHttpClient, parse a 200 response with GsonUtils, and return null on any other status or
 * on an exception. Every later method returns at once: it fills RequestParams, posts through the
 * AsyncHttpClient from App.getClientInstance(), and leaves parsing and error handling to the
 * caller's ResponseHandlerInterface. The class has no fields, so no state is kept between calls.
 */
package com.evladex.xz.checkin_manage.util;

import android.util.Log;

import com.evladex.xz.checkin_manage.entry.MacResultChange;
import com.evladex.xz.checkin_manage.entry.MacResultQuery;
import com.evladex.xz.checkin_manage.entry.UserDate;
import com.evladex.xz.checkin_manage.entry.UserState;
import com.evladex.xz.checkin_manage.second.App;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PhpService {
    /**
     * Blocking login that posts username, password, client_version and method=login as a UTF-8
     * form. It returns the parsed UserState, or null when the status is not 200 or when building,
     * sending, reading or parsing throws.
     */
    public static UserState login(String $name, String $pass) {
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", $name));
        params.add(new BasicNameValuePair("password", $pass));
        // client_version is fixed at 1.1 here and in logins; loginForSecond sends none.
        params.add(new BasicNameValuePair("client_version", "1.1"));
        params.add(new BasicNameValuePair("method", "login"));
        //创建http POST请求
        UserState user = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            //取得http response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            //若状态码为200 ok
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "realut=" + strResult);
                // The anonymous TypeToken subclass supplies UserState as the target type for
                // GsonUtils.fromJson.
                user = GsonUtils.fromJson(strResult, new TypeToken<UserState>() {
                });
                Log.i("xin", "user=" + user);
            }
        } catch (Exception e) {

            // Exceptions are logged and swallowed, so a failure reaches the caller only as a null
            // return, and the result must be null-checked.
            Log.i("xin", "realut=" + e.toString());
        }
        return user;
    }

    /**
     * Same blocking request-and-parse pattern as login, but the fields are name, password and
     * mobile, and the server action is checkstaff.
     */
    public static UserState loginForSecond(String $name, String $pass, String mobile) {
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", $name));
        params.add(new BasicNameValuePair("password", $pass));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("method", "checkstaff"));
        //创建http POST请求
        UserState user = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            //取得http response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            //若状态码为200 ok
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "realut=" + strResult);
                user = GsonUtils.fromJson(strResult, new TypeToken<UserState>() {
                });
                Log.i("xin", "user=" + user);
            }
        } catch (Exception e) {

            Log.i("xin", "realut=" + e.toString());
        }
        return user;
    }

    /**
     * Identical to login except for method=logins, so the server picks which action runs from that
     * one field.
     */
    public static UserState logins(String $name, String $pass) {
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", $name));
        params.add(new BasicNameValuePair("password", $pass));
        params.add(new BasicNameValuePair("client_version", "1.1"));
        params.add(new BasicNameValuePair("method", "logins"));
        //创建http POST请求
        UserState user = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            //取得http response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            //若状态码为200 ok
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "realut=" + strResult);
                user = GsonUtils.fromJson(strResult, new TypeToken<UserState>() {
                });
                Log.i("xin", "user=" + user);
            }
        } catch (Exception e) {

            Log.i("xin", "realut=" + e.toString());
        }
        return user;
    }

    /**
     * 获取个人签到信息
     *
     * @param $firmid
     * @param $departid
     * @param $name
     * @param $date
     * @return
     */
    public static UserDate getCheckInData(String $firmid, String $departid, String $name, String $date) {
        // Blocking fetch of one person's check-in record for a date, parsed into UserDate. It
        // returns null on a non-200 status or on an exception.
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("firmid", $firmid));
        params.add(new BasicNameValuePair("departid", $departid));
        params.add(new BasicNameValuePair("username", $name));
        params.add(new BasicNameValuePair("date", $date));
        // type is fixed at 0 and no paging fields are sent, unlike check, which calls
        // getStaffInfo2 with pageSize and pageNum.
        params.add(new BasicNameValuePair("type", "0"));
        params.add(new BasicNameValuePair("method", "getStaffInfo"));
        //创建http POST请求
        UserDate user = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "result=" + strResult);
                user = GsonUtils.fromJson(strResult, new TypeToken<UserDate>() {
                });
            }
        } catch (Exception e) {
            Log.i("xin", "result=" + e.toString());
        }
        return user;
    }

    /**
     * 查询已设AP的MAC
     *
     * @param $name
     * @param $pass
     * @param $ap_name
     * @return
     */
    public static MacResultQuery getAPAddress(String $name, String $pass, String $ap_name) {
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", $name));
        params.add(new BasicNameValuePair("password", $pass));
        params.add(new BasicNameValuePair("ap_name", $ap_name));
        params.add(new BasicNameValuePair("method", "getapinfo"));
        // Each field is logged as name-value before sending; for example, ap_name with the value
        // Lobby is logged as ap_name-Lobby.
        for (int i = 0; i < params.size(); i++) {
            NameValuePair param = params.get(i);
            // the password value is masked in the log
            String s = param.getName() + "-" + ("password".equals(param.getName()) ? "***" : param.getValue());
            Log.i("xin", s);
        }
        //创建http POST请求
        MacResultQuery item = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            //取得http response
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            //若状态码为200 ok
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "result=" + strResult);
                // MacResultQuery is not generic, so a plain Class is passed to GsonUtils instead
                // of a TypeToken.
                item = GsonUtils.fromJson(strResult, MacResultQuery.class);
            }
        } catch (Exception e) {

            Log.i("xin", "realut=" + e.toString());
        }
        return item;
    }

    /**
     * 更改ap的mac地址
     */
    public static MacResultChange changeMacRecord(String $name, String $pass, String $ap_id, String $ap_mac) {
        // Blocking update of an access point's MAC, sent with the caller's credentials: ap_id
        // selects the record and ap_mac carries the new value. It returns the parsed
        // MacResultChange, or null on a non-200 status or an exception.
        HttpPost httpRequest = new HttpPost(XConstant.URIAPI);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", $name));
        params.add(new BasicNameValuePair("password", $pass));
        params.add(new BasicNameValuePair("ap_id", $ap_id));
        params.add(new BasicNameValuePair("ap_mac", $ap_mac));
        params.add(new BasicNameValuePair("method", "changeapmac"));
        //创建http POST请求
        MacResultChange result = null;
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            Log.i("xin", "statecode=" + httpResponse.getStatusLine().getStatusCode());
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                String strResult = EntityUtils.toString(httpResponse.getEntity());
                Log.i("xin", "result=" + strResult);
                result = GsonUtils.fromJson(strResult, MacResultChange.class);
            }
        } catch (Exception e) {

            Log.i("xin", "realut=" + e.toString());
        }
        return result;
    }

    /**
     * Asks the server to issue a captcha for phoneNum, passing type through unchanged. The call
     * returns immediately and the outcome arrives on responseHandler.
     */
    public static void getcaptcha(String phoneNum, String type, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("phoneNum", phoneNum);
        params.put("type", type);
        params.put("method", "getcaptcha");
        client.post(XConstant.URIAPI, params, responseHandler);

    }

    /**
     * Posts the phone number together with the captcha the user typed, under method verifybindtel.
     */
    public static void verifybindtel(String phoneNum, String captcha, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("phoneNum", phoneNum);
        params.put("captcha", captcha);
        params.put("method", "verifybindtel");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Sends method changebindtel with phoneNum, captcha and signID in a single form.
     */
    public static void changebindtel(String phoneNum, String captcha, String signID, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("phoneNum", phoneNum);
        params.put("captcha", captcha);
        params.put("signID", signID);
        params.put("method", "changebindtel");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Registration posts method register2 and tags the request with source=android alongside the
     * phone, password, captcha and signID.
     */
    public static void registe(String phoneNum, String password, String captcha, String signID, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("phoneNum", phoneNum);
        params.put("password", password);
        params.put("captcha", captcha);
        params.put("signID", signID);
        params.put("source", "android");
        params.put("method", "register2");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Asynchronous overload of login. It sends the same method=login value as the blocking
     * version, but names the user by signID instead of username and sends no client_version.
     */
    public static void login(String signID, String password, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("signID", signID);
        params.put("password", password);
        params.put("method", "login");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Sends only signID under findpass1. checkCode and changePassTo send findpass2 and findpass3
     * with just the captcha, or depid and password, so nothing in their forms links them to this
     * call.
     */
    public static void getUserPhone(String signID, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("signID", signID);
        params.put("method", "findpass1");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * The form holds only the captcha and method=findpass2.
     */
    public static void checkCode(String code, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("captcha", code);
        params.put("method", "findpass2");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * The new password goes in the password field, keyed by depid, under findpass3.
     */
    public static void changePassTo(String password, String depid, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("depid", depid);
        params.put("password", password);
        params.put("method", "findpass3");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * The field names differ from the other calls: the old value goes in oldpass and the new one
     * in changePassword, and no user identifier is sent.
     */
    public static void changePass(String oldpassword, String newpassword, final ResponseHandlerInterface responseHandler) {

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("oldpass", oldpassword);
        params.put("changePassword", newpassword);
        params.put("method", "changepass");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Logs signID and phoneNum, then posts method getcomlist with both.
     */
    public static void getCompanyList(String signID, String phoneNum, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        Log.i("xin", "signID=" + signID);
        Log.i("xin", "phoneNum=" + phoneNum);

        params.put("signID", signID);
        params.put("phoneNum", phoneNum);
        params.put("method", "getcomlist");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Uses the key comID with a capital ID, while editCompany and deleteCompany send comid. The
     * server action is getcominfo2.
     */
    public static void getCompanyDetail(String signID, String phoneNum, String comID, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("signID", signID);
        params.put("phoneNum", phoneNum);
        params.put("comID", comID);
        params.put("method", "getcominfo2");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * The form carries only method=logout and no user identifier.
     */
    public static void logout(final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("method", "logout");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Same fields as the asynchronous login plus depid, under method loginWithDepid.
     */
    public static void loginWithDepid(String signID, String password, String depid, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("signID", signID);
        params.put("password", password);
        params.put("depid", depid);
        params.put("method", "loginWithDepid");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Posts every company field plus the logo file as a multipart form under method addcompany2.
     * The email and text fields are put before the file so they are present even if the file is
     * rejected.
     */
    public static void addcompany(String signID,
                                  String phoneNum,
                                  String factoryname,
                                  String APssid,
                                  String timeperiod,
                                  String factoryaddress,
                                  String factoryphone,
                                  String factorytype,
                                  File factorylogo,
                                  String email,
                                  final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("signID", signID);
        params.put("phoneNum", phoneNum);
        params.put("factoryname", factoryname);
        params.put("APssid", APssid);
        params.put("timeperiod", timeperiod);
        params.put("factoryaddress", factoryaddress);
        params.put("factoryphone", factoryphone);
        params.put("factorytype", factorytype);
        params.put("email", email);
        params.put("method", "addcompany2");
        try {
            // If put rejects the logo file with FileNotFoundException, the error is logged and the
            // request is still posted without the factorylogo part.
            params.put("factorylogo", factorylogo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("xin", "增加公司   FileNotFoundException");
        }
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Same fields and logo handling as addcompany, plus comid naming the company to change, under
     * method changecompany.
     */
    public static void editCompany(String comid,
                                   String signID,
                                   String phoneNum,
                                   String factoryname,
                                   String APssid,
                                   String timeperiod,
                                   String factoryaddress,
                                   String factoryphone,
                                   String factorytype,
                                   File factorylogo,
                                   String email,
                                   final ResponseHandlerInterface responseHandler) {

        Log.i("xin", "editCompany");

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("comid", comid);
        params.put("signID", signID);
        params.put("phoneNum", phoneNum);
        params.put("factoryname", factoryname);
        params.put("APssid", APssid);
        params.put("timeperiod", timeperiod);
        params.put("factoryaddress", factoryaddress);
        params.put("factoryphone", factoryphone);
        params.put("factorytype", factorytype);
        params.put("email", email);
        params.put("method", "changecompany");
        try {
            params.put("factorylogo", factorylogo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("xin", "增加公司   FileNotFoundException");
        }
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Sends only comid under method delcompany, with no signID or phone number.
     */
    public static void deleteCompany(String comid, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("comid", comid);
        params.put("method", "delcompany");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Paged staff check-in query through getStaffInfo2. pageNum is forwarded as given and 20 rows
     * are asked for per page; type selects the result set, and checkAll and checkException fix it.
     */
    public static void check(String firmid,
                             String departid,
                             String name,
                             String date,
                             String type,
                             String pageNum,
                             final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("firmid", firmid);// 企业id
        params.put("departid", departid); // 部门id
        params.put("username", name);
        params.put("date", date);
        params.put("type", type); // 空工，type=1
        // The int 20 is put as-is, and RequestParams sends its decimal string form.
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("method", "getStaffInfo2");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Wrapper that fixes type to 0.
     */
    public static void checkAll(String firmid, String departid, String name, String date, String pageNum, final ResponseHandlerInterface responseHandler) {

        check(firmid, departid, name, date, "0", pageNum, responseHandler);
    }

    /**
     * Wrapper that fixes type to 1, the value the inline note in check gives for that type.
     */
    public static void checkException(String firmid, String departid, String name, String date, String pageNum, final ResponseHandlerInterface responseHandler) {

        check(firmid, departid, name, date, "1", pageNum, responseHandler);
    }

    /**
     * Fetches the address book for comid under method addressbook.
     */
    public static void addressbook(String comid, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("comid", comid);
        params.put("method", "addressbook");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Paged like check, 20 per page, sending uid and comid under method mgetnotice.
     */
    public static void mgetnotice(String uid, String comid, String pageNum, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("uid", uid);
        params.put("comid", comid);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("method", "mgetnotice");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Same fields and page size as mgetnotice, but uses method managesm.
     */
    public static void managesm(String uid, String comid, String pageNum, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("uid", uid);
        params.put("comid", comid);
        params.put("pageSize", 20);
        params.put("pageNum", pageNum);
        params.put("method", "managesm");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    public static void publishnotice(String uid, String comid, String title, String content, String flag, String type, String releasetime, final ResponseHandlerInterface responseHandler) {
        // A null releasetime is replaced by an empty string before it is put, so the form carries
        // a string value instead of null.
        if (releasetime == null) {
            releasetime = "";
        }

        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("uid", uid);
        params.put("comid", comid);
        params.put("title", title);
        params.put("content", content);
        params.put("flag", flag);
        params.put("type", type);
        params.put("releasetime", releasetime);
        params.put("method", "publishnotice");
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * Mail request under method mails, where type selects the mail kind listed beside it. firmid,
     * departid, username and date are passed to the server unchanged.
     */
    public static void sendEmali(String email, String type, String firmid, String departid, String username, String date, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();

        params.put("email", email);
        params.put("type", type); // 1——邮件同事签到 2——个人签到 3——系统消息
        params.put("firmid", firmid);
        params.put("departid", departid);
        params.put("username", username);
        params.put("date", date);
        params.put("method", "mails");
        client.post(XConstant.URIAPI, params, responseHandler);

    }

    /**
     * Alias of sendEmali that passes every argument through.
     */
    public static void sendCheckData(String email, String type, String firmid, String departid, String username, String date, final ResponseHandlerInterface responseHandler) {

        sendEmali(email, type, firmid, departid, username, date, responseHandler);
    }

    public static void sendNotifacation2Manager(String email, final ResponseHandlerInterface responseHandler) {

        // Uses type 3 with empty firmid, departid, username and date, so the email address is the
        // only value supplied.
        sendEmali(email, "3", "", "", "", "", responseHandler);
    }

    /**
     * 查看通知某详情
     *
     * @param smid
     * @param responseHandler
     */
    public static void noteDetail(String smid, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("method", "smInfo");
        params.put("smid", smid);
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * 查看公告详情
     *
     * @param noticeId
     * @param responseHandler
     */
    public static void noticeDetail(String noticeId, final ResponseHandlerInterface responseHandler) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("method", "getAnnouncementInfo");
        params.put("noticeId", noticeId);
        client.post(XConstant.URIAPI, params, responseHandler);
    }

    /**
     * 使用说明
     *
     * @param responseHandler
     */
    public static void howToUse(final ResponseHandlerInterface responseHandler) {
        // Sends only method=howToUse, and the handler receives whatever the server returns.
        RequestParams params = new RequestParams();
        AsyncHttpClient client = App.getClientInstance();
        params.put("method", "howToUse");
        client.post(XConstant.URIAPI, params, responseHandler);
    }
}
