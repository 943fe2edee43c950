// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPay {

    String pack(BankPayRequest bankPayRequest);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();

    // how many payments the platform puts into one file at most
    int getBatchSize();

    // the class the platform creates for the status query of these payments
    Class<? extends IQueryPay> defaultQueryClass();

    // whether this implementation sends the payment
    boolean match(PaymentInfo paymentInfo);
}
