package apache.tools.zip;

import java.util.zip.ZipException;

/**
 * Interface to identify extra fields that can parse
 * themselves from the central directory data of a zip entry.
 */
public interface CentralDirectoryParsingZipExtraField
	extends ZipExtraField
{

  /**
   * Parse extra field data.
   * 解析啊
   */
  void parseFromCentralDirectoryData(byte[] buffer,
                                            int offset,
                                            int length)
	  throws ZipException;
}
