/*
 * Loads, lists and saves a member's cars for the add/edit car screen and reports each result to
 * the attached AddCarView. getCarBean fetches one car by id, and setCarVehicleBrand fetches the
 * brand list. getUpdateCar and getAddCar both post to saveXhhMemberCar and differ only in the id
 * parameter and in which view callback confirms success. onAttach stores the view, onDetach clears
 * it, and every request method sends nothing while no view is held.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CarBean;
import cn.melvirio.xihihiuser.bean.CarVehicleBrandBean;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddCarView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddCarPresenter extends BasePresenter {
	/**
	 * Set in onAttach and cleared in onDetach; every request method reads it before sending.
	 */
	AddCarView addCarView;

	@Override
	public void onAttach(IBaseView view) {
		if (view != null) {
			addCarView = (AddCarView) view;
		}
	}

	@Override
	public void onDetach() {
		if (addCarView != null) {
			addCarView = null;
		}
	}

	/**
	 * 根据车ID获取车的详细信息
	 * 
	 * @param id
	 */
	public void getCarBean(String id) {
		if (addCarView != null) {
			ZmStringRequest request = new ZmStringRequest(
					API.getXhhMemberCar, API.getUserTokenMap("id", id),
					new VolleyDatasListener<CarBean>(addCarView,
							CarBean.class) {
						@Override
						public void onDatasResponse(List<CarBean> datas) {
							// An empty result leaves the view untouched instead of passing it a
							// missing car.
							if (datas.size() > 0) {
								addCarView.setCarBean(datas.get(0));
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(addCarView));
			ZmVolley.request(request, addCarView.getRequestTag());
		}
	}

	/**
	 * 查询品牌
	 */
	public void setCarVehicleBrand() {
		if (addCarView != null) {
			// The brand list needs no member fields, so only the plain token map is sent.
			ZmStringRequest request = new ZmStringRequest(API.ListXhhSysCarBrandType,API.getUserTokenMap(),
					new VolleyDatasListener<CarVehicleBrandBean>(addCarView, "汽车品牌列表",
							CarVehicleBrandBean.class) {
						@Override
						public void onDatasResponse(
								List<CarVehicleBrandBean> datas) {
							if (addCarView != null) {
								// The whole list is passed on as is, including an empty one, so
								// the view must handle zero brands.
								addCarView.getCarVehicleBrand(datas);
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(addCarView));
			ZmVolley.request(request, addCarView.getRequestTag());
		}
	}

	/**
	 * 修改车辆信息
	 * 
	 * @param id
	 * @param sysCarBrandTypeId
	 * @param memberCarCard
	 * @param memberCarColor
	 * @param defaultFlag
	 */
	public void getUpdateCar(String id, String sysCarBrandTypeId,
			String memberCarCard, String memberCarColor, String defaultFlag) {
		if (addCarView != null) {
			Map<String, String> parmer = API.getUserTokenMap("memberCenterId",
					API.getUserId());
			// The id is the only field getAddCar does not send, and it is what tells the save
			// endpoint to update this car instead of creating one.
			parmer.put("id", id);
			parmer.put("sysCarBrandTypeId", sysCarBrandTypeId);
			parmer.put("memberCarCard", memberCarCard);
			parmer.put("memberCarColor", memberCarColor);
			// defaultFlag is forwarded unchanged as a string; any meaning it has is decided by the
			// caller and the server.
			parmer.put("defaultFlag", defaultFlag);
			ZmStringRequest request = new ZmStringRequest(API.saveXhhMemberCar,
					parmer, new VolleySuccessListener(addCarView) {
						@Override
						public void onSuccessResponse(String response) {
							// The response body is ignored; reaching this callback alone tells the
							// view that the update finished.
							addCarView.setUpdateMessage();
						}

						@Override
						public void onResponse(String response) {
							// The override only calls super, so the listener's default handling
							// runs unchanged before or instead of onSuccessResponse, as that
							// listener decides.
							super.onResponse(response);
						}
					}, new VolleyErrorListener(addCarView));
			ZmVolley.request(request, addCarView.getRequestTag());
		}
	}

	/**
	 * 保存车辆信息
	 * 
	 * @param sysCarBrandTypeId
	 * @param memberCarCard
	 * @param memberCarColor
	 * @param defaultFlag
	 */
	public void getAddCar(String sysCarBrandTypeId, String memberCarCard,
			String memberCarColor, String defaultFlag) {
		if (addCarView != null) {
			Map<String, String> parmer = API.getUserTokenMap("memberCenterId",
					API.getUserId());
			parmer.put("sysCarBrandTypeId", sysCarBrandTypeId);
			parmer.put("memberCarCard", memberCarCard);
			parmer.put("memberCarColor", memberCarColor);
			parmer.put("defaultFlag", defaultFlag);
			// This is the same endpoint as in getUpdateCar, but with no id parameter.
			ZmStringRequest request = new ZmStringRequest(API.saveXhhMemberCar,
					parmer, new VolleySuccessListener(addCarView) {
						@Override
						public void onSuccessResponse(String response) {
							// A separate view callback lets the screen tell a finished add apart
							// from a finished update.
							addCarView.setAddMessage();
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(addCarView));
			ZmVolley.request(request, addCarView.getRequestTag());
		}
	}
}
