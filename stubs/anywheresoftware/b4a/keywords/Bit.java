// Stand-in for the B4A runtime's Bit keywords (not served by any registry), written from this project's call sites.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int ShiftLeft(int n, int shift) {
        return n << shift;
    }

    /** Reads an unsigned value of up to 32 bits in the given radix (so "FFFFFFFF" gives -1). */
    public static int ParseInt(String value, int radix) {
        return (int) Long.parseLong(value, radix);
    }

    public static String ToBinaryString(int n) {
        return Integer.toBinaryString(n);
    }

    public static String ToHexString(int n) {
        return Integer.toHexString(n);
    }
}
