/*
 * Holds the settings a ZipFile needs: the source paths, the destination archive path, and whether
 * an existing destination may be replaced. isCover starts as true, so by default an existing
 * archive is overwritten.
 */
package com.telnonix.upload.zip;

import java.util.ArrayList;

/**
 * 
 * ZIP文件相关信息
 */
public class ZipInfo
{
    // 需要压缩的文件列表
    private ArrayList<String> srcFilesList = null;

    // 目的文件
    private String destFilePath = null;

    // 如果目的文件存在，则设置是否重写
    private Boolean isCover = true;

    public void setSrcFilesList(ArrayList<String> srcFilesList)
    {
        this.srcFilesList = srcFilesList;
    }

    public ArrayList<String> getSrcFilesList()
    {
        return srcFilesList;
    }

    public void setDestFilePath(String destFilePath)
    {
        this.destFilePath = destFilePath;
    }

    public String getDestFilePath()
    {
        return destFilePath;
    }

    public void setIsCover(Boolean isCover)
    {
        this.isCover = isCover;
    }

    public Boolean getIsCover()
    {
        return this.isCover;
    }

    /**
     * Creates the list on first use, so sources can be added one at a time without calling
     * setSrcFilesList; the same path added twice is kept twice.
     */
    public void addSrcFile(String filepath)
    {
        if(this.srcFilesList == null)
        {
            this.srcFilesList = new ArrayList<String>();
        }

        this.srcFilesList.add(filepath);
    }
}
