// Stand-in for agraham's ByteConverter library (not served by any registry), written from this project's call sites:
// byte arrays to and from hex text, ints and strings; big-endian unless LittleEndian is set.
package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    public void setLittleEndian(boolean little) {
        order = little ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
    }

    /** Two upper-case hex digits per byte. */
    public String HexFromBytes(byte[] bytes) {
        char[] c = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            c[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            c[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(c);
    }

    /** Hex text (either case, two digits per byte) to bytes. */
    public byte[] HexToBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        return b;
    }

    /** Every 4 bytes as an int, in the set byte order. */
    public int[] IntsFromBytes(byte[] bytes) {
        ByteBuffer bb = ByteBuffer.wrap(bytes).order(order);
        int[] r = new int[bytes.length / 4];
        for (int i = 0; i < r.length; i++)
            r[i] = bb.getInt();
        return r;
    }

    public String StringFromBytes(byte[] bytes, String encoding) throws UnsupportedEncodingException {
        return new String(bytes, encoding);
    }

    public void ArrayCopy(byte[] src, int srcOffset, byte[] dest, int destOffset, int count) {
        System.arraycopy(src, srcOffset, dest, destOffset, count);
    }
}
