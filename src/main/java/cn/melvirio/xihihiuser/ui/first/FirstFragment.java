/*
 * Builds the home screen: a paged list of nearby car-wash shops under a header with a banner,
 * featured videos, the current address and a count of car-wash workers nearby, plus a top toolbar
 * that replaces the header title once the list is scrolled down. The base fragment drives the list
 * through setUrl, setParams and filterResponse, while FirstPresenter fills the header back through
 * the FirstView callbacks getBannerList, getGreatVideoList and getShiFu. The point and city sent
 * with each page live in longitude, latitude and district, and the Otto handlers for a located
 * address or a chosen city overwrite them and call refresh(). initTopView and initHeaderView must
 * run before initData and the first page, because initData animates the toolbar found by
 * initTopView, and the scroll listener and filterResponse touch header views. Nothing loads until
 * MyApplication.city is non-empty.
 */
package cn.melvirio.xihihiuser.ui.first;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.presenter.PullToRefreshPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.FrstListAdapter;
import cn.melvirio.xihihiuser.adapter.WashCarShopListAdapter;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.bean.ShiFuBean;
import cn.melvirio.xihihiuser.bean.WashCarShopList;
import cn.melvirio.xihihiuser.event.CitySiltEvent;
import cn.melvirio.xihihiuser.event.FirstEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.presenter.FirstPresenter;
import cn.melvirio.xihihiuser.ui.LoginActivity;
import cn.melvirio.xihihiuser.ui.WebViewActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CarTypeListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CityListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.CouponListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.VideoDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.VideoListActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopDetailsActivity;
import cn.melvirio.xihihiuser.ui.first.activity.WashCarShopListActivity;
import cn.melvirio.xihihiuser.ui.fourth.activity.MessageCenterActivity;
import cn.melvirio.xihihiuser.ui.second.activity.GoodsDetailsActivity;
import cn.melvirio.xihihiuser.utils.BannerImageLoader;
import cn.melvirio.xihihiuser.utils.MyScrollView;
import cn.melvirio.xihihiuser.view.FirstView;
import cn.melvirio.xihihiuser.view.TranslucentListener;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class FirstFragment extends BaseRecyclerFragment<WashCarShopList> implements View.OnClickListener
        , FirstView, TranslucentListener {

    /**
     * Header inflated by initHeaderView; kept so a repeated call can take the old header off the
     * adapter before adding a fresh one.
     */
    private View headerView;
    private ImageView iv_first_coupon;
    private ImageView iv_first_message;
    private TextView tv_first_location;
    private TextView tv_first_whitelocation;
    private TextView tv_first_addres;
    private TextView tv_first_scope;
    private TextView tv_first_make;
    /**
     * Empty-state image in the header; filterResponse shows it when a parsed page has no shops and
     * hides it when at least one arrives.
     */
    private ImageView iv_car_shop_wu;

    private Banner mBanner;
    private RecyclerView rv_first_video;

    private MyScrollView sv_first;

    private ImageView iv_too;

    private ImageView iv_first_redmessage;

    /**
     * Bar inflated by initTopView into topLayout; kept so a repeated call removes the previous bar
     * instead of stacking a second one.
     */
    View toopView;

    /**
     * Toolbar shown in place of the header title once the list is scrolled below its top;
     * onTranlucent also sets its alpha from the header scroll view.
     */
    private Toolbar tb_first_biaoti;

    /**
     * Fade-in from 0 to 1 over 3000 ms, replayed by the scroll listener each time the toolbar is
     * switched on.
     */
    private AlphaAnimation alphaAnimation;

    /**
     * Fade-out from 1 to 0 over 3000 ms, replayed by the scroll listener whenever the list is back
     * at or above its top.
     */
    private AlphaAnimation alpha;

    private RelativeLayout rl_first_title;
    private RelativeLayout rl_first_bar;

    public int huadong = 0;

    /**
     * Running sum of every dy the list reports, so it tracks how far the list sits below its top;
     * initData resets it to 0.
     */
    private int fangxiang;

    /**
     * True while the header title is showing; it makes the scroll listener switch to the toolbar
     * only once per trip below the top.
     */
    public boolean bo;

    private DistrictSearch districtSearch;

    /**
     * Kept as text because setParams puts them straight into the request map; they start from
     * MyApplication when the fragment is created and the two event handlers replace them.
     */
    String longitude = "" + MyApplication.longitude;
    String latitude = "" + MyApplication.latitude;
    String district = MyApplication.city;


    @Override
    public PullToRefreshPresenter initPresenter() {
        // The presenter is attached with this fragment as its FirstView, so its results come back
        // through getBannerList, getGreatVideoList and getShiFu.
        FirstPresenter firstPresenter = new FirstPresenter();
        firstPresenter.onAttach(this);
        return firstPresenter;
    }


    @Override
    public void initData() {
        // Scroll state starts at the top with the header title visible, matching the hidden
        // toolbar set just below.
        fangxiang = 0;
        bo = true;

        districtSearch = DistrictSearch.newInstance();

        // The toolbar starts hidden under the header title; both fades are built here so the
        // scroll listener can replay them with start().
        tb_first_biaoti.setVisibility(View.GONE);
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(3000);
        tb_first_biaoti.startAnimation(alphaAnimation);
        alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(3000);
        tb_first_biaoti.startAnimation(alpha);
        // With no known city nothing is requested, no scroll listener is attached and the base
        // initData is skipped, so the list stays empty.
        if (!TextUtils.isEmpty(MyApplication.city)) {
            // The header data (banner, videos, shops and worker count) is requested only when the
            // first page is loading.
            if (pageindex == 1) {
                // 第一页时请求轮播图、视频、洗车店和师傅数据
                ((FirstPresenter) mPresenter).setBannerList();
                ((FirstPresenter) mPresenter).SetGreatVideoList();
                ((FirstPresenter) mPresenter).setWashCarShopList(MyApplication.longitude + "", MyApplication.latitude + "");
                ((FirstPresenter) mPresenter).setDispatch();
            }
            refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Example: a scroll of +40 then one of -40 gives 40 and then 0, so the first
                    // shows the toolbar and the second brings back the header title.
                    fangxiang = fangxiang + dy;

                    if (fangxiang > 0) {
                        // Without the bo guard the fade-in would restart on every small scroll
                        // below the top.
                        if (bo) {
                            bo = false;
                            tb_first_biaoti.setVisibility(View.VISIBLE);
                            rl_first_title.setVisibility(View.GONE);
                            alphaAnimation.start();
                        }

                    } else {
                        // This branch runs on every scroll event at or above the top, not just on
                        // the change, so the fade-out restarts each time.
                        bo = true;
                        tb_first_biaoti.setVisibility(View.GONE);
                        rl_first_title.setVisibility(View.VISIBLE);
                        alpha.start();

                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            super.initData();
        }
    }

    @Override
    public String setUrl() {
        return "https://admin.washcar.example/rest/listXhhShopService";
    }

    @Override
    public Map<String, String> setParams() {
        // Starts from API's token map and adds the paging and location keys; ten shops are asked
        // for, but filterResponse keeps at most five.
        Map<String, String> parmas = API.getUserTokenMap();
        parmas.put("longitude", longitude);
        parmas.put("latitude", latitude);
        parmas.put("type", "1");
        // The located point and city (FirstEvent) until a city is chosen (CitySiltEvent).
        parmas.put("cityName", district);
        // pageindex comes from the base class, so each page the base requests sends its own page
        // number.
        parmas.put("pageNo", String.valueOf(pageindex));
        parmas.put("pageSize", "10");
        return parmas;
    }

    @Override
    public List<WashCarShopList> filterResponse(String response) {
        List<WashCarShopList> list = null;
        // When API.filterJson rejects the response, null is returned and the empty-state image is
        // left as it was.
        if (API.filterJson(response)) {
            list = API.parseJson(response, WashCarShopList.class);
            if (list.size() > 0) {
                iv_car_shop_wu.setVisibility(View.GONE);
                // Caps the home list at five shops: a page of 8 yields its first 5, and the full
                // list is reached through the more link.
                if (list.size() > 5) {
                    List<WashCarShopList> shopLists = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        shopLists.add(list.get(i));
                    }
                    list = shopLists;
                }

            } else {
                iv_car_shop_wu.setVisibility(View.VISIBLE);
                // An empty page is returned as null rather than as an empty list.
                list = null;
            }
        }

        return list;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<WashCarShopList, BaseViewHolder> initAdapter() {
        // The adapter shares dataList with the base class, which fills it from filterResponse
        // results.
        return new WashCarShopListAdapter(0, dataList);
    }

    @Override
    public void initTopView() {
        // Removing the previous bar first means a repeated call leaves exactly one bar in
        // topLayout.
        if (topLayout != null) {
            topLayout.removeView(toopView);
        }

        toopView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_toopview_boor, null);
        tb_first_biaoti = toopView.findViewById(R.id.tb_first_biaoti);

        //顶部定位
        tv_first_location = toopView.findViewById(R.id.tv_first_location);
        iv_first_redmessage = toopView.findViewById(R.id.iv_first_redmessage);
        tv_first_location.setOnClickListener(this);
        // The label starts from MyApplication.city; setFirstEvent and setCitySiltEvent later
        // replace its text.
        tv_first_location.setText(MyApplication.city);

        iv_first_redmessage.setOnClickListener(this);
        iv_too = toopView.findViewById(R.id.iv_too);

        topLayout.addView(toopView);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initHeaderView(BaseQuickAdapter<WashCarShopList, BaseViewHolder> adapter) {
        // The old header is removed first so a repeated call does not add a second header above
        // the list.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
            headerView = null;
        }
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_first_title, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , AtyUtils.dip2px(mActivity, 48));
        int margin = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            margin = AtyUtils.getStatusHeight(mActivity);
        }

        params.setMargins(0, margin, 0, 0);


        sv_first = headerView.findViewById(R.id.sv_first);

        // The scroll view reports a fade value through this listener, and onTranlucent applies it
        // to the toolbar.
        sv_first.setTranslucentListener(this);


        tv_first_whitelocation = headerView.findViewById(R.id.tv_first_whitelocation);

        iv_first_message = headerView.findViewById(R.id.iv_first_message);


        rl_first_bar = headerView.findViewById(R.id.rl_first_bar);
        rl_first_title = headerView.findViewById(R.id.rl_first_title);
        iv_first_coupon = headerView.findViewById(R.id.iv_first_coupon);

        tv_first_make = headerView.findViewById(R.id.tv_first_make);
        tv_first_addres = headerView.findViewById(R.id.tv_first_addres);

        iv_car_shop_wu = headerView.findViewById(R.id.iv_car_shop_wu);

        //范围内有几位洗车师傅
        tv_first_scope = headerView.findViewById(R.id.tv_first_scope);

        //视频列表
        headerView.findViewById(R.id.tv_first_void).setOnClickListener(this);
        headerView.findViewById(R.id.tv_first_more).setOnClickListener(this);

        iv_first_coupon.setOnClickListener(this);

        //顶部定位
        tv_first_whitelocation.setOnClickListener(this);
        iv_first_message.setOnClickListener(this);

        //选车型
        tv_first_make.setOnClickListener(this);

        mBanner = headerView.findViewById(R.id.mBanner);
        rv_first_video = headerView.findViewById(R.id.rv_first_video);
        // Featured videos are laid out in two columns; getGreatVideoList supplies their adapter.
        rv_first_video.setLayoutManager(new GridLayoutManager(mActivity, 2));


        // The address starts from MyApplication.address; setFirstEvent replaces it with the
        // located address.
        tv_first_addres.setText(MyApplication.address);
        adapter.addHeaderView(headerView);
    }


    @Override
    public void onClick(View v) {
        // The top bar and the header each have their own message and location views, so two ids
        // lead to each of those screens.
        switch (v.getId()) {
            //优惠券
            case R.id.iv_first_coupon:
                // Coupons and car type open only for a logged-in user; otherwise the login screen
                // opens in their place.
                if (API.isLogin()) {
                    startActivity(new Intent(mActivity, CouponListActivity.class)
                        .putExtra("isReturn",false));
                }else {
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }

                break;
            //消息中心
            case R.id.iv_first_message:
                startActivity(new Intent(mActivity, MessageCenterActivity.class));
                break;
            case R.id.iv_first_redmessage:
                startActivity(new Intent(mActivity, MessageCenterActivity.class));
                break;
            //选择城市
            case R.id.tv_first_location:
                startActivity(new Intent(mActivity, CityListActivity.class));
                break;
            case R.id.tv_first_whitelocation:
                startActivity(new Intent(mActivity, CityListActivity.class));
                break;

            //选择车型
            case R.id.tv_first_make:
                if (API.isLogin()) {
                    startActivity(new Intent(mActivity, CarTypeListActivity.class));
                }else {
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }
                break;

            //跳转车视频列表
            case R.id.tv_first_void:
                startActivity(new Intent(mActivity, VideoListActivity.class));
                break;

            //点击更多（跳跟多）
            case R.id.tv_first_more:
                // Opens the full shop list, which the home list caps at five entries.
                startActivity(new Intent(mActivity, WashCarShopListActivity.class).putExtra("isRecview", true));
                break;

        }

    }

    //接口回调显示轮播图
    @Override
    public void getBannerList(List<BannerList> bannerLists) {
        // An empty list leaves the banner unconfigured and not started.
        if (bannerLists.size() > 0) {
            mBanner.setImages(bannerLists)
                    .setImageLoader(new BannerImageLoader(R.layout.item_banner_main))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            ArrayList<String> images = new ArrayList<>();
                            for (int i = 0; i < bannerLists.size(); i++) {
                                images.add("https://admin.washcar.example" + bannerLists.get(i).bannerImg);
                            }
                            // bannerType picks the screen and bannerTo is passed to it as "id";
                            // the web view also gets type 1, and a type outside "0" to "3" ignores
                            // the tap.
                            switch (bannerLists.get(position).bannerType) {
                                //0：视频；1：商户表id；2：网址；3：商品
                                case "0":
                                    startActivity(new Intent(mActivity, VideoDetailsActivity.class)
                                            .putExtra("id", bannerLists.get(position).bannerTo)
                                    );
                                    break;
                                case "1":
                                    startActivity(new Intent(mActivity, WashCarShopDetailsActivity.class)
                                            .putExtra("id", bannerLists.get(position).bannerTo)
                                    );

                                    break;
                                case "2":
                                    startActivity(new Intent(mActivity, WebViewActivity.class)
                                            .putExtra("id", bannerLists.get(position).bannerTo)
                                            .putExtra("type", 1)
                                    );
                                    break;
                                case "3":
                                    startActivity(new Intent(mActivity, GoodsDetailsActivity.class)
                                            .putExtra("id", bannerLists.get(position).bannerTo)

                                    );

                                    break;
                            }
                        }
                    })
                    .start();
        }

    }

    //显示精选视频，点击跳转视频详情
    @Override
    public void getGreatVideoList(final List<GreatVideoListBean> list) {
        // Each call builds a new adapter, replacing the previous one; a tap opens the video detail
        // screen with that bean's id.
        FrstListAdapter frstListAdapter = new FrstListAdapter(0, list);
        rv_first_video.setAdapter(frstListAdapter);
        frstListAdapter.setOnClickListFirst(new FrstListAdapter.OnClickListFirst() {
            @Override
            public void OnClick(GreatVideoListBean bean) {
                startActivity(new Intent(mActivity, VideoDetailsActivity.class)
                        .putExtra("id",   bean.id));
            }
        });

    }

    /**
     * Leaves the view unchanged; the shop rows on screen come through filterResponse and the base
     * class's paging.
     */
    @Override
    public void getWashCarShopList(List<WashCarShopList> list) {



    }

    @Override
    public void getShiFu(int tusongjuli, ShiFuBean shiFuBean) {
        if (shiFuBean != null) {
            // Example: a distance of 5 and a count of 3 show "5公里内有3位洗车师傅"; a null bean leaves the
            // previous text.
            tv_first_scope.setText(tusongjuli + "公里内有" + shiFuBean.count + "位洗车师傅");
        }
    }


    @Subscribe
    public void setFirstEvent(FirstEvent event) {
        // A FirstEvent updates the address, both location labels and the list's point and city,
        // then reloads the list.
        if (event != null) {
            tv_first_addres.setText(event.addser);

            tv_first_location.setText(event.city);
            tv_first_whitelocation.setText(event.city);
            district = event.city;
            // The coordinates are read from MyApplication when the event arrives, not from the
            // event itself.
            latitude = MyApplication.latitude + "";
            longitude = MyApplication.longitude + "";

            refresh();

        }


    }

    @Subscribe
    public void setCitySiltEvent(CitySiltEvent event) {
        if (event != null) {
            tv_first_whitelocation.setText(event.city);
            tv_first_location.setText(event.city);

            // Searches the chosen city by name; the listener set just below receives the result
            // and reloads the list.
            districtSearch.searchDistrict(new DistrictSearchOption().cityName(event.city));

            districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
                @Override
                public void onGetDistrictResult(DistrictResult districtResult) {
                    LatLng centerPt = districtResult.getCenterPt();
                    new BDLocation();

                    // The area centre and the city become this fragment's point and cityName
                    // before the list reloads; a failed search has no centre and keeps the point.
                    if (centerPt != null) {
                        latitude = centerPt.latitude + "";
                        longitude = centerPt.longitude + "";
                    }
                    // The chosen city is sent as cityName even when the search returns no centre
                    // point.
                    district = event.city;

                    refresh();

                }
            });

        }
    }



    //禁止刷新
    @Override
    public boolean setRefreshMode() {
        // Returns false to the base class's refresh-mode hook; the list still reloads through
        // refresh() from the two event handlers.
        return false;
    }


    @Override
    public void onTranlucent(float alpha) {
        // The value from sv_first is applied unchanged, so the toolbar's opacity follows whatever
        // the scroll view reports.
        tb_first_biaoti.setAlpha(alpha);
    }
}
