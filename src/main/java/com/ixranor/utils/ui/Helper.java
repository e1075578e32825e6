/*
 * Turns message text into styled text for TextViews, where links become orange clickable spans
 * without underline and smiley names become inline images. The constructor pairs each name in the
 * msn_picture_name_array resource with the drawable id at the same index in CircleAddTopic.smiles.
 * buildPattern joins those names into one regex, and each match is looked up in that map. The name
 * array must not be longer than smiles, or construction fails with an index error. After recycle,
 * the context and lookup tables are null, so the instance must not be used again.
 */
package com.ixranor.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixranor.common.system.IntentUtils;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.view.SpanedTextView;
import com.ixranor.music.app.newcircle.CircleAddTopic;
import com.ixranor.zhuhaizxt.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {
    private HashMap<String, Integer> mPictureToRes = null;
    private Context context;
    private String[] pictureNameText;

    private boolean hasSmile;

    public Helper(Context context) {
        this.context = context;
        this.hasSmile = true;
        mPictureToRes = new HashMap<String, Integer>();
        pictureNameText = context.getResources().getStringArray(R.array.msn_picture_name_array);
        for (int i = 0; i < pictureNameText.length; i++) {
            mPictureToRes.put(pictureNameText[i], CircleAddTopic.smiles[i]);
        }

    }

    /**
     * With hasSmile false, the name array and lookup map are never built, so ReplaceSmile must not
     * be called on such an instance. The Replace methods then skip smileys and only restyle links.
     */
    public Helper(Context context, boolean hasSmile) {
        this.context = context;
        this.hasSmile = hasSmile;
        if (hasSmile) {
            mPictureToRes = new HashMap<String, Integer>();
            pictureNameText = context.getResources().getStringArray(R.array.msn_picture_name_array);
            for (int i = 0; i < pictureNameText.length; i++) {
                mPictureToRes.put(pictureNameText[i], CircleAddTopic.smiles[i]);
            }
        }

    }

    /**
     * 将文本中的链接和表情替换为对应样式后显示到TextView
     */
    public void Replace(CharSequence text, TextView tv) {
        // LinkMovementMethod is what lets taps reach the clickable spans set below.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            // Drops every span copied from text, including non-link styles, so only the re-added
            // link spans and the smiley images remain.
            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.rgb(244, 115, 33)),
                        sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        if (hasSmile) {
            Pattern mPattern = buildPattern();
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                int resId = mPictureToRes.get(matcher.group());
                style.setSpan(new ImageSpan(context, resId), matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tv.setText(style);
    }

    /**
     * Styles the text the same way as the TextView variant but returns it without setting a
     * movement method. A caller that wants clickable links must set LinkMovementMethod on its own
     * view.
     */
    public CharSequence Replace(CharSequence text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        if (text instanceof Spannable) {

            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            style.clearSpans();// should clear old spans

            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.rgb(244, 115, 33)),
                        sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        {
            if (hasSmile) {
                Pattern mPattern = buildPattern();
                Matcher matcher = mPattern.matcher(text);
                while (matcher.find()) {
                    int resId = mPictureToRes.get(matcher.group());
                    style.setSpan(new ImageSpan(context, resId),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return style;
        }

    }

    /**
     * Replaces the default URLSpan so that links lose their underline and are opened by the rules
     * in onClick.
     */
    private class MyURLSpan extends ClickableSpan implements View.OnClickListener {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A SpanedTextView can veto the span click. Otherwise it is told to skip its own next
            // click, so one tap does not fire both handlers.
            if (widget instanceof SpanedTextView) {
                if (((SpanedTextView) widget).ignoreSpannableClick()) {
                    return;
                }
                ((SpanedTextView) widget).preventNextClick();
            }

              Uri uri = Uri.parse(mUrl);
              if (uri != null) {
                  // A link whose system query parameter is 1 opens the address in its url
                  // parameter in the browser. Any other link is offered to a chooser as an
                  // ACTION_VIEW intent on the full URI, using the outer Helper's context.
                  if (StringUtil.toInt(uri.getQueryParameter("system")) == 1) {
                      IntentUtils.getInstance().startBrowser(
                              uri.getQueryParameter("url"), context);
                      return;
                  }
                  StringUtil.toInt(uri.getQueryParameter("app"));
              }
              Intent i = new Intent(Intent.ACTION_VIEW);
              i.setData(uri);
              context.startActivity(Intent.createChooser(i, "Choose"));

        }
    }

    /**
     * Builds one alternation of the quoted names. For the names ":)" and ":(" it yields
     * (\Q:)\E|\Q:(\E), with the trailing | replaced by the closing parenthesis. Alternatives are
     * tried in array order, so when one name is a prefix of another, the one listed first wins.
     * The pattern is rebuilt on every call.
     */
    private Pattern buildPattern() {
        StringBuilder patternString = new StringBuilder(
                pictureNameText.length * 3);
        patternString.append('(');
        for (String s : pictureNameText) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1,
                patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * 回收资源
     */
    public void recycle() {
        pictureNameText = null;
        if (mPictureToRes != null) {
            mPictureToRes.clear();
            mPictureToRes = null;
        }
        this.context = null;
    }

	/**
	 * Adds only smiley images and keeps any spans the text already has. It needs an instance built
	 * with smileys.
	 */
	public CharSequence ReplaceSmile(CharSequence text) {
		 Pattern mPattern = buildPattern();
         SpannableStringBuilder builder = new SpannableStringBuilder(
                 text);
         Matcher matcher = mPattern.matcher(text);
         while (matcher.find()) {
             int resId = mPictureToRes.get(matcher.group());
             builder.setSpan(new ImageSpan(context, resId),
                     matcher.start(), matcher.end(),
                     Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         }
         return builder;
	}
}
