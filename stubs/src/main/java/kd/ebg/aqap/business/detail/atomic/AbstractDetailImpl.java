// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public abstract class AbstractDetailImpl {

    public abstract String pack(BankDetailRequest bankDetailRequest);

    public abstract EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr);

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();
}
