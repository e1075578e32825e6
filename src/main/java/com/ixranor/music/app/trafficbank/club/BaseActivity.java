package com.ixranor.music.app.trafficbank.club;

import android.app.Activity;

/**
 * 文件功能描述：流量银行
 * Activity 基类
 *
 *
 * 类名：BaseActivity
 *
 */
public class BaseActivity extends Activity {
}
