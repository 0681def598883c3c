/*
 * Callbacks for loading an existing car, listing brands to pick from, and confirming that an
 * update or an add succeeded, each through its own method.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CarBean;
import cn.melvirio.xihihiuser.bean.CarVehicleBrandBean;

import java.util.List;

/**
 * 添加/修改车辆: AddCarPresenter's results for AddCarActivity.
 */
public interface AddCarView extends IBaseView {

	void setCarBean(CarBean bean);

	void getCarVehicleBrand(List<CarVehicleBrandBean> list);

	void setUpdateMessage();

	void setAddMessage();
}
