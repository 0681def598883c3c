/*
 * Plain callback rather than an IBaseView, so any class can receive the alpha.
 */
package cn.melvirio.xihihiuser.view;

/**
 * MyScrollView's listener: the title bar's alpha (0 to 1) for the current scroll position.
 */
public interface TranslucentListener {

	void onTranlucent(float alpha);
}
