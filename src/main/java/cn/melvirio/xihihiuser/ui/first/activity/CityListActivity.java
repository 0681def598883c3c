/*
 * An MVP screen that overrides BaseActivity's hooks to build the title bar, the layout and a
 * CityListPresenter, and to attach itself as the presenter's view. initData asks the presenter for
 * the region list, which comes back through setRegionList. The adapter built there posts the
 * chosen city on the Otto bus and closes the screen.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.CityListAdapter;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.event.CitySiltEvent;
import cn.melvirio.xihihiuser.presenter.CityListPresenter;
import cn.melvirio.xihihiuser.view.CityListView;

import java.util.List;

import zm.bus.event.BusProvider;

/**
 * 选择城市: lists the cities served; a tap posts CitySiltEvent with the city and closes.
 */
public class CityListActivity extends BaseActivity<CityListPresenter> implements CityListView {

	private RecyclerView rv_city_list;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this)
				.setBackImage(R.drawable.back_black)
				.setTitle("选择城市")
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_city_list);
	}

	@Override
	public CityListPresenter initPresenter() {
		return new CityListPresenter(mActivity);
	}

	@Override
	public void onAttachView() {
		mPresenter.onAttach(this);
	}

	@Override
	public void initView() {
		super.initView();
		rv_city_list = (RecyclerView) findViewById(R.id.rv_city_list);
		rv_city_list.setLayoutManager(new LinearLayoutManager(mActivity));
	}

	@Override
	public void initData() {
		mPresenter.getRegionList();
	}

	@Override
	public void setRegionList(List<String> list) {
		// Each time a list is delivered, a new adapter replaces the previous one.
		CityListAdapter adapter = new CityListAdapter(R.layout.item_city_list, list);
		adapter.setOnClickEnent(new CityListAdapter.OnClickEnent() {
			@Override
			public void onClick(String city) {
				// Subscribers get the city through CitySiltEvent; finish() then returns to
				// whichever screen opened this one.
				BusProvider.getInstance().post(new CitySiltEvent(city));
				finish();
			}
		});
		rv_city_list.setAdapter(adapter);
	}
}
