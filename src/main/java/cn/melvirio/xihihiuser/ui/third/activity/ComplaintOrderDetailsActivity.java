/*
 * Shows the history of one order complaint, fetched by the id in the "id" extra. initView finds a
 * four-step progress strip, its result and time labels, and a vertical RecyclerView. initData asks
 * ComplaintOrderPresenter for the order. The presenter calls back setComplaintOrder, which relies
 * on the views initView found. That method colours and fills the strip according to complainStatus
 * and then builds up to three text-and-image sections for ComplaintDetailsAdapter.
 */
package cn.melvirio.xihihiuser.ui.third.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.ComplaintDetailsAdapter;
import cn.melvirio.xihihiuser.base.BaseActivity;
import cn.melvirio.xihihiuser.bean.ComplaintOrderBean;
import cn.melvirio.xihihiuser.bean.ComplaintToSuBean;
import cn.melvirio.xihihiuser.presenter.ComplaintOrderPresenter;
import cn.melvirio.xihihiuser.view.ComplaintOrderView;

import java.util.ArrayList;
import java.util.List;

public class ComplaintOrderDetailsActivity extends BaseActivity<ComplaintOrderPresenter>implements ComplaintOrderView {
    /**
     * Last order received from the presenter; setComplaintOrder stores it before reading any dates
     * or section fields from it.
     */
    ComplaintOrderBean orderBean;
    /**
     * Icons and connector views of the progress strip, numbered by step; only tv_details_1 to 3
     * and icons 2 to 4 are recoloured or hidden by status.
     */
    private ImageView iv_details_complaint1;
    private TextView tv_details_1;
    private ImageView iv_details_complaint2;
    private TextView tv_details_2;
    private ImageView iv_details_complaint3;
    private TextView tv_details_3;
    private ImageView iv_details_complaint4;
    private RecyclerView rv_details_complaint;
    private String id;
    /**
     * Per-step result labels; a step counts as reached when its label turns colorPrimary, and
     * label 2 is retitled for cancelled complaints.
     */
    private TextView tv_details_complaint_result1,tv_details_complaint_result2,
            tv_details_complaint_result3,tv_details_complaint_result4;
    /**
     * Per-step date labels, filled with the first ten characters of the member or worker complaint
     * dates.
     */
    private TextView tv_details_complaint_time1,tv_details_complaint_time2,
            tv_details_complaint_time3,tv_details_complaint_time4;
    @Override
    public ComplaintOrderPresenter initPresenter() {
        return new ComplaintOrderPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        id = intent.getStringExtra("id");
    }
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("投诉详情")
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_complaint_order_details);
    }
    @Override
    public void initView() {
        super.initView();
        iv_details_complaint1 = (ImageView) findViewById(R.id.iv_details_complaint1);
        tv_details_1 = (TextView) findViewById(R.id.tv_details_1);
        iv_details_complaint2 = (ImageView) findViewById(R.id.iv_details_complaint2);
        tv_details_2 = (TextView) findViewById(R.id.tv_details_2);
        iv_details_complaint3 = (ImageView) findViewById(R.id.iv_details_complaint3);
        tv_details_3 = (TextView) findViewById(R.id.tv_details_3);
        iv_details_complaint4 = (ImageView) findViewById(R.id.iv_details_complaint4);
        tv_details_complaint_result1 = (TextView) findViewById(R.id.tv_details_complaint_result1);
        tv_details_complaint_result2 = (TextView) findViewById(R.id.tv_details_complaint_result2);
        tv_details_complaint_result3 = (TextView) findViewById(R.id.tv_details_complaint_result3);
        tv_details_complaint_result4 = (TextView) findViewById(R.id.tv_details_complaint_result4);

        tv_details_complaint_time1 = (TextView) findViewById(R.id.tv_details_complaint_time1);
        tv_details_complaint_time2 = (TextView) findViewById(R.id.tv_details_complaint_time2);
        tv_details_complaint_time3 = (TextView) findViewById(R.id.tv_details_complaint_time3);
        tv_details_complaint_time4 = (TextView) findViewById(R.id.tv_details_complaint_time4);
        rv_details_complaint = (RecyclerView) findViewById(R.id.rv_details_complaint);
        // Stacks the complaint sections vertically, one row per section.
        rv_details_complaint.setLayoutManager(new LinearLayoutManager(mActivity));



    }

    @Override
    public void initData() {
        // Starts the load; nothing on the strip or list changes until the presenter calls
        // setComplaintOrder.
        mPresenter.setComplaintOrder(id);
    }

    @Override
    public void setComplaintOrder(ComplaintOrderBean order) {
        // A null order leaves the whole page as laid out in XML, strip and empty list included.
        if (order!=null){
            orderBean = order;
            // Status is compared as a string. "0" reaches step 2. "1" reaches step 3. "2" reaches
            // step 4. "3" stops at a cancelled step 2. "4" only colours the first connector. Any
            // other value skips the strip but still builds the sections below.
            switch (order.complainStatus){
                case "0":
                    tv_details_1.setBackgroundResource(R.color.colorPrimary);

                    iv_details_complaint2.setBackgroundResource(R.drawable.details_red);
                    // substring(0,10) keeps the leading ten characters, e.g. "yyyy-MM-dd" out of
                    // "yyyy-MM-dd HH:mm:ss".
                    tv_details_complaint_time1.setText(orderBean.memberComplainDate.substring(0,10));
                    tv_details_complaint_result2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "1":
                    tv_details_1.setBackgroundResource(R.color.colorPrimary);
                    tv_details_2.setBackgroundResource(R.color.colorPrimary);
                    tv_details_3.setBackgroundResource(R.color.colorPrimary);
                    iv_details_complaint2.setBackgroundResource(R.drawable.details_red);
                    iv_details_complaint3.setBackgroundResource(R.drawable.details_red);
                    tv_details_complaint_time1.setText(orderBean.memberComplainDate.substring(0,10));
                    // The worker's date shows on step 3, next to the member's date on step 1.
                    tv_details_complaint_time3.setText(orderBean.shifuComplainDate.substring(0,10));
                    tv_details_complaint_result2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_result3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "2":
                    tv_details_1.setBackgroundResource(R.color.colorPrimary);
                    tv_details_2.setBackgroundResource(R.color.colorPrimary);
                    tv_details_3.setBackgroundResource(R.color.colorPrimary);
                    iv_details_complaint2.setBackgroundResource(R.drawable.details_red);
                    iv_details_complaint3.setBackgroundResource(R.drawable.details_red);
                    // All four icons turn red here; time 4 is coloured but given no text, so it
                    // keeps its layout text.
                    iv_details_complaint4.setBackgroundResource(R.drawable.details_red);
                    tv_details_complaint_time1.setText(orderBean.memberComplainDate.substring(0,10));
                    // Step 2 reuses the member complaint date rather than a separate field.
                    tv_details_complaint_time2.setText(orderBean.memberComplainDate.substring(0,10));
                    tv_details_complaint_time3.setText(orderBean.shifuComplainDate.substring(0,10));
                    tv_details_complaint_result2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_result3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_result4.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time3.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time4.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "3":
                    tv_details_1.setBackgroundResource(R.color.colorPrimary);
                    iv_details_complaint2.setBackgroundResource(R.drawable.details_red);
                    // The cancelled state renames step 2 and hides every view of steps 3 and 4.
                    // GONE, unlike INVISIBLE, also frees their layout space.
                    tv_details_complaint_result2.setText("已取消");
                    tv_details_2.setVisibility(View.GONE);
                    iv_details_complaint3.setVisibility(View.GONE);
                    tv_details_3.setVisibility(View.GONE);
                    iv_details_complaint4.setVisibility(View.GONE);
                    tv_details_complaint_result3.setVisibility(View.GONE);
                    tv_details_complaint_result4.setVisibility(View.GONE);
                    tv_details_complaint_time3.setVisibility(View.GONE);
                    tv_details_complaint_time4.setVisibility(View.GONE);
                    tv_details_complaint_time1.setText(orderBean.memberComplainDate.substring(0,10));
                    tv_details_complaint_time2.setText(orderBean.memberComplainDate.substring(0,10));
                    tv_details_complaint_result2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_details_complaint_time2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case "4":
                    tv_details_1.setBackgroundResource(R.color.colorPrimary);
                    // Status "4" fills the first two dates but changes no icon or label colour.
                    tv_details_complaint_time1.setText(orderBean.memberComplainDate.substring(0,10));
                    tv_details_complaint_time2.setText(orderBean.memberComplainDate.substring(0,10));
                    break;

                default:
                    break;

            }
            // Sections always appear in this fixed order: user complaint, worker appeal, platform
            // result. Each is added when its text or its image string is non-empty; without
            // images it shows an empty strip.
            List<ComplaintToSuBean> list = new ArrayList<>();
            if (!TextUtils.isEmpty(orderBean.memberComplainImgs) || !TextUtils.isEmpty(orderBean.memberComplainInfo)){
                ComplaintToSuBean userbean = new ComplaintToSuBean();
                List<String> user = new ArrayList<>();
                // split takes a regex, so "|" is escaped to mean the literal bar: "a.jpg|b.jpg"
                // gives two entries. The empty check matters because "".split gives one empty
                // string, which would add a blank image.
                String[] split = TextUtils.isEmpty(orderBean.memberComplainImgs) ? new String[0] : orderBean.memberComplainImgs.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    user.add(split[i]);
                }
                userbean.img = user;
                userbean.title = "用户投诉";
                // cause keeps the raw info text, which may be empty when only images were given.
                userbean.cause = orderBean.memberComplainInfo;
                list.add(userbean);
            }
            // Same build as the user section, but from the worker's appeal fields.
            if (!TextUtils.isEmpty(orderBean.shifuComplainImgs) || !TextUtils.isEmpty(orderBean.shifuComplainInfo)){
                ComplaintToSuBean shifubean = new ComplaintToSuBean();
                List<String> shifu = new ArrayList<>();
                String[] split = TextUtils.isEmpty(orderBean.shifuComplainImgs) ? new String[0] : orderBean.shifuComplainImgs.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    shifu.add(split[i]);
                }
                shifubean.img = shifu;
                shifubean.title = "师傅申诉";
                shifubean.cause = orderBean.shifuComplainInfo;
                list.add(shifubean);
            }
            // Same build again, from the platform's handling fields; this section is added last.
            if (!TextUtils.isEmpty(orderBean.platformHandleImgs) || !TextUtils.isEmpty(orderBean.platformHandleInfo)){
                ComplaintToSuBean platformbean = new ComplaintToSuBean();
                List<String> platform = new ArrayList<>();
                String[] split = TextUtils.isEmpty(orderBean.platformHandleImgs) ? new String[0] : orderBean.platformHandleImgs.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    platform.add(split[i]);
                }
                platformbean.img = platform;
                platformbean.title = "平台处理结果";
                platformbean.cause = orderBean.platformHandleInfo;
                list.add(platformbean);
            }
            // The list holds zero to three sections. When all six source fields are empty the
            // adapter gets an empty list and the RecyclerView shows nothing.
            ComplaintDetailsAdapter adapter = new ComplaintDetailsAdapter(0, list);
            // A new adapter is set on each callback, so a repeated load replaces the sections
            // rather than adding to them.
            rv_details_complaint.setAdapter(adapter);
        }
    }
}
