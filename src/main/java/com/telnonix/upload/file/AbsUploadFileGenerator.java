/*
 * Turns rows read from a database table into text upload files, one batch at a time. createFiles
 * calls onPreGetData once, then fetches up to 1000 records through getDataFromDB and joins each
 * record's getContentLine output. It writes that text through the shared DataUploaderNew into its
 * data directory, then calls onCreateOneFileFinish and clearDataInDB. Subclasses own the fetch,
 * clear and line-format steps, and clearDataInDB must remove the rows just written so that the
 * next fetch returns new ones. When the large-data flag is false, each call writes at most one
 * batch.
 */
package com.telnonix.upload.file;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * 数据上传文件生成器的抽象类。<BR>
 * 此抽象类完成创建文件的流程，包括：<BR>
 * <UL>
 * <LI>从数据库中读取要上传的数据，每次读取1000条</LI>
 * <LI>将数据拼装成字符串，每条数据占一行</LI>
 * <LI>将所有行的字符串拼接在一起，然后写入到要上传的文件中</LI>
 * <LI>循环执行上述3个步骤，直到大的数据库完全被转化成文件为止</LI>
 * <UL>
 * 下面这3个方法需要实现类自己去实现，因为不同的数据表，他们的处理方式不同：<BR>
 * <UL>
 * <LI>getDataFromDB 从数据库中读取一部分上传的数据，暂定每次最多取出1000条</LI>
 * <LI>clearDataInDB 在成功生成一个上传文件之后，清空数据表里面的数据，以免被再次生成</LI>
 * <LI>getContentLine 将一条数据拼装成字符串格式，放入要生成的上传文件</LI>
 * <UL>
 */
public abstract class AbsUploadFileGenerator<T> {

    public static final String TAB_LINE = "\n";
    public static final String TAB_TAG = "\t";

    protected Context mContext;
    protected String mFileNameTag;
    protected boolean mIsLargeData;
    protected DataUploaderNew mDataUploader;

    protected static final int GET_DATA_LIMIT = 1000;

    public AbsUploadFileGenerator(Context context, String fileNameTag,
            boolean isLargeData) {
        // Uses the process-wide default uploader, so every generator built this way shares one
        // instance and its directories.
        this.initMemberValues(context,
                fileNameTag,
                DataUploaderNew.getDefaultUploader(context),
                isLargeData);
    }

    public AbsUploadFileGenerator(Context context, String fileNameTag,
            DataUploaderNew dataUploader, boolean isLargeData) {
        this.initMemberValues(context, fileNameTag, dataUploader, isLargeData);
    }

    public void initMemberValues(Context context, String fileNameTag,
            DataUploaderNew dataUploader, boolean isLargeData) {
        mContext = context;
        mFileNameTag = fileNameTag;
        mDataUploader = dataUploader;
        mIsLargeData = isLargeData;
    }

    /**
     * 获取要生成的文件名。<BR>
     * 注意，这里只简单地包含文件标识和时间，没有涉及上传路径。
     */
    protected String buildFileName() {
        return UploadFileNameGenerator.getFileName(mContext, mFileNameTag, ".txt");
    }

    /**
     * 生成文件。<BR>
     * 数据量较大时，会分批生成多个文件。<BR>
     */
    public void createFiles() {
        // Set to true once any batch has been written; it stays false when the first fetch is
        // empty, and onCreateFilesFinish receives that value.
        boolean isSuccess = false;
        this.onPreGetData();
        do {
            // 1.从数据库中获取数据
            ArrayList<T> dataList = this.getDataFromDB(GET_DATA_LIMIT);

            // 没有获取到数据，或是已经全部获取完毕
            if (dataList == null || dataList.isEmpty()) {
                Log.v("", mFileNameTag + ", no data found in database");
                break;
            }

            // 2.把数据拼装成指定格式的字符串
            Log.v("", mFileNameTag + ", get record count: " + dataList.size());
            String writeContents = new String();
            for (T data : dataList) {
                // No separator is added here, so getContentLine must end each record itself, for
                // example with TAB_LINE, or records run together on one line.
                writeContents += this.getContentLine(data);
            }

            // 3.生成上传的文件
            File createFile = mDataUploader.createUploadFile(buildFileName(), writeContents);

            // 4.通知文件生成完毕，并清除已生成的数据
            this.onCreateOneFileFinish(createFile);
            // Passes the same limit as the fetch so the subclass can delete exactly the batch just
            // written; any rows it leaves are read again on the next pass.
            this.clearDataInDB(GET_DATA_LIMIT);
            isSuccess = true;
        } while (mIsLargeData);
        this.onCreateFilesFinish(isSuccess);
    }

    protected abstract void onPreGetData();

    protected abstract void onCreateOneFileFinish(File file);

    protected abstract void onCreateFilesFinish(boolean isSuccess);

    protected abstract ArrayList<T> getDataFromDB(int limit);

    protected abstract void clearDataInDB(int limit);

    protected abstract String getContentLine(T obj);

}
