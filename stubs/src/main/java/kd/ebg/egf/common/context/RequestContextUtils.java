// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    // the request charset, UTF-8 unless the context sets another
    public static String getCharset() {
        String charset = EBContext.getContext().getCharset();
        return charset == null ? "UTF-8" : charset;
    }
}
