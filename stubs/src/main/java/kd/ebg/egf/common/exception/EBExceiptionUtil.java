// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    // returns the exception for the caller to throw
    public static RuntimeException serviceException(String message) {
        return new IllegalStateException(message);
    }
}
