/*
 * Shows a list of common questions by placing a new QuestionListFragment into R.id.fl_fragment;
 * the activity itself adds only the title bar.
 */
package cn.melvirio.xihihiuser.ui.fourth.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.fourth.fragment.QuestionListFragment;

public class QuesListActivity extends BaseActivity {

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("常见问题").create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
	}

	private QuestionListFragment fragment;

	@Override
	public void initData() {
		fragment = new QuestionListFragment();
		// replace drops any fragment the container already holds.
		mFragmentManager.beginTransaction().replace(R.id.fl_fragment, fragment).commit();
	}

}
