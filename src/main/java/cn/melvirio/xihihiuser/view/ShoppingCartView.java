package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 购物车: SecondPresenter only checks for this type; it has no methods of its own.
 */
public interface ShoppingCartView extends IBaseView {
}
