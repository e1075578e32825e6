/*
 * Keeps the app's JSON config current in two stages. checkJsonConfigRemoteUpdate fetches an XML
 * version descriptor and, when its versionCode is newer, downloads a combined config into the
 * files directory. checkConfigVersionUpdate then splits that combined file, or a bundled asset if
 * no file exists, into one file per top-level key. CommonPreference records the last split version
 * so each version is split only once, with separate files and keys for release and debug.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.telnonix.airrunner.sensor.utils.DebugModeUtils;
import com.telnonix.airrunner.sensor.utils.HttpUtil;
import com.telnonix.airrunner.sensor.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 远程JSON配置文件更新管理器
 */

public class RemoteSettingValuesManager {
	
	private final static String SP_KEY_SPLIT_DEBUG_JSON_VERSION = "splitjsonDebug_version";
	private final static String SP_KEY_SPLIT_JSON_VERSION       = "splitjson_version";
	
	/**
	 * 检查是否有需要更新配置文件
	 */
	public static void checkJsonConfigRemoteUpdate(final Context context) {
		// The fetch runs on its own thread because each HTTP call can block for up to 30 seconds;
		// the method returns at once and reports no result.
		new Thread() {
			@Override
			public void run() {
				// 判断网络可用下进行检查配置文件升级
				if (NetworkUtils.isNetworkAvailable(context)) {
					// 获取远程配置文件的参数信息
					RemoteJsonValues jsonConfigValues = new RemoteJsonValues(context);
					jsonConfigValues.loadData();

					// 开始检查升级配置文件
					byte[] requestContent;
					try {
						// 读取服务器信息 XML
						requestContent = HttpUtil.httpGetRequest(jsonConfigValues.remoteSettingFileUrl, 30000);
						// A null body means no descriptor was fetched, so nothing changes; any
						// exception below, including a malformed versionCode, is swallowed and
						// likewise leaves the current config in place.
						if (requestContent != null) {
							// 解析XML
							JsonVersionInfo vInfo = parserVersionInfo(requestContent);
							// Only a strictly newer version triggers a download; a descriptor
							// without versionCode leaves version at 0, so it never does when the
							// stored version is 0 or more.
							if (vInfo.version > jsonConfigValues.remoteSettingFileVersion) {
								// 开始下载配置文件
								String tmpConfigFileName = RemoteSettingValuesManager.getJsonConfigFilePath(context) + ".tmp";
								// The download goes to Config.json.tmp and is renamed only when
								// httpDownLoad reports success, so a failed download leaves the
								// existing Config.json in place.
								boolean isDownloadSuccess = HttpUtil.httpDownLoad(vInfo.url, 30000, tmpConfigFileName);
								if (isDownloadSuccess) {
									// 配置文件下载成功，改名
									File jsonConfig = new File(tmpConfigFileName);
									jsonConfig.renameTo(new File(RemoteSettingValuesManager.getJsonConfigFilePath(context)));

									// 检查配置文件拆分后升级
									RemoteSettingValuesManager.checkConfigVersionUpdate(context, false);
								}
							}
						}
					} catch (Exception e) {

					}
				}
			}
		}.start();
	}
	
	/**
	 * 检查是否需要更新配置文件
	 */
	public static void checkConfigVersionUpdate(Context context, boolean isDebug) {
		RemoteJsonValues jsonVal;
		int splitVersion; // 解析程序版本号
		String key; // 获取设置当前版本号 key值

		jsonVal = new RemoteJsonValues(context, isDebug);
		jsonVal.loadData();

		if (isDebug) {
			key = SP_KEY_SPLIT_DEBUG_JSON_VERSION;
		} else {
			key = SP_KEY_SPLIT_JSON_VERSION;
		}
		// The stored split version defaults to 0, so on first run any config with a positive
		// version is split; e.g. stored 0 and config version 3 splits, then stores 3.
		splitVersion = CommonPreference.getIntSettingValue(context, key, 0);

		if (jsonVal != null && splitVersion < jsonVal.remoteSettingFileVersion) {
			StringBuffer strBuf = readOldJsonFile(context, isDebug);
			// If reading fails, strBuf is null and splitJsonFile returns false, so the version is
			// not stored and the split is retried on the next call.
			boolean isSplitSuccess = splitJsonFile(context, strBuf, isDebug);
			if (isSplitSuccess) {
				// 设置当前解析配置文件版本号
				CommonPreference.setIntSettingValue(context, key, jsonVal.remoteSettingFileVersion);
			}
		}
	}
	
