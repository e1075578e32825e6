/*
 * Builds a dialog that lists text rows. The Builder keeps a context and a list of string maps.
 * create() inflates the list layout, puts it in a dialog with the Dialog style, and binds each
 * map's "str" entry to one row. Call setList before create, because create reads the list only
 * once.
 */
package com.ixranor.music.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixranor.zhuhaizxt.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomBgDialog extends Dialog {

	public CustomBgDialog(Context context) {
		super(context);
	}

	public CustomBgDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private ArrayList<HashMap<String, String>> list;

		/**
		 * Constructor using a context for this builder and the
		 * <code>CustomBgDialog</code> it creates.
		 */
		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Returns the builder so calls can be chained. The list is stored as given, not copied.
		 */
		public Builder setList(ArrayList<HashMap<String, String>> list) {
			this.list = list;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public CustomBgDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomBgDialog dialog = new CustomBgDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(
					R.layout.booked_in_listview_layout, null);
			dialog.addContentView(layout, new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			// With a null list the list view gets no adapter and shows nothing. An empty list
			// gives an adapter with zero rows.
			if (list != null) {
				ListView listView = (ListView) layout.findViewById(R.id.custom_area);
				listView.setAdapter(new SimpleAdapter(context,
						list,
						android.R.layout.simple_list_item_1,
						new String[] { "str" },
						new int[] { android.R.id.text1 }));
			}
			dialog.setContentView(layout);
			return dialog;
		}

	}

}
