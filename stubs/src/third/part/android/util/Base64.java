// Stand-in for the third-party copy of android.util.Base64 (third.part.android.util.Base64), not that library itself:
// no registry serves it. Base64 text <-> bytes with the DEFAULT flag (lines of 76 characters, each ending with a
// newline), done with java.util.Base64.
package third.part.android.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static final int DEFAULT = 0;

    private Base64() {
    }

    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(StandardCharsets.US_ASCII), flags);
    }

    /** Line breaks and other characters outside the alphabet are skipped; both alphabets are read. */
    public static byte[] decode(byte[] input, int flags) {
        StringBuilder clean = new StringBuilder(input.length);
        for (byte b : input) {
            char c = (char) (b & 0xff);
            if (c == '-') c = '+';
            else if (c == '_') c = '/';
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '+' || c == '/') {
                clean.append(c);
            }
        }
        return java.util.Base64.getDecoder().decode(withPadding(clean));
    }

    private static String withPadding(StringBuilder text) {
        int rest = text.length() % 4;
        if (rest == 1) throw new IllegalArgumentException("bad base-64");
        if (rest != 0) for (int i = rest; i < 4; i++) text.append('=');
        return text.toString();
    }

    /** DEFAULT: lines of 76 characters, each ending with a newline. */
    public static String encodeToString(byte[] input, int flags) {
        String text = java.util.Base64.getEncoder().encodeToString(input);
        StringBuilder out = new StringBuilder(text.length() + text.length() / 76 + 1);
        for (int i = 0; i < text.length(); i += 76) {
            out.append(text, i, Math.min(text.length(), i + 76)).append('\n');
        }
        return out.toString();
    }
}
