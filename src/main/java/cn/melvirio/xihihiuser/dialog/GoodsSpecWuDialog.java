/*
 * Shows a goods image, a normal price and a member price in a bottom dialog, and lets the user
 * pick a quantity before confirming. showGoodsSpec stores the type and both prices, fills the
 * price texts, loads the image and shows the dialog. onClick then steps the shared count up or
 * down. On confirm, onClick hands the type and count to the listener set through
 * setOnClickGoodsSpec. The views used by showGoodsSpec are bound in initDialog, so initDialog must
 * have run first.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.aframework.widget.image.SuperImageView;
import cn.melvirio.xihihiuser.R;

public class GoodsSpecWuDialog extends BaseDialog {

    private SuperImageView iv_goods_img;
    private TextView tv_goods_price;
    private TextView tv_goods_price2;
    private ImageView iv_jian;
    private TextView tv_goods_count;
    private ImageView iv_jia;
    private LinearLayout ll_goods_count;
    private TextView tv_dialog_confirm;

    private double price;
    private double price2;

    /**
     * Quantity starts at 1, and the minus button never takes it below 1. Nothing resets it when
     * the dialog is shown again, so a reopened dialog keeps the last count.
     */
    private int count = 1;
    /**
     * Caller-supplied value that goes back unchanged to the listener on confirm. The value 3 also
     * makes each count change set the confirm label.
     */
    private int type;

    public GoodsSpecWuDialog(Context context) {
        super(context);
    }


    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_goods_soec_wu, null);
        iv_goods_img = (SuperImageView) view.findViewById(R.id.iv_goods_img);
        tv_goods_price = (TextView) view.findViewById(R.id.tv_goods_price);
        tv_goods_price2 = (TextView) view.findViewById(R.id.tv_goods_price2);
        iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        tv_goods_count = (TextView) view.findViewById(R.id.tv_goods_count);
        iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
        ll_goods_count = (LinearLayout) view.findViewById(R.id.ll_goods_count);
        tv_dialog_confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);

        // All three clickable views use this dialog as their listener, so every tap goes through
        // onClick below.
        iv_jian.setOnClickListener(this);
        iv_jia.setOnClickListener(this);
        tv_dialog_confirm.setOnClickListener(this);

        return initBottomInputMethodDialog(view, context);
    }

    public void showGoodsSpec(int type, String img, double price, double pricevip) {
        this.type = type;
        this.price = price;
        this.price2 = pricevip;
        // The normal price gets only a currency-sign prefix. In the member line, the label is
        // scaled to 0.7 and the amount to 0.9 of the text size, and only the amount takes the
        // colorText colour.
        tv_goods_price.setText(SpannableStringUtils.getBuilder("¥ ").append(AtyUtils.get2Point(this.price)).create());
        tv_goods_price2.setText(SpannableStringUtils.getBuilder("会员价：").
                setProportion(0.7f).
                append("¥ " + AtyUtils.get2Point(price2)).
                setProportion(0.9f).
                setForegroundColor(ContextCompat.getColor(context, R.color.colorText)).
                create());

        // The image path is appended directly to a fixed base address, so img must be a path
        // relative to it.
        AfApplication.imageLoader.loadImage("https://api.example" + img, iv_goods_img);
        showDialog();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jia:
                // Plus has no upper limit; the count only grows here.
                count++;
                tv_goods_count.setText(String.valueOf(count));
                if (type == 3) {
                    tv_dialog_confirm.setText("立即购买");
                }
                break;
            case R.id.iv_jian:
                // At count 1, a tap on minus does nothing, not even the label update, which keeps
                // the minimum at 1.
                if (count > 1) {
                    count--;
                    tv_goods_count.setText(String.valueOf(count));
                    if (type == 3) {
                        tv_dialog_confirm.setText("立即购买");
                    }
                }
                break;
            case R.id.tv_dialog_confirm:
               // Confirm does not dismiss the dialog. The listener receives the current type and
               // count and must close the dialog itself if needed.
               if (goodsSpec != null) {
                   goodsSpec.OnClickSpec(type, count);
               }
                break;
        }
    }

    private GoodsSpecWuDialog.OnClickGoodsSpec goodsSpec;

    /**
     * Callback for the confirm button, carrying the type from showGoodsSpec and the chosen
     * quantity.
     */
    public interface OnClickGoodsSpec {
       void OnClickSpec(int type, int count);
    }

    public void setOnClickGoodsSpec(GoodsSpecWuDialog.OnClickGoodsSpec goodsSpec) {
        this.goodsSpec = goodsSpec;
    }
}
