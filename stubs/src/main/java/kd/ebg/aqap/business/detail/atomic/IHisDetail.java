// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;

public interface IHisDetail {

    EBBankDetailResponse hisDetail(BankDetailRequest request);
}
