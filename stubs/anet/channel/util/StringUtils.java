/* Stand-in for anet.channel.util.StringUtils from the Alibaba network SDK (not served by any registry): the one string check the app uses. */
package anet.channel.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when the string is non-null and has at least one non-whitespace character.
     */
    public static boolean isNotBlank(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
