/*
 * Bottom dialog where a shopper picks one value in each of up to three spec kinds of a goods item,
 * sets a quantity and confirms. Showing it with a new goods id fetches that goods' details; the
 * raw response text is kept in responses, and the parsed spec kinds build the tag rows. Each tag
 * click stores its id in kindId, finds the combination whose colon-separated key holds exactly the
 * chosen ids, and copies that combination's product id, name, prices and image into the dialog.
 * Confirm hands type, goods id, product id and name, prices and count to the callback, and refuses
 * while no combination has been matched.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.aframework.widget.flowlayout.FlowLayout;
import cn.melvirio.aframework.widget.flowlayout.TagAdapter;
import cn.melvirio.aframework.widget.flowlayout.TagFlowLayout;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.app.MyApplication;
import cn.melvirio.xihihiuser.bean.GoodsSpecList;
import cn.melvirio.xihihiuser.bean.GoodsSpecResultList;
import cn.melvirio.xihihiuser.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 选择商品类别规格对话框
 */
public class GoodsSpecListDialog extends BaseDialog {


    private ImageView iv_goods_img;
    private ImageView iv_goods_finsh;
    private TextView tv_goods_price;
    private TextView tv_goods_price2;
    private TextView tv_goods_spec;
    private ScrollView sv_first_kind;
    private ScrollView sv_second_kind;
    private ScrollView sv_third_kind;
    private TextView tv_first_kind;
    private TextView tv_second_kind;
    private TextView tv_third_kind;
    //第一布局的类别
    private TagFlowLayout tagLayout;
    //第二品的的类别
    private TagFlowLayout tagLayout_color;
    /**
     * Tag row for the third spec kind, filled by setGoodsSizeList.
     */
    private TagFlowLayout tagLayout_size;
    private LinearLayout ll_goods_count;
    private ImageView iv_jian;
    private TextView tv_goods_count;
    private ImageView iv_jia;
    private TextView tv_dialog_confirm;


    /**
     * Adapters for the first, second and third tag rows; each is replaced when its row is rebuilt.
     */
    private TagAdapter specAdapter;
    private TagAdapter specAdapter1;
    private TagAdapter specAdapter2;
    /**
     * Caller-chosen mode: 1, 2 and 3 show the quantity row and 4 hides it; 3 gets its own confirm
     * label.
     */
    private int type;
    private String goods_id;
    //相关规格id
    private String[] kindId;
    //返回的规格组合数据
    private JSONArray specArray = new JSONArray();
    //保存返回的json 字符串
    public String responses = "";

    /**
     * Prices last passed to the show method, or of the combination last matched; these are what
     * the callback returns.
     */
    private double price;
    private double price2;
    /**
     * Quantity, never below 1 through the minus button; it is not reset between shows.
     */
    private int count = 1;


    /**
     * Selected id and name per spec kind; the ids drive which tag is drawn as selected, and the
     * short show overload passes them back in, so a selection outlives one showing.
     */
    private String spec_id;
    private String spec_name;
    private String color_id;
    private String color_name;
    private String size_id;
    private String size_name;

    //选择的规格id
    private String goodsProductId;
    //选择规格的名称
    private String goodsProductName;

    /**
     * The context is later cast to IBaseView for requests, so it must implement that interface.
     */
    public GoodsSpecListDialog(Context context, OnCallbackListener onCallbackListener) {
        super(context, onCallbackListener);
    }

