/*
 * Shows one car-wash shop. It reads the shop id from the intent, asks the presenter for the
 * details, and builds the banner, opening hours, coupons, services and reviews once the results
 * arrive in WashCarShopDetails. The loaded bean is kept in detailsBean, and every click handler
 * that needs shop data checks it first, so taps before loading do nothing. Picking a service
 * writes its price and name into the bottom bar and stores its index in positions. The order
 * button reads that label and forwards the bean and index to AddBusinessOrderActivity, or opens
 * login. The screen also embeds a shop list fragment and opens the map, phone, review, coupon and
 * image viewer screens.
 */
package cn.melvirio.xihihiuser.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.WashCarShopAdapter;
import cn.melvirio.xihihiuser.adapter.WashCouPonAdapter;
import cn.melvirio.xihihiuser.adapter.WashShopDetailsEvaluateAdapter;
import cn.melvirio.xihihiuser.base.BasePayActivity;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;
import cn.melvirio.xihihiuser.dialog.ChooseMapDialog;
import cn.melvirio.xihihiuser.dialog.InputPayPwdDialog;
import cn.melvirio.xihihiuser.presenter.WashCarShopPresenter;
import cn.melvirio.xihihiuser.ui.LoginActivity;
import cn.melvirio.xihihiuser.ui.first.fragment.WashCarShopListFragment;
import cn.melvirio.xihihiuser.utils.BannerImageLoader;
import cn.melvirio.xihihiuser.view.WashCarShopView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 洗车店铺详情
 */
