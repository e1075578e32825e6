package com.ixranor.push;

/**
 * 可注册到接口管理池的接口标记
 * 
 *
 */

public interface AppInterface {
	
}
