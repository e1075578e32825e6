/*
 * Packs files into one zip archive through ZipFile and removes the originals once the archive is
 * built. zip accepts either a single file or a directory, whose non-.tmp entries are collected by
 * getFiles. When nothing is found, it returns false without creating an archive.
 */
package com.telnonix.upload.file;

import com.telnonix.upload.zip.ZipFile;
import com.telnonix.upload.zip.ZipInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultZip
{
	public boolean zipFiles(List<File> srcFiles, String destPath)
	{
		File destFile = new File(destPath);
		File destParent = destFile.getParentFile();
		if (!destParent.exists())
		{
			// mkdir creates only the immediate parent directory; missing directories further up
			// are not created.
			destParent.mkdir();
		}
		ZipInfo info = new ZipInfo();
		info.setDestFilePath(destPath);
		
		for (File file : srcFiles)
		{
			info.addSrcFile(file.getPath());
		}
		
		ZipFile zip = new ZipFile(info);
		boolean result = zip.zip();
		
		if (result)
		{
			for (File file : srcFiles)
			{
				// Sources are deleted only after a successful zip, so a failed run leaves them in
				// place for the next attempt.
				file.delete();
			}
		}
		
		return result;
	}
	
	public boolean zip(String srcPath, String destPath)
	{
		List<File> files = getFiles(srcPath);
		
		boolean result = false;
		if (files.size() > 0)
		{
			result = zipFiles(files, destPath);
		}
		
		return result;
		
	}
    protected List<File> getFiles(String path) {
        List<File> result = new ArrayList<File>();
        File sourceFile = new File(path);
        if (sourceFile.exists()) {
            if (sourceFile.isDirectory()) {
                FilenameFilter tmpFileFilter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return !filename.endsWith(".tmp");
                    }
                };
                File[] files = sourceFile.listFiles(tmpFileFilter);
                // The list is backed by the array and has a fixed size; zipFiles only reads from
                // it.
                result = Arrays.asList(files);
            } else {
                // A plain file path yields a one-element list, and a missing path yields an empty
                // one.
                result.add(sourceFile);
            }
        }
        
        return result;
    }
	
	public String createZipFileName(long time)
	{
		String result = "";
		return result;
	}
}
