/*
 * Lists the current user's coupons in a bottom dialog and tells a listener after the server has
 * been notified. Building the dialog starts the load. getDate requests coupons with couponStatus
 * "0" and, when they arrive, fills the RecyclerView through CouponAdapter. It then calls
 * getHuiDiao, whose successful response fires the OnClickEment callback. Both requests cast the
 * context to IBaseView, so the dialog has to be created from a context that implements it. Tapping
 * the title or the get image only closes the dialog.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.CouponAdapter;
import cn.melvirio.xihihiuser.bean.UserCouponList;
import cn.melvirio.xihihiuser.net.API;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class NewCouponDialog extends BaseDialog {
    private ImageView iv_coupon_title;
    private RecyclerView rv_coupon;
    private ImageView iv_coupon_get;


    public NewCouponDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_new_coupon, null);
        iv_coupon_title = (ImageView) view.findViewById(R.id.iv_coupon_title);
        rv_coupon = (RecyclerView) view.findViewById(R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(context));
        iv_coupon_get = (ImageView) view.findViewById(R.id.iv_coupon_get);
        iv_coupon_get.setOnClickListener(this);
        iv_coupon_title.setOnClickListener(this);

        // Loading begins while the dialog is being built, before showNewCouponDialog. The list may
        // therefore fill in before or after the dialog is shown.
        getDate();
        // The result is kept in the inherited dialog field so a dismiss listener can be attached
        // before it is returned.
        dialog = initBottomInputMethodDialog(view, context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return dialog;
    }

    public void showNewCouponDialog() {
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_coupon_get:
                dismissDialog();
                break;
            case R.id.iv_coupon_title:
                dismissDialog();
                break;
        }
    }

    public void getDate() {
        // Throws ClassCastException if the dialog's context does not implement IBaseView.
        IBaseView mView = (IBaseView) context;
        Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
        parans.put("couponStatus", "0");
        ZmVolley.request(new ZmStringRequest("https://api.example/rest/listXhhMemberCenterCoupon", parans,
                new VolleyDatasListener<UserCouponList>(mView, UserCouponList.class) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                    }

                    @Override
                    public void onDatasResponse(List<UserCouponList> datas) {
                        // Each response builds a new adapter, which replaces whatever list the
                        // RecyclerView showed before.
                        CouponAdapter couponAdapter = new CouponAdapter(0, datas);
                        rv_coupon.setAdapter(couponAdapter);
                        // The second request starts only after the coupon list has arrived, so a
                        // failed list request means the callback never fires.
                        getHuiDiao();
                    }
                }, new VolleyErrorListener(mView)));
    }

    public void getHuiDiao() {
        IBaseView mView = (IBaseView) context;
        Map<String, String> params = API.getUserTokenMap("id", API.getUserId());
        ZmVolley.request(new ZmStringRequest("https://api.example/rest/showCouponXhhMemberCenter", params,
                new VolleySuccessListener(mView) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                    }

                    @Override
                    public void onSuccessResponse(String response) {
                        // The callback fires only if it was set before this response arrives.
                        if (ement != null) {
                            ement.OnClick();
                        }
                    }
                }, new VolleyErrorListener(mView)));
    }

    private OnClickEment ement;

    public void setOnClickEment(OnClickEment ement) {
        this.ement = ement;
    }

    public interface OnClickEment {
        void OnClick();
    }
}
