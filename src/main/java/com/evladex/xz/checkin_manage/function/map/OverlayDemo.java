/*
 * Displays one check-in record, passed in as the "checkinfo" intent extra, on a Baidu map with up
 * to two markers: icon A at the check-in position and icon B at the check-out position. Each
 * marker carries a Bundle whose "state" flag (true for check-in, false for check-out) tells
 * onMarkerClick which label and time to show. A marker click fills the time label, resets the
 * address label, centers the map and starts an asynchronous reverse-geocode lookup. That lookup's
 * callback appends the found address to the label. initOverlay replays a click on the first marker
 * so the screen opens already filled in, and tapping the phone number places a call.
 */
package com.evladex.xz.checkin_manage.function.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evladex.xz.checkin_manage.second.R;
import com.evladex.xz.checkin_manage.entry.UserCheckEntry;
import com.evladex.xz.checkin_manage.util.DateUtils;

public class OverlayDemo  extends Activity implements
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,View.OnClickListener {

	private MapView mMapView = null;
	/**
	 * First marker added by initOverlay: the check-in marker if there is one, else the check-out
	 * marker; initOverlay replays a click on it.
	 */
	private Marker marker;
	private UserCheckEntry uc;
	private BaiduMap mBaiduMap = null;
	GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

	private TextView infoNameTv;
	private TextView mobileTv;
	private TextView timeTv;
	private TextView addressTv;

	/**
	 * Marker icons are created with the activity and recycled in onDestroy, after the map view has
	 * been destroyed.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
	BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
	BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);

	

	/**
	 * 创建地图
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overlay);
		// If the "checkinfo" extra is absent, initOverlay adds no markers and initView fills no
		// labels.
		uc = (UserCheckEntry) getIntent().getSerializableExtra("checkinfo");
		mMapView = (MapView) findViewById(R.id.bmapView);
	    infoNameTv = (TextView) findViewById(R.id.infoNameTv);
	    addressTv = (TextView) findViewById(R.id.addressTv);
	    timeTv = (TextView) findViewById(R.id.timeTv);
	    mobileTv = (TextView) findViewById(R.id.mobileTv);
	    View backView = findViewById(R.id.backView);
	    mobileTv.setOnClickListener(this);
	    backView.setOnClickListener(this);
		/**
		 * 获取地图控制器
		 */
		mBaiduMap = mMapView.getMap();
		// Zoom is set once here; later marker clicks only move the map centre.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);

		/**
		 * 
		 * 对地图的覆盖物，进行点击监听
		 */
		mBaiduMap.setOnMarkerClickListener(this);

		/**
		 * 根据经纬度，获取该位置的对应的地址位置
		 */
		mSearch = GeoCoder.newInstance();
		// Reverse-geocode results arrive asynchronously in onGetReverseGeoCodeResult, not as the
		// return value of the request.
		mSearch.setOnGetGeoCodeResultListener(this);

		initOverlay();
		initView();
	}
	
	private void initView() {
		if (uc == null) {
			return;
		}
		String text = "姓名: <font color='#3497DA'>"+uc.getName()+"</font>";
		infoNameTv.setText(Html.fromHtml(text));
		mobileTv.setText(uc.getMobile());
	}

	/**
	 * 初始化覆盖物
	 */
	public void initOverlay() {
		/**
		 * 添加覆盖物
		 */
		
		if(uc!=null){
			LatLng on = uc.getOnLatlng();
			LatLng off = uc.getOffLatlng();
	
			if (on != null) {
				OverlayOptions ooA = new MarkerOptions().position(on)
						.icon(bdA).zIndex(5).draggable(false);
				// When a check-in position exists, its marker is always the one the screen opens
				// on.
				marker = (Marker) mBaiduMap.addOverlay(ooA);
				Bundle b = new Bundle();
				b.putBoolean("state", true);
				marker.setExtraInfo(b);
			}
			if (off != null) {
				OverlayOptions ooB = new MarkerOptions().position(off).icon(bdB)
						.zIndex(5);
				Marker offMarker = (Marker) mBaiduMap.addOverlay(ooB);
				Bundle b = new Bundle();
				b.putBoolean("state", false);
				offMarker.setExtraInfo(b);
				// Fallback when there is no check-in position, so a record with only a check-out
				// still opens on a marker.
				if(marker==null){
					marker = offMarker;
				}
			}
			
			/**
			 * 修正地图位置
			 */
			if (marker != null) {
				// Reuses the click handler to fill the time and address labels and center the map;
				// uc is non-null here, and onMarkerClick reads its check-on and check-off times.
				onMarkerClick(marker);
			}
		}
	}

	/**
	 * 清除地图上的覆盖物
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	/**
	 * 重置地图中的覆盖物
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		// The View argument is ignored; the map is emptied and the markers are rebuilt from uc.
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
		/**
		 * MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		/**
		 * MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		/**
		 * MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		 */
		mMapView.onDestroy();
		// The geocoder created in onCreate is released here together with the map view.
		mSearch.destroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
		bdB.recycle();
		bd.recycle();
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		// Markers without an extra Bundle get no label update; every marker added by initOverlay
		// carries one.
		if (extraInfo == null) {
			return true;
		}
		// true selects the check-in wording and uc's check-on time; false selects the check-out
		// wording and check-off time.
		boolean state = extraInfo.getBoolean("state");
		
		if(state){
			// The label is reset to plain text because onGetReverseGeoCodeResult appends the
			// address to whatever the label holds; without the reset, addresses would pile up
			// across clicks.
			addressTv.setText("签到位置:");
			String timeStr="签到时间: <font color='#3497DA'>"+DateUtils.getTimeHMString(uc.getCheckOnTime())+"</font>";
			timeTv.setText(Html.fromHtml(timeStr));
		}else{
			addressTv.setText("签出位置:");
			String timeStr="签出时间: <font color='#3497DA'>"+DateUtils.getTimeHMString(uc.getCheckOffTime())+"</font>";
			timeTv.setText(Html.fromHtml(timeStr));
		}
		
		/**
		 * 取出该位置的地址信息
		 */
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(marker
				.getPosition()));

		/**
		 * 把该覆盖物的位置设置为该地图的中心点,并将地图的显示状态,更新
		 */
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker
				.getPosition());
		// Moves only the centre to the marker, keeping the zoom set in onCreate.
		mBaiduMap.setMapStatus(u);
		return false;
	}

	// ----------------------------地图牵扯的地理位置显示相关的接口----------------------------

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * 反地理编码结果，将地址显示在签到/签出位置后
	 * 
	 * @param result
	 * 反地理编码的结果
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A failed or empty lookup only shows a toast; the address label keeps its bare prefix.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(OverlayDemo.this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
			return;
		}
		/**
		 * 将地址的信息取出来，存放过来
		 */
		// Appends to the label that onMarkerClick reset just before the lookup, e.g. "签到位置:"
		// followed by the address in blue.
		String title = addressTv.getText()+ "<font color='#3497DA'>" + result.getAddress()
              + "</font>";
		// The prefix set by onMarkerClick is plain text, so the label is re-parsed as HTML to
		// colour only the address.
		addressTv.setText(Html.fromHtml(title));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back closes the screen; tapping the phone number dials uc's mobile.
		case R.id.backView:
			finish();
			break;
		case R.id.mobileTv:
			call();
			break;
		}
	}
	
	private void call() {
		// ACTION_CALL dials straight away instead of opening the dialer, which on Android needs
		// the CALL_PHONE permission.
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+uc.getMobile()));
		startActivity(intent);
	}

}
