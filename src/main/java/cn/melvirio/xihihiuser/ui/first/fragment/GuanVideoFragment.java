/*
 * Plays one video, chosen by the id given to the constructor, in a header above a two-column grid
 * of related videos. initData first runs the base setup, then requests that video's details
 * separately. The first item returned fills the header's title, description and player, and
 * playback starts. The grid is paged by the base fragment, using the same id as a parameter. The
 * header views are created in initHeaderView and written by getVideoDrtails, so they must exist
 * before the detail response arrives.
 */
package cn.melvirio.xihihiuser.ui.first.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.adapter.GuanVideoListAdapter;
import cn.melvirio.xihihiuser.base.BaseRecyclerFragment;
import cn.melvirio.xihihiuser.bean.GreatVideoListBean;
import cn.melvirio.xihihiuser.bean.GuanVideoBean;
import cn.melvirio.xihihiuser.net.API;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

@SuppressLint("ValidFragment")
public class GuanVideoFragment extends BaseRecyclerFragment<GuanVideoBean> {

    /**
     * Header views, reassigned each time initHeaderView inflates a new header.
     */
    private JZVideoPlayerStandard jz_video_details;
    private TextView tv_video_title;
    private TextView tv_video_brief;
    View headerView;
    /**
     * Video id sent both with the detail request and with each page of the related list.
     */
    String id;

    public GuanVideoFragment(String id) {
        this.id = id;
    }

    @Override
    public void initData() {
        super.initData();

        // The hosting activity has to implement IBaseView for this cast and for both listeners.
        IBaseView mView = (IBaseView) mActivity;

        Map<String, String> parmar = API.getUserTokenMap("id", id);

        ZmVolley.request(new ZmStringRequest("https://admin.carwash.example/rest/getXhhSysVideo", parmar, new VolleyDatasListener<GreatVideoListBean>(
                mView, "视频详情", GreatVideoListBean.class) {
            @Override
            public void onDatasResponse(List<GreatVideoListBean> datas) {
                // An empty result leaves the header blank. Only the first entry is ever shown.
                if (datas.size() > 0) {
                    getVideoDrtails(datas.get(0));
                }

            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);

            }
        }, new VolleyErrorListener(mView)));

    }

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        // Two cells per row.
        return new GridLayoutManager(mActivity, 2);
    }

    @Override
    public BaseQuickAdapter<GuanVideoBean, BaseViewHolder> initAdapter() {
        return new GuanVideoListAdapter(0, dataList);
    }

    @Override
    public RecyclerView.ItemDecoration initItemDecoration() {
        // Gaps between cells use the padding_big size, drawn in the colorBgLighterGray colour.
        GridItemDecoration2 decor = new GridItemDecoration2(mActivity, adapter, true);
        decor.setDecorationHeightRes(R.dimen.padding_big);
        decor.setDecorationColorRes(R.color.colorBgLighterGray);
        return decor;
    }

    @Override
    public void initHeaderView(BaseQuickAdapter<GuanVideoBean, BaseViewHolder> adapter) {
        // A header left from an earlier call is removed first, so repeated calls keep exactly one
        // header.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
        }
        // Inflated without a parent view. The adapter attaches it when it is added as a header.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.item_guan_void_pay, null);
        tv_video_brief = (TextView) headerView.findViewById(R.id.tv_video_brief);
        jz_video_details = (JZVideoPlayerStandard) headerView.findViewById(R.id.jz_video_details);
        tv_video_title = (TextView) headerView.findViewById(R.id.tv_video_title);

        adapter.addHeaderView(headerView);
    }

    @Override
    public String setUrl() {
        return "https://admin.carwash.example/rest/xiangGuanXhhSysVideo";
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> params = API.getUserTokenMap("id", id);
        params.put("pageNo", pageindex + "");
        params.put("pageSize", 10 + "");
        return params;
    }

    @Override
    public List<GuanVideoBean> filterResponse(String response) {
        return API.filterJson(response) ? API.parseJson(response, GuanVideoBean.class) : null;
    }

    public void getVideoDrtails(GreatVideoListBean model) {
        if (model != null) {
            tv_video_brief.setText("视频简介：" + model.videoDes);
            tv_video_title.setText(model.videoName);
            // Called on the JZVideoPlayer class rather than on this player, so the fill-parent
            // thumbnail setting is not limited to this view.
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            // videoUrl is treated as a path and appended to the fixed host. The player is set up
            // in normal window mode, and the next line starts playback at once.
            jz_video_details.setUp("https://admin.carwash.example" + model.videoUrl
                    , JZVideoPlayer.SCREEN_WINDOW_NORMAL
                    , "");
            jz_video_details.startVideo();
        }
    }

}
