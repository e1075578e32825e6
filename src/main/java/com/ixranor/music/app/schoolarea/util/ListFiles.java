/*
 * Prints directory trees to standard output. listDir prefixes each entry with dashes held in the
 * static buffer sb, which grows by four characters per level. listFileByType prints only files
 * whose names end with a given suffix.
 */
package com.ixranor.music.app.schoolarea.util;

import java.io.File;

public class ListFiles {
	static StringBuffer sb = new StringBuffer("");
	public static void main(String[] args){
		//file就是扫描的根目录
		File file = new File("F:/Youku Files");
		ListFiles lf = new ListFiles();
		if(lf.exists(file)){
			lf.listDir(file);
		}
	}
	/**
	 * 列出文件夹下所有文件
	 * @param dir
	 */
	public static void listDir(File dir){
		File[] files = dir.listFiles();
		for (File file : files) {
			if(file.isDirectory()){
				System.out.println(sb.toString() + "目录：" + file.getName());
				sb.append("----");
				listDir(file);
			}else{
				System.out.println(sb.toString() + "文件：" + file.getName());
			}
		}
		// Undoes the four dashes the caller appended before recursing: after a first-level
		// subdirectory, sb goes from ---- back to empty. The top-level call finds sb shorter than
		// 4 and leaves it.
		if(sb.toString().length()>=4){
		sb.delete(sb.toString().length()-4,sb.toString().length());
		}
	}
	/**
	 * 根据文件名后缀列出文件
	 * @param dir
	 * @param type 
	 */
	public static void listFileByType(File dir, String type){
		File[] files = dir.listFiles();
		for (File file : files) {
			if(file.isDirectory()){
				listFileByType(file, type);
			}else{
				// The suffix match ignores case, so type .MP3 matches song.mp3.
				if(file.getName().toLowerCase().endsWith(type.toLowerCase())){
					System.out.println("文件：" + file.getName());
				}
			}
		}
	}
	/**
	 * 判断文件是否存在
	 * @param file
	 * @return
	 */
	public boolean exists(File file){
		 if ( file.exists()){
			  return true ;
		 } else {
			 System.out.println("this dir is not found");
			  return false ;
		 }
	}
}
