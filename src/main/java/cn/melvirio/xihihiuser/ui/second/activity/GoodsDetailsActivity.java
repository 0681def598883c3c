/*
 * Shows one product's detail page and lets the user add the product to the cart or buy it right
 * away. The "id" extra drives three presenter requests: the details, the comments and the cart
 * count. Their results come back through the GoodsDetailsView callbacks. A fixed three-row
 * multi-type list renders from the shared dataBean, talkList and goodsProductName fields, so most
 * updates just store new data and rebind rows. Spec choices come back from the two dialogs through
 * onCallback and OnClickSpec, which turn them into presenter cart calls; success opens the order
 * page, and bus events keep the cart badge current.
 */
package cn.melvirio.xihihiuser.ui.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.aframework.widget.noscroll.NoScrollRecyclerView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.GoodsTalkListAdapter;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.base.GoodsDetailsContent;
import cn.melvirio.xihihiuser.bean.BannerList;
import cn.melvirio.xihihiuser.bean.GoodsDetails;
import cn.melvirio.xihihiuser.bean.GoodsTalkList;
import cn.melvirio.xihihiuser.dialog.GoodsSpecListDialog;
import cn.melvirio.xihihiuser.dialog.GoodsSpecWuDialog;
import cn.melvirio.xihihiuser.event.SecondEvent;
import cn.melvirio.xihihiuser.event.UserEvent;
import cn.melvirio.xihihiuser.presenter.GoodsDetailsPresenter;
import cn.melvirio.xihihiuser.utils.BannerImageLoader;
import cn.melvirio.xihihiuser.view.GoodsDetailsView;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import zm.bus.event.BusProvider;

