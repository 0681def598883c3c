/*
 * Shows a paged list of car wash shops under a header with four filter tabs and a district picker
 * panel. setParams sends the current type and cityName with the device coordinates and page
 * number. Each tab tap in onClick changes those two fields, recolors the tabs and calls refresh()
 * to reload. initData loads the district list for MyApplication.city into the header's inner
 * RecyclerView, and picking a district switches to type 4 with that district's name. The header
 * views used by initData and onClick are assigned in initTopView.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.WashCarAdapter;
import cn.melvirio.xihihiuser.adapter.WashCarShopListAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.CityListBean;
import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Android lint's ValidFragment check is silenced because the header mode arrives through the
 * constructor argument instead of a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class WashCarShopListFragment extends BaseRecyclerFragment<WashCarShopList> implements View.OnClickListener{

    private View topView;
    private TextView tv_wash_car1;
    private TextView tv_wash_car2;
    private TextView tv_wash_car3;
    private LinearLayout ll_wash_car;
    private TextView tv_wash_car_quanbu;
    private TextView tv_wash_car4;
    private LinearLayout ll_car_shop;
    private RecyclerView rc_car_shop;
    private LinearLayout ll_car_shop_top;
    /**
     * Whether the district panel ll_car_shop is open; tapping ll_wash_car flips it, and the other
     * filter tabs reset it to false.
     */
    private Boolean bo = false;
    /**
     * Filter code sent as the type parameter: 1, 2 and 3 for the first three tabs, 4 for the
     * district tab, tv_wash_car_quanbu or a picked district; starts at 1.
     */
    private int type = 1;
    /**
     * Name sent as cityName; it starts from MyApplication.district, the tabs reset it to
     * MyApplication.city, and a picked district replaces it with that district's name.
     */
    private String cityName = MyApplication.district;
    /**
     * Holds the view that setEmptyView inflates and returns.
     */
    View headeView;
    /**
     * Fixed at construction; when true the header row ll_car_shop_top is visible, otherwise it is
     * gone.
     */
    Boolean isRecview;
    private ImageView iv_car_shop_wu;

    public WashCarShopListFragment(Boolean isRecview) {
        this.isRecview =isRecview;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<WashCarShopList, BaseViewHolder> initAdapter() {
        return new WashCarShopListAdapter(0,dataList);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhShopService";
    }

    @Override
    public Map<String, String> setParams() {
        // Starts from the user token map and adds location, filter and paging; longitude and
        // latitude become text by string concatenation, and pageSize is fixed at 10.
        Map<String,String> parmas = API.getUserTokenMap();
        parmas.put("longitude",MyApplication.longitude+"");
        parmas.put("latitude",MyApplication.latitude+"");
        // type and cityName are read each time parameters are built, so onClick and the district
        // callback set them before calling refresh() to reload with the new filter.
        parmas.put("type",type+"");
        parmas.put("cityName",cityName);
        parmas.put("pageNo", String.valueOf(pageindex));
        parmas.put("pageSize", "10");
        return parmas;
    }

    @Override
    public List<WashCarShopList> filterResponse(String response) {
        // Returns null rather than an empty list when API.filterJson rejects the response.
        if (API.filterJson(response)){
            return API.parseJson(response,WashCarShopList.class);
        }
        return null;
    }

    @Override
    public void initTopView() {
        // Removes any earlier header before inflating a new one, so calling initTopView again does
        // not leave two headers in topLayout.
        if (topView != null) {
            topLayout.removeView(topView);
            topView = null;
        }
        topView = View.inflate(mActivity, R.layout.fragment_wash_car_shop_list_top, null);
        tv_wash_car1 = (TextView) topView.findViewById(R.id.tv_wash_car1);
        tv_wash_car2 = (TextView) topView.findViewById(R.id.tv_wash_car2);
        tv_wash_car3 = (TextView) topView.findViewById(R.id.tv_wash_car3);
        tv_wash_car4 = (TextView) topView.findViewById(R.id.tv_wash_car4);
        ll_wash_car = (LinearLayout) topView.findViewById(R.id.ll_wash_car);
        tv_wash_car_quanbu = (TextView) topView.findViewById(R.id.tv_wash_car_quanbu);
        ll_car_shop = (LinearLayout) topView.findViewById(R.id.ll_car_shop);
        rc_car_shop = (RecyclerView) topView.findViewById(R.id.rc_car_shop);
        ll_car_shop_top = (LinearLayout) topView.findViewById(R.id.ll_car_shop_top);
        // The inner district list gets its layout manager here, before initData's callback sets
        // its adapter.
        rc_car_shop.setLayoutManager(new LinearLayoutManager(mActivity));
        // The district tab starts out labelled with the current city.
        tv_wash_car4.setText(MyApplication.city);
        tv_wash_car1.setOnClickListener(this);
        tv_wash_car2.setOnClickListener(this);
        tv_wash_car3.setOnClickListener(this);
        ll_wash_car.setOnClickListener(this);
        tv_wash_car_quanbu.setOnClickListener(this);
        if (isRecview){
            ll_car_shop_top.setVisibility(View.VISIBLE);
        }else {
            ll_car_shop_top.setVisibility(View.GONE);
        }
        topLayout.addView(topView);
    }

    @Override
    public View setEmptyView() {
        // Inflated with no parent; the same view is kept in headeView and returned as the empty
        // view.
        headeView = LayoutInflater.from(mActivity).inflate(R.layout.item_wash_car_header, null);
        return headeView;
    }

    private WashCarAdapter washCarAdapter;

    @Override
    public void initData() {
        super.initData();
        // The hosting activity must implement IBaseView, or this cast throws ClassCastException.
        IBaseView mView = (IBaseView) mActivity;
        // Asks for the districts of MyApplication.city; the parsed CityListBean list feeds a
        // WashCarAdapter.
        Map<String, String> params = API.getUserTokenMap("cityName", MyApplication.city);
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getCountrys", params, new VolleyDatasListener<CityListBean>(mView,CityListBean.class) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
            }

            @Override
            public void onDatasResponse(List<CityListBean> datas) {
                // Each response builds a new adapter and listener; this callback writes to
                // rc_car_shop, so initTopView must have assigned it before the response arrives.
                washCarAdapter = new WashCarAdapter(0,datas);
                rc_car_shop.setAdapter(washCarAdapter);
                washCarAdapter.setOnClickListDistrict(new WashCarAdapter.OnClickListDistrict() {
                    @Override
                    public void OnClick(CityListBean district) {
                        // Picking a district relabels the district tab, switches to type 4 with
                        // that district as cityName, closes the panel and reloads; the tab colors
                        // are not changed here.
                        tv_wash_car4.setText(district.name);
                        type =4;
                        cityName=district.name;
                        ll_car_shop.setVisibility(View.GONE);
                        refresh();
                    }
                });
            }
        }, new VolleyErrorListener(mView)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wash_car:
                // toggle the district list
                bo = !bo;
                // Opening or closing the panel sets type 4 and highlights the district tab but
                // calls no refresh(); the list reloads only when a district or tv_wash_car_quanbu
                // is picked.
                type = 4;
                tv_wash_car1.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car2.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car3.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car4.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                // bo decides visibility, so the first tap shows the panel and the next tap hides
                // it.
                ll_car_shop.setVisibility(bo?View.VISIBLE:View.GONE);
                break;
            // Tabs 1 to 3 each reset cityName to MyApplication.city, close the panel and reload
            // with their own type; for example tapping tv_wash_car2 sends type "2" and colors only
            // that tab with colorPrimary.
            case R.id.tv_wash_car1:
                bo=false;
                type=1;
                cityName = MyApplication.city;
                refresh();
                tv_wash_car1.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                tv_wash_car2.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car3.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car4.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                ll_car_shop.setVisibility(View.GONE);
                break;
            case R.id.tv_wash_car2:
                bo=false;
                type=2;
                cityName = MyApplication.city;
                refresh();
                tv_wash_car1.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car2.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                tv_wash_car3.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car4.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                ll_car_shop.setVisibility(View.GONE);
                break;
            case R.id.tv_wash_car3:
                bo=false;
                type=3;
                cityName = MyApplication.city;
                refresh();
                tv_wash_car1.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car2.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car3.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                tv_wash_car4.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                ll_car_shop.setVisibility(View.GONE);
                break;
            // "全部" heads the district list, so it marks the district tab.
            case R.id.tv_wash_car_quanbu:
                // Same steps as the numbered tabs but with type 4 and the whole city as cityName,
                // which drops any district picked earlier.
                bo=false;
                type=4;
                cityName = MyApplication.city;
                refresh();
                tv_wash_car1.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car2.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car3.setTextColor(ContextCompat.getColor(mActivity, R.color.colorText));
                tv_wash_car4.setTextColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
                ll_car_shop.setVisibility(View.GONE);
                break;
        }
    }
}
