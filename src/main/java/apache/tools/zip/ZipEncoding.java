package apache.tools.zip;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An interface for encoding decoding zip filenames.
 *
 * <p>Implementations of this interface encode and decode strings to
 * byte arrays in the encoding of zip entries.</p>
 */
interface ZipEncoding {

    /**
     * Check, whether the given string may be losslessly encoded using this
     * encoding.
     *
     * @param name A filename or ZIP comment.
     * @return Whether the given name may be encoded with out any losses.
     */
    boolean canEncode(String name);

    /**
     * Encode a filename or a comment to a byte array suitable for
     * storing it to a serialized zip entry.
     *
     * <p>Examples for CP 437 (in pseudo-notation, right hand side is
     * C-style): </p>
     * <ul>
     *  <li>{@code encode("äöü") = {0x84, 0x94, 0x81}}</li>
     *  <li>{@code encode("APPLE") = {0x41, 0x50, 0x50, 0x4C, 0x45}}</li>
     *  <li>{@code encode("–––") = {0x2D, 0x2D, 0x2D}}
     *      (with U+2013 DASH)</li>
     * </ul>
     *
     * <p>(Note: the last example is from the symbol part of CP 437, but
     * doesn't harm.)</p>
     *
     * @param name A filename or ZIP comment.
     * @return A ByteBuffer with it's position set at the immediate
     *         position after the encoded result.
     */
    ByteBuffer encode(String name) throws IOException;

    /**
     * Decode the bytes encoded in this encoding to a string.
     *
     * @param data A byte array containing the encoded form.
     * @return A String containing the decoded form.
     */
    String decode(byte [] data) throws IOException;
}
