// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BigDecimalHelper {

    public static final BigDecimal ZERO = BigDecimal.ZERO;
}
