/*
 * Shows one order per row: order number, goods count with total paid, a status text, and labels
 * for a red and a gray button chosen from goodsOrderStatus "0" to "8". It then rebuilds the row's
 * goods block by inflating one item_user_orders_list view per goods entry. A tap on any goods view
 * opens the order detail page. Taps on the two buttons pass the order to the red and gray
 * callbacks set through the setters.
 */
package cn.melvirio.xihihiuser.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.UserOrderList;
import cn.melvirio.xihihiuser.ui.fourth.activity.UserOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrderListAdapter extends BaseQuickAdapter<UserOrderList, BaseViewHolder> {

	/**
	 * Both callbacks are called without a null check, so they must be set before any tap on their
	 * buttons.
	 */
	private OnClickListRed red;
	private OnClickListgray gray;

	public UserOrderListAdapter(int layoutResId, @Nullable List<UserOrderList> data) {
		super(R.layout.item_user_order_list, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, final UserOrderList item) {
		helper.setText(R.id.tv_order_order, item.orderNo);
		// The count comes from goodsList.size(), which must be non-null; 3 goods and totalPrice 99
		// give "共3件商品  实付款 ¥99".
		helper.setText(R.id.tv_order_price, "共" + item.goodsList.size() + "件商品  实付款 ¥" + item.totalPrice);
		// Recycled rows may have the gray button hidden by a previous status
		helper.getView(R.id.rl_order_gray).setVisibility(View.VISIBLE);
		// Statuses "1" and "5" to "8" hide the gray button. Any other status string leaves the
		// status and button texts from whatever order this recycled row showed before.
		switch (item.goodsOrderStatus) {
			case "0":
				helper.setText(R.id.tv_order_stade, "待付款");
				helper.setText(R.id.tv_order_red, "立即付款");
				helper.setText(R.id.tv_business_gray, "取消订单");
				break;
			case "1":
				helper.setText(R.id.tv_order_stade, "待发货");
				helper.setText(R.id.tv_order_red, "联系商家");
				helper.getView(R.id.rl_order_gray).setVisibility(View.GONE);
				break;
			case "2":
				helper.setText(R.id.tv_order_stade, "待收货");
				helper.setText(R.id.tv_order_red, "确认收货");
				helper.setText(R.id.tv_business_gray, "查看物流");
				break;
			case "3":
				helper.setText(R.id.tv_order_stade, "待评价");
				helper.setText(R.id.tv_order_red, "立即评价");
				helper.setText(R.id.tv_business_gray, "查看物流");
				break;
			case "4":
				helper.setText(R.id.tv_order_stade, "已完成");
				helper.setText(R.id.tv_order_red, "删除订单");
				helper.setText(R.id.tv_business_gray, "再次购买");
				break;
			case "5":
				helper.setText(R.id.tv_order_stade, "已取消");
				helper.setText(R.id.tv_order_red, "订单详情");
				helper.getView(R.id.rl_order_gray).setVisibility(View.GONE);
				break;
			case "6":
				helper.setText(R.id.tv_order_stade, "待审核");
				helper.setText(R.id.tv_order_red, "退款详情");
				helper.getView(R.id.rl_order_gray).setVisibility(View.GONE);
				break;
			case "7":
				helper.setText(R.id.tv_order_stade, "退款成功");
				helper.setText(R.id.tv_order_red, "退款详情");
				helper.getView(R.id.rl_order_gray).setVisibility(View.GONE);
				break;
			case "8":
				helper.setText(R.id.tv_order_stade, "退款失败");
				helper.setText(R.id.tv_order_red, "退款详情");
				helper.getView(R.id.rl_order_gray).setVisibility(View.GONE);
				break;
		}
		LinearLayout ll_user_order = helper.getView(R.id.ll_user_order);
		// A recycled row still holds the goods views of its previous order, and without this step
		// the new ones would be stacked after them.
		ll_user_order.removeAllViews();
		List<UserOrderList.GoodsListBean> list = item.goodsList;
		for (int i = 0; i < list.size(); i++) {
			final UserOrderList.GoodsListBean bean = list.get(i);
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_orders_list, null);
			TextView tv_user_order_title = (TextView) view.findViewById(R.id.tv_user_order_title);
			TextView tv_user_order_sitem = (TextView) view.findViewById(R.id.tv_user_order_sitem);
			TextView tv_order_picer = (TextView) view.findViewById(R.id.tv_order_picer);
			TextView tv_order_amount = (TextView) view.findViewById(R.id.tv_order_amount);
			ImageView iv_order_goods = (ImageView) view.findViewById(R.id.iv_order_goods);
			tv_user_order_title.setText(bean.goodsName);
			tv_user_order_sitem.setText(bean.SpecValues);
			tv_order_picer.setText("¥" + bean.goodsPrice);
			tv_order_amount.setText("x" + bean.goodsCount);
			// The image address is the fixed host followed by the goods' relative path.
			MyApplication.imageLoader.loadImage("https://img.shop.example" + bean.goodsMainImg,iv_order_goods,R.drawable.wu);
			view.findViewById(R.id.ll_orders).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every goods line opens the same page, keyed by the order's orderId under
					// "id", not by the goods.
					mContext.startActivity(new Intent(mContext,UserOrderDetailsActivity.class).putExtra("id",item.orderId));
				}
			});
			ll_user_order.addView(view);
		}
		// Set even when the gray button is GONE; it can only fire for statuses where the button is
		// visible.
		helper.getView(R.id.rl_order_gray).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gray.OnClickgray(item);
			}
		});

		helper.getView(R.id.rl_thene_red).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				red.OnClickRed(item);
			}
		});
	}

	/**
	 * Handles taps on the red button with the row's order.
	 */
	public interface OnClickListRed {
		void OnClickRed(UserOrderList item);
	}

	/**
	 * Replaces any earlier red callback.
	 */
	public void setOnClickListRed(OnClickListRed red) {
		this.red = red;
	}

	/**
	 * Handles taps on the gray button with the row's order.
	 */
	public interface OnClickListgray {
		void OnClickgray(UserOrderList item);
	}

	/**
	 * Replaces any earlier gray callback.
	 */
	public void setOnClickListgray(OnClickListgray gray) {
		this.gray = gray;
	}
}