public class GoodsDetailsActivity extends BaseActivity<GoodsDetailsPresenter> implements GoodsDetailsView,
        View.OnClickListener, OnCallbackListener, GoodsSpecWuDialog.OnClickGoodsSpec {

    /**
     * Product id from the launching intent; every presenter request and the comment page use it.
     */
    private String id;
    /**
     * Last loaded details. It stays null until setGoodsDetails runs, and click handling and row
     * binding are skipped while it is null.
     */
    private GoodsDetails dataBean;
    private String goodsProductId;
    /**
     * Name of the spec picked through the type-1 dialog callback, shown in the spec row of the top
     * card.
     */
    private String goodsProductName;

    private TextView tv_customer_service;// 客服
    private TextView tv_to_cart;// 购物车
    private TextView tv_add_cart;// 加入购物车
    private TextView tv_buy_goods;// 立即购买
    private TextView tv_cart_count;// 购物车数量

    private RecyclerView mRecyclerView;
    private GoodsDetailsContentAdapter adapter;
    private GoodsTalkListAdapter talkAdapter;
    /**
     * At most one comment shown inline; it is shared with talkAdapter once that adapter exists.
     */
    private List<GoodsTalkList> talkList;

    /**
     * Dialog for products that have specs; this activity receives its picks through onCallback.
     */
    private GoodsSpecListDialog dialogSpec;
    /**
     * Dialog for products without specs; it reports the chosen quantity through OnClickSpec.
     */
    private GoodsSpecWuDialog specWuDialog;

    @Override
    public void initIntent(Intent intent) {
        // A missing or empty id ends the activity, since none of the requests can run without it.
        id = intent.getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            finish();
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("商品详情").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_goods_details);
    }

    @Override
    public void initView() {
        super.initView();
        dialogSpec = new GoodsSpecListDialog(mActivity, this);
        specWuDialog = new GoodsSpecWuDialog(mActivity);
        specWuDialog.setOnClickGoodsSpec(this);
        tv_customer_service = (TextView) findViewById(R.id.tv_customer_service);
        tv_to_cart = (TextView) findViewById(R.id.tv_to_cart);
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        tv_buy_goods = (TextView) findViewById(R.id.tv_buy_goods);
        tv_cart_count = (TextView) findViewById(R.id.tv_cart_count);
        tv_customer_service.setOnClickListener(this);
        tv_to_cart.setOnClickListener(this);
        tv_add_cart.setOnClickListener(this);
        tv_buy_goods.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // One placeholder per row type: 1 is the media, price and spec card, 2 is the comment
        // preview and 3 is the HTML description. Rows bind from the activity fields, not from
        // these items.
        List<GoodsDetailsContent> datas = new ArrayList<GoodsDetailsContent>();
        datas.add(new GoodsDetailsContent(1));
        datas.add(new GoodsDetailsContent(2));
        datas.add(new GoodsDetailsContent(3));
        adapter = new GoodsDetailsContentAdapter(datas);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The three requests are independent, and their callbacks can arrive in any order; the row
        // binding below copes with details arriving after comments.
        mPresenter.getGoodsDetails(id);
        mPresenter.getGoodsTalkList(id);
        mPresenter.getCartCount();
    }

    @Override
    public GoodsDetailsPresenter initPresenter() {
        return new GoodsDetailsPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void onCallback(int type, Object... args) {
        // All six arguments are cast before the switch, so every callback type must supply goods
        // id, spec id, spec name, two Double prices and an Integer count in this order. Otherwise
        // a ClassCastException or ArrayIndexOutOfBoundsException follows.
        String goods_id = (String) args[0];
        String spec_id = (String) args[1];
        String spec_name = (String) args[2];
        double spec_price1 = (Double) args[3];
        double spec_price2 = (Double) args[4];
        int spec_count = (Integer) args[5];
        switch (type) {
            // Type 1 only records the chosen spec name and rebinds so the spec row shows it; types
            // 2 and 3 go to the presenter as add-to-cart and buy-now with the chosen spec and
            // count.
            case 1:
                goodsProductName = spec_name;
                adapter.notifyDataSetChanged();
                break;
            case 2:
                mPresenter.addShoppingCar(2, goods_id, spec_id, spec_count);
                break;
            case 3:
                mPresenter.addShoppingCar(3, goods_id, spec_id, spec_count);
                break;
        }
    }

    @Override
    public void setGoodsDetails(GoodsDetails data) {
        dataBean = data;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setGoodsTalkList(List<GoodsTalkList> datas) {
        if (talkList == null) {
            talkList = new ArrayList<GoodsTalkList>();
        } else {
            talkList.clear();
        }
        // Keeps only the first comment: five comments give a one-item list, one or zero are copied
        // as is. datas must not be null.
        if (datas.size() > 1) {
            for (int i = 0; i < 1; i++) {
                talkList.add(datas.get(i));
            }
        } else {
            talkList.addAll(datas);
        }
        // Before talkAdapter exists, rebinding row 1 (the comment row) lets convert create it
        // around talkList. If details are still missing, that bind skips creation, and the later
        // full rebind from setGoodsDetails creates it.
        if (talkAdapter == null) {
            adapter.notifyItemChanged(1);
        } else {
            talkAdapter.setNewData(talkList);
        }
    }

    @Override
    public void addShoppingCarSuccess(String cartId) {
        // Opens the order page for the new cart entry with request code 99, which onActivityResult
        // matches to reload the details.
        startActivityForResult(new Intent(mActivity, AddOrderGoodsActivity.class).putExtra("type", 1).putExtra(
                "cartIds", cartId), 99);
    }

    @Override
    public void addCollectSuccess(String id, boolean isAdd) {
        // A non-empty favoriteId marks the product as favorited; the rebind switches the heart
        // icon in row 0 to match.
        dataBean.favoriteId = isAdd ? "1" : "";
        adapter.notifyDataSetChanged();
        BusProvider.getInstance().post(new UserEvent(1));
    }

    @Override
    public void addGoodsCar() {
        // The SecondEvent also reaches this activity's own setSecondEvent handler, which refreshes
        // the cart badge.
        BusProvider.getInstance().post(new SecondEvent(1));
        BusProvider.getInstance().post(new UserEvent(1));
    }

    @Override
    public void setCartCount(int count) {
        // A count of zero or less leaves the badge in whatever state it already had.
        if (count > 0) {
            tv_cart_count.setText(count + "");
            tv_cart_count.setBackgroundResource(R.drawable.ease_unread_dot1);
            tv_cart_count.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the details load are ignored, and all four buttons need a login first.
        if (dataBean != null) {
            if (isLogin()) {
                switch (v.getId()) {
                    case R.id.tv_customer_service:
                        AtyUtils.showShort(mActivity, "敬请期待....", false);
                        break;
                    case R.id.tv_to_cart:
                        startActivity(new Intent(mActivity, ShoppingCartActivity.class));
                        break;
                    case R.id.tv_add_cart:
                        // A product with no specs uses the quantity-only dialog, otherwise the
                        // spec list dialog. Mode 2 means add to cart and 3 means buy now; the same
                        // codes come back in the callbacks. goodsSpecList must not be null.
                        if (dataBean.goodsSpecList.size() <= 0) {
                            specWuDialog.showGoodsSpec(2, dataBean.goodsMainImg,
                                    dataBean.goodsPrice, dataBean.goodsPriceVip);
                        } else {
                            dialogSpec.showGoodsSpecListDialog(2, dataBean.id,
                                    dataBean.goodsMainImg, dataBean.goodsPrice, dataBean.goodsPriceVip);
                        }
                        break;
                    case R.id.tv_buy_goods:
                        if (dataBean.goodsSpecList.size() <= 0) {
                            specWuDialog.showGoodsSpec(3, dataBean.goodsMainImg,
                                    dataBean.goodsPrice, dataBean.goodsPriceVip);
                        } else {
                            dialogSpec.showGoodsSpecListDialog(3, dataBean.id,
                                    dataBean.goodsMainImg, dataBean.goodsPrice, dataBean.goodsPriceVip);
                        }
                        break;
                }
            } else {
                toLoginActivity();
            }
        }
    }

    @Override
    public void OnClickSpec(int type, int count) {
        switch (type) {
            case 2:
                // Products without specs are sent with an empty spec id.
                mPresenter.addShoppingCar(2, dataBean.id, "", count);
                break;
            case 3:
                mPresenter.addShoppingCar(3, dataBean.id, "", count);
                break;
        }
    }

    // Swallows long clicks on the web view
    public static void cancelLongClick(WebView webView) {
        // The listener returns true, so the long press is consumed and the WebView's default
        // long-press handling never runs.
        if (webView != null) {
            webView.setLongClickable(true);
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                // After the order page returns OK with result data, the details are reloaded so
                // they show state changed by the order.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        mPresenter.getGoodsDetails(id);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The player consumes back presses it handles itself; only otherwise does the activity
        // handle back.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback once the page leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Maps each row type to its layout; convert fills a row from the activity fields and skips
     * most of it while dataBean is null.
     */
    private class GoodsDetailsContentAdapter extends BaseMultiItemQuickAdapter<GoodsDetailsContent, BaseViewHolder> {

        public GoodsDetailsContentAdapter(List<GoodsDetailsContent> data) {
            super(data);
            addItemType(1, R.layout.item_goods_details_1);
            addItemType(2, R.layout.item_goods_details_2);
            addItemType(3, R.layout.item_goods_details_3);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsDetailsContent item) {
            if (item.getItemType() == 1) {
                Banner mBanner = helper.getView(R.id.mBanner);
                JZVideoPlayerStandard jz_video_player = helper.getView(R.id.jz_video_player);
                TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
                TextView tv_goods_price2 = helper.getView(R.id.tv_goods_price2);
                TextView tv_goods_sale = helper.getView(R.id.tv_goods_sale);
                TextView tv_transport_money = helper.getView(R.id.tv_transport_money);
                TextView tv_collect_goods = helper.getView(R.id.tv_collect_goods);
                TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
                RelativeLayout rl_goods_type = helper.getView(R.id.rl_goods_type);
                TextView tv_goods_type = helper.getView(R.id.tv_goods_type);
                TextView tv_banner_index = helper.getView(R.id.tv_banner_index);
                TextView tv_video_text = helper.getView(R.id.tv_video_text);
                TextView tv_picture_text = helper.getView(R.id.tv_picture_text);
                if (dataBean != null) {
                    JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
                    Glide.with(mActivity).load(dataBean.goodsVideoImg).into(jz_video_player.thumbImageView);
                    // The video URL from the details is relative and is joined to the shop host
                    // here.
                    jz_video_player.setUp("https://admin.shop.example" + dataBean.goodsVideoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                    // The video and picture tabs switch between player and banner, and hide the
                    // page index while the video shows; the red background marks the active tab.
                    tv_video_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jz_video_player.setVisibility(View.VISIBLE);
                            mBanner.setVisibility(View.GONE);
                            tv_banner_index.setVisibility(View.GONE);
                            tv_video_text.setBackgroundResource(R.drawable.shape_solid_red_15dp);
                            tv_picture_text.setBackgroundResource(R.drawable.shape_solid_translucence_15dp);
                        }
                    });
                    tv_picture_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jz_video_player.setVisibility(View.GONE);
                            mBanner.setVisibility(View.VISIBLE);
                            tv_banner_index.setVisibility(View.VISIBLE);
                            tv_video_text.setBackgroundResource(R.drawable.shape_solid_translucence_15dp);
                            tv_picture_text.setBackgroundResource(R.drawable.shape_solid_red_15dp);
                        }
                    });
                    tv_collect_goods.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            !TextUtils.isEmpty(dataBean.favoriteId) ? R.drawable.icon_red_collect
                                    : R.drawable.icon_collect, 0, 0);
                    // The favorite flag is flipped by asking to add when favoriteId is empty and
                    // remove otherwise. The repaint below still reads the unchanged favoriteId;
                    // the visible change comes from the rebind in addCollectSuccess.
                    tv_collect_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLogin()) {
                                mPresenter.addCollect(dataBean.id, TextUtils.isEmpty(dataBean.favoriteId));
                                tv_collect_goods.setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        !TextUtils.isEmpty(dataBean.favoriteId) ? R.drawable.icon_red_collect
                                                : R.drawable.icon_collect, 0, 0);
                            } else {
                                toLoginActivity();
                            }
                        }
                    });
                    tv_goods_type.setText(goodsProductName);
                    // Mode 1 only picks a spec. Its result updates goodsProductName through
                    // onCallback instead of adding to the cart.
                    rl_goods_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLogin()) {
                                if (dataBean.goodsSpecList.size() > 0) {
                                    dialogSpec.showGoodsSpecListDialog(1, dataBean.id,
                                            dataBean.goodsMainImg, dataBean.goodsPrice, dataBean.goodsPriceVip);
                                } else {
                                    specWuDialog.showGoodsSpec(1, dataBean.goodsMainImg,
                                            dataBean.goodsPrice, dataBean.goodsPriceVip);
                                }
                            } else {
                                toLoginActivity();
                            }
                        }
                    });
                    // The banner is configured only when images exist; with none it keeps any
                    // earlier setup.
                    if (dataBean.goodsImgsList != null && dataBean.goodsImgsList.size() > 0) {
                        final List<BannerList> banners = new ArrayList<BannerList>();
                        for (int i = 0; i < dataBean.goodsImgsList.size(); i++) {
                            banners.add(new BannerList(dataBean.goodsImgsList.get(i)));
                        }
                        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                if (tv_banner_index != null) {
                                    // Turns the zero-based page into a one-based index: position 0
                                    // of 4 images shows "1/4".
                                    tv_banner_index.setText((position + 1) + "/" + banners.size());
                                }
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        mBanner.setImages(banners).setImageLoader(new BannerImageLoader(R.layout.item_banner))
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {

                                    }
                                }).start();
                    }
                    // Both prices go through get2Point; the member price part is enlarged by the
                    // 1.2 proportion.
                    tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(
                            AtyUtils.get2Point(dataBean.goodsPrice)).create());
                    tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：")
                            .append("¥ " + AtyUtils.get2Point(dataBean.goodsPriceVip)).setProportion(1.2f).create());
                    tv_goods_sale.setText("已售" + dataBean.goodsSaleNum + "件");
                    tv_transport_money.setText("运费:免费");
                    tv_goods_name.setText(dataBean.goodsName);
                }
            } else if (item.getItemType() == 2) {
                RelativeLayout rl_goods_talk = helper.getView(R.id.rl_goods_talk);
                TextView tv_all_comment = helper.getView(R.id.tv_all_comment);
                TextView tv_goods_talk_count = helper.getView(R.id.tv_goods_talk_count);
                TextView tv_goods_talk_more = helper.getView(R.id.tv_goods_talk_more);
                NoScrollRecyclerView rv_goods_talk = helper.getView(R.id.rv_goods_talk);
                // The inner list does not scroll by itself, so the outer list scrolls the whole
                // page.
                rv_goods_talk.setLayoutManager(new LinearLayoutManager(mActivity));
                rv_goods_talk.setHasFixedSize(true);
                rv_goods_talk.setNestedScrollingEnabled(false);
                if (dataBean != null) {
                    rl_goods_talk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mActivity, GoodsTalkListActivity.class).putExtra("id", dataBean.id));
                        }
                    });
                    tv_all_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mActivity, GoodsTalkListActivity.class).putExtra("id", dataBean.id));
                        }
                    });
                    // The comment adapter is created once, on the first bind with details loaded.
                    // After that, setGoodsTalkList updates it directly.
                    if (talkAdapter == null) {
                        talkAdapter = new GoodsTalkListAdapter(0, talkList);
                        rv_goods_talk.setAdapter(talkAdapter);
                    }
                    tv_goods_talk_count.setText("评价");
                    tv_goods_talk_more.setText("评分" + dataBean.goodsEvaluateVal);
                }
            } else if (item.getItemType() == 3) {
                RelativeLayout view = helper.getView(R.id.rl_goods_info);
                WebView mWebView = helper.getView(R.id.mWebView);
                // Long presses are consumed before content loads, on every bind.
                cancelLongClick(mWebView);
                if (dataBean != null) {
                    // The style caps images at the view width so description pictures scale down
                    // instead of scrolling sideways.
                    String tempCss = "<style> img { max-width:100% ; height:auto;} </style>";
                    // The shop host is the base URL, so relative image paths in goodsInfo resolve
                    // against it.
                    mWebView.loadDataWithBaseURL("https://admin.shop.example", tempCss + "<div style=\"margin:0 8px;\">"
                            + dataBean.goodsInfo, "text/html", "UTF-8", null);
                }
            }
        }
    }

    /**
     * Any SecondEvent, including the one addGoodsCar posts, refreshes the cart badge count.
     */
    @Subscribe
    public void setSecondEvent(SecondEvent event) {
        mPresenter.getCartCount();
    }
}
