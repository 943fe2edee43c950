/*
 * Builds transaction-detail responses from records kept in a local oversea-detail repository, so
 * no bank request is packed or parsed here. The current query (detail) and the historical query
 * (hisDetail) read the repository with the same filters and map each record to a DetailInfo
 * through parseDetail. The customer ID comes from the thread's EBContext, so that context must be
 * set before either query runs.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.detail;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.BigDecimalHelper;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        LocalDate startDate = request.getStartDate();
        LocalDate endDate = request.getEndDate();
        EBContext context = EBContext.getContext();
        // The repository is fetched from the Spring context on each call. Records are filtered by
        // customer ID, start and end date, the request account's number and the bank currency.
        OverseaDetailRepository bean = SpringContextUtil.getBean(OverseaDetailRepository.class);
        List<OverseaDetail> overseaDetails = bean.queryDetail(context.getCustomID(), startDate, endDate,
                request.getAcnt().getAccNo(),request.getBankCurrency());
        List<DetailInfo> detailInfos = parseDetail(request, overseaDetails);
        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Maps each stored record, in list order, to one DetailInfo. Account number, name and bank
     * name come from the request's account, not from the record. An empty list gives an empty
     * result, and one bad flag aborts the whole call.
     */
    private List<DetailInfo> parseDetail(BankDetailRequest request, List<OverseaDetail> lists) {

        BankAcnt acnt = request.getAcnt();
        List<DetailInfo> detailList = new ArrayList<>(16);

        for (int i = 0; i < lists.size(); i++) {

            OverseaDetail overseaDetail = lists.get(i);

            DetailInfo detail = new DetailInfo();
            detail.setAccNo(acnt.getAccNo());
            detail.setAccName(acnt.getAccName());
            detail.setBankName(acnt.getBankName());

            detail.setTransDate(overseaDetail.getTxDate());
            // Records carry only a date, so the transaction time is midnight of that day: a record
            // dated D gets D 00:00:00.
            detail.setTransTime(overseaDetail.getTxDate().atStartOfDay());
            String cdFlag = overseaDetail.getCordFlag();
            BigDecimal amount = overseaDetail.getTxAmt();

            // The flag is matched case-insensitively, so "credit" also counts. The other side is
            // set to zero rather than left unset, so each detail has exactly one side holding the
            // amount.
            if ("CREDIT".equalsIgnoreCase(cdFlag)) { // 收入
                detail.setCreditAmount(amount);
                detail.setDebitAmount(BigDecimalHelper.ZERO);
            } else if ("DEBIT".equalsIgnoreCase(cdFlag)) { // 支出
                detail.setCreditAmount(BigDecimalHelper.ZERO);
                detail.setDebitAmount(amount);
            } else {
                // Any other flag, including null, throws a service exception that names the flag,
                // so no partial list is returned.
                throw EBExceiptionUtil.serviceException(
                        String.format(ResManager.loadKDString("交易明细返回未知的借贷标志【%1$s】，无法确定该笔交易的借贷类型。",
                                "DetailImpl_0", "ebg-aqap-banks-bnpp-idn", new Object[0]), cdFlag));
            }

            detail.setCurrency(overseaDetail.getCurrency());

            BigDecimal balance = overseaDetail.getBalance();
            // Balance is optional in the record; when it is null, the DetailInfo balance is left
            // unset.
            if (balance != null) {
                detail.setBalance(balance);
            }
            // Counterparty account, name and bank are copied as they are, nulls included.
            detail.setOppAccNo(overseaDetail.getBenefitAccNo());
            detail.setOppAccName(overseaDetail.getBenefitAccName());
            detail.setOppBankName(overseaDetail.getBenefitBankName());
            detail.setExplanation(overseaDetail.getExplanation());
            detailList.add(detail);
        }
        return detailList;
    }

    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        LocalDate startDate = request.getStartDate();
        LocalDate endDate = request.getEndDate();
        EBContext context = EBContext.getContext();
        OverseaDetailRepository bean = SpringContextUtil.getBean(OverseaDetailRepository.class);
        List<OverseaDetail> overseaDetails = bean.queryDetail(context.getCustomID(), startDate, endDate,
                request.getAcnt().getAccNo(),request.getBankCurrency());
        List<DetailInfo> detailInfos = parseDetail(request, overseaDetails);
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "CAMT053";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

	@Override
	public String pack(BankDetailRequest bankDetailRequest) {
		return null;
	}

	@Override
	public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String responseStr) {
		return null;
	}
}
