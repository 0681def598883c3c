/*
 * Saves delivery addresses for the current member. upDateUserAddress and AddUserAddress post the
 * same fields to the same save endpoint; the only difference is that an update also sends the
 * address id. Each reports success through its own view callback, so the view can tell an edit
 * from a new address.
 */
package cn.melvirio.xihihiuser.presenter;

import android.util.Log;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.AddUserAddressView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddUserAddressPresenter extends BasePresenter{

	/**
	 * Null before onAttach and after onDetach; both save methods then do nothing.
	 */
	AddUserAddressView addUserAddressView;
	
	@Override
	public void onAttach(IBaseView view) {
		if(view!=null){
			addUserAddressView= (AddUserAddressView) view;
		}
	}

	@Override
	public void onDetach() {
		if(addUserAddressView!=null){
			addUserAddressView=null;
		}
	}
	
	/*
	 * 修改用户地址信息
	 */
	public void upDateUserAddress(String id ,String shren ,String shdh ,String shdz, String province, String city
			,String country, String defaultFlag){
		if(addUserAddressView!=null){
			Map<String, String> parmer = API.getUserTokenMap("memberCenterId", API.getUserId());
			// The id is the only parameter that AddUserAddress does not send.
			parmer.put("id", id);
			parmer.put("shren", shren);
			parmer.put("shdh", shdh);
			parmer.put("shdz", shdz);
			parmer.put("province", province);//省
			parmer.put("city", city);
			parmer.put("country", country);
			parmer.put("defaultFlag", defaultFlag);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/saveXhhMemberAddr", parmer, new VolleySuccessListener(addUserAddressView) {
				@Override
				public void onSuccessResponse(String msg) {
					// The raw server message is logged at error level before the view callback
					// runs.
					Log.e("修改地址","onSuccessResponse: "+msg );
					addUserAddressView.getUpdateUserAddress();
				}
			}, new VolleyErrorListener(addUserAddressView));
			ZmVolley.request(request, addUserAddressView.getRequestTag());
		}
	}
	
	/*
	 * 添加用户地址
	 */
	public void AddUserAddress(String shren ,String shdh ,String shdz, String province, String city
			,String country, String defaultFlag){
		if(addUserAddressView!=null){
			// No id is put here, so the save carries only the address fields and the default flag.
			Map<String, String> parmer = API.getUserTokenMap("memberCenterId", API.getUserId());
			parmer.put("shren", shren);
			parmer.put("shdh", shdh);
			parmer.put("shdz", shdz);
			parmer.put("province", province);//省
			parmer.put("city", city);
			parmer.put("country", country);
			parmer.put("defaultFlag", defaultFlag);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/saveXhhMemberAddr", parmer, new VolleySuccessListener(addUserAddressView) {
				@Override
				public void onSuccessResponse(String msg) {
					Log.e("添加地址","onSuccessResponse: "+msg );
					addUserAddressView.getAddUserAddress();
				}
			}, new VolleyErrorListener(addUserAddressView));
			ZmVolley.request(request, addUserAddressView.getRequestTag());
		}
	}

}
