// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankPayRequest {

    private List<PaymentInfo> paymentInfos;
    private BankAcnt acnt;

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
    public void setPaymentInfos(List<PaymentInfo> paymentInfos) { this.paymentInfos = paymentInfos; }
    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
}
