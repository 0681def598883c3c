package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's request options. They are accepted and ignored: the
 * stand-in client always reports the place of {@link LocationSetting}, in the coordinates given
 * there.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	public void setCoorType(String coorType) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setNeedDeviceDirect(boolean need) {
	}

	public void setOpenGps(boolean open) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	/**
	 * Unlike the SDK, a span of 1000 ms or more brings no periodic fixes here.
	 */
	public void setScanSpan(int millis) {
	}

	public void disableCache(boolean disable) {
	}
}
