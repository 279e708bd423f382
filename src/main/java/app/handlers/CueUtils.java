/*
 * Two static helpers: one resets k and j on an m1.a_2.b_2 builder and strips size spans from its
 * text a, and the other turns a size value into an absolute number according to its unit.
 */
package app.handlers;

/**
 * Helpers for resolving and clearing cue text sizes.
 */
public final class CueUtils {

    private CueUtils() { }

    @SuppressWarnings("ALL")
    public static void clearSizeSpans(m1.a_2.b_2 builder) {
        // -3.4028235E38f equals -Float.MAX_VALUE, the same value that resolveSizeValue passes
        // through unchanged.
        builder.k = -3.4028235E38f;
        builder.j = Integer.MIN_VALUE;
        java.lang.CharSequence text = builder.a;
        if (text instanceof android.text.Spanned) {
            // Spanned text that is not editable is copied into a SpannableString so its spans can
            // be removed; text that is not Spanned is left alone.
            if (!(text instanceof android.text.Spannable)) {
                builder.a = android.text.SpannableString.valueOf(text);
            }
            java.lang.CharSequence current = builder.a;
            java.util.Objects.requireNonNull(current);
            android.text.Spannable spannable = (android.text.Spannable) current;
            // getSpans returns a new array, so removing spans inside the loop does not disturb the
            // iteration.
            Object[] spans = spannable.getSpans(0, spannable.length(), Object.class);
            for (Object span : spans) {
                boolean isSizeSpan = (span instanceof android.text.style.AbsoluteSizeSpan) || (span instanceof android.text.style.RelativeSizeSpan);
                if (isSizeSpan) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    @SuppressWarnings("ALL")
    public static float resolveSizeValue(
            int unit,
            float value,
            int videoWidth,
            int videoHeight) {
        if (value == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        // Example: unit 0, value 0.05 and videoHeight 1080 give 54.0; unit 1 scales by videoWidth,
        // unit 2 returns value as is, and other units return -Float.MAX_VALUE.
        switch (unit) {
            case 0:
                return videoHeight * value;
            case 1:
                return videoWidth * value;
            case 2:
                return value;
            default:
                return -3.4028235E38f;
        }
    }
}
