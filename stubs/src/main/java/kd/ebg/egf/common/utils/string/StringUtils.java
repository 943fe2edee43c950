// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.utils.string;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
