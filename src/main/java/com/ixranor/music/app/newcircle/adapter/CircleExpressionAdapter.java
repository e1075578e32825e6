/*
 * Adapter for an emoticon picker. It shows one ImageView for each drawable id in
 * picture_value_list. Tapping image i inserts the bracketed tag that getName returns for i into
 * the host activity's content field at the cursor. It then passes the text through
 * Helper.ReplaceSmile, closes the expression dialog and shows the soft keyboard with the cursor
 * after the tag. The image array order must match the order of getName's cases. Which constructor
 * was used decides which of the two host activity fields is non-null, and that field is checked
 * when each view is built and clicked.
 */
package com.ixranor.music.app.newcircle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixranor.music.app.memberrights.MemberBookedIn;
import com.ixranor.music.app.newcircle.CircleAddTopic;
import com.ixranor.utils.ui.Helper;

public class CircleExpressionAdapter extends BaseAdapter {
	private CircleAddTopic activity;
	private MemberBookedIn activityMember;
	private Integer[] picture_value_list;
	/**
	 * Built from whichever host activity was passed in, and used on every click to convert tags in
	 * the field's text.
	 */
	Helper helper = null;

	public CircleExpressionAdapter(MemberBookedIn activity) {
		this.activityMember = activity;
		helper = new Helper(activity);
	}

	public CircleExpressionAdapter(CircleAddTopic activity) {
		this.activity = activity;
		helper = new Helper(activity);
	}

	public Integer[] getPicture_value_list() {
		return picture_value_list;
	}

	public void setPicture_value_list(Integer[] picture_value_list) {
		this.picture_value_list = picture_value_list;
	}

	/**
	 * Until setPicture_value_list is called, the count is 0 and the grid stays empty.
	 */
	public int getCount() {
		if (picture_value_list == null) {
			return 0;
		} else {
			return picture_value_list.length;
		}
	}

	/**
	 * getItem and getItemId carry no data; each view's click listener captures its own position
	 * instead.
	 */
	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new ImageView is created on every call, and convertView is not reused.
		ImageView imageView = null;
		// Only the field set by the constructor is non-null, so this picks the context for the
		// view.
		if (activity != null) {
			imageView = new ImageView(activity);
		} else {
			imageView = new ImageView(activityMember);
		}
		imageView.setImageResource(picture_value_list[position]);

		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doClickItem(position);
			}
		});

		return imageView;
	}

	private void doClickItem(int position) {
		try {
			if (activity != null) {
				// Insertion happens at the start of the selection. If text is selected, it is kept
				// and not replaced.
				int begin = activity.getContent().getSelectionStart();
				String content = activity.getContent().getText().toString();
				// A cursor inside the text splits the content around it; a cursor at the end
				// simply appends the tag.
				if (begin < content.length()) {
					String c1 = "";
					String c2 = "";
					if (begin != 0) {
						c1 = content.substring(0, begin);
					}
					c2 = content.substring(begin);
					// For example, content "ab" with the cursor at 1 and position 0 gives
					// "a[微笑]b".
					content = c1 + getName(position) + c2;
				} else {
					content += getName(position);
				}
				CharSequence txt = helper.ReplaceSmile(content);
				activity.getContent().setText(txt);
				// 键盘弹出效果
				activity.getExpressionDialog().dismiss();
				activity.getContent().requestFocus();
				activity.getContent().requestFocusFromTouch();
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.getContent(), 0);
				// The cursor moves to begin plus the tag length. In the example, that is 1 + 4 =
				// 5, just after "]".
				activity.getContent().setSelection(
						getName(position).length() + begin);
			} else {
				// Same steps as above, applied to the member activity's content field and dialog.
				int begin = activityMember.getContent().getSelectionStart();
				String content = activityMember.getContent().getText()
						.toString();
				if (begin < content.length()) {
					String c1 = "";
					String c2 = "";
					if (begin != 0) {
						c1 = content.substring(0, begin);
					}
					c2 = content.substring(begin);
					content = c1 + getName(position) + c2;
				} else {
					content += getName(position);
				}
				CharSequence txt = helper.ReplaceSmile(content);
				activityMember.getContent().setText(txt);
				// 键盘弹出效果
				activityMember.getExpressionDialog().dismiss();
				activityMember.getContent().requestFocus();
				activityMember.getContent().requestFocusFromTouch();
				InputMethodManager imm = (InputMethodManager) activityMember
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activityMember.getContent(), 0);
				activityMember.getContent().setSelection(
						getName(position).length() + begin);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Maps grid positions 0 to 50 to bracketed tags. Any other position gives "", so the tap
	 * inserts nothing but still closes the dialog and moves the cursor.
	 */
	private String getName(int position) {
		String result = "";
		switch (position) {
		case 0:
			result = "[微笑]";
			break;
		case 1:
			result = "[憨笑]";
			break;
		case 2:
			result = "[可爱]";
			break;
		case 3:
			result = "[难过]";
			break;
		case 4:
			result = "[色色]";
			break;
		case 5:
			result = "[伤心]";
			break;
		case 6:
			result = "[哭]";
			break;
		case 7:
			result = "[尴尬]";
			break;
		case 8:
			result = "[惊讶]";
			break;
		case 9:
			result = "[得意]";
			break;
		case 10:
			result = "[生气]";
			break;
		case 11:
			result = "[大哭]";
			break;
		case 12:
			result = "[坏笑]";
			break;
		case 13:
			result = "[酷酷]";
			break;
		case 14:
			result = "[飞吻]";
			break;
		case 15:
			result = "[淘气]";
			break;
		case 16:
			result = "[委屈]";
			break;
		case 17:
			result = "[亲亲]";
			break;
		case 18:
			result = "[玫瑰]";
			break;
		case 19:
			result = "[擦汗]";
			break;
		case 20:
			result = "[吓]";
			break;
		case 21:
			result = "[晕]";
			break;
		case 22:
			result = "[炸弹]";
			break;
		case 23:
			result = "[勾引]";
			break;
		case 24:
			result = "[睡]";
			break;
		case 25:
			result = "[可怜]";
			break;
		case 26:
			result = "[蛋糕]";
			break;
		case 27:
			result = "[差劲]";
			break;
		case 28:
			result = "[吐]";
			break;
		case 29:
			result = "[惊恐]";
			break;
		case 30:
			result = "[阴险]";
			break;
		case 31:
			result = "[再见]";
			break;
		case 32:
			result = "[抱拳]";
			break;
		case 33:
			result = "[鼓掌]";
			break;
		case 34:
			result = "[偷笑]";
			break;
		case 35:
			result = "[猪头]";
			break;
		case 36:
			result = "[OK]";
			break;
		case 37:
			result = "[拥抱]";
			break;
		case 38:
			result = "[刀]";
			break;
		case 39:
			result = "[NO]";
			break;
		case 40:
			result = "[折磨]";
			break;
		case 41:
			result = "[鄙视]";
			break;
		case 42:
			result = "[握手]";
			break;
		case 43:
			result = "[呲牙]";
			break;
		case 44:
			result = "[拳头]";
			break;
		case 45:
			result = "[胜利]";
			break;
		case 46:
			result = "[白眼]";
			break;
		case 47:
			result = "[流汗]";
			break;
		case 48:
			result = "[强]";
			break;
		case 49:
			result = "[大兵]";
			break;
		case 50:
			result = "[牛]";
			break;
		}
		return result;
	}
}
