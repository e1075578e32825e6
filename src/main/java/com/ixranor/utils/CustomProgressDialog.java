/*
 * Shows a modal loading dialog with a looping frame animation and one loading message picked at
 * random from a string array. The Builder keeps the dialog, the animation and the image view in
 * fields. It creates the dialog lazily on the first show() and reuses it after that. dismiss() and
 * isShowing() read the dialog field, which only show() assigns, so they need a show() call first.
 * The context must be an Activity, because create() casts it to one.
 */
package com.ixranor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranor.zhuhaizxt.R;

import java.util.Random;

/**
 * 自定义加载窗口
 */
public class CustomProgressDialog extends Dialog {

    /**
     * 创建
     *
     */
    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * 创建
     *
     */
    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private CustomProgressDialog dialog;
        private TextView tv_loading;
        AnimationDrawable animationDrawable;
        private ImageView ivProgress;
        /**
         * 获得context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建dialog
         *
         * @return dialog
         */
        public CustomProgressDialog create() {
            // Builds a new dialog on every call and keeps it in a local variable that hides the
            // field, so calling create() alone leaves the field unset.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化一个CustomProgressDialog
            CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.customProgressDialog);
            // 绑定布局
            View layout = inflater.inflate(R.layout.custom_progress_imageview, (ViewGroup) ((Activity)context).findViewById(R.id.custom_progress_linearlayout));
            // 获取进度图片并设置帧动画
            ivProgress = (ImageView) layout.findViewById(R.id.iv_progress);
            // Setting the frame animation resource as the background makes getBackground() return
            // the AnimationDrawable, which the next line casts.
            ivProgress.setBackgroundResource(R.anim.anim_custom_progress);
            animationDrawable = (AnimationDrawable) ivProgress.getBackground();
            // With one-shot off, the frames repeat until stop() is called.
            animationDrawable.setOneShot(false);
            // The listener stays registered, so start() is called before each draw pass, not just
            // the first one.
            ivProgress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 此时AnimationDrawable是由当前窗口加载的，所以并不需要考虑AnimationDrawable与显示窗口相关的问题，正常出现动画
                    if(animationDrawable != null){
                        animationDrawable.start();
                    }
                    // Returning true lets the current draw go ahead.
                    return true;
                }
            });
            tv_loading = (TextView) layout.findViewById(R.id.tv_loading_text);
            // 获取预置的loading文字描述并随机选择展示
            String[] loading_text =
                    context.getResources().getStringArray(R.array.loading_text);
            // nextInt(length) gives an index from 0 to length - 1; for example, five strings give
            // 0 to 4. An empty array makes nextInt throw.
            tv_loading.setText(loading_text[new Random().nextInt(loading_text.length)]);
            dialog.setContentView(layout);
            return dialog;
        }

        public CustomProgressDialog show() {
            if(dialog == null){
                dialog = create();
            }
            // Every show resets the dialog to cancelable, overriding any earlier
            // setCancelable(false).
            dialog.setCancelable(true);
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if(animationDrawable != null){
                animationDrawable.stop();
            }
            // Once these are null, the pre-draw listener's null check skips start().
            animationDrawable = null;
            ivProgress = null;
            // cancel() runs any cancel listener and then dismisses the dialog.
            dialog.cancel();
        }

        public boolean isShowing(){
            return dialog.isShowing();
        }

        /**
         * Has no effect before the first show(), and the next show() sets the value back to true.
         */
        public void setCancelable(boolean flag){
            if(dialog != null){
                dialog.setCancelable(flag);
            }
        }

    }
}
