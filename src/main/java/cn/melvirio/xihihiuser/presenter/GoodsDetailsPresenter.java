/*
 * Drives a product detail screen through a GoodsDetailsView. It loads the product and the first
 * page of its reviews, adds the product to the cart, sends the favorite request, and reads the
 * cart count. Every method needs an attached view, which onAttach sets only for GoodsDetailsView
 * instances, and each reports back to that view from the request callback. Adding to the cart and
 * changing the favorite show a loading message first. getCartCount skips the network for
 * logged-out users and reports zero.
 */
package cn.melvirio.xihihiuser.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.GoodsDetails;
import cn.melvirio.xihihiuser.bean.GoodsTalkList;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.view.GoodsDetailsView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class GoodsDetailsPresenter extends BasePresenter {

	protected GoodsDetailsView mGoodsDetailsView;

	@Override
	public void onAttach(IBaseView view) {
        if (view instanceof GoodsDetailsView)
            mGoodsDetailsView = (GoodsDetailsView) view;
    }

	@Override
	public void onDetach() {
		if (mGoodsDetailsView != null)
			mGoodsDetailsView = null;
	}

	public void getGoodsDetails(String id) {
		if (mGoodsDetailsView != null) {
			Map<String, String> params = API.getUserTokenMap("id", id);
			params.put("memberId",API.getUserId());
			// Only the parameter names are logged, not their values.
			AtyUtils.i("测试","是"+params.keySet().toString());
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getGoodsById", params,
					new VolleyDatasListener<GoodsDetails>(mGoodsDetailsView, "商品详情", GoodsDetails.class) {
						@Override
						public void onDatasResponse(List<GoodsDetails> datas) {
							if (mGoodsDetailsView != null) {
								// Only the first record is shown.
								mGoodsDetailsView.setGoodsDetails(datas.get(0));
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mGoodsDetailsView, "商品详情"));
			ZmVolley.request(request, mGoodsDetailsView.getRequestTag());
		}
	}

	public void getGoodsTalkList(String id) {
		if (mGoodsDetailsView != null) {
			Map<String, String> params = API.getUserTokenMap("id", id);
			// Reviews are always requested as page 1 with 10 entries; this method takes no paging
			// argument.
			params.put("pageNo", "1");
			params.put("pageSize", "10");
			AtyUtils.i("测试","是"+params.keySet().toString());
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/getGoodsEvaluateList", params,
					new VolleyDatasListener<GoodsTalkList>(mGoodsDetailsView, "商品评价", GoodsTalkList.class) {
						@Override
						public void onDatasResponse(List<GoodsTalkList> datas) {
							if (mGoodsDetailsView != null) {
								// The whole list is forwarded, including an empty one.
								mGoodsDetailsView.setGoodsTalkList(datas);
							}
						}
					}, new VolleyErrorListener(mGoodsDetailsView, "商品评价"));
			ZmVolley.request(request, mGoodsDetailsView.getRequestTag());
		}
	}

	/**
	 * @param type
	 *            3 时回传购物车 id，2 时通知已加入购物车
	 */
	public void addShoppingCar(final int type, final String goods_id, String spec_id, int count) {
		if (mGoodsDetailsView != null) {
			mGoodsDetailsView.showLoading("正在加入购物车...");
			Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
			params.put("goodsId", goods_id);
			params.put("goodsProductId", spec_id);
			// count is sent as its decimal string, so 2 becomes "2"; no range check happens here.
			params.put("goodsCount", String.valueOf(count));
			AtyUtils.i("测试","是"+params.keySet().toString());
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/addGoodsCart", params,
					new VolleySuccessListener(mGoodsDetailsView, "加入购物车", 3) {
						@Override
						public void onSuccessResponse(String response) {
							if (mGoodsDetailsView != null) {
								// Any type other than 2 or 3 still sends the request, but the view
								// hears nothing on success.
								if (type == 3) {// 回传购物车 id
									// Expects a body shaped as {"data":{"cartId":...}}; the id
									// reaches the view as a string.
									String cartId = JSON.parseObject(response).getJSONObject("data").getString("cartId");
									mGoodsDetailsView.addShoppingCarSuccess(cartId);
								} else if (type == 2) {
									mGoodsDetailsView.addGoodsCar();
								}
							}
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
						}
					}, new VolleyErrorListener(mGoodsDetailsView, "加入购物车", "加入购物车失败，请稍后再试！"));
			ZmVolley.request(request, mGoodsDetailsView.getRequestTag());
		}
	}

	/**
	 * isAdd does not change the request, which always uses the same endpoint and parameters. It
	 * only picks the loading and error texts and is echoed back to the view.
	 */
	public void addCollect(final String id, final boolean isAdd) {
		if (mGoodsDetailsView != null) {
			mGoodsDetailsView.showLoading(isAdd ? "正在收藏..." : "正在取消收藏...");
			Map<String, String> params = API.getUserTokenMap("memberId",API.getUserId());
			params.put("goodsId", id);
			ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/addGoodsFavorite", params,
					new VolleySuccessListener(mGoodsDetailsView, "收藏商品", 3) {
						@Override
						public void onSuccessResponse(String response) {
							// The id and flag captured at call time are passed back, so the view
							// knows which item and which direction succeeded.
							mGoodsDetailsView.addCollectSuccess(id, isAdd);
						}
					}, new VolleyErrorListener(mGoodsDetailsView, "收藏商品", isAdd ? "收藏失败，请稍后再试！" : "取消收藏失败，请稍后再试！"));
			ZmVolley.request(request, mGoodsDetailsView.getRequestTag());
		}
	}

	public void getCartCount() {
		if (mGoodsDetailsView != null) {
			// Logged-out users get a count of zero at once, without a request.
			if (API.isLogin()) {
				Map<String, String> params = API.getUserTokenMap("memberId", API.getUserId());
				AtyUtils.i("测试","是"+params.keySet().toString());
				ZmStringRequest request = new ZmStringRequest("https://admin.carwash.example/rest/goodsCartCount", params,
						new VolleySuccessListener(mGoodsDetailsView, "购物车数量", 0) {
							@Override
					public void onSuccessResponse(String response) {
								// fastjson's getIntValue yields 0 when goodsCartCount is absent,
								// so a missing field shows as an empty cart.
								int cartCount = JSON.parseObject(response).getJSONObject("data").getIntValue("goodsCartCount");
						mGoodsDetailsView.setCartCount(cartCount);
							}
						}, new VolleyErrorListener(mGoodsDetailsView, "购物车数量"));
				ZmVolley.request(request, mGoodsDetailsView.getRequestTag());
			} else {
				mGoodsDetailsView.setCartCount(0);
			}
		}
	}

}
