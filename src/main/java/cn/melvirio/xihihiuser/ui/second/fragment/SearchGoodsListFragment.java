/*
 * Search-result grid that reuses GoodsListFragment's layout, adapter and parsing, and adds the
 * query. Keyword, class id and sort order are fixed at construction and can change later. Each
 * change is followed by refresh(), and setParams reads the fields fresh on every request.
 */
package cn.melvirio.xihihiuser.ui.second.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.net.API;

import java.util.Map;

@SuppressLint("ValidFragment")
public class SearchGoodsListFragment extends GoodsListFragment {
    private View topView;


    /**
     * All four query fields default to empty strings, so an instance made with the no-argument
     * constructor sends empty values rather than nulls.
     */
    private String key = "";// 检索名称
    private String classId = "";
    private String orderBy = "";
    private String orderType = "";

    public SearchGoodsListFragment(){

    }

    public SearchGoodsListFragment(String key, String classId, String orderBy, String orderType) {
        this.key = key;
        this.classId = classId;
        this.orderBy = orderBy;
        this.orderType = orderType;
    }

    /**
     * 适用于 keyword变化
     */
    public void refreshByKey(String key) {
        this.key = key;
        refresh();
    }

    /**
     * 适用于 刷新方式改变
     */
    public void refreshByType(String orderBy, String orderType) {
        // Both sort fields change together before the reload, so a request never pairs a new
        // orderBy with an old orderType.
        this.orderBy = orderBy;
        this.orderType = orderType;
        refresh();
    }


    @Override
    public String setUrl() {
        return "https://api.shop.example/rest/findGoodsList";
    }

    @Override
    public Map<String, String> setParams() {
        // Every filter is sent with each page request, so later pages keep the same keyword, class
        // and order.
        Map<String, String> params = API.getUserTokenMap("pageNo", String.valueOf(pageindex));
        params.put("pageSize", "10");
        params.put("orderBy", orderBy);
        params.put("orderType",orderType);
        params.put("keyWords", key);
        params.put("classId",classId);
        params.put("pageNo", String.valueOf(pageindex));
        AtyUtils.i("测试搜索", "是" + params.keySet());
        return params;
    }
}
