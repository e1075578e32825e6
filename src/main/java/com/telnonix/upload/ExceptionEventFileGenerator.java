/*
 * Exports stored exception events as tab-separated upload lines. getDataFromDB returns every event
 * from time 0 to now, and getContentLine writes nine of each event's info items after its
 * timestamp. onCreateFilesFinish then deletes events from 0 to the current time, which is why
 * clearDataInDB is left empty.
 */
package com.telnonix.upload;

import android.content.Context;

import com.telnonix.exception.ExceptionEventBean;
import com.telnonix.exception.ExceptionEventDao;
import com.telnonix.upload.file.AbsUploadFileGenerator;
import com.telnonix.upload.file.DataUploaderNew;
import com.telnonix.upload.file.UploadFileNameGenerator;

import java.io.File;
import java.util.ArrayList;

public class ExceptionEventFileGenerator extends AbsUploadFileGenerator<ExceptionEventBean>
{
    /** 时间*/
    private long mTime;
    
	/**
	 * The two constructors differ only in whether a DataUploaderNew is passed on to the
	 * superclass.
	 */
	public ExceptionEventFileGenerator(Context context,
			DataUploaderNew uploader) {
		super(context, 
			  UploadFileNameGenerator.EXCEPTION_EVENT,
			   uploader,
		false);
	}
    public ExceptionEventFileGenerator(Context context) 
	{
		super(context, 
			  UploadFileNameGenerator.EXCEPTION_EVENT,
		false);
	}

	@Override
	protected String getContentLine(ExceptionEventBean obj) {
		// Writes items 31, 0, 32 to 36 and 2 after the timestamp, in the order noted beside each
		// line; each field is followed by a tab, including the last one before the newline.
		StringBuffer builder = new StringBuffer();
        builder.append(obj.mTimestamp).append("\t");//时间
        builder.append(obj.getEventInfoItem(31)).append("\t");//定位时间
        builder.append(obj.getEventInfoItem(0)).append("\t");//cid
        builder.append(obj.getEventInfoItem(32)).append("\t");//事件类型
        builder.append(obj.getEventInfoItem(33)).append("\t");//文件名称
        builder.append(obj.getEventInfoItem(34)).append("\t");//经度
        builder.append(obj.getEventInfoItem(35)).append("\t");//纬度
        builder.append(obj.getEventInfoItem(36)).append("\t");//网络类型
        builder.append(obj.getEventInfoItem(2)).append("\t");//手机联系号码
        builder.append("\n");
	    return builder.toString();
	}

	@Override
	protected ArrayList<ExceptionEventBean> getDataFromDB(int flag) {
		ExceptionEventDao exceptionDao = new ExceptionEventDao();
        // mTime serves only as the upper bound of this query; nothing else reads it.
        mTime = System.currentTimeMillis();
        ArrayList<ExceptionEventBean> list = exceptionDao.query_upload(0, mTime);
        return list;
	}

	@Override
	protected void onCreateOneFileFinish(File newFile) {
	}

	@Override
	protected void onCreateFilesFinish(boolean isCreatedFile) {
	    ExceptionEventDao exceptionDao = new ExceptionEventDao();
        // Deletion uses a fresh current time rather than mTime, and runs whether or not a file was
        // created.
        exceptionDao.clear(0,System.currentTimeMillis());
	}

	@Override
	protected void onPreGetData() {
	}
	
	@Override
	protected void clearDataInDB(int flag) {
	}



}
