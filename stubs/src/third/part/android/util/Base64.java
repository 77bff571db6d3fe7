// Stand-in for the third-party copy of android.util.Base64 (third.part.android.util.Base64), not that library itself:
// no registry serves it. Base64 text <-> bytes with the android.util.Base64 flags (DEFAULT wraps lines at 76
// characters and ends with a newline; NO_PADDING, NO_WRAP, CRLF, URL_SAFE), done with java.util.Base64.
package third.part.android.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int CRLF = 4;
    public static final int URL_SAFE = 8;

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

    public static String encodeToString(byte[] input, int flags) {
        java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0 ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        if ((flags & NO_PADDING) != 0) encoder = encoder.withoutPadding();
        String text = encoder.encodeToString(input);
        if ((flags & NO_WRAP) != 0) return text;
        String newline = (flags & CRLF) != 0 ? "\r\n" : "\n";
        StringBuilder out = new StringBuilder(text.length() + text.length() / 76 * 2 + 2);
        for (int i = 0; i < text.length(); i += 76) {
            out.append(text, i, Math.min(text.length(), i + 76)).append(newline);
        }
        return out.toString();
    }

    public static byte[] encode(byte[] input, int flags) {
        return encodeToString(input, flags).getBytes(StandardCharsets.US_ASCII);
    }
}