public class WashCarShopDetailsActivity extends BasePayActivity<WashCarShopPresenter> implements View.OnClickListener,
        OnCallbackListener, WashCarShopView {

    private ImageView iv_lianxikefu;
    private RelativeLayout rl_wash_sho;
    private TextView tv_wash_car_shop_price_out, tv_business_type;
    private LinearLayout ll_wash_car_shop;
    /**
     * id is the shop key sent to the presenter and to the coupon screen; it must be set by
     * initIntent before initData runs.
     */
    private String id,img;
    private RecyclerView rv_car_shao_coupon;
    private WashCouPonAdapter washCouPonAdapter;
    /**
     * Numeric price of the selected service, set together with the price label on each selection.
     */
    private Double price;
    private TextView tv_car_shop_grade, tv_car_shop_omout, tv_update_passwprd;
    private RecyclerView rv_wash_car, rv_wash_car_shop;
    /**
     * Null until the presenter delivers details; click handlers treat null as not loaded yet.
     */
    private WashCarShopDetailsBean detailsBean;
    private WashShopDetailsEvaluateAdapter adapter;
    private WashCarShopAdapter washCarShopAdapter;
    private InputPayPwdDialog inputPayPwdDialog;
    /**
     * Index of the last tapped service in shopServices, sent as the "position" extra when
     * ordering.
     */
    public int positions;
    private ImageView iv_shop_phone;
    private TextView tv_wash_car_shop_time, tv_wash_car_shop_name, tv_wash_car_shop_addess, tv_wash_car_shop_grade;
    private Banner mBanner;
    private TextView tv_banner_index;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("店铺详情")
                .create();
    }

    @Override
    public WashCarShopPresenter initPresenter() {
        return new WashCarShopPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Registers this activity as the presenter's view so WashCarShopDetails receives the
        // loaded bean.
        mPresenter.onAttach(this);
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
        img = intent.getStringExtra("img");
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_wash_car_shop_details);
    }

    @Override
    public void initData() {
        mBanner = (Banner) findViewById(R.id.mBanner);
        tv_banner_index = (TextView) findViewById(R.id.tv_banner_index);

        tv_car_shop_grade = (TextView) findViewById(R.id.tv_car_shop_grade);
        tv_car_shop_omout = (TextView) findViewById(R.id.tv_car_shop_omout);
        tv_update_passwprd = (TextView) findViewById(R.id.tv_update_passwprd);
        ll_wash_car_shop = (LinearLayout) findViewById(R.id.ll_wash_car_shop);
        rv_wash_car = (RecyclerView) findViewById(R.id.rv_wash_car);
        rv_wash_car_shop = (RecyclerView) findViewById(R.id.rv_wash_car_shop);
        rl_wash_sho = (RelativeLayout) findViewById(R.id.rl_wash_sho);
        iv_lianxikefu = (ImageView) findViewById(R.id.iv_lianxikefu);
        tv_business_type = (TextView) findViewById(R.id.tv_business_type);
        rv_car_shao_coupon = (RecyclerView) findViewById(R.id.rv_car_shao_coupon);
        // At most three coupons are shown (see WashCarShopDetails), which fills one row of this
        // three-column grid.
        rv_car_shao_coupon.setLayoutManager(new GridLayoutManager(mActivity, 3));
        //店铺名称评价
        tv_wash_car_shop_time = (TextView) findViewById(R.id.tv_wash_car_shop_time);
        tv_wash_car_shop_name = (TextView) findViewById(R.id.tv_wash_car_shop_name);
        tv_wash_car_shop_addess = (TextView) findViewById(R.id.tv_wash_car_shop_addess);
        tv_wash_car_shop_grade = (TextView) findViewById(R.id.tv_wash_car_shop_grade);
        iv_shop_phone = (ImageView) findViewById(R.id.iv_shop_phone);
        tv_update_passwprd.setOnClickListener(this);
        iv_lianxikefu.setOnClickListener(this);
        rl_wash_sho.setOnClickListener(this);
        iv_shop_phone.setOnClickListener(this);
        tv_wash_car_shop_addess.setOnClickListener(this);
        tv_wash_car_shop_price_out = (TextView) findViewById(R.id.tv_wash_car_shop_price_out);
        rv_wash_car.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_wash_car_shop.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_wash_car_shop.setHasFixedSize(true);
        rv_wash_car_shop.setNestedScrollingEnabled(false);
        fragment = new WashCarShopListFragment(false);
        // The embedded list is built with false, unlike WashCarShopListActivity, which passes its
        // "isRecview" extra.
        mFragmentManager.beginTransaction().replace(R.id.ll_wash_car_shop, fragment).commit();
        // Runs last so every view is found and every listener is set before the details callback
        // can fill them.
        mPresenter.setWashCarShop(id);
    }

    private WashCarShopListFragment fragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_lianxikefu:
                if (detailsBean != null) {
                    // Shows only a placeholder toast, and only after details have loaded.
                    AtyUtils.showShort(mActivity, "敬请期待....", false);
                }
                break;
            case R.id.iv_shop_phone:
                // The dial prompt appears only when a non-empty contact phone is loaded;
                // cancelling does nothing.
                if (detailsBean != null && !TextUtils.isEmpty(detailsBean.contactPhone)) {
                    new DefaultHintDialog(mActivity)
                            .showHintDialog2(
                                    "是否拨打店铺电话",
                                    detailsBean.contactPhone,
                                    new DefaultHintDialogListener() {
                                        @Override
                                        public void clickConfirmButton() {
                                            AtyUtils.callPhone((AfActivity) mActivity, detailsBean.contactPhone);
                                        }

                                        @Override
                                        public void clickCancelButton() {

                                        }
                                    });
                }
                break;
            case R.id.rl_wash_sho:
                if (isLogin()) {
                    // Ordering depends on the price label text: while it still reads "¥00.00" no
                    // service counts as chosen. After a tap on a service it reads "¥" plus that
                    // service's price.
                    if (tv_wash_car_shop_price_out.getText().toString().equals("¥00.00")) {
                        Toast.makeText(mActivity, "请选择服务", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(mActivity, AddBusinessOrderActivity.class)
                                .putExtra("details", detailsBean)
                                .putExtra("position", positions)
                        );
                    }
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

                break;
            case R.id.tv_update_passwprd:
                // Passes the fixed star value and the shop's id to the full evaluation list, once
                // the details have loaded.
                if (detailsBean != null) {
                    startActivity(new Intent(mActivity, WashCarShopTalkListActivity.class).putExtra("star", 4).putExtra("id", detailsBean.id));
                }
                break;
            case R.id.tv_wash_car_shop_addess:
                if (detailsBean == null) {
                    break;
                }
                mapDialog = new ChooseMapDialog(mActivity);
                // latitude and longitude are strings parsed with Double.valueOf, which throws if a
                // value is null or not numeric.
                mapDialog.showChooseMapDialog(Double.valueOf(detailsBean.latitude), Double.valueOf(detailsBean.longitude), detailsBean.addressInfo);
                break;
        }
    }

    ChooseMapDialog mapDialog;

    /**
     * Only payType 0 opens the pay-password dialog. It is created and shown with the current price
     * label only the first time; afterwards the field is non-null and later calls do nothing.
     */
    @Override
    public void addPayOrder(int payType, String paypwd) {
        if (payType == 0) {
            if (inputPayPwdDialog == null) {
                inputPayPwdDialog = new InputPayPwdDialog(mActivity, this);
                inputPayPwdDialog.showInputPaPwd(tv_wash_car_shop_price_out.getText().toString());
            }
        }
    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void payFailed() {

    }

    @Override
    public void payFinish() {

    }

    @Override
    public void onCallback(int type, Object... obj) {

    }

    @Override
    public void WashCarShopDetails(WashCarShopDetailsBean bean) {
        // A null bean is ignored, so detailsBean keeps its previous value.
        if (bean != null) {
            detailsBean = bean;
            if (!TextUtils.isEmpty(detailsBean.startTime)) {
                // Shown only when startTime is non-empty; endTime is appended as is.
                tv_wash_car_shop_time.setText("营业时间" + detailsBean.startTime + "—" + detailsBean.endTime);
            }
            if (bean.coupons.size() > 0) {
                List<WashCarShopDetailsBean.CouponsBean> coupons = bean.coupons;
                // Caps the coupon row at the first three; for example, five coupons give a list of
                // indices 0 to 2, and one to three are used whole.
                if (coupons.size() > 3) {
                    List<WashCarShopDetailsBean.CouponsBean> couponsBeanList = new ArrayList<>();
                    couponsBeanList.add(coupons.get(0));
                    couponsBeanList.add(coupons.get(1));
                    couponsBeanList.add(coupons.get(2));
                    washCouPonAdapter = new WashCouPonAdapter(0, couponsBeanList);
                } else if (coupons.size() > 0) {
                    washCouPonAdapter = new WashCouPonAdapter(0, coupons);
                }
                rv_car_shao_coupon.setAdapter(washCouPonAdapter);
                // A tap on any shown coupon opens the full coupon screen for this shop, using the
                // id from the intent.
                washCouPonAdapter.setOnClickCouPon(new WashCouPonAdapter.OnClickCouPon() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(mActivity, WashShopCouPonActivity.class).putExtra("id", id));
                    }
                });

            }
            if (!TextUtils.isEmpty(detailsBean.coverImg)) {
                // coverImg holds image paths joined by a literal '|', which the regex escapes; for
                // example "a.jpg|b.jpg" gives two banner pages.
                String[] split = detailsBean.coverImg.split("\\|");
                final ArrayList<BannerList> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    BannerList bannerList = new BannerList();
                    bannerList.bannerImg = split[i];
                    list.add(bannerList);
                }
                mBanner.setImages(list)
                        .setImageLoader(new BannerImageLoader(R.layout.item_banner_main))
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                ArrayList<String> images = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    // Each stored path is relative, so a fixed server address is
                                    // prepended to build the full image URL for the viewer.
                                    images.add("https://admin.carwash.example"+list.get(i).bannerImg);
                                }
                                // The viewer opens on the tapped page with the whole image list.
                                startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                        .putExtra("page", position)
                                        .putStringArrayListExtra("images", images));
                            }
                        }).start();
                mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (tv_banner_index != null) {
                            // Converts the zero-based page to a counter; for example, the second
                            // of three images shows "2/3".
                            tv_banner_index.setText((position+1) + "/" + list.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            if (!TextUtils.isEmpty(detailsBean.shopName)) {
                tv_wash_car_shop_name.setText(detailsBean.shopName);
            }
            tv_wash_car_shop_addess.setText("店铺地址:  " + detailsBean.addressInfo);
            // Concatenating with "" forces the CharSequence overload of setText, so a numeric
            // value is never looked up as a string resource id.
            tv_car_shop_grade.setText("" + detailsBean.evaluateVal);
            tv_car_shop_omout.setText("" + detailsBean.orderTotal);
            List<WashCarShopDetailsBean.ShopServicesBean> shopServices;
            if (detailsBean.shopServices.size() > 0) {
                shopServices = detailsBean.shopServices;
                // The service list and its click handler are set only when the shop has at least
                // one service.
                washCarShopAdapter = new WashCarShopAdapter(0, shopServices);
                rv_wash_car.setAdapter(washCarShopAdapter);
                washCarShopAdapter.setOnClickWashCarShop(new WashCarShopAdapter.OnClickWashCarShop() {
                    @Override
                    public void OnClick(WashCarShopDetailsBean.ShopServicesBean wash, int position) {
                        positions = position;
                        WashCarShopDetailsBean.ShopServicesBean shop;
                        // Every entry except the tapped one is replaced by a fresh copy holding
                        // only id, price, image, sale count and name. Any other field falls back
                        // to its default, and only the tapped entry keeps its state. For example,
                        // with three services and a tap on 1, entries 0 and 2 are rebuilt.
                        for (int i = 0; i < shopServices.size(); i++) {
                            WashCarShopDetailsBean.ShopServicesBean servicesBean1 = shopServices.get(i);
                            if (i != position) {
                                shop = new WashCarShopDetailsBean.ShopServicesBean();
                                shop.id = servicesBean1.id;
                                shop.servicePrice = servicesBean1.servicePrice;
                                shop.serviceImg = servicesBean1.serviceImg;
                                shop.saleNum = servicesBean1.saleNum;
                                shop.serviceName = servicesBean1.serviceName;
                                shopServices.set(i, shop);
                            }
                        }
                        tv_wash_car_shop_price_out.setText("¥" + wash.servicePrice);
                        tv_business_type.setText(wash.serviceName);
                        price = (double) wash.servicePrice;
                        // Redraws all rows after the rebuilt entries are swapped in.
                        washCarShopAdapter.notifyDataSetChanged();
                    }
                });
            }
            tv_update_passwprd.setText(detailsBean.evaluateNo + "条评论");
            List<WashCarShopDetailsBean.EvaluatesBean> evaluates;
            evaluates = detailsBean.evaluates;
            // At most two reviews are shown: lists of zero, one or two are used as they are, and
            // longer lists are cut to their first two.
            if (evaluates.size() == 2) {
                adapter = new WashShopDetailsEvaluateAdapter(0, evaluates, 3);
            } else if (evaluates.size() > 2) {
                List<WashCarShopDetailsBean.EvaluatesBean> tes = new ArrayList<>();
                tes.add(evaluates.get(0));
                tes.add(evaluates.get(1));
                adapter = new WashShopDetailsEvaluateAdapter(0, tes, 3);
            } else if (evaluates.size() < 2) {
                adapter = new WashShopDetailsEvaluateAdapter(0, evaluates, 3);
            }
            rv_wash_car_shop.setAdapter(adapter);
        }
    }
}
