package com.telnonix.common.monitor;

/**
 * 应用安装、卸载、替换监听器接口
 */
public interface IPackChangeListener {
	/**
	 * @param action Intent.ACTION_PACKAGE_ADDED / REMOVED / REPLACED
	 * @param packageName 发生变化的应用包名
	 */
	public void onPackageChanged(String action, String packageName);
}
