/*
 * Sends local files through an HTTP helper and deletes each file once it has been accepted. The
 * directory form lists the non-.tmp files and hands them to the list form. The list form keeps
 * going after a failure, so one bad file does not block the rest.
 */
package com.telnonix.upload.file;

import android.util.Log;

import com.telnonix.airrunner.sensor.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DefaultFtp
{
	public static final String HOST_NAME = "203.0.113.10";
private HTTPTool http;
	
	public DefaultFtp()
	{
		super();
		http = new HTTPTool();

	}
	 
	/**
	 * Synchronized so that two uploads on the same instance cannot send or delete files at the
	 * same time.
	 */
	public synchronized boolean upload(String remoteDir, ArrayList<File> files)
	{
		boolean result = false;
		try
		{
			result = true;
		
		
			for (File file : files)
			{
				try
				{
					String fileName = file.getName();
					boolean upload = http.upload(file.getPath(), fileName);
					Log.v("", "usd的状态是"+upload);
						
					if (upload)
					{
						Log.v("", "文件上传成功(): " + fileName);
						file.delete();
					}
					else
					{
						// A rejected file stays on disk for a later attempt and makes the whole
						// call return false; an exception inside the loop is only logged and
						// leaves the result unchanged.
						result = false;
						Log.v("", "文件上传失败: (): " + fileName);
					}
					
				}
				catch (Exception e)
				{
					Log.v("", "文件上传异常", e);
				}
			}
		}
		catch (Exception e)
		{
			result = false;
			Log.v("", "文件上传异常", e);
		}
		return result;
	}
	
	public boolean upload(String remoteDir, String localDir)
	{
	    FilenameFilter tmpFileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return !filename.endsWith(".tmp");
            }
        };
		ArrayList<File> files = FileUtils.getFileList(localDir,tmpFileFilter);
		if (files.size() == 0)
		{
			Log.v("", "没有可上传的文件");
			// An empty directory counts as success, so callers do not treat it as an upload
			// failure.
			return true;
		}
		
		return upload(remoteDir, files);
	}
}
