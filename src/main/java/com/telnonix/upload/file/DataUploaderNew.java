/*
 * Holds the directories and tools for the local upload pipeline. Generated text files go into the
 * data directory, and zipUploadFile packs that directory into a timestamped archive in the upload
 * directory. uploadFile then sends every non-.tmp file in the upload directory through DefaultFtp.
 * getDefaultUploader lazily builds one shared instance with fixed sdcard paths, while the public
 * constructor lets callers supply their own tool, directories and remote path. The setters change
 * the directories used by later calls on the same instance.
 */
package com.telnonix.upload.file;

import android.content.Context;

import java.io.File;

public class DataUploaderNew
{
	/**
	 * Shared by every caller of getDefaultUploader; the instance keeps the context from the first
	 * call.
	 */
	private static DataUploaderNew mDefaultInstance = null;
	
	private Context mContext;
	private DefaultZip mDefaultZip;
	private DefaultFtp mDefaultFtp;
	private String mDefaultUploadPath;
	private String mDefaultDataFilePath;
	public static final String TAB_LINE = "\n";
    public static final String TAB_TAG = "\t";
	private String mRemotePath;
	
	public static DataUploaderNew getDefaultUploader(Context context)
	{
		if (mDefaultInstance == null)
		{
			mDefaultInstance = new DataUploaderNew(context);
		}
		
		return mDefaultInstance;
	}
	
	private DataUploaderNew(Context context)
	{
	    mContext = context;
		mDefaultDataFilePath= "/mnt/sdcard/sensorlightsdk/speed/";
		mDefaultUploadPath = "/mnt/sdcard/sensorlightsdk/upload/";
		mRemotePath="";
		mDefaultZip = new DefaultZip();
		initFtpTool(context);
	}
	public DataUploaderNew(Context context,DefaultFtp defaultFtp,String createFileDir,String uploadFileDir,String remotePath){
		mContext= context;
		this.mDefaultFtp= defaultFtp;
		mDefaultDataFilePath = createFileDir;
		mDefaultUploadPath = uploadFileDir;
		mRemotePath = remotePath;
		// Keeps the supplied upload tool instead of building one through initFtpTool.
		mDefaultZip = new DefaultZip();
	}
	private void initFtpTool(Context context){
		mDefaultFtp = new DefaultFtp();
	}
	public File createUploadFile(String fileName, String content)
    {
        return createUploadFile(mDefaultDataFilePath, fileName, content);
    }
	
	public File createUploadFile(String path, String fileName, String content)
	{
		File file = FileGeneratorHandler.createFile(content, fileName, path);
		return file;
	}
	
	
	
	public boolean zipUploadFile()
	{
		return zipUploadFile(mDefaultDataFilePath, mDefaultUploadPath);
	}
	
	public boolean zipUploadFile(String srcPath, String destFilePath)
	{
		// The archive name comes from getNewZipFileName, so it ends in .zip and has no 528-
		// prefix; DefaultZip deletes the source files only when zipping succeeds.
		return mDefaultZip.zip(srcPath, destFilePath + '/' + getNewZipFileName());
	}
	
	
	private String getNewZipFileName()
	{
		String suffix = ".zip";
		// A null tag gives a name of user id, dash, 17-digit timestamp and .zip.
		return UploadFileNameGenerator.getFileName(mContext, null, suffix);
	}
	public boolean uploadFile(String servicePath,String localPath){
		return mDefaultFtp.upload(servicePath, localPath);
	}
	public boolean uploadFile(String uploadFilePath)
	{
		return mDefaultFtp.upload(mRemotePath, uploadFilePath);
	}
	
	public boolean uploadFile()
	{
		// Uploads whatever is in the default upload directory, which is where zipUploadFile places
		// its archives.
		return uploadFile(mDefaultUploadPath);
	}
	
	public String getDefaultUploadPath()
    {
        return mDefaultUploadPath;
    }
	
	public String getDefaultDataFilePath()
    {
        return mDefaultDataFilePath;
    }
	
	public String createDefaultFileName(String tag, String suffix)
	{
		return UploadFileNameGenerator.getFileName(mContext, tag, suffix);
	}

	public String getmDefaultDataFilePath() {
		return mDefaultDataFilePath;
	}

	public void setmDefaultDataFilePath(String mDefaultDataFilePath) {
		this.mDefaultDataFilePath = mDefaultDataFilePath;
	}

	public String getmDefaultUploadPath() {
		return mDefaultUploadPath;
	}

	public void setmDefaultUploadPath(String mDefaultUploadPath) {
		this.mDefaultUploadPath = mDefaultUploadPath;
	}
	
}
