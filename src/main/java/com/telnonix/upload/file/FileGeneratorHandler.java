/*
 * Writes text content to disk as upload files. createFile creates the target directory if needed,
 * and createLocalFile writes the content under the target name plus .tmp. The file is renamed to
 * its final name only after the writer has flushed, so directory scans that skip .tmp names never
 * pick up half-written data.
 */
package com.telnonix.upload.file;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileGeneratorHandler
{
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");

	
	public static File createNormalUploadFile(String content, int dataType, String localDirectory)
	{
		long time = new Date().getTime();
		String fileName = createFileName(time, dataType);
		
		if (!localDirectory.endsWith("/"))
		{
			// Adds a trailing slash so the file name joins the path as a child of the directory.
			localDirectory += "/";
		}
		
		File localIsExist = new File(localDirectory);
        if (!localIsExist.exists()) {
        	localIsExist.mkdirs();
        }
        
        File newFile = createLocalFile(content, localDirectory + fileName);
        return newFile;
        
        
	}
	
	private static String createFileName(long time, int dataType)
	{
		String result = "";
		return result;
	}
	
	
	public static File createFile(String content, String fileName, String localDirectory)
	{
		File localIsExist = new File(localDirectory + File.separator);
        if (!localIsExist.exists()) {
        	// mkdirs creates every missing level of the directory path, not just the last one.
        	localIsExist.mkdirs();
        }
		
        String localPath = localDirectory + File.separator + fileName;
        File newFile = createLocalFile(content, localPath );
        return newFile;
	}
	
	/**
	 * 进行本地写文件处理。<BR>
	 * 先写入临时文件，写完后再重命名为目标文件。
	 * @param content 要写入的内容
	 * @param localPath 目标文件路径
	 * @return 生成的文件，失败时返回null
	 */
	private static File createLocalFile(String content, String localPath) {
		File tempFile = null;
		BufferedWriter writer = null;
		try {
		    // For a target of dir/a.txt, the content is first written to dir/a.txt.tmp.
		    tempFile = new File(localPath + ".tmp");
			// Removes a temp file left over from an earlier failed write, so FileWriter starts
			// from an empty file.
			tempFile.delete();
			writer = new BufferedWriter(new FileWriter(tempFile));
			writer.write(content);
			writer.flush();
			
			// 所有文件全部生成之后，把文件的临时后缀去掉
			File newFile = new File(localPath);
			tempFile.renameTo(newFile);
			return newFile;
		} catch (IOException e) {
			e.printStackTrace();
			// On a write error the partial temp file is removed and the method ends up returning
			// null.
			tempFile.delete();
			tempFile = null;
		}
		finally
		{
			// The writer is closed on both the success path and the error path; a failure to close
			// is only printed.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return tempFile;
	}
	
	private boolean deleteLocalFile(String localPath)
	{
		boolean result = true;
		
		File file = new File(localPath);
		if (!file.exists())
		{
			return true;
		}
		
		if (file.isDirectory())
		{
			File[] files = file.listFiles();
			
			for (File item : files)
			{
				if (result)
				{
					result = deleteLocalFile(item.getAbsolutePath());
					continue;
				}
				
				result = false;
			}
			
			if (result)
			{
				return file.delete();
			}
			else
			{
				return false;
			}
		}
		else
		{
			return file.delete();
		}
	}
	
}
