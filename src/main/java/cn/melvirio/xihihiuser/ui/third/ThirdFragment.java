/*
 * Shows one of two child fragments in the R.id.rl_fragment container, chosen by a pair of radio
 * buttons. initView wires both buttons to onCheckedChanged, and initData then checks one of them
 * from Constant.car, which triggers the first switch. onCheckedChanged creates each child lazily
 * on its first selection and afterwards only hides and shows it, refreshing it through notifyData.
 * The two Otto handlers switch tabs by checking a button, so every path goes through the same
 * listener.
 */
package cn.melvirio.xihihiuser.ui.third;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.base.BaseFragment;
import cn.melvirio.xihihiuser.constant.Constant;
import cn.melvirio.xihihiuser.event.ShopPingEvent;
import cn.melvirio.xihihiuser.event.ThirdEvent;
import cn.melvirio.xihihiuser.ui.third.fragment.ThirdFragment1;
import cn.melvirio.xihihiuser.ui.third.fragment.ThirdFragment2;

import com.squareup.otto.Subscribe;

public class ThirdFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup rg_choose;
    private RadioButton btn_choose_left;
    private RadioButton btn_choose_right;
    /**
     * Both children stay null until their button is first checked; onCheckedChanged uses null to
     * decide between add and show.
     */
    private ThirdFragment1 fragment1;
    private ThirdFragment2 fragment2;


    public ThirdFragment() {
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the layout's root parameters are not resolved against the container;
        // the returned view is attached by the caller.
        return inflater.inflate(R.layout.fragment_third, null);
    }


    @Override
    public void initView(View view) {
        AtyUtils.setPaddingTop(mActivity,view.findViewById(R.id.mTopView));
        rg_choose = (RadioGroup) view.findViewById(R.id.rg_choose);
        btn_choose_left = (RadioButton) view.findViewById(R.id.btn_choose_left);
        btn_choose_right = (RadioButton) view.findViewById(R.id.btn_choose_right);
        // Inside the RadioGroup, checking one button unchecks the other, so each switch fires this
        // listener twice, once with isChecked false.
        btn_choose_left.setOnCheckedChangeListener(this);
        btn_choose_right.setOnCheckedChangeListener(this);
    }


    @Override
    public void initData() {

        // 1 selects the left child and 2 the right; any other value checks nothing, so no child is
        // added until the user taps. setChecked only reaches the listener when the state actually
        // changes.
        if (Constant.car ==1){
            btn_choose_left.setChecked(true);

        }else if (Constant.car == 2){
            btn_choose_right.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores the callback from the button being unchecked.
        if (isChecked) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // 如果是切换到一个新的fragment，那么就把其他fragment隐藏掉
            // 如果某个fragment已经存在了，那么就无需再次添加到FragmentTransaction中
            if (fragment1 != null) {
                ft.hide(fragment1);
            }
            if (fragment2 != null) {
                ft.hide(fragment2);
            }

            // Example: the first left tap adds fragment1; right then hides fragment1 and adds
            // fragment2; left again hides fragment2, shows fragment1 and calls notifyData on it.
            switch (buttonView.getId()) {
                case R.id.btn_choose_left:
                    if (fragment1 == null) {
                        fragment1 = new ThirdFragment1();
                        ft.add(R.id.rl_fragment, fragment1);
                    } else {
                        ft.show(fragment1);
                        fragment1.notifyData();
                    }
                    break;
                case R.id.btn_choose_right:
                    if (fragment2 == null) {
                        fragment2 = new ThirdFragment2();
                        ft.add(R.id.rl_fragment, fragment2);
                    } else {
                        ft.show(fragment2);
                        fragment2.notifyData();
                    }
                    break;
                default:
                    break;
            }
            // Commits even if the host's state is already saved, accepting that this switch may be
            // lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    @Subscribe
    public void setThirdEvent(ThirdEvent event){
        // Same mapping as initData; other types are ignored.
        if (event.type ==1){
            btn_choose_left.setChecked(true);
        }else if (event.type ==2){
            btn_choose_right.setChecked(true);
        }
    }

    @Subscribe
    public void setShopPingEvent(ShopPingEvent event){
        // Only type 3 acts here, selecting the right child.
        if (event.type ==3){
            btn_choose_right.setChecked(true);
        }
    }
}
