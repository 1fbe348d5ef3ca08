package app.regex;

/**
 * For each byte value, its two lowercase hex digits packed as (high char << 8) | low char.
 */
public final class HexDigitTable {
    public static final int[] table = new int[256];

    static {
        char[] digits = "0123456789abcdef".toCharArray();
        for (int i = 0; i < 256; i++) {
            table[i] = (digits[i >> 4] << 8) | digits[i & 15];
        }
    }
}