	/**
	 * 检查是否需要更新所有配置文件
	 */
	public static void checkAllConfigFileVersionUpdate(Context context) {
		checkConfigVersionUpdate(context, false); // 检查release版本更新状态
		if (DebugModeUtils.isDebugable) {
			checkConfigVersionUpdate(context, true); // 如果当前为调试版本，则检查debug配置文件更新状态
		}
	}
	
	/**
	 * Writes each top-level object of the combined config to its own file named by
	 * getJsonFilePaths, e.g. key "register" becomes register.json or debug_register.json. Any
	 * failure, including a top-level value that is not an object, stops the loop and returns
	 * false, and files already written stay in place.
	 */
	private static boolean splitJsonFile(Context context, StringBuffer buffer, boolean isDebug) {
		try {
			JSONObject jo = new JSONObject(buffer.toString());
			Iterator<String> iter = jo.keys();
			while (iter.hasNext()) {
				String jsonName = iter.next();
				JSONObject json = jo.getJSONObject(jsonName);
				String targetPathName = RemoteSettingValuesManager.getJsonFilePaths(context, jsonName, isDebug);
				// Key names become file names, so a key whose path resolves outside the files
				// directory is skipped instead of failing the whole split.
				if (!isInFilesDir(context, targetPathName)) {
					continue;
				}
				String tmpPathName = targetPathName + ".tmp";
				FileWriter fw = new FileWriter(tmpPathName);
				fw.write(json.toString());
				File file = new File(tmpPathName);
				file.renameTo(new File(RemoteSettingValuesManager.getJsonFilePaths(context, jsonName, isDebug)));
				fw.close();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links before comparing, so a key such as "../x"
	 * that lands in the parent directory is rejected. Appending the separator stops a sibling
	 * directory such as files2 from matching a base that ends in files.
	 */
	private static boolean isInFilesDir(Context context, String path) throws IOException {
		String base = context.getFilesDir().getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}
	
	/**
	 * 读取指定路径的JSON文件
	 *
	 * @param path
	 *            需要读取的JSON文件路径
	 */
	public static JSONObject getJsonObject(String path) {
		// Returns null when the file is missing, cannot be read or is not a JSON object; the file
		// is read in 20K-character chunks into one string before parsing.
		JSONObject json;
		json = null;
		File jsonConfigFile = new File(path);
		char[] buffer = new char[20 * 1024];
		if (!jsonConfigFile.exists()) {
			json = null;
		} else {
			try {
				StringBuffer strBuf = new StringBuffer();
				InputStreamReader fis = null;
				fis = new InputStreamReader(new FileInputStream(jsonConfigFile));
				int len;
				while ((len = fis.read(buffer)) != -1) {
					strBuf.append(buffer, 0, len);
				}
				fis.close();
				json = new JSONObject(strBuf.toString());
			} catch (Exception e) {
				json = null;
			}
		}
		return json;
	}

	/**
	 * 获取JSON配置参数值
	 *
	 * @param key 文件名
	 *
	 */
	public static JSONObject getJsonObjectFromOldFile(Context context, String key,
			boolean isDebug) {
		// Reads the whole combined config, from the files directory or the bundled asset, and
		// returns only the object under key; it returns null when reading fails, the text is not
		// JSON, or key is absent or not an object.
		JSONObject json;
		json = null;
		StringBuffer strBuf;
		strBuf = readOldJsonFile(context, isDebug);
		if (strBuf == null) {
			return null;
		}
		try {
			String buf = strBuf.toString();
			JSONObject jobjAll = null;
			jobjAll = new JSONObject(buf);
			json = jobjAll.getJSONObject(key);
		} catch (JSONException e) {

			json = null;
		}
		return json;
	}

	/**
	 * The copy in the files directory wins; the bundled asset is used only when that file does not
	 * exist. Any read error yields null rather than a partial buffer.
	 */
	private static StringBuffer readOldJsonFile(Context context, boolean isDebug) {
		StringBuffer buffer;
		String configPath;
		String configFile;
		if (isDebug) {
			configPath = getJsonConfigFilePathInDebug(context);
			configFile = "debugConfig.json";
		} else {
			configPath = getJsonConfigFilePath(context);
			configFile = "config.json";
		}

		try {
			buffer = new StringBuffer();
			InputStreamReader isReader;
			InputStream is;
			File jsonConfigFile = new File(configPath);
			// 一次性读取20K的数据
			char[] buffer1 = new char[20 * 1024];
			int len;
			if (!jsonConfigFile.exists()) {
				// assets方式访问文件
				is = context.getAssets().open(configFile);
				isReader = new InputStreamReader(is);
			} else {
				isReader = new InputStreamReader(new FileInputStream(
						jsonConfigFile));
			}
			while ((len = isReader.read(buffer1)) != -1) {
				buffer.append(buffer1, 0, len);
			}
			isReader.close();
		} catch (Exception e) {
			buffer = null;
		}
		return buffer;
	}
	
	public static String getJsonConfigFilePathInDebug(Context context) {
		return context.getFilesDir().getPath() + File.separator + "debugConfig.json";
	}

	public static String getJsonConfigFilePath(Context context) {
		return context.getFilesDir().getPath() + File.separator + "Config.json";
	}
	
	/**
	 * The debug_ prefix keeps debug sections from overwriting release sections that have the same
	 * key.
	 */
	public static String getJsonFilePaths(Context context, String jsonName, boolean isDebug){
		String FileName;
		if (isDebug){
			FileName = "debug_"+jsonName+".json";
		} else {
			FileName = jsonName + ".json";
		}
		return context.getFilesDir().getPath() + File.separator+FileName;	
	}
	
	/**
	 * 服务器端配置文件版本信息
	 */
	private static class JsonVersionInfo {
		public int version; // 版本号
		public String url; // 下载URL
	}
	
	/**
	 * 解析服务器端的XML文件
	 */
	private static JsonVersionInfo parserVersionInfo(byte[] requestContent) throws XmlPullParserException, IOException {
		// Every start tag except the joson_config_update wrapper is read with nextText, which
		// throws if that element has child elements; only versionCode and url are kept.
		XmlPullParser parser;
		parser = Xml.newPullParser();
		parser.setInput(new StringReader(new String(requestContent)));
		int event = parser.getEventType();
		JsonVersionInfo vInfo = new JsonVersionInfo();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if (!nodeName.equalsIgnoreCase("joson_config_update")) {
					String text = parser.nextText();
					if (nodeName.equalsIgnoreCase("versionCode")) {
						vInfo.version = Integer.parseInt(text);
					} else if (nodeName.equalsIgnoreCase("url")) {
						vInfo.url = text;
					}
				}
				break;
			default:
				break;
			}
			try {
				// A parse error while advancing ends the loop and returns the fields read so far
				// instead of throwing.
				event = parser.next();
			} catch (Exception e) {

				break;
			}
		}
		return vInfo;
	}
	
	
/**
	 * 获取JSON配置参数值
	 * 
	 * @param key
	 *            文件名
	 * 
	 */
	public static JSONObject getJsonObjectFromOldFile1(Context context,
			String key, boolean isDebug) {
		// Works like getJsonObjectFromOldFile but reads through readOldJsonFile1 and logs the key
		// and the whole parsed config; only a JSONException becomes a null result.
		JSONObject json;
		json = null;
		StringBuffer strBuf;
		strBuf = readOldJsonFile1(context,  isDebug);
		System.out.println("1获取到的key值为："+key);
		Log.v("", "1获取到的key值为："+key);
		try {
			JSONObject jobjAll = null;
			jobjAll = new JSONObject(strBuf.toString());
			Log.v("", "1jobjAll为："+jobjAll);
			json = jobjAll.getJSONObject(key);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
	
	/**
	 * Uses the same lookup order as readOldJsonFile, but the release fallback asset is
	 * config2.json and reads go in 4K-character chunks.
	 */
	private static StringBuffer readOldJsonFile1(Context context,
			boolean isDebug) {
		StringBuffer buffer;
		String configPath;
		String configFile;
		if (isDebug) {
			configPath = getJsonConfigFilePathInDebug(context);
			configFile = "debugConfig.json";
		} else {
			configPath = getJsonConfigFilePath(context);
			configFile = "config2.json";
		}


		try {
			buffer = new StringBuffer();
			InputStreamReader isReader;
			InputStream is;
			File jsonConfigFile = new File(configPath);
			// 一次性读取4K的数据

			char[] buffer1 = new char[4 * 1024];
			int len;
			if (!jsonConfigFile.exists()) {

				// assets方式访问文件
				is = context.getAssets().open(configFile);
				isReader = new InputStreamReader(is);
			} else {
				isReader = new InputStreamReader(new FileInputStream(
						jsonConfigFile));
			}
			while ((len = isReader.read(buffer1)) != -1) {
				buffer.append(buffer1, 0, len);
			}
			isReader.close();
		} catch (Exception e) {
			buffer = null;
		}
		return buffer;

	}
}
