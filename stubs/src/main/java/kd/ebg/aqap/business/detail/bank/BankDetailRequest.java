// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.detail.bank;

import java.time.LocalDate;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankDetailRequest {

    private LocalDate startDate;
    private LocalDate endDate;
    private BankAcnt acnt;
    private String bankCurrency;

    public LocalDate getStartDate() { return startDate; }
    public void setStartDate(LocalDate startDate) { this.startDate = startDate; }
    public LocalDate getEndDate() { return endDate; }
    public void setEndDate(LocalDate endDate) { this.endDate = endDate; }
    public BankAcnt getAcnt() { return acnt; }
    public void setAcnt(BankAcnt acnt) { this.acnt = acnt; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
}
