/*
 * Builds an RTGS overseas payment file as XML in the pain.001.001.03 namespace. pack creates the
 * Document and CstmrCdtTrfInitn elements and lets BNPP_CommonPacker add the group header and the
 * payment-information block. It then appends one CdtTrfTxInf per PaymentInfo with IDs, amount,
 * charges, agent, creditor, account, purpose, regulatory details and remittance text. Actual
 * amounts are summed during the loop and written into the header's CtrlSum at the end, so the
 * header from packPayXmlhead must already contain a CtrlSum child. match sends only overseaPay
 * payments with usage RTGS here, and status queries go to QueryPayImpl.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.payment.rtgs;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.banks.bnpp.idn.services.payment.BNPP_CommonPacker;
import kd.ebg.aqap.banks.bnpp.idn.services.payment.querypay.QueryPayImpl;
import kd.ebg.aqap.banks.bnpp.idn.services.utils.BNPPUtils;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class PayImpl extends AbstractOverseaPayImpl implements IPay {

    /**
     * The file name comes from BNPPUtils and does not depend on the request.
     */
    protected String getPayFileName(BankPayRequest bankPayRequest) {
        return BNPPUtils.getFileName();
    }

    @Override
    public int getBatchSize() {
        return 200;
    }
    
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        // 创建根节点
        Element root = JDomUtils.createRoot("Document");

        // 创建命名空间
        Namespace ns1 = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        Namespace ns2 = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        root.setNamespace(ns1);
        root.addNamespaceDeclaration(ns2);

        // setNamespace(ns1) is applied to every created element so all nodes sit in the default
        // payment namespace declared on the root.
        Element CstmrCdtTrfInitn = JDomUtils.addChild(root, "CstmrCdtTrfInitn").setNamespace(ns1);

        // GrpHdr 节点
        Element GrpHdr = BNPP_CommonPacker.packPayXmlhead(paymentInfos, CstmrCdtTrfInitn);

        // PmtInf 节点
        Element PmtInf = BNPP_CommonPacker.packPayXmlPmtInfo(paymentInfos, CstmrCdtTrfInitn);

        // The running total starts at scale 2, and BigDecimal.add keeps the larger scale. For
        // example, 0.00 + 100.5 + 20 gives 120.50, which becomes the CtrlSum text.
        BigDecimal totalAmount = new BigDecimal("0.00");
        for (PaymentInfo info : paymentInfos) {

            // <CdtTrfTxInf>
            Element CdtTrfTxInf = JDomUtils.addChild(PmtInf, "CdtTrfTxInf").setNamespace(ns1);

            // <PmtId>
            Element PmtId = JDomUtils.addChild(CdtTrfTxInf, "PmtId").setNamespace(ns1);
            // The bank detail sequence ID serves as both instruction ID and end-to-end ID, tying
            // each transaction back to its payment.
            JDomUtils.addChild(PmtId, "InstrId", info.getBankDetailSeqId()).setNamespace(ns1);
            JDomUtils.addChild(PmtId, "EndToEndId", info.getBankDetailSeqId()).setNamespace(ns1);

            // <Amt>
            Element Amt = JDomUtils.addChild(CdtTrfTxInf, "Amt").setNamespace(ns1);
            // The same actualAmount value is written here and added to the total, so CtrlSum
            // equals the sum of the line amounts.
            Element InstdAmt = JDomUtils.addChild(Amt, "InstdAmt", info.getActualAmount().toString()).setNamespace(ns1);
            totalAmount = totalAmount.add(info.getActualAmount());

            // <InstdAmt>
            InstdAmt.setAttribute("Ccy", info.getPayCurrency());

            // <ChrgBr>
            if (info.getPayerFeeType().equalsIgnoreCase("01")) { // 01=付款人（借记明细）
                // Fee type 01 maps to DEBT, 02 to CRED and 03 to SHAR. Any other code leaves
                // ChrgBr out, and a null fee type throws NullPointerException because
                // equalsIgnoreCase is called on it.
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "DEBT").setNamespace(ns1);
            } else if (info.getPayerFeeType().equalsIgnoreCase("02")) { // 02=收款人（贷记明细）
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "CRED").setNamespace(ns1);
            } else if (info.getPayerFeeType().equalsIgnoreCase("03")) {
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "SHAR").setNamespace(ns1);
            }

            // CdtrAgt
            BNPP_CommonPacker.addCdtrAgt(CdtTrfTxInf, info, ns1);

            // Cdtr
            Element Cdtr = JDomUtils.addChild(CdtTrfTxInf, "Cdtr").setNamespace(ns1);
            // The creditor name is cut to 140 with formatStringByLength, while the CdtrAcct Nm
            // below uses the name as given.
            JDomUtils
                    .addChild(Cdtr, "Nm", BNPPUtils.formatStringByLength(info.getIncomeAccName(), 140))
                    .setNamespace(ns1);
            Element Cdtr_PstlAdr = JDomUtils.addChild(Cdtr, "PstlAdr").setNamespace(ns1);
            // <TwnNm>
            if (StringUtils.isNotEmpty(info.getIncomeCity())) {
                JDomUtils.addChild(Cdtr_PstlAdr, "TwnNm", info.getIncomeCity()).setNamespace(ns1);
            }
            // <Ctry>
            JDomUtils.addChild(Cdtr_PstlAdr, "Ctry", BNPPUtils.getCountry2Code(info)).setNamespace(ns1);
            // <AdrLine>
            if (StringUtils.isNotEmpty(info.getIncomeAddress())) {
                JDomUtils.addChild(Cdtr_PstlAdr, "AdrLine", info.getIncomeAddress()).setNamespace(ns1);
            }

            // <CdtrAcct>
            Element CdtrAcct = JDomUtils.addChild(CdtTrfTxInf, "CdtrAcct").setNamespace(ns1);
            // <CdtrAcct.Id>
            Element CdtrAcct_Id = JDomUtils.addChild(CdtrAcct, "Id").setNamespace(ns1);
            Element CdtrAcct_Id_Othr = JDomUtils.addChild(CdtrAcct_Id, "Othr").setNamespace(ns1);
            // <CdtrAcct..Othr.Id>
            JDomUtils.addChild(CdtrAcct_Id_Othr, "Id", info.getIncomeAccNo()).setNamespace(ns1);
            // <CdtrAcct.Nm>
            JDomUtils.addChild(CdtrAcct, "Nm", info.getIncomeAccName()).setNamespace(ns1);

            // purp
            BNPP_CommonPacker.addPurp(CdtTrfTxInf, info, ns1);

            // RgltryRptg
            Element RgltryRptg = JDomUtils.addChild(CdtTrfTxInf, "RgltryRptg").setNamespace(ns1);

            // BR is Y only when the creditor's two-letter country code is ID, compared
            // case-insensitively; otherwise it is N.
            String br = "N";
            if ("ID".equalsIgnoreCase(BNPPUtils.getCountry2Code(info))) {
                br = "Y";
            }
            // Each Dtls entry is added under the same RgltryRptg in the order BR, BC, PC, R.
            BNPP_CommonPacker.addDtls(RgltryRptg, "BR", br, ns1);

            // 收款方为个人时填 A0，否则填 E0
            BNPP_CommonPacker.addDtls(RgltryRptg, "BC", info.is2Individual() ? "A0" : "E0", ns1);

            // TxDesc
            BNPP_CommonPacker.addDtls(RgltryRptg, "PC", info.getTransactionRemarks(), ns1);

            // Details.ID
            BNPP_CommonPacker.addDtls(RgltryRptg, "R", "N", ns1);

            // <RmtInf>
            Element RmtInf = JDomUtils.addChild(CdtTrfTxInf, "RmtInf").setNamespace(ns1);
            // Ustrd carries the payment explanation unchanged.
            JDomUtils.addChild(RmtInf, "Ustrd", info.getExplanation()).setNamespace(ns1);

        }

        // GrpHdr-CtrlSum
        Element CtrlSum = GrpHdr.getChild("CtrlSum", ns1);
        // CtrlSum can be filled only after the loop, once every amount has been added.
        CtrlSum.addContent(totalAmount.toString()); // 将totalAmount添加到CtrlSum元素中

        // Serialised with the charset of the current request context.
        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public String getDeveloper() {
        return null;
    }
    
    @Override
    public String getBizCode() {
        return "RTGS";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Both values are compared case-insensitively, and both must match.
        return "overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType())
                && "RTGS".equalsIgnoreCase(paymentInfo.getUseCN());
    }
}
