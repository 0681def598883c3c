/*
 * Hosts one message list fragment chosen by the "type" extra: 1 gives the notice list and 2 the
 * order list, each shown in R.id.fl_fragment under a matching title.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.NoticeMessageListFragment;
import cn.melvirio.xihihiuser.ui.fourth.fragment.OrderMessageListFragment;

public class MessageListActivity extends BaseActivity {

	private int type;

	@Override
	public void initIntent(Intent intent) {
		// A missing extra means 1, the notice list.
		type = intent.getIntExtra("type", 1);
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle(type == 1 ? "通知消息" : type == 2 ? "订单消息" : "").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	private Fragment fragment;
	@Override
	public void initData() {
		if (type == 1) {
			fragment = new NoticeMessageListFragment();
		}else if (type == 2) {
			fragment = new OrderMessageListFragment();
		}
		// replace swaps out any fragment already held by the container.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

}
