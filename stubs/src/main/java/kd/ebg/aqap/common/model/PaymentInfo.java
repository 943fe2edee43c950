// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

public class PaymentInfo {

    private String bankDetailSeqId;
    private String subBizType;
    private String useCN;
    private String accNo;
    private String accName;
    private BigDecimal actualAmount;
    private String payCurrency;
    private String payerFeeType;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeSwiftCode;
    private String incomeCountry;
    private String incomeCity;
    private String incomeAddress;
    private boolean is2Individual;
    private String purpose;
    private String transactionRemarks;
    private String explanation;

    public String getBankDetailSeqId() { return bankDetailSeqId; }
    public void setBankDetailSeqId(String bankDetailSeqId) { this.bankDetailSeqId = bankDetailSeqId; }
    public String getSubBizType() { return subBizType; }
    public void setSubBizType(String subBizType) { this.subBizType = subBizType; }
    public String getUseCN() { return useCN; }
    public void setUseCN(String useCN) { this.useCN = useCN; }
    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public BigDecimal getActualAmount() { return actualAmount; }
    public void setActualAmount(BigDecimal actualAmount) { this.actualAmount = actualAmount; }
    public String getPayCurrency() { return payCurrency; }
    public void setPayCurrency(String payCurrency) { this.payCurrency = payCurrency; }
    public String getPayerFeeType() { return payerFeeType; }
    public void setPayerFeeType(String payerFeeType) { this.payerFeeType = payerFeeType; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getIncomeCountry() { return incomeCountry; }
    public void setIncomeCountry(String incomeCountry) { this.incomeCountry = incomeCountry; }
    public String getIncomeCity() { return incomeCity; }
    public void setIncomeCity(String incomeCity) { this.incomeCity = incomeCity; }
    public String getIncomeAddress() { return incomeAddress; }
    public void setIncomeAddress(String incomeAddress) { this.incomeAddress = incomeAddress; }
    public boolean is2Individual() { return is2Individual; }
    public void setIs2Individual(boolean is2Individual) { this.is2Individual = is2Individual; }
    public String getPurpose() { return purpose; }
    public void setPurpose(String purpose) { this.purpose = purpose; }
    public String getTransactionRemarks() { return transactionRemarks; }
    public void setTransactionRemarks(String transactionRemarks) { this.transactionRemarks = transactionRemarks; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
}
