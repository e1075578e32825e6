package apache.tools.zip;

/**
 * Extra field of a zip entry; the zip classes themselves come from Apache Ant's
 * org.apache.tools.zip, whose interface this one is.
 */
public interface ZipExtraField extends org.apache.tools.zip.ZipExtraField {
}
