// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.proxy.oversea.entity;

import java.math.BigDecimal;
import java.time.LocalDate;

public class OverseaDetail {

    private String customID;
    private String accNo;
    private LocalDate txDate;
    private String cordFlag;
    private BigDecimal txAmt;
    private String currency;
    private BigDecimal balance;
    private String benefitAccNo;
    private String benefitAccName;
    private String benefitBankName;
    private String explanation;

    public String getCustomID() { return customID; }
    public void setCustomID(String customID) { this.customID = customID; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public LocalDate getTxDate() { return txDate; }
    public void setTxDate(LocalDate txDate) { this.txDate = txDate; }
    public String getCordFlag() { return cordFlag; }
    public void setCordFlag(String cordFlag) { this.cordFlag = cordFlag; }
    public BigDecimal getTxAmt() { return txAmt; }
    public void setTxAmt(BigDecimal txAmt) { this.txAmt = txAmt; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public String getBenefitAccNo() { return benefitAccNo; }
    public void setBenefitAccNo(String benefitAccNo) { this.benefitAccNo = benefitAccNo; }
    public String getBenefitAccName() { return benefitAccName; }
    public void setBenefitAccName(String benefitAccName) { this.benefitAccName = benefitAccName; }
    public String getBenefitBankName() { return benefitBankName; }
    public void setBenefitBankName(String benefitBankName) { this.benefitBankName = benefitBankName; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
}
