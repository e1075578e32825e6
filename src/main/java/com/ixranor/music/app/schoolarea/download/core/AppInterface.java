package com.ixranor.music.app.schoolarea.download.core;

/**
 * 标识接口
 */
public interface AppInterface {

}