    /**
     * Wires the four clickable views to this dialog's onClick; the tag rows get their own
     * listeners when specs load.
     */
    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_goods_spec_list, null);
        iv_goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
        iv_goods_finsh = (ImageView) view.findViewById(R.id.iv_goods_finsh);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_goods_price2 = (TextView) view.findViewById(R.id.tv_goods_price2);
        tv_goods_spec = (TextView) view.findViewById(R.id.tv_goods_spec);
        sv_first_kind = (ScrollView) view.findViewById(R.id.sv_first_kind);
        sv_second_kind = (ScrollView) view.findViewById(R.id.sv_second_kind);
        sv_third_kind = (ScrollView) view.findViewById(R.id.sv_third_kind);
        tv_first_kind = (TextView) view.findViewById(R.id.tv_first_kind);
        tv_second_kind = (TextView) view.findViewById(R.id.tv_second_kind);
        tv_third_kind = (TextView) view.findViewById(R.id.tv_third_kind);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.tagLayout);
        tagLayout_color = (TagFlowLayout) view.findViewById(R.id.tagLayout_color);
        tagLayout_size = (TagFlowLayout) view.findViewById(R.id.tagLayout_size);

        ll_goods_count = (LinearLayout) view.findViewById(R.id.ll_goods_count);
        iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        tv_goods_count = (TextView) view.findViewById(R.id.tv_goods_count);
        iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
        tv_dialog_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);

        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        iv_goods_finsh.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);
        // The dialog is built as a bottom dialog around the inflated layout.
        return initBottomInputMethodDialog(view, context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goods_finsh:
                dismissDialog();
                break;
            case R.id.iv_jia:
                // Plus has no upper bound; only minus is checked.
                count++;
                tv_goods_count.setText(String.valueOf(count));
                if (type == 3) {
                    tv_dialog_confirm.setText("立即购买");
                }
                break;
            case R.id.iv_jian:
                // Minus does nothing at 1, so the quantity stays at least 1.
                if (count > 1) {
                    count--;
                    tv_goods_count.setText(String.valueOf(count));
                    if (type == 3) {
                        tv_dialog_confirm.setText("立即购买");
                    }
                }
                break;

            case R.id.tv_dialog_confirm:
                // goodsProductId is set only when a full combination matches, so confirming before
                // every kind has been picked shows a prompt and keeps the dialog open.
                if (TextUtils.isEmpty(goodsProductId)) {
                    AtyUtils.showShort(context, "请选择商品规格", false);
                    return;
                }
                if (onCallbackListener != null) {
                    // The prices sent here are the ones shown: the matched combination's, or
                    // those passed to showGoodsSpecListDialog.
                    onCallbackListener.onCallback(type, goods_id, goodsProductId, goodsProductName, price, price2, count);
                }
                // Dismissed even when no listener is set, as long as a product was matched.
                dismissDialog();
                break;
        }
    }

    /**
     * Reuses the current selections, so reopening the same goods shows the earlier choice
     * highlighted.
     */
    public void showGoodsSpecListDialog(int type, String goods_id, String goods_image, double price, double price2) {
        showGoodsSpecListDialog(type, goods_id, goods_image, price, price2, spec_id, spec_name,
                color_id, color_name, size_id, size_name);
    }

    /**
     * Fetches specs and loads the image only when goods_id differs from the last call; for the
     * same goods the tag rows and matched product are kept.
     */
    public void showGoodsSpecListDialog(int type, String goods_id, String goods_image, double price, double price2,
                                        String spec_id, String spec_name, String color_id, String color_name, String size_id, String size_name) {
        if (this.type != type) {
            this.type = type;
        }

        if (!TextUtils.equals(this.goods_id, goods_id)) {
            this.goods_id = goods_id;
            // A product chosen for other goods is not one of these goods'.
            goodsProductId = null;
            goodsProductName = null;
            //获取商品的规格
            getGoodsSpecList(this.goods_id);

            MyApplication.imageLoader.loadImage("https://shop-server.example" + goods_image, iv_goods_img);

        }
        // Prices take the passed values on every call, even when the goods are unchanged.
        this.price = price;
        this.price2 = price2;


        // Stored before the rows are drawn, since the tag adapters compare each item id against
        // these fields to pick the selected look.
        this.spec_id = spec_id;
        this.spec_name = spec_name;
        this.color_id = color_id;
        this.color_name = color_name;
        this.size_id = size_id;
        this.size_name = size_name;

        tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(AtyUtils.get2Point(this.price)).create());
        tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：").setProportion(0.7f)
                .append("¥ " + AtyUtils.get2Point(this.price2)).setProportion(0.9f)
                .setForegroundColor(ContextCompat.getColor(context, R.color.colorText)).create());

        //设置已选规格的显示
        if (!TextUtils.isEmpty(this.spec_name) && !TextUtils.isEmpty(this.color_name) && !TextUtils.isEmpty(this.size_name)) {
            // Updated only when all three names are non-empty; otherwise the label keeps its
            // previous text.
            tv_goods_spec.setText("已选择：" + this.spec_name + " " + this.color_name + " " + this.size_name);

        }


        // Quantity row is hidden for any type other than 1, 2 or 3.
        ll_goods_count.setVisibility(type == 1 || type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        // Type 3 shows the buy-now label; 1, 2 and 4 show the confirm label; any other type leaves
        // the text as it was.
        switch (type) {
            case 1:
                tv_dialog_confirm.setText("确定");
                break;
            case 2:
                tv_dialog_confirm.setText("确定");
                break;
            case 3:
                tv_dialog_confirm.setText("立即购买");
                break;
            case 4:
                tv_dialog_confirm.setText("确定");
                break;

        }
        showDialog();
    }


    /**
     * Requests the goods details for the given id with the user's token and member id; the
     * response both fills the tag rows and is kept raw for combination lookups.
     */
    public void getGoodsSpecList(String id) {
        // Throws ClassCastException if the dialog's context is not an IBaseView.
        IBaseView mView = (IBaseView) context;
        Map<String, String> map = API.getUserTokenMap("id", id);
        map.put("memberId", API.getUserId());
        ZmVolley.request(new ZmStringRequest("https://shop-server.example/rest/getGoodsById", map, new VolleyDatasListener<GoodsSpecList>(mView, "商品详情", GoodsSpecList.class) {
            @Override
            public void onResponse(String response) {
                // Saved before super parses it, so responses already holds the raw text when
                // onDatasResponse builds the adapters whose clicks re-read it.
                responses = response;
                super.onResponse(response);
            }

            @Override
            public void onDatasResponse(List<GoodsSpecList> datas) {

                setGoodsSpecList(datas);
            }
        }, new VolleyErrorListener(mView, "商品详情")), mView.getRequestTag());
    }


    /**
     * Builds the first tag row from the first spec kind of the first data item; nothing happens on
     * a null or empty list or when that item has no spec kinds.
     */
    private void setGoodsSpecList(final List<GoodsSpecList> datas) {
        if (datas != null && datas.size() > 0 && datas.get(0).goodsSpecList.size() > 0) {

            // One slot per spec kind, all null until a tag in that kind is clicked; a new array on
            // each load drops earlier clicks even though the highlighted ids remain.
            kindId = new String[datas.get(0).goodsSpecList.size()];

            tv_first_kind.setText(datas.get(0).goodsSpecList.get(0).specName);
            // Each first-row tag is white on the selected shape when its id equals spec_id, gray
            // on the normal shape otherwise.
            specAdapter = new TagAdapter<GoodsSpecList.GoodsSpecListBean.ChildBean>(context, datas.get(0).goodsSpecList.get(0).child) {
                @Override
                public View getView(FlowLayout parent, final int position, final GoodsSpecList.GoodsSpecListBean.ChildBean item) {
                    TextView tv = (TextView) View.inflate(context, R.layout.item_goods_spec_list, null);
                    tv.setText(item.specValue);
                    tv.setTextColor(ContextCompat.getColor(context, TextUtils.equals(item.id, spec_id) ? R.color.colorWhite : R.color.colorTextDarkerGray));
                    tv.setBackgroundResource(TextUtils.equals(item.id, spec_id) ? R.drawable.shape_goods_spec_selected : R.drawable.shape_goods_spec_normal);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            spec_id = item.id;
                            spec_name = item.specValue;

                            // Slot 0 holds the first kind's choice; slots 1 and 2 are filled by
                            // the other two rows.
                            kindId[0] = spec_id;
                            switch (type) {
                                case 1:
                                    tv_dialog_confirm.setText("确定");
                                    break;
                                case 2:
                                    tv_dialog_confirm.setText("确定");
                                    break;
                                case 3:
                                    tv_dialog_confirm.setText("立即购买");
                                    break;
                                case 4:
                                    tv_dialog_confirm.setText("确定");
                                    break;

                            }

                            // The list views kindId directly, so unclicked kinds appear as null
                            // entries and no key can match until every kind has been clicked.
                            List<String> selectedSpecIds = Arrays.asList(kindId);
                            // Re-parses the saved raw response on every click to reach
                            // data[0].goodsSpecResultList.
                            JSONObject obj = JSONObject.parseObject(JSONObject.parseObject(responses).getJSONArray("data").getJSONObject(0).toString());
                            specArray = obj.getJSONArray("goodsSpecResultList");
                            if (specArray != null) {

                                // On a match the combination's image, product id, name and prices
                                // replace what the dialog holds and shows; with no match the
                                // previous product and prices stay.
                                GoodsSpecResultList goodsSpecResultList = getGoodsSpecResultList(selectedSpecIds);
                                if (goodsSpecResultList != null) {
                                    MyApplication.imageLoader.loadImage("https://shop-server.example" + goodsSpecResultList.specImg, iv_goods_img);
                                    goodsProductId = goodsSpecResultList.goodsProductId;
                                    goodsProductName = goodsSpecResultList.specValues;
                                    // These overwrite the prices from showGoodsSpecListDialog, so
                                    // confirm sends the combination's prices.
                                    price = goodsSpecResultList.goodsPrice;
                                    price2 = goodsSpecResultList.goodsPriceVip;
                                    tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(AtyUtils.get2Point(goodsSpecResultList.goodsPrice)).create());
                                    tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：").setProportion(0.7f)
                                            .append("¥ " + AtyUtils.get2Point(goodsSpecResultList.goodsPriceVip)).setProportion(0.9f)
                                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorText)).create());
                                    tv_goods_spec.setText("已选择：" + goodsSpecResultList.specValues);
                                }
                            }
                            // Redraws this row so getView re-applies the selected look from
                            // spec_id.
                            notifyDataChanged();
                        }
                    });
                    // Runs inside getView, so every time a first-row tag is drawn the second and
                    // third rows are rebuilt with new adapters, which redraws them from color_id
                    // and size_id.
                    if (datas.get(0).goodsSpecList.size() > 1) {
                        setGoodsColorList(datas.get(0).goodsSpecList.get(1).child);
                        tv_second_kind.setText(datas.get(0).goodsSpecList.get(1).specName);
                    }

                    if (datas.get(0).goodsSpecList.size() > 2) {
                        tv_third_kind.setText(datas.get(0).goodsSpecList.get(2).specName);
                        setGoodsSizeList(datas.get(0).goodsSpecList.get(2).child);
                    }

                    return tv;
                }
            };
            tagLayout.setAdapter(specAdapter);
        }
    }

    /**
     * 商品的第二种规格
     */


    private void setGoodsColorList(final List<GoodsSpecList.GoodsSpecListBean.ChildBean> datas) {
        // Builds the second tag row; a null or empty list leaves the row and its adapter as they
        // were.
        if (datas != null && datas.size() > 0) {

            specAdapter1 = new TagAdapter<GoodsSpecList.GoodsSpecListBean.ChildBean>(context, datas) {
                @Override
                public View getView(FlowLayout parent, final int position, final GoodsSpecList.GoodsSpecListBean.ChildBean item) {
                    TextView tv = (TextView) View.inflate(context, R.layout.item_goods_spec_list, null);
                    tv.setText(item.specValue);

                    tv.setTextColor(ContextCompat.getColor(context, TextUtils.equals(item.id, color_id) ? R.color.colorWhite : R.color.colorTextDarkerGray));
                    tv.setBackgroundResource(TextUtils.equals(item.id, color_id) ? R.drawable.shape_goods_spec_selected : R.drawable.shape_goods_spec_normal);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            color_id = item.id;
                            color_name = item.specValue;


                            // Written into slot 1 of the array made by the latest setGoodsSpecList
                            // call.
                            kindId[1] = color_id;

                            // As in the first row, a match needs every slot filled; e.g. with
                            // three kinds and only this row clicked, slots 0 and 2 are null and
                            // nothing matches.
                            List<String> selectedSpecIds = Arrays.asList(kindId);

                            JSONObject obj = JSONObject.parseObject(JSONObject.parseObject(responses).getJSONArray("data").getJSONObject(0).toString());
                            specArray = obj.getJSONArray("goodsSpecResultList");

                            if (specArray != null) {
                                GoodsSpecResultList goodsSpecResultList = getGoodsSpecResultList(selectedSpecIds);
                                if (goodsSpecResultList != null) {
                                    MyApplication.imageLoader.loadImage("https://shop-server.example" + goodsSpecResultList.specImg, iv_goods_img);
                                    goodsProductId = goodsSpecResultList.goodsProductId;
                                    goodsProductName = goodsSpecResultList.specValues;
                                    price = goodsSpecResultList.goodsPrice;
                                    price2 = goodsSpecResultList.goodsPriceVip;
                                    tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(AtyUtils.get2Point(goodsSpecResultList.goodsPrice)).create());
                                    tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：").setProportion(0.7f)
                                            .append("¥ " + AtyUtils.get2Point(goodsSpecResultList.goodsPriceVip)).setProportion(0.9f)
                                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorText)).create());
                                    tv_goods_spec.setText("已选择：" + goodsSpecResultList.specValues);
                                }
                            }
                            // Redraws only the second row so the new color_id is highlighted.
                            notifyDataChanged();

                        }
                    });
                    return tv;
                }
            };
            tagLayout_color.setAdapter(specAdapter1);
        }
    }

    /**
     * 商品的第三种规格
     */


    private void setGoodsSizeList(final List<GoodsSpecList.GoodsSpecListBean.ChildBean> datas) {

        // Builds the third tag row in the same way as the second, using size_id and slot 2.
        if (datas != null && datas.size() > 0) {
            specAdapter2 = new TagAdapter<GoodsSpecList.GoodsSpecListBean.ChildBean>(context, datas) {
                @Override
                public View getView(FlowLayout parent, final int position, final GoodsSpecList.GoodsSpecListBean.ChildBean item) {
                    TextView tv = (TextView) View.inflate(context, R.layout.item_goods_spec_list, null);
                    tv.setText(item.specValue);
                    tv.setTextColor(ContextCompat.getColor(context, TextUtils.equals(item.id, size_id) ? R.color.colorWhite : R.color.colorTextDarkerGray));
                    tv.setBackgroundResource(TextUtils.equals(item.id, size_id) ? R.drawable.shape_goods_spec_selected : R.drawable.shape_goods_spec_normal);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            size_id = item.id;
                            size_name = item.specValue;

                            // Slot 2 exists only when there are at least three spec kinds, which
                            // is also the only case in which this row is built.
                            kindId[2] = size_id;

                            List<String> selectedSpecIds = Arrays.asList(kindId);

                            JSONObject obj = JSONObject.parseObject(JSONObject.parseObject(responses).getJSONArray("data").getJSONObject(0).toString());
                            specArray = obj.getJSONArray("goodsSpecResultList");
                            if (specArray != null) {
                                GoodsSpecResultList goodsSpecResultList = getGoodsSpecResultList(selectedSpecIds);
                                if (goodsSpecResultList != null) {
                                    MyApplication.imageLoader.loadImage("https://shop-server.example" + goodsSpecResultList.specImg, iv_goods_img);
                                    goodsProductId = goodsSpecResultList.goodsProductId;
                                    goodsProductName = goodsSpecResultList.specValues;
                                    price = goodsSpecResultList.goodsPrice;
                                    price2 = goodsSpecResultList.goodsPriceVip;
                                    tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(AtyUtils.get2Point(goodsSpecResultList.goodsPrice)).create());
                                    tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：").setProportion(0.7f)
                                            .append("¥ " + AtyUtils.get2Point(goodsSpecResultList.goodsPriceVip)).setProportion(0.9f)
                                            .setForegroundColor(ContextCompat.getColor(context, R.color.colorText)).create());
                                    tv_goods_spec.setText("已选择：" + goodsSpecResultList.specValues);


                                }
                            }


                            // Redraws only the third row so the new size_id is highlighted.
                            notifyDataChanged();


                        }
                    });
                    return tv;
                }
            };
            tagLayout_size.setAdapter(specAdapter2);
        }
    }


    /**
     * 根据所选规格id查找对应的规格组合
     *
     * @param specIds 所选规格id
     */
    public GoodsSpecResultList getGoodsSpecResultList(List<String> specIds) {
        // Expects specArray to have been set from the latest response; each element is an object
        // whose keys are id combinations.
        for (int i = 0; i < specArray.size(); i++) {
            JSONObject obj = specArray.getJSONObject(i);
            Set<String> set = obj.keySet();
            for (String key : set) {
                if (!TextUtils.isEmpty(key)) {
                    // A key such as "12:7:30" becomes the list [12, 7, 30].
                    List<String> datas = Arrays.asList(key.split(":"));
                    // Matching ignores order: with selected ids [7, 30, 12] the sizes are both 3
                    // and every selected id is in the key, so "12:7:30" matches; a null selected
                    // id can never be contained.
                    if (datas.size() == specIds.size() && datas.containsAll(specIds)) {
                        // Only the first object in the matched key's array is parsed into the
                        // result.
                        return JSON.parseObject(obj.getJSONArray(key).getJSONObject(0).toString(), GoodsSpecResultList.class);
                    }
                }
            }
        }
        // Null when no key matches, which the click handlers treat as keeping the current product.
        return null;
    }


}
