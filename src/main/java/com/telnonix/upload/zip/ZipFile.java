/*
 * Compresses a list of files and directories into one zip archive described by a ZipInfo. zip()
 * validates the info, clears an existing destination or leftover temporary file according to
 * isCover, writes every source into a temporary file named after the destination plus ".tmp", and
 * renames it to the destination at the end. ZipFiles recurses through directories, naming each
 * entry by its path relative to the source's parent directory.
 */
package com.telnonix.upload.zip;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFile
{
    private static String LOGTAG = "zip";

    /**
     * Size in bytes of both the read buffer and the BufferedInputStream buffer.
     */
    private static int BUFF_SIZE = 10000;

    private ZipInfo zipInfo = null;

    public ZipFile(ZipInfo zipInfo)
    {
        this.zipInfo = zipInfo;
    }

    public Boolean zip()
    {
        Log.v(LOGTAG, "start zip");

        // 如果压缩过程中发生异常，则删除临时zip文件
        String tempZipFilePath = this.zipInfo.getDestFilePath() + ".tmp";
        File tmpZipfile = new File(tempZipFilePath);

        try
        {
            if(this.checkZipInfo())
            {
                File file = new File(this.zipInfo.getDestFilePath());
                if(file.exists())
                {
                    Log.v(LOGTAG, "dest zip file is exists");
                    // With isCover false an existing destination is left untouched and zip()
                    // returns false without writing.
                    if(this.zipInfo.getIsCover())
                    {
                        if(file.delete())
                        {
                            Log.v(LOGTAG, "delete zip file success");
                        }
                        else
                        {
                            Log.v(LOGTAG, "delete zip file failure");
                            return false;
                        }
                    }
                    else
                    {
                        Log.v(LOGTAG, "not to cover the file");
                        return false;
                    }
                }
                
                // 如果压缩文件夹存在一个不完整的文件，则直接删除
                if(tmpZipfile.exists())
                {
                    Log.v(LOGTAG, "dest zip file is exists");
                    if(this.zipInfo.getIsCover())
                    {
                        if(tmpZipfile.delete())
                        {
                            Log.v(LOGTAG, "delete zip file success");
                        }
                        else
                        {
                            Log.v(LOGTAG, "delete zip file failure");
                            return false;
                        }
                    }
                    else
                    {
                        Log.v(LOGTAG, "not to cover the file");
                        return false;
                    }
                }

                // Writing goes to the temporary path, so an interrupted run leaves no partial
                // archive under the destination name.
                ZipOutputStream outZip =
                        new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tempZipFilePath)));
                for(String filename : this.zipInfo.getSrcFilesList())
                {
                    File zipfile = new File(filename);

                    // The parent directory plus separator becomes the fixed root and the name
                    // becomes the entry name, so /sdcard/logs yields entries like logs/a.txt. Two
                    // sources with the same name under different parents give the same entry name,
                    // which ZipOutputStream rejects, making zip() return false.
                    ZipFiles(zipfile.getParent() + File.separator, zipfile.getName(), outZip);
                }

                outZip.close();
                Log.v(LOGTAG, "end zip");
                
                // 重命名为正式的zip文件
                return tmpZipfile.renameTo(file); 
            }
            Log.v(LOGTAG, "end zip");
        }
        catch(Exception err)
        {
            // Failures from checkZipInfo, file access or compression all land here and fall
            // through to deleting the temporary file.
            Log.v(LOGTAG, err.getMessage());
        }
        Log.v(LOGTAG, "end zip");
        
        //删除生成的zip文件
        tmpZipfile.delete();
        return false;
    }

    /**
     * Throws rather than returning false when the info, the source list or the destination path is
     * null, so zip() handles these through its catch block.
     */
    private Boolean checkZipInfo() throws Exception
    {
        if(this.zipInfo == null)
        {
            throw new Exception("now zip files info");
        }

        if(this.zipInfo.getSrcFilesList() == null)
        {
            throw new Exception("now source zip files");
        }

        if(this.zipInfo.getDestFilePath() == null)
        {
            throw new Exception("now dest zip file path");
        }

        return true;
    }

    /**
     * 
     * @param folderString
     *            文件的路径
     * @param fileString
     *            zip后的文件名
     * @param zipOutputSteam
     *            buffered方式的文件流
     * @throws Exception
     */
    private void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception
    {
        Log.v(LOGTAG, "ZipFiles(" + folderString + ", " + fileString + ", ZipOutputStream)");

        if(zipOutputSteam == null)
            return;
        // folderString stays the root for the whole recursion while fileString grows by one path
        // segment per level, keeping entry names relative to the root.
        File file = new File(folderString + fileString);
        // A path that is neither a file nor a directory, such as a missing one, adds nothing and
        // raises no error.
        if(file.isFile())
        {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);

            int len;
            byte[] buffer = new byte[BUFF_SIZE];
            BufferedInputStream origin = new BufferedInputStream(inputStream, BUFF_SIZE);

            // 将文件内容写入ZipOutputStream
            while((len = origin.read(buffer, 0, BUFF_SIZE)) != -1)
            {
                zipOutputSteam.write(buffer, 0, len);
            }

            // 关闭流
            origin.close();
            inputStream.close();

            zipOutputSteam.flush();
            zipOutputSteam.closeEntry();
        }
        else if(file.isDirectory())
        {
            String fileList[] = file.list();
            // 无子文件，压缩
            if(fileList.length <= 0)
            {
                // An empty directory still gets an entry whose name ends with the separator, so it
                // is kept in the archive.
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            // 有子文件，遍历
            int i;
            for(i = 0; i < fileList.length; i++)
            {
                // Each child recurses with the same root, so a file b.txt inside logs/sub becomes
                // entry logs/sub/b.txt.
                ZipFiles(folderString, fileString + File.separator + fileList[i], zipOutputSteam);
            }
        }
    }

}
