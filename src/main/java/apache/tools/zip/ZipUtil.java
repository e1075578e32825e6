/*
 * Returns a new byte array holding the same bytes as the given array, or null when given null.
 */
package apache.tools.zip;

/**
 * Utility methods for zip handling.
 * 字段可以copy
 */
public abstract class ZipUtil {

    static byte[] copy(byte[] from) {
        byte[] ba = null;
        if (from != null) {
            ba = new byte[from.length];
            System.arraycopy(from, 0, ba, 0, ba.length);
        }
        return ba;
    }
}
