/*
 * Static helpers for null-safe comparison and text, required-field checks, md5 hashing and decimal
 * money arithmetic through BigDecimal.
 */
package tools.lin.com.toolaggregate.functions;

import android.content.Context;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import tools.lin.com.toolaggregate.dialog.MyDialog;

/**
 * Small helpers shared by the screens.
 */
public class Functions {

    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when the text is filled in, i.e. not null and not empty.
     */
    public static boolean isNotEmpty(String str) {
        // Whitespace counts as filled, so a single space gives true.
        return str != null && str.length() > 0;
    }

    /**
     * True when the field is filled in; otherwise tells the user with the field's hint.
     */
    public static boolean isNotEmpty(Context context, EditText editText) {
        if (isNotEmpty(editText.getText().toString())) {
            return true;
        }
        CharSequence hint = editText.getHint();
        // A field with no hint falls back to a fixed message.
        MyDialog.showTextToast(hint != null ? hint.toString() : "内容不能为空", context);
        return false;
    }

    public static String mToString(Object object) {
        // Null becomes an empty string instead of the text null.
        return object == null ? "" : String.valueOf(object);
    }

    /**
     * Lower-case hex md5 of the UTF-8 text.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from widening to a negative int, so -1
                // prints as ff and the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 must exist on every Java platform, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two decimals, rounded half up, e.g. 2.005 gives "2.01".
     */
    public static String doubleTwo(double value) {
        // valueOf goes through the double's shortest decimal text, which is why 2.005 rounds up;
        // toPlainString prints 1e7 as 10000000.00 rather than in exponent form.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Adds in decimal, so 0.1 + 0.2 gives 0.3.
     */
    public static double sum(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }
}
