/*
 * Loads the signed-in member's profile for an attached MainView, saves it on the device and
 * updates the shared balance. It builds on VersionPresenter, so onAttach and onDetach call the
 * superclass first and then keep or clear the MainView; setUserInfo sends nothing while no
 * MainView is stored.
 */
package cn.melvirio.xihihiuser.presenter;

import android.content.Context;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.VersionPresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.MainView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class MainPresenter extends VersionPresenter {

	protected MainView mMainView;

	@Override
	public void onAttach(IBaseView view) {
		super.onAttach(view);
		if (view instanceof MainView) {
			mMainView = (MainView) view;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mMainView != null) {
			mMainView = null;
		}
	}

	@Override
	public void getVersion(String GetAppVersion) {
		if (mMainView != null) {
		}
	}

	//获取用户信息
	public void setUserInfo(Context context){
		if (mMainView != null) {
			Map<String, String> parmas = API.getUserTokenMap("id",API.getUserId());
			ZmVolley.request(new ZmStringRequest("https://api.shop.example/rest/getXhhMemberCenter", parmas,
					new VolleyDatasListener<UserInfo>(mMainView,"用户信息", UserInfo.class) {
						@Override
						public void onDatasResponse(List<UserInfo> datas) {
							if(datas.size()>0){
								// Of a non-empty reply only the first record is used: its balance
								// goes to the static Constant.BALANCE, then it is saved with the
								// given context, and only after that is the view notified.
								UserInfo info = datas.get(0);
								Constant.BALANCE = info.balance;
								info.saveUserInfo(context);
								mMainView.getUserInfo(datas.get(0));
							}
						}

						@Override
						public void onResponse(String result) {
							super.onResponse(result);
						}
					}, new VolleyErrorListener(mMainView)), mMainView.getRequestTag());
		}
	}
}
