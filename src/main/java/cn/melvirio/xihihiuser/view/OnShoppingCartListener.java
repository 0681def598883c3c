/*
 * onShoppingCart carries no data, so the fragment must re-read the cart itself; the other method
 * passes the row, its position and its new selection state.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.xihihiuser.bean.ShoppingCartList;

/**
 * 购物车列表的回调: ShoppingCartListAdapter tells ShoppingCartFragment that the cart changed or a row
 * was (un)selected.
 */
public interface OnShoppingCartListener {

	void onShoppingCart();

	void onShoppingCartAccounts(ShoppingCartList shoppingCartList, int position, boolean isSelected);
}
