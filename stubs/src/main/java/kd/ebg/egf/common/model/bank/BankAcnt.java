// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.egf.common.model.bank;

public class BankAcnt {

    private String accNo;
    private String accName;
    private String bankName;
    private String currency;

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
}
