/*
 * The company edit form, built on CompanyAddActivity. It swaps the layout, fills the fields,
 * period list and logo from the passed CompanyDetail, and overrides send to post an edit that
 * carries the company id. On success it only returns RESULT_OK. logo stays null unless a new
 * picture is chosen.
 */
package com.evladex.xz.checkin_manage.second;

import com.evladex.xz.checkin_manage.entry.CompanyDetail;
import com.evladex.xz.checkin_manage.util.PhpService;
import com.evladex.xz.checkin_manage.util.XHttpResponse;
import com.evladex.xz.checkin_manage.util.XToast;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Edits a company: the add form filled from the "companydetail" extra and sent with editCompany.
 */
public class CompanyEditActivity extends CompanyAddActivity {
	private CompanyDetail detail;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_eidt;
	}

	@Override
	protected void initView() {
		detail = (CompanyDetail) getIntent().getSerializableExtra("companydetail");
		// The periods must be in list before super.initView runs, because that call builds the
		// adapter on list; a null period list leaves it empty.
		if (detail.getTimeperiod() != null) {
			list.addAll(detail.getTimeperiod());
		}
		super.initView();
		nameEt.setText(detail.getName());
		typeEt.setText(detail.getType());
		phoneEt.setText(detail.getPhone());
		addressEt.setText(detail.getAddress());
		emailEt.setText(detail.getEmail());
		// Shows all access point names joined by commas, overwriting any Wi-Fi name that
		// super.initView put there.
		routEt.setText(detail.getApListString());
		ImageLoader.getInstance().displayImage(detail.getLogourl(), logoIv,
				App.getImageLoadOptions());
	}

	@Override
	protected void send() {
		PhpService.editCompany(detail.getComid(), App.user.getUsername(), App.user.getUsertel(),
				text(nameEt), text(routEt), new Gson().toJson(list), text(addressEt),
				text(phoneEt), text(typeEt), logo, text(emailEt),
				new XHttpResponse(this, "editCompany") {

					@Override
					public void onServiceSuccess(String response) {
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onServiceFail(String error) {
						XToast.show(context, error);
					}
				});
	}
}
