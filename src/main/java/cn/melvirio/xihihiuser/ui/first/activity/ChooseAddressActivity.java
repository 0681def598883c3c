/*
 * Lets the user pick a place on a Baidu map and returns it to the caller as the activity result.
 * The map animates to the device's first location fix. Each time the map stops moving, the centre
 * is reverse geocoded and the nearby places fill the list. A tap on the map reverse geocodes the
 * tapped point and sets a flag, so that reply closes the screen with the address. Picking a row
 * returns that place instead. Both return paths read the province, city, district, address and
 * coordinate fields written by the reverse geocode reply.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ChooseAddressAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BMapLocationViewActivity;
import cn.melvirio.xihihiuser.bean.ChooseAddressBean;
import cn.melvirio.xihihiuser.map.BMapUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.List;

public class ChooseAddressActivity extends BMapLocationViewActivity
		implements  BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener,
        OnGetGeoCoderResultListener {

	/**
	 * Created in initData and used for every reverse geocode request; its replies arrive at this
	 * activity's OnGetGeoCoderResultListener methods.
	 */
	public GeoCoder mGeoSearch = null; // 搜索模块，也可去掉地图模块独立使用
	/**
	 * True until the first location fix, so only that fix moves the camera; later fixes leave the
	 * user's view where it is.
	 */
	private boolean isFirstLocation = true;

	/**
	 * Filled by each successful reverse geocode reply, where the first nearby place's name
	 * overrides the street-built value.
	 */
	private String address_name = "";// 小区名字
	private String province = "";
	private String city = "";
	private String district = "";
	private String address = "";// 详细地址


	/**
	 * Coordinates of the last resolved point, replaced by the first nearby place's location when
	 * it has one; sent back on the tap path and used for rows that have no location.
	 */
	private double latitude;
	private double longitude;

	private RecyclerView rv_choose;
	private ChooseAddressAdapter chooseAddressAdapter;
	private BDLocation location;
	private ImageView map_choose_origin;
	private TextView tv_choose_location;
	/**
	 * Set by a map tap and cleared by the next successful reverse geocode reply, which then
	 * finishes the activity; pans and zooms never set it, so their replies only refresh the list.
	 */
	private boolean isClicked;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("选择位置")
				.create();
	}
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_choose_address);
	}
	@Override
	public void initView() {
		super.initView();
		initMap((MapView) findViewById(R.id.mMapView));
		rv_choose = (RecyclerView) findViewById(R.id.rv_choose_);
		rv_choose.setLayoutManager(new LinearLayoutManager(mActivity));
		map_choose_origin = (ImageView) findViewById(R.id.map_choose_origin);
		map_choose_origin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the coordinates held statically in MyApplication to toLatLngMap when the
				// origin button is pressed.
				toLatLngMap(MyApplication.latitude, MyApplication.longitude);

			}
		});


	}
	@Override
	public void initData() {
		// 初始化搜索模块，注册事件监听
		if (mGeoSearch == null) {
			// Created only once; a second initData call reuses the instance and just registers the
			// listener again.
			mGeoSearch = GeoCoder.newInstance();
		}
		mGeoSearch.setOnGetGeoCodeResultListener(this);
	}


	 //----------------百度地图回调----------------
	@Override
	public void initMapListener(BaiduMap mBaiduMap) {
		// Only the status-change listener is registered here.
		mBaiduMap.setOnMapStatusChangeListener(this);
	}

	@Override
	public void onMapLoaded() {
		super.onMapLoaded();

	}

	@Override
	public void onLocationSuccess(BDLocation location, MyLocationData locData) {
		this.location = location;
		// Moves the camera to the first fix at zoom level 16.
		if (isFirstLocation) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(location.getLatitude(), location.getLongitude()),
					16));
			isFirstLocation = false;
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (status != null) {
			// Runs at the end of each pan or zoom and reverse geocodes the new centre without
			// setting isClicked, so the reply only refreshes the list.
			BMapUtils.searchLatLngToAddress(mGeoSearch, status.target);
		}
	}

	 //----------------地址搜索回调----------------

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A null result takes the same error branch as a failed search.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
			province = addressDetail.province;
			city = addressDetail.city;
			district = addressDetail.district;
			address = result.getAddress();
			// Built from the parts in order, e.g. A, B, C, D and 5 give "ABCD5"; the nearby-place
			// block below may replace it.
			address_name = addressDetail.province + addressDetail.city
					+ addressDetail.district + addressDetail.street
					+ addressDetail.streetNumber;

			LatLng latlng = result.getLocation();
			latitude = latlng.latitude;
			longitude = latlng.longitude;

			List<PoiInfo> poiList = result.getPoiList();
			// A new adapter is built for each reply, so the list shows the places around the
			// latest resolved point; a null list is passed on as it is.
			chooseAddressAdapter = new ChooseAddressAdapter(0, poiList);
			rv_choose.setAdapter(chooseAddressAdapter);

			// With at least one nearby place, its address and name replace the geocoded ones, and
			// its location replaces the coordinates if it has one; with none, the street-level
			// values stay.
			if (poiList != null && poiList.size() > 0) {
				PoiInfo poi = poiList.get(0);
				address = poi.address;
				address_name = poi.name;
				if (poi.location != null) {
					latitude = poi.location.latitude;
					longitude = poi.location.longitude;
				}
			}




			chooseAddressAdapter.setOnChooseAddressClick(new ChooseAddressAdapter.OnChooseAddressClick() {
				@Override
				public void OnClick(PoiInfo poiInfo) {
					ChooseAddressBean bean = new ChooseAddressBean();
					bean.name = poiInfo.name;
					bean.address = poiInfo.address;
					// This path sends string coordinates under the key "choose", while the tap
					// path below sends doubles under separate keys. A place without a location
					// takes the coordinates of the centre, as the first one does above.
					bean.longitude=""+(poiInfo.location != null ? poiInfo.location.longitude : longitude);
					bean.latitude=""+(poiInfo.location != null ? poiInfo.location.latitude : latitude);
					// The whole pick travels as one ChooseAddressBean, and the screen closes at
					// once.
					setResult(RESULT_OK, new Intent().putExtra("choose", bean));
					finish();

				}
			});
			// Only a reply to a map tap closes the screen; the flag is cleared first so it cannot
			// carry over to a later reply.
			if (isClicked) {
				isClicked = false;

				Intent intent = new Intent();
				// This extra carries address_name, which is the first nearby place's name when one
				// exists, not the full address string.
				intent.putExtra("address", address_name);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				intent.putExtra("province", province);
				intent.putExtra("city", city);
				intent.putExtra("district", district);
				setResult(RESULT_OK, intent);
				finish();
			}

		} else {
			// Called for a null result as well as a failed one.
			BMapUtils.showErrorToast(mActivity,result);
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			LatLng latlng = result.getLocation();
			latitude = latlng.latitude;
			longitude = latlng.longitude;

			// Stores the forward geocoded point and recentres the map on it at zoom 16.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(latitude, longitude), 16));
		} else {
			BMapUtils.showErrorToast(mActivity,result);
		}
	}

	 //----------------地图点击回调----------------
	@Override
	public void onMapClick(LatLng latLng) {
		// The flag must be set before the request so that its reply returns the result and
		// finishes.
		isClicked = true;
		BMapUtils.searchLatLngToAddress(mGeoSearch, latLng);
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		// Returning false leaves place-icon taps to the map's default handling.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Consumes the click only for markers at z-index -3; for any other marker it returns false
		// and the map handles it.
		return marker.getZIndex() == -3;
	}

	 //----------------支付方法----------------
	@Override
	public void addPayOrder(int payType, String paypwd) {
	}

	@Override
	public void paySuccess() {
	}

	@Override
	public void payFailed() {
	}

	@Override
	public void payFinish() {
	}

}
