package com.ixranor.music.app.schoolarea.download.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Pattern;

public class MergeFileUtil 
{

	public static final String UNDER_LINE = "_";

	public static final String POINT = ".";

	/**
	 * Whether name is a piece of the file whose name without extension is baseName: baseName, an
	 * underscore, a number and one extension, such as song_1.tmp for song.
	 */
	public static boolean isPiece(String name, String baseName) {
		return name.matches(Pattern.quote(baseName) + UNDER_LINE + "\\d+\\.[^._]*");
	}

	/**
	 * 方法名：merge
	 * <p>
	 * 功能：合并，如：file_1.txt
	 * <p>
	 * file_2.txt
	 * <p>
	 * 合并为file.txt
	 * <p>
	 * 
	 * @param filePath
	 *            文件路径
	 * @param fileAllName
	 *            生成文件名称
	 * @throws IOException 
	 */
	public static void merge(String filePath, final String fileAllName) throws IOException 
	{
		// fileAllName must contain a point, and pieces are found by matching the part before the
		// last point.
		File sdir = new File(filePath);
		
		File destFile = new File(sdir, fileAllName);
		// Removed first so the old merged file is not listed as a piece and appending below starts
		// from nothing.
		if (destFile.exists()) 
		{
			destFile.delete();
		} 
		File dir = new File(filePath);
		// 列出全部的切分后的tmp文件
		File[] fileList = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				// For song.mp3 the base is song, so only names made of song, an underscore, a
				// number and one extension match, such as song_1.tmp.
				String namee = fileAllName.substring(0, fileAllName.lastIndexOf(POINT));
				return isPiece(name, namee);
			}
		});

		// 排序
		Arrays.sort(fileList, new Comparator<File>() {
			@Override
			public int compare(File fileOne, File fileAnother) 
			{
				int result = 0;
				String fileNameOne = fileOne.getName();
				String fileNameAnother = fileAnother.getName();
				Log.e("MergeFileUtil", "fileNameOne:" + fileNameOne + "   fileNameAnother:" + fileNameAnother);
				int lastIndexOfUnderLineOne = fileNameOne.lastIndexOf(UNDER_LINE);
				int lastIndexOfPointOne = fileNameOne.lastIndexOf(POINT);
				
				int lastIndexOfUnderLineAnother = fileNameAnother.lastIndexOf(UNDER_LINE);
				int lastIndexOfPointAnother = fileNameAnother.lastIndexOf(POINT);
				
				// The order number sits between the last underscore and the last point.
				// song_12.tmp gives 12, so pieces join in numeric order, 2 before 10. Every
				// matching name must have a number there.
				int one = Integer.parseInt(fileNameOne.substring(lastIndexOfUnderLineOne + 1, lastIndexOfPointOne));
				int another = Integer.parseInt(fileNameAnother.substring(lastIndexOfUnderLineAnother + 1, lastIndexOfPointAnother));

				result = one - another;
				return result;
			}
		});

		File sdestFile = new File(dir, fileAllName);
		if (!sdestFile.exists()) {
			sdestFile.createNewFile();
		}
		// Append mode, but the file was emptied above, so it ends up holding only the joined
		// pieces.
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(sdestFile,true),8096);
		BufferedInputStream in = null;
		for (File file : fileList) 
		{
			// Only names containing tmp are copied; other matches are skipped.
			if(file.getName().indexOf("tmp") < 0)
			{
				continue;
			}
		
			in = new BufferedInputStream(new FileInputStream(file),8096);
		    byte[] buffer = new byte[8196];
		    int len;
		    while((len = in.read(buffer)) != -1){
		        out.write(buffer, 0, len);
		    }
			
			if(in != null)
			{
				in.close();
			}
		}
		
		if(out != null)
		out.close();
	}
	
	/**
	 * 获取已经下载到本地的文件总大小
	 * @param filePath
	 * @param fileAllName
	 * @return
	 */
	public static Long getTmpFileSize(String filePath, final String fileAllName)
	{
		Long tmpFileSize = 0L;
		File dir = new File(filePath);
		// 列出全部的切分后的tmp文件
		File[] fileList = dir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				String namee = fileAllName.substring(0, fileAllName.lastIndexOf(POINT));
				return isPiece(name, namee);
			}
		});
		
		// listFiles gives null when the directory is missing, and that counts as nothing
		// downloaded.
		if(fileList == null) return 0L;
		
		for (File file : fileList) {
			// Only this file's pieces are summed.
			tmpFileSize += file.length();
		}
		
		return tmpFileSize;
	}

	/**
	 * 获取已经下载到本地的文件总大小
	 * @param filePath
	 * @param fileAllName
	 * @return
	 */
	public static float getTmpFileSizeByFloat(String filePath, final String fileAllName)
	{
		float tmpFileSize = 0L;
		Long value = getTmpFileSize(filePath, fileAllName);
		// Bytes to megabytes: 5242880 bytes gives 5.0.
		tmpFileSize = value/1024.0F/1024.0F;
		
		return tmpFileSize;
	}

	/**
	 * 获取已经下载到本地的文件大小
	 * @param filePath
	 * @param fileAllName
	 * @return
	 */
	public static Long getFileSize(String filePath, String fileAllName)
	{
		// Path and name are joined as plain text, so filePath must end with a separator, as in dl/
		// plus a.apk.
		File file = new File(filePath + fileAllName);
		Long fileSize = 0L;
		// A missing file reports 0.
		if(file.exists())
		{
			fileSize = file.length();
		}
		
		return fileSize;
	}

	/**
	 * 获取已经下载到本地的文件大小(单位M)
	 * @param filePath
	 * @param fileAllName
	 * @return
	 */
	public static float getFileSizeByFloat(String filePath, String fileAllName)
	{
		float tmpFileSize = 0L;
		Long value = getFileSize(filePath, fileAllName);
		tmpFileSize = value/1024.0F/1024.0F;
		
		return tmpFileSize;
	}
}
