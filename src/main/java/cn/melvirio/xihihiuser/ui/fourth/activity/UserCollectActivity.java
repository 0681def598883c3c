/*
 * Hosts the user's collection list fragment and adds a title-bar menu that toggles edit mode. Each
 * tap flips the static isEdited flag and switches the menu text between edit and done. Each tap
 * also posts a CollectEvent on the bus so subscribers can react to the new mode.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.CollectEvent;
import cn.melvirio.xihihiuser.ui.fourth.fragment.UserCollectListFragment;

import zm.bus.event.BusProvider;

/**
 * 我的收藏
 * 
 */
public class UserCollectActivity extends BaseActivity {

	/**
	 * This field is static, so every instance shares it. It is reset to false each time the title
	 * bar is built, so a new screen starts out of edit mode.
	 */
	public static boolean isEdited;// 是否可编辑

	private UserCollectListFragment fragment;

	@Override
	public BaseTitlebar initTitlebar() {
		isEdited = false;
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("我的收藏")
				.setMenuText("编辑")
				.setMenuListener(new BaseTitlebar.OnClickMenuListener() {
					@Override
					public void onClickMenu(View v) {
						isEdited = !isEdited;
						// The menu view passed in is treated as the TextView holding the menu
						// label.
						TextView tv = (TextView) v;
						tv.setText(isEdited ? "完成" : "编辑");
						BusProvider.getInstance().post(new CollectEvent(-1));
					}
				})
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {

	}

	@Override
	public void initData() {
		fragment = new UserCollectListFragment();
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}
}
