/*
 * Static helpers that activities call for common UI chores: opening web, browser, file-manager and
 * profile screens, sharing through OneKeyShare, painting list row backgrounds from BitmapManager's
 * cache, driving a paged list's adapter and FooterView from a ResResultList, sizing a ListView to
 * its rows, and showing alert and progress dialogs. Two static fields carry state between calls:
 * share, which setShare writes and the share methods pass straight on, and singleDialog, which
 * showSingleProgressDialog replaces and closeSingleProgressDialog clears. The result handlers
 * return early when the activity is null or finishing, so nothing is touched on a closing screen.
 */
package com.ixranor.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ixranor.common.asynctask.GetListIconAsyncTask;
import com.ixranor.common.useful.StringUtil;
import com.ixranor.component.adapter.CommonAdapter;
import com.ixranor.component.view.FooterView;
import com.ixranor.config.Constant;
import com.ixranor.music.app.NewWebviewActivity;
import com.ixranor.music.app.activity.MyFileManager;
import com.ixranor.music.app.me.MePersonalInfo;
import com.ixranor.music.app.share.OneKeyShare;
import com.ixranor.music.app.share.ShareRes;
import com.ixranor.music.app.widget.TopLayout;
import com.ixranor.music.http.bean.MapBean;
import com.ixranor.music.http.bean.ResResultList;
import com.ixranor.ui.bitmap.BitmapManager;
import com.ixranor.utils.CustomProgressDialog;
import com.ixranor.zhuhaizxt.R;

import java.util.List;

public class UIUtils {
	/**
	 * Holds the MapBean built by the latest setShare call; each share method sets it and
	 * immediately hands it to OneKeyShare.share, so its value only matters between those two
	 * calls.
	 */
	private static MapBean share;
	/**
	 * Progress dialog opened by showSingleProgressDialog; null when none is being tracked.
	 */
	public static CustomProgressDialog.Builder singleDialog;

	/**
	 * Activity上下文finishing或者null时不宜显示Dialog
	 */
	public static boolean finished(Activity ctx) {
		// True for a null or finishing activity; callers use it to skip showing dialogs or
		// updating views.
		return ctx == null || ctx.isFinishing();
	}

