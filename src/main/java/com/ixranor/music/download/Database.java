/*
 * Holds the column names of the download records as string constants, so every query and insert
 * uses the same spelling. FLD_STATE holds the download state. Changing a value changes which
 * stored column is read or written.
 */
package com.ixranor.music.download;

/**
 * ClassName:Database
 * 
 */
public class Database {
		//列名
		public static final String FLD_ID = "_id";
		
		public static final String FLD_MUSICID = "musicId";
		
		public static final String FLD_NAME = "name";
		
		public static final String FLD_PIC_URL = "picpath";
		
		public static final String FLD_SINGER = "singer";
		
		public static final String FLD_ETAG = "etag";

		public static final String FLD_URL = "url";
		
		//下载状态 
		public static final String FLD_STATE = "state";
		
		public static final String FLD_TOTALSIZE = "totalsize";
		
		public static final String FLD_DOWNSIZE = "downsize";
		
		public static final String FLD_NETTYPE = "netType";
		
		public static final String FLD_SUPPORTPART = "supportpart";
		
		public static final String FLD_TASK = "isTask";
		
		public static final String FLD_MUSIC = "isMusic";

}
