/*
 * Offers a bottom dialog for opening a location in one of two map apps. showChooseMapDialog stores
 * the coordinates and address and shows the dialog. onClick checks that the chosen app is
 * installed, launches it with those values or shows a short message, and then closes the dialog
 * after every click, cancel included.
 */
package cn.melvirio.xihihiuser.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.xihihiuser.R;
import cn.melvirio.xihihiuser.utils.MapUtils;

public class ChooseMapDialog extends BaseDialog {

    private TextView tv_baidu_map;
    private TextView tv_gaode_map;
    private TextView tv_dialog_cancel;

    private double latitude;// 纬度
    private double longitude;// 经度
    private String address = "";// 名称。省+市+区+街道，或者只有名称。尽量提供全些

    public ChooseMapDialog(Context context) {
        super(context);
    }

    @Override
    public Dialog initDialog(Context context) {
        View childView = View.inflate(context, R.layout.dialog_choose_map, null);
        tv_baidu_map = (TextView) childView.findViewById(R.id.tv_baidu_map);
        tv_gaode_map = (TextView) childView.findViewById(R.id.tv_gaode_map);
        tv_dialog_cancel = (TextView) childView.findViewById(R.id.tv_dialog_cancel);
        tv_baidu_map.setOnClickListener(this);
        tv_gaode_map.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        return initBottomInputMethodDialog(childView, context);
    }

    /**
     * Until this runs, latitude and longitude are 0, so the buttons should be used only after it.
     */
    public void showChooseMapDialog(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_baidu_map:
                if (MapUtils.haveBaiduMap(context)) {
                    MapUtils.openBaiduMap(context, latitude, longitude, address);
                } else {
                    AtyUtils.showShort(context, "你还没有安装百度地图客户端哦..", false);
                }
                break;
            case R.id.tv_gaode_map:
                if (MapUtils.haveGaodeMap(context)) {
                    // Only the second app gets coordinates converted by baidu2AMap, whose result
                    // is read as latitude at index 0 and longitude at index 1.
                    double[] latlng = MapUtils.baidu2AMap(latitude, longitude);
                    MapUtils.openGaodeMap(context, latlng[0], latlng[1], address);
                } else {
                    AtyUtils.showShort(context, "你还没有安装高德地图客户端哦..", false);
                }
                break;
        }
        // Runs after any click, including cancel, which has no case of its own.
        dismissDialog();
    }
}
