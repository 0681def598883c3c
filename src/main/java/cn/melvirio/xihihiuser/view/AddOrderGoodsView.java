/*
 * Two overloads of addOrderSuccess: the bare one only signals success, the other also carries an
 * int type and the PayOrder to pay.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.OrderGoodsList;
import cn.melvirio.xihihiuser.bean.PayOrder;

import java.util.List;

/**
 * 商品下单: the goods to order and the placed order, from AddOrderGoodsPresenter to
 * AddOrderGoodsActivity.
 */
public interface AddOrderGoodsView extends IBaseView {

	void setOrderGoods(List<OrderGoodsList> datas);

	void addOrderSuccess();

	void addOrderSuccess(int type, PayOrder payOrder);
}
