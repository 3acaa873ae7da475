/*
 * Shows one company's details fetched from the server and offers actions on it: browsing its time
 * periods, routers and address book, editing, deleting and sharing. onCreate binds the views and
 * click handlers first, then initData requests the record for the "comid" extra. On success the
 * parsed CompanyDetail is kept in companyDetail and resetView copies it into the views.
 * companyDetail stays null until that response arrives, so every handler that needs it checks for
 * null and either does nothing or shows a notice. A successful edit comes back through
 * onActivityResult and runs initData again, while a successful delete ends this screen with
 * RESULT_OK.
 */
package com.evladex.xz.checkin_manage.second;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evladex.xz.checkin_manage.base.BaseActivity;
import com.evladex.xz.checkin_manage.entry.CompanyDetail;
import com.evladex.xz.checkin_manage.entry.ResultCompanyDetail;
import com.evladex.xz.checkin_manage.entry.TimePeriod;
import com.evladex.xz.checkin_manage.entry.TimePeriodPack;
import com.evladex.xz.checkin_manage.util.GsonUtils;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.ShareUtils;
import com.evladex.xz.checkin_manage.util.XConstant;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CompanyDetailActivity extends BaseActivity {
	/**
	 * Set only from the server response and read by every action handler; null before the first
	 * response arrives or when the response carries no data.
	 */
	private CompanyDetail companyDetail;
	private boolean isRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);

		initView();
		initData();
	}

	private ImageView logoIv;
	private TextView nameEt;
	private TextView typeEt;
	private TextView phoneEt;
	private TextView routEt;
	private TextView emailEt;
	private TextView addressEt;
	private TextView comidEt;
	private TextView timePeiodTv;
	/**
	 * Time periods of the loaded company, filled by resetView and read by the time-period click
	 * handler to decide whether to open the period screen.
	 */
	private List<TimePeriod> list;

	/**
	 * Called from onCreate and again from onActivityResult; each call sends a new request and
	 * replaces companyDetail with whatever data the response holds.
	 */
	private void initData() {
		String comid = getIntent().getStringExtra("comid");
		Log.i("xin", "comid=" + comid);
		// The waiting dialog goes into the inherited dialog field while the request is in flight.
		dialog = XToast.showWaitingDialog(context);
		PhpService.getCompanyDetail(App.user.getUsername(),
				App.user.getUsertel(), comid, new XHttpResponse(this,
						"getCompanyDetail") {

					@Override
					public void onServiceSuccess(String response) {
						ResultCompanyDetail result = GsonUtils.fromJson(
								response, ResultCompanyDetail.class);
						companyDetail = result.getData();
						// resetView ignores a null detail, so the views keep their previous
						// contents when the response has no data.
						resetView(companyDetail);
					}

					@Override
					public void onServiceFail(String error) {
						XToast.show(context, error);
					}

				});
	}

	/**
	 * Copies the detail into the views; a null argument leaves every view unchanged.
	 */
	protected void resetView(CompanyDetail companyDetail) {
		if (companyDetail != null) {
			list = companyDetail.getTimeperiod();
			// A non-empty list shows its count, for example three periods give "3个时段". An empty or
			// null list hides the label with INVISIBLE, which keeps its space in the layout.
			if (list != null && list.size() > 0) {
				Log.i("xin", "list=" + list.size());
				timePeiodTv.setText(list.size() + "个时段");
				timePeiodTv.setVisibility(View.VISIBLE);
			} else {
				timePeiodTv.setVisibility(View.INVISIBLE);
				Log.e("xin", "list=null");
			}
			nameEt.setText(companyDetail.getName()); // 公司名称
			phoneEt.setText(companyDetail.getPhone()); // 电话
			addressEt.setText(companyDetail.getAddress()); // 地址
			typeEt.setText(companyDetail.getType()); // 公司类型
			emailEt.setText(companyDetail.getEmail()); // 邮箱
			comidEt.setText(companyDetail.getComid()); // 公司编号
			String url = companyDetail.getLogourl(); // 公司logo
			// The logo is loaded only for a non-empty URL; otherwise logoIv keeps whatever it
			// showed before.
			if (!TextUtils.isEmpty(url)) {
				ImageLoader mImageLoader = ImageLoader.getInstance();
				mImageLoader.displayImage(url, logoIv,
						App.getImageLoadOptions());
			}

			// The router count is the size of the AP list, or 0 when the list is null; a list of
			// two entries gives "2个签到路由".
			int rountNum = 0;
			if (companyDetail.getAplist() != null) {
				rountNum = companyDetail.getAplist().size();
			}
			routEt.setText(rountNum + "个签到路由"); // 路由数量

		}
	}

	/**
	 * Assigns the view fields that resetView writes to and wires each click handler; onCreate
	 * calls it before initData.
	 */
	private void initView() {
		View backView = findViewById(R.id.backView);
		View shareTv = findViewById(R.id.shareTv);
		View shareImage = findViewById(R.id.shareImage);
		View timePeiodView = findViewById(R.id.timePeiodView);
		View rountLayout = findViewById(R.id.rountLayout);
		View editView = findViewById(R.id.editTv);
		View deleteView = findViewById(R.id.deleteTv);
		View contactStaffView = findViewById(R.id.contactStaffView);
		contactStaffView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addressBook();
			}

		});
		editView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edit();
			}

		});

		deleteView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDeleteAlert();
			}

		});

		backView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rountLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The router list opens only when the detail has loaded with at least one AP;
				// otherwise the tap does nothing.
				if (companyDetail != null
						&& companyDetail.getAplist() != null
						&& companyDetail.getAplist().size() != 0) {
					Intent intent = new Intent(CompanyDetailActivity.this,
							RountListActivity.class);
					intent.putExtra("companydetail", companyDetail);
					startActivity(intent);
				}
			}

		});

		timePeiodView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list != null && list.size() > 0) {
					Intent intent = new Intent(CompanyDetailActivity.this,
							TimePeriodActivity.class);
					// The list is wrapped in a TimePeriodPack so it travels as the single "pack"
					// extra.
					TimePeriodPack pack = new TimePeriodPack();
					pack.setTimeperiod(list);
					intent.putExtra("pack", pack);
					startActivity(intent);
				}
			}
		});

		// The text and the image share controls both run the same share().
		shareTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
		shareImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});

		logoIv = (ImageView) findViewById(R.id.logoIv);
		nameEt = (TextView) findViewById(R.id.nameEt);
		routEt = (TextView) findViewById(R.id.routEt);
		phoneEt = (TextView) findViewById(R.id.phoneEt);
		addressEt = (TextView) findViewById(R.id.addressEt);
		typeEt = (TextView) findViewById(R.id.typeEt);
		emailEt = (TextView) findViewById(R.id.emailEt);
		comidEt = (TextView) findViewById(R.id.comidEt);
		timePeiodTv = (TextView) findViewById(R.id.timePeiodTv);

		// 只有系统管理员才可以进行更改
		if (!App.user.isSystemManage()) {
			// GONE hides the edit and delete controls without leaving space, so non-admin users
			// cannot reach edit() or showDeleteAlert() from this screen.
			editView.setVisibility(View.GONE);
			deleteView.setVisibility(View.GONE);
		}

	}

	// 删除提示
	protected void showDeleteAlert() {
		// This local dialog shadows the inherited dialog field, which stays reserved for the
		// waiting indicator. Both buttons dismiss the dialog first, and only the confirm button
		// goes on to delete().
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.dialog_alert_delete_company, null);

		TextView messageTv = (TextView) contentView
				.findViewById(R.id.messageTv);
		TextView sureTv = (TextView) contentView.findViewById(R.id.sureTv);
		TextView cancleTv = (TextView) contentView.findViewById(R.id.cancleTv);

		sureTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				delete();
			}
		});

		cancleTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(contentView);
		dialog.show();
	}

	// 通讯录管理
	protected void addressBook() {
		if (companyDetail == null) {
			return;
		}
		Intent intent = new Intent(this, AddressBookActivity.class);
		intent.putExtra("companyId", companyDetail.getComid());
		startActivity(intent);
	}

	// 删除公司
	protected void delete() {
		// Deletes by comid. On success it returns RESULT_OK to the caller and closes; on failure
		// it shows the server error and stays open.
		if (companyDetail == null) {
			return;
		}
		dialog = XToast.showWaitingDialog(this);
		PhpService.deleteCompany(companyDetail.getComid(),
				new XHttpResponse(this, "deleteCompany") {

					@Override
					public void onServiceSuccess(String response) {
						XToast.show(context, "删除成功");
						setResult(Activity.RESULT_OK);
						finish();
					}

					@Override
					public void onServiceFail(String error) {
						XToast.show(context, error);

					}
				});

	}

	// 公司编辑
	protected void edit() {
		// Without a loaded detail it shows a notice instead of opening the editor; the editor
		// receives the whole detail as "companydetail".
		if (companyDetail == null) {
			XToast.show(context, "未获取到公司信息");
		} else {
			Intent intent = new Intent(context, CompanyEditActivity.class);
			intent.putExtra("companydetail", companyDetail);
			// onActivityResult ignores the request code and reloads on any RESULT_OK.
			context.startActivityForResult(intent, XConstant.REQUEST_CODE_COMPANY_EDIT);
		}
	}

	// 分享公司信息
	protected void share() {
		// Does nothing until the detail has loaded; the company name is also passed to ShareUtils
		// as the share title.
		if (companyDetail != null) {
			// The text is the three-step joining instructions; the link is a page address carrying
			// comid as sn and the AP list string as ssid.
			StringBuffer sb = new StringBuffer();
			sb.append(companyDetail.getName() + "  ");
			sb.append("1、登陆叮当签到官网 www.signin.example 下载员工端app。\n");
			sb.append("2、连接到签到路由器wifi" + companyDetail.getApListString()
					+ "。\n");
			sb.append("3、以姓名、手机号和本单位单位号"
					+ companyDetail.getComid() + "登录，就可以进行签到管理了！");
			String shareText = sb.toString();
			// Uri.encode percent-escapes the AP list string so that characters not allowed in a
			// query value can travel as the ssid parameter.
			String linkUrl = "http://www.signin.example/message.htm?sn="
					+ companyDetail.getComid() + "&ssid="
					+ Uri.encode(companyDetail.getApListString());
			ShareUtils.share(context, companyDetail.getName(), shareText, linkUrl);
		}
	}

	/**
	 * Returns true only when platformName equals one of seven platform names: SinaWeibo, QQ,
	 * QZone, Wechat, WechatMoments, Email or ShortMessage. Null or any other name gives false.
	 */
	public boolean isShowPlatForm(String platformName) {
		if (platformName != null
				&& (platformName.equals(SinaWeibo.NAME)
						|| platformName.equals(QQ.NAME)
						|| platformName.equals(QZone.NAME)
						|| platformName.equals(Wechat.NAME)
						|| platformName.equals(WechatMoments.NAME)
						|| platformName.equals(Email.NAME) || platformName
							.equals(ShortMessage.NAME))) {
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK starts a fresh fetch, and isRefresh then records that a reload has
		// happened.
		if (resultCode == Activity.RESULT_OK) {
			initData();
			isRefresh = true;
		}
	}

}
