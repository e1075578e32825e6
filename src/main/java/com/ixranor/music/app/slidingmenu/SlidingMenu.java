package com.ixranor.music.app.slidingmenu;

/**
 * 侧滑菜单，仅作为 SlidingActivityBase.getSlidingMenu() 的返回类型
 */
public class SlidingMenu {
}
