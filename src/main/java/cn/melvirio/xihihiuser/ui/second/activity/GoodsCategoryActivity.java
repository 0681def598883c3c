/*
 * Shows the full goods category list by hosting a GoodsCategoryFragment below a title bar with a
 * back image.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.os.Bundle;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.ui.second.fragment.GoodsCategoryFragment;

public class GoodsCategoryActivity extends BaseActivity{

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).
                setTitle("全部分类").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_goods_category);
    }

    @Override
    public void initData() {
        // replace swaps out any fragment already in ll_fragment instead of stacking another, and
        // commit applies the change asynchronously after this call returns.
        mFragmentManager.beginTransaction().replace(R.id.ll_fragment, new GoodsCategoryFragment()).commit();
    }
}
