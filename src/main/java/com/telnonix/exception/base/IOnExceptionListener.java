package com.telnonix.exception.base;

import com.telnonix.exception.ExceptionEventBean;

/**
 * 异常事件监听器（事件完成时的回调接口）
 * 
 */
public interface IOnExceptionListener {
    /**
     * 异常事件发生。
     * 
     * @param bean 回调所携带的信息类
     * @param isSaveToDB 是否将该bean保存到数据库的标志，如果为true则表示已经保存到了数据库
     */
    public void onExceptionHappen(ExceptionEventBean bean, boolean isSaveToDB);
}
