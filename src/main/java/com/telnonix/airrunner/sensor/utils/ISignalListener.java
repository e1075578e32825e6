package com.telnonix.airrunner.sensor.utils;

import com.telnonix.common.ado.CellSignalStrengthsBean;

/**
 * @ClassName: ISignalListener
 */
public interface ISignalListener {
	/**
	 * 回调信号变化
	 * @param signalBean
	 */
	public void onChange(CellSignalStrengthsBean signalBean);
}
