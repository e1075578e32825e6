/*
 * Moves finished upload files from a source directory into a destination directory, giving each
 * file a newly generated name. moveFiles lists the source, skipping names ending in .tmp that are
 * still being written, and moves the files one by one. A refused or failed move is logged, and the
 * loop goes on with the next file.
 */
package com.telnonix.upload.file;

import android.content.Context;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 将临时目录中的上传文件移动到指定的位置。<BR>
 */
public abstract class AbsUploadFileMoveManager {

    protected Context mContext;
    protected String mFileNameTag;
    protected String mSourceDirectorPath;
    protected String mDestDirectorPath;

    /**
     * Excludes in-progress files, because FileGeneratorHandler writes content under a .tmp name
     * and renames it only after writing.
     */
    protected FilenameFilter mTmpFileFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return !filename.endsWith(".tmp");
        }
    };

    public AbsUploadFileMoveManager(Context context, String fileNameTag,
            String sourceDirectorPath, String destDirectorPath) {
        mContext = context;
        mFileNameTag = fileNameTag;
        mSourceDirectorPath = sourceDirectorPath;
        mDestDirectorPath = destDirectorPath;
    }

    public void moveFiles() {
        ArrayList<File> fileList = FileUtils.getFileList(mSourceDirectorPath, mTmpFileFilter);
        if (fileList.size() == 0) {
            Log.v("", mFileNameTag + " no file to move");
            return;
        }
        Log.v("", mFileNameTag + " files size: " + fileList.size());
        boolean moveResult;
        for (File file : fileList) {
            try {
                // A false return from FileUtils.move is treated as the destination already
                // existing; the source file is then left in place.
                moveResult = FileUtils.move(mSourceDirectorPath + '/' + file.getName(),
                        mDestDirectorPath + '/' + builedUploadFileName(file.getName()),
                        false);
                if (!moveResult) {
                    Log.v("", mFileNameTag + " file is exist");
                }
            } catch (IOException e) {
                Log.v("", mFileNameTag + " move file failed");
                Log.v("", "", e);
            }
        }
    }

    /**
     * 构建移动后的上传文件名。<BR>
     */
    protected String builedUploadFileName(String sourceFileName){
        // The name is built from the tag, the user id and the current millisecond time, with the
        // 528- prefix, and does not depend on sourceFileName; subclasses can override this to
        // derive it differently.
        return UploadFileNameGenerator.getFileName(mContext, mFileNameTag, ".txt");
    }

}
