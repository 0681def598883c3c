/*
 * Lists the member's saved addresses page by page, with an add-address bar above the list that
 * shows only when a page comes back empty. Row buttons edit or delete an address. When the
 * fragment is built with isReturn true, tapping a row hands that address back to the host activity
 * and closes it. Deletion asks for confirmation, sends a request, then reloads the list; an
 * AddressEvent also reloads it.
 */
package cn.melvirio.xihihiuser.ui.fourth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.UserAddressListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.UserAddressList;
import cn.melvirio.xihihiuser.event.AddressEvent;
import cn.melvirio.xihihiuser.net.API;
import cn.melvirio.xihihiuser.ui.fourth.activity.AddUserAddressActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * ValidFragment is suppressed because the class has a constructor that takes a parameter.
 */
@SuppressLint("ValidFragment")
public class UserAddressListFragment extends BaseRecyclerFragment<UserAddressList> implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private TextView tv_address_car_title;
    /**
     * True when the fragment picks an address for its host; the no-argument constructor leaves it
     * false, and row taps on ll_address_list then do nothing.
     */
    private boolean isReturn;

    /**
     * The inflated add-address bar; filterResponse changes its visibility, so it must exist before
     * the first response is parsed.
     */
    private View view;

    public UserAddressListFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserAddressListFragment(boolean isReturn) {
        this.isReturn = isReturn;
    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseQuickAdapter<UserAddressList, BaseViewHolder> initAdapter() {
        UserAddressListAdapter mAdapter = new UserAddressListAdapter(0, dataList);
        mAdapter.setOnItemChildClickListener(this);
        return mAdapter;
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // Removes a bar left from an earlier call, so repeated initTopView calls do not stack
        // several bars in topLayout.
        if (view != null) {
            topLayout.removeView(view);
            view = null;
        }
        view = LayoutInflater.from(mActivity).inflate(R.layout.tooview_add_sitl, null);
        tv_address_car_title = (TextView) view.findViewById(R.id.tv_address_car_title);
        tv_address_car_title.setText("添加地址");
        tv_address_car_title.setOnClickListener(this);
        topLayout.addView(view);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/listXhhMemberAddr";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> parans = API.getUserTokenMap("memberCenterId", API.getUserId());
        parans.put("pageNo", String.valueOf(pageindex));
        parans.put("pageSize", "10");
        return parans;
    }

    @Override
    public List<UserAddressList> filterResponse(String response) {
        List<UserAddressList> list = null;
        if (API.filterJson(response)) {
            list = API.parseJson(response, UserAddressList.class);
            // Each accepted page decides visibility on its own: three parsed addresses hide the
            // bar, and zero addresses show it, so the user has a way to add one.
            if (list.size() > 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        return list;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read before the switch, so the dialog callback and the extras below use the
        // address at the tapped position.
        UserAddressList item = dataList.get(position);
        switch (view.getId()) {
            case R.id.tv_address_car_title:
                startActivity(new Intent(mActivity, AddUserAddressActivity.class));
                break;
            case R.id.tv_address_delete:
                DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                dialog.showHintDialog2("是否确认删除地址", new DefaultHintDialogListener() {
                    @Override
                    public void clickConfirmButton() {
                        getDelete(item.id);
                    }

                    @Override
                    public void clickCancelButton() {

                    }
                });
                break;
            case R.id.tv_address_compile:
                startActivity(new Intent(mActivity, AddUserAddressActivity.class).putExtra("addressList", item));
                break;
            case R.id.ll_address_list:
                // The address goes back under "address" with RESULT_OK, and the host activity
                // finishes.
                if (isReturn) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("address", item));
                    getActivity().finish();
                }
                break;
        }
    }

    private void getDelete(String id) {
        // mActivity must implement IBaseView, or this cast throws; both Volley listeners receive
        // it.
        IBaseView mView = (IBaseView) mActivity;
        Map<String, String> pramer = API.getUserTokenMap("id", id);
        // Sends the address id with the user token; on success the list reloads through refresh(),
        // and a failure goes to VolleyErrorListener, leaving the list as it was.
        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/deleteXhhMemberAddr", pramer, new VolleySuccessListener(mView) {
            @Override
            public void onSuccessResponse(String response) {
                refresh();
            }
        }, new VolleyErrorListener(mView)));
    }

    /**
     * Click listener for the add-address bar, set in initTopView; it opens AddUserAddressActivity
     * with no address attached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address_car_title:
                startActivity(new Intent(mActivity, AddUserAddressActivity.class));
                break;
        }
    }

    /**
     * Otto delivers each AddressEvent here, and the list reloads.
     */
    @Subscribe
    public void setAddressEvent(AddressEvent addressEvent) {
        refresh();
    }

}
