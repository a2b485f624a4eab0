// Stand-in for the B4A StringUtils library (not served by any registry), written from this project's call sites.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.util.Base64;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] DecodeBase64(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** text encoded for a URL query (spaces as '+'), with the given charset. */
    public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }

    /** The height (px) text needs in the label at the label's width, wrapped over as many lines as it takes. */
    public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
        int width = label.getLayoutParams() != null && label.getLayoutParams().width > 0 ? label.getLayoutParams().width : label.getWidth();
        width = Math.max(1, width - label.getPaddingLeft() - label.getPaddingRight());
        StaticLayout l = StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier())
                .setIncludePad(label.getIncludeFontPadding()).build();
        return l.getHeight() + label.getPaddingTop() + label.getPaddingBottom();
    }
}
