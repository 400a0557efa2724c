/*
 * A singleton whose isNotEmptyString is true only for non-null text longer than zero.
 */
package a.color.call.master.utils.albumutils;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    public final boolean isNotEmptyString(String text) {
        return text != null && text.length() > 0;
    }
}