	public static void startWebView(Context ctx, String title, String url) {
		// NewWebviewActivity reads the page from the "title" and "url" extras.
		Intent intent = new Intent(ctx, NewWebviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		ctx.startActivity(intent);
	}

	/**
	 * 分享
	 */
	public static void startShareWebView(Context ctx, String type) {
		// Passing empty content sends setShare down the preset lookup, so the share is chosen by
		// the type key alone.
		setShare(type, "");
		OneKeyShare.share(ctx, share, false);
	}

	private static void setShare(String type, String content) {
		// With a non-null type and empty content, type picks a preset from ShareRes by the same
		// key, e.g. ("SHARE_QD", "") loads the "SHARE_QD" preset; any unlisted key falls through
		// to the default preset.
		if (type != null && StringUtil.isEmpty(content)) {
			if (type != null && type.equals("SHARE_LLJZ")) {
				share = ShareRes.getShareByTitle("SHARE_LLJZ");
			} else if (type != null && type.equals("SHARE_QD")) {
				share = ShareRes.getShareByTitle("SHARE_QD");
			} else if (type != null && type.equals("SHARE_YWTJ")) {
				share = ShareRes.getShareByTitle("SHARE_YWTJ");
			} else if (type != null && type.equals("SHARE_COCA")) {
				share = ShareRes.getShareByTitle("SHARE_COCA");
			} else if (type != null && type.equals("SHARE_HYTC")) {
				share = ShareRes.getShareByTitle("SHARE_HYTC");
			} else if (type != null && type.equals("SHARE_YWDG")) {
				share = ShareRes.getShareByTitle("SHARE_YWDG");
			} else if (type != null && type.equals("SHARE_DCLM")) {
				share = ShareRes.getShareByTitle("SHARE_DCLM");
			} else if (type != null && type.equals("SHARE_NRE")) {
				share = ShareRes.getShareByTitle("SHARE_NRE");
			} else if (type != null && type.equals("TXDG")) {
				share = ShareRes.getShareByTitle("TXDG");
			} else if (type != null && type.equals("SHARE_FXSHB")) {
				share = ShareRes.getShareByTitle("SHARE_FXSHB");
			} else if (type != null && type.equals("SHARE_DOWNLOAD")) {
				share = ShareRes.getShareByTitle("SHARE_DOWNLOAD");
			} else {
				// Fallback for unknown keys, e.g. ("XYZ", "") loads "SHARE_MR".
				share = ShareRes.getShareByTitle("SHARE_MR");
			}
		} else {
			// With content given, a fresh MapBean is built instead of a preset: a non-empty type
			// becomes the title, e.g. ("NEWS", "hi") gives title NEWS and share_content hi;
			// otherwise the title is "TY3G".
			if (!StringUtil.isEmpty(type) && !StringUtil.isEmpty(content)) {
				share = new MapBean();
				share.put("title", type);
				share.put("share_content", content);
			} else {
				share = new MapBean();
				share.put("title", "TY3G");
				share.put("share_content", content);
			}
		}
	}

	/**
	 * 分享
	 */
	public static void startShareContentWebView(Context ctx, String type,
			String content) {
		setShare(type, content);
		OneKeyShare.share(ctx, share, false);
	}
	
	public static void startShareContentWebView(Context ctx, String type,
			String content,String susscess) {
		// The success text is toasted only when non-null, and before the share screen opens.
		if(susscess!=null){
			Toast toast=Toast.makeText(ctx, susscess, Toast.LENGTH_LONG);
			toast.show();
		}
		setShare(type, content);
		OneKeyShare.share(ctx, share, false);
	}

	/**
	 * 列表界面图片显示
	 * 
	 * @param view
	 * @param id
	 *            默认背景资源
	 * @param data
	 */
	public static void displayListBitmap(final View view, final int id,
			MapBean data) {
		// The row's key picks a cached bitmap; an empty key, a cache miss or a recycled bitmap all
		// fall back to the default resource through setDefault.
		String key = data.getKey();
		if (!StringUtil.isEmpty(key)) {
			Bitmap bitmap = BitmapManager.getInstance().get(data.getKey());
			if (bitmap != null && !bitmap.isRecycled()) {
				// The isRecycled check matters because Android throws when drawing a recycled
				// bitmap.
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				setDefault(view, id);
			}
		} else {
			setDefault(view, id);
		}
	}

	private static void setDefault(View view, int resId) {
		// Ids of 0 or below are ignored, so the view keeps whatever background it already had.
		if (resId > 0) {
			view.setBackgroundResource(resId);
		}
	}

	/**
	 * 列表界面多图片显示
	 * 
	 * @param view
	 * @param id
	 *            默认背景资源
	 * @param key
	 * @param url
	 */
	public static void displayListBitmap(final View view, final int id,
			String key, String url) {
		// Unlike the MapBean overload, the fallback here calls setBackgroundResource with id
		// directly, without the positive-id guard.
		if (!StringUtil.isEmpty(key)) {
			Bitmap bitmap = BitmapManager.getInstance().get(key);
			if (bitmap != null && !bitmap.isRecycled()) {
				view.setBackgroundDrawable(new BitmapDrawable(bitmap));
			} else {
				view.setBackgroundResource(id);
			}
		} else {
			view.setBackgroundResource(id);
		}
	}

	/**
	 * Button初始化为选中状态
	 */
	public static ViewTreeObserver.OnPreDrawListener initButtonState(final View v) {
		// The listener stays registered, so v is re-selected before every draw until
		// buttonStateChange removes it; returning true lets the frame draw.
		ViewTreeObserver.OnPreDrawListener op = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				v.setSelected(true);
				return true;
			}
		};
		v.getViewTreeObserver().addOnPreDrawListener(op);
		return op;
	}

	/**
	 * Button选中状态转换
	 */
	public static void buttonStateChange(List<View> vs, View v,
			ViewTreeObserver.OnPreDrawListener op) {

		// Removing op from each view stops the initially selected button from forcing itself back
		// to selected; then every view in vs is cleared and only v is selected.
		for (View view : vs) {
			view.getViewTreeObserver().removeOnPreDrawListener(op);
			view.setSelected(false);
		}

		v.setSelected(true);

	}

	/**
	 * 包含listviewfooter footerview设置
	 */
	@SuppressWarnings("rawtypes")
	public static void dealResult(Activity ctx, ResResultList result,
			CommonAdapter dataAdapter, FooterView footerView) {
		// Appends a page: null result or null list shows reload; a non-empty list hides the
		// footer, appends rows and starts the icon task; an empty list shows a toast and hides the
		// footer when rows already exist, or shows the no-data footer when the list is empty.
		if (ctx == null || ctx.isFinishing())
			return;
		if (result == null) {
			footerView.showReload();
		} else {
			List<MapBean> dataList = result.getResultMaps();
			if (result != null && dataList != null) {
				if (dataList.size() > 0) {
					footerView.hide();
					dataAdapter.addDatas(dataList);// 获取图标
					// The task receives the same list and adapter, and starts only after the rows
					// are already in the adapter.
					new GetListIconAsyncTask(dataList, dataAdapter)
							.execute("");
				} else {
					if (dataAdapter.getCount() > 0) {
						Toast.makeText(ctx, ctx.getString(R.string.app_nodata),
								Toast.LENGTH_SHORT).show();
						footerView.hide();
					} else {
						footerView.showNoData();
					}

				}
			} else {
				footerView.showReload();
			}
		}
	}

	/**
	 * Same branching as dealResult, but changeDatas replaces the adapter's contents and no icon
	 * task is started.
	 */
	@SuppressWarnings("rawtypes")
	public static void dealResultNoIcon(Activity ctx, ResResultList result,
			CommonAdapter dataAdapter, FooterView footerView) {
		if (ctx == null || ctx.isFinishing())
			return;
		if (result == null) {
			footerView.showReload();
		} else {
			List<MapBean> dataList = result.getResultMaps();
			if (result != null && dataList != null) {
				if (dataList.size() > 0) {
					footerView.hide();
					dataAdapter.changeDatas(dataList);// 不获取图标
				} else {
					if (dataAdapter.getCount() > 0) {
						Toast.makeText(ctx, ctx.getString(R.string.app_nodata),
								Toast.LENGTH_SHORT).show();
						footerView.hide();
					} else {
						footerView.showNoData();
					}

				}
			} else {
				footerView.showReload();
			}
		}
	}

	/**
	 * Refresh variant: changeDatas replaces the rows and icons are fetched; an empty page with
	 * rows already shown keeps those rows and only shows the toast.
	 */
	@SuppressWarnings("rawtypes")
	public static void changeResult(Activity ctx, ResResultList result,
			CommonAdapter dataAdapter, FooterView footerView) {
		if (ctx == null || ctx.isFinishing())
			return;
		if (result == null) {
			footerView.showReload();
		} else {
			List<MapBean> dataList = result.getResultMaps();
			if (result != null && dataList != null) {
				if (dataList.size() > 0) {
					footerView.hide();
					dataAdapter.changeDatas(dataList);// 获取图标
					new GetListIconAsyncTask(dataList, dataAdapter)
							.execute("");
				} else {
					if (dataAdapter.getCount() > 0) {
						Toast.makeText(ctx, ctx.getString(R.string.app_nodata),
								Toast.LENGTH_SHORT).show();
						footerView.hide();
					} else {
						footerView.showNoData();
					}

				}
			} else {
				footerView.showReload();
			}
		}
	}

	/**
	 * Like dealResult, except that an empty first page hides the footer and makes the caller's
	 * view visible instead of calling showNoData.
	 */
	@SuppressWarnings("rawtypes")
	public static void dealMeResult(Activity ctx, ResResultList result,
			CommonAdapter dataAdapter, FooterView footerView, View view) {
		if (ctx == null || ctx.isFinishing())
			return;
		if (result == null) {
			footerView.showReload();
		} else {
			List<MapBean> dataList = result.getResultMaps();
			if (result != null && dataList != null) {
				if (dataList.size() > 0) {
					footerView.hide();
					dataAdapter.addDatas(dataList);// 获取图标
					new GetListIconAsyncTask(dataList, dataAdapter)
							.execute("");
				} else {
					if (dataAdapter.getCount() > 0) {
						Toast.makeText(ctx, ctx.getString(R.string.app_nodata),
								Toast.LENGTH_SHORT).show();
						footerView.hide();
					} else {
						footerView.hide();
						view.setVisibility(View.VISIBLE);
					}

				}
			} else {
				footerView.showReload();
			}
		}
	}

	/**
	 * Replacing variant of dealMeResult: changeDatas instead of addDatas, with the same
	 * empty-state handling through view.
	 */
	@SuppressWarnings("rawtypes")
	public static void changeMeResult(Activity ctx, ResResultList result,
			CommonAdapter dataAdapter, FooterView footerView, View view) {
		if (ctx == null || ctx.isFinishing())
			return;
		if (result == null) {
			footerView.showReload();
		} else {
			List<MapBean> dataList = result.getResultMaps();
			if (result != null && dataList != null) {
				if (dataList.size() > 0) {
					footerView.hide();
					dataAdapter.changeDatas(dataList);// 获取图标
					new GetListIconAsyncTask(dataList, dataAdapter)
							.execute("");
				} else {
					if (dataAdapter.getCount() > 0) {
						Toast.makeText(ctx, ctx.getString(R.string.app_nodata),
								Toast.LENGTH_SHORT).show();
						footerView.hide();
					} else {
						footerView.hide();
						view.setVisibility(View.VISIBLE);
					}

				}
			} else {
				footerView.showReload();
			}
		}
	}

	/**
	 * 动态设置最外层listview的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		// The ListView must already have layout params, because the computed height is written
		// into them.
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			// totalHeight = 子项高度和 + 分割线高度和
			View listItem;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// A null convertView makes the adapter build a fresh row for each measurement.
				listItem = listAdapter.getView(i, null, listView);
				// Specs of 0 are UNSPECIFIED, so each row reports its natural height, e.g. three
				// 50px rows with a 2px divider give 150 + 2 × 2 = 154.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}

	}

	public static void setTopText(Activity context, String txt) {
		// This and the two methods below expect the activity's layout to contain a TopLayout with
		// id toplayout.
		TopLayout layout = (TopLayout) context.findViewById(R.id.toplayout);
		layout.setTopTitle(txt);
	}

	public static void hideTopLayout(Activity context) {
		TopLayout layout = (TopLayout) context.findViewById(R.id.toplayout);
		layout.setVisibility(View.GONE);
	}

	public static void showTopLayout(Activity context) {
		TopLayout layout = (TopLayout) context.findViewById(R.id.toplayout);
		layout.setVisibility(View.VISIBLE);
	}

	public static void showDisclaimers(Context context, Handler callBack) {
		// Without a stored MSISDN, DialogUtil.showReadMisidn handles the prompt with callBack;
		// otherwise callBack gets a message with what 1 and the MSISDN as obj right away.
		if (StringUtil.isEmpty(Constant.MSISDN)) {
			DialogUtil.showReadMisidn(context, callBack);
		} else {
			callBack.obtainMessage(1, Constant.MSISDN).sendToTarget();
		}

	}

	public static void setPhoneImageText(Context context, View view, String text) {
	}

	/**
	 * 打开本地文件操作
	 */
	public static void openFileManager(Context ctx, String path) {
		Intent in = new Intent(ctx, MyFileManager.class);
		// The filePath extra is added only for a non-empty path, so MyFileManager receives no
		// extra otherwise.
		if (!StringUtil.isEmpty(path))
			in.putExtra("filePath", path);
		ctx.startActivity(in);
	}

	/**
	 * 单个当前进度条
	 */
	public static CustomProgressDialog.Builder showSingleProgressDialog(
			final Context ctx) {
		// Dismissing the previously tracked dialog first keeps singleDialog pointing at the one
		// currently open; the returned builder is the same object, closed with
		// closeSingleProgressDialog.
		if (singleDialog != null) {
			singleDialog.dismiss();
			singleDialog = null;
		}

		singleDialog = new CustomProgressDialog.Builder(ctx);
		singleDialog.show();
		singleDialog.setCancelable(true);
		return singleDialog;
	}

	public static void closeSingleProgressDialog() {
		if (singleDialog != null) {
			singleDialog.dismiss();
		}
		// Cleared in every case, so the next show starts without a previous dialog to dismiss.
		singleDialog = null;
	}

	/**
	 * Untracked dialog: the caller keeps the returned builder and closes it with
	 * closeCustomProgressDialog.
	 */
	public static CustomProgressDialog.Builder showCustomProgressDialog(
			final Context ctx) {
		CustomProgressDialog.Builder dialog = new CustomProgressDialog.Builder(
				ctx);
		dialog.show();
		dialog.setCancelable(true);
		return dialog;
	}

	public static CustomProgressDialog.Builder createCustomProgressDialog(
			final Context ctx) {
		CustomProgressDialog.Builder dialog = new CustomProgressDialog.Builder(
				ctx);
		// Here create is called before setCancelable and show, whereas showCustomProgressDialog
		// shows first.
		dialog.create();
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	public static void closeCustomProgressDialog(
			CustomProgressDialog.Builder dialog) {
		if (dialog != null) {
			// Any exception from dismiss is printed and swallowed, so closing never passes an
			// error up to the caller.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setCommonTop(final Activity activity, View v,
			String toptile) {
		// v must contain Buttons with ids back, home and title; back finishes the given activity.
		v.setVisibility(View.VISIBLE);
		Button back = (Button) v.findViewById(R.id.back);
		Button home = (Button) v.findViewById(R.id.home);
		Button title = (Button) v.findViewById(R.id.title);
		title.setText(toptile);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activity.finish();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 连接到指定界面
	 * 
	 * @param mContext
	 * @param type
	 *            2时跳转到资料信息
	 * @param msg
	 * @param btnStr
	 */
	public static void gotoLocalView(final Context mContext, final int type,
			String msg, String btnStr) {
		// Only type 2 starts MePersonalInfo from the positive button; for other types both buttons
		// just close the dialog.
		new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("温馨提示")
				.setMessage(msg)
				.setPositiveButton(btnStr,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (type == 2) {
									mContext.startActivity(new Intent(mContext,
											MePersonalInfo.class));
								}
							}
						})
				.setNegativeButton(mContext.getResources().getString(R.string.cancel), null)
				.create().show();
	}

	/**
	 * 调用第三方浏览器打开
	 * 
	 * @param ctx
	 * @param url
	 */
	public static void startBrowser(Context ctx, String url) {
		// url must be non-null; the suffix check is case-sensitive, so ".MP4" takes the generic
		// VIEW path below.
		if (url.endsWith(".mp4")) { // 如果是.mp4文件，交给视频播放器播放
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("oneshot", 0);
			intent.putExtra("configchange", 0);
			Uri uri = Uri.parse(url);
			intent.setDataAndType(uri, "video/*");
			ctx.startActivity(intent);
		} else {
			// A plain VIEW intent with the URI lets the system choose the handler, such as a
			// browser for http links.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			ctx.startActivity(intent);
		}
	}
	/**
	 * 提示信息
	 */
	public static void showDialog(Context ctx,String msg){
		// The single "确定" button sits in the negative slot with a null listener, so pressing it
		// just dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
		.setTitle("提示").setMessage(msg)
		.setNegativeButton("确定", null);
		AlertDialog dialog= builder.create();
		dialog.show();
	}
}
