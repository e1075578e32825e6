package com.ixranor.music.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixranor.zhuhaizxt.R;

/**
 * 自定义弹出框
 */
public class CustomPopDialog extends Dialog {

	public CustomPopDialog(Context context) {
		super(context);
	}

	public CustomPopDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		private String btn;
		/**
		 * Resolves to DialogInterface.OnClickListener, which Dialog brings into scope.
		 */
		OnClickListener btnClickListener;

		/**
		 * Constructor using a context for this builder and the
		 * <code>CustomDialog</code> it creates.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			// The resource must be plain text: getText returns a CharSequence, and a styled string
			// would fail this cast.
			this.message = (String) context.getText(message);
			return this;
		}


		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			// Same plain-text rule as setMessage(int).
			this.btn = (String) context.getText(positiveButtonText);
			this.btnClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.btn = positiveButtonText;
			this.btnClickListener = listener;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.custom_pop_dialog_layout,
					null);
			dialog.addContentView(layout, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			// set the dialog message
			((TextView) layout.findViewById(R.id.message_tv)).setText(message);
			// set the confirm button
			if (btn != null) {
				((Button) layout.findViewById(R.id.positive_btn)).setText(btn);
				// With text but no listener, the button shows the text and ignores clicks; with no
				// text, a listener that was set is never attached.
				if (this.btnClickListener != null) {
					((Button) layout.findViewById(R.id.positive_btn))
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The listener gets this dialog and BUTTON_POSITIVE; the
									// dialog stays open unless the listener dismisses it.
									btnClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				} 
			} 
			// The close button always dismisses, whatever was set for the positive button.
			Button closeBtn = (Button) layout.findViewById(R.id.close_btn);
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
