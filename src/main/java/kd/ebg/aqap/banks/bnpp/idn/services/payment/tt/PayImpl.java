/*
 * Serializes a batch of TT-coded oversea payments into one ISO 20022 pain.001.001.03
 * credit-transfer XML document. pack has BNPP_CommonPacker build the group header and the
 * payment-information block, then edits that block before appending one CdtTrfTxInf per
 * PaymentInfo and summing the actual amounts. The sum goes into the header's CtrlSum only after
 * the loop. Unlike the SKN packer, it drops the service level, takes the debtor account currency
 * from the request's account, writes the creditor agent inline and takes the creditor country from
 * the payment. match routes overseaPay payments with use code TT here.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.payment.tt;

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

/**
 * TT
 */
public class PayImpl extends AbstractOverseaPayImpl implements IPay {
    @Override
    protected String getPayFileName(BankPayRequest bankPayRequest) {
        // The file name comes from BNPPUtils.getFileName and does not depend on the request's
        // contents.
        return BNPPUtils.getFileName();
    }

    @Override
    public int getBatchSize() {
        // Reports 200 as the batch size to the framework.
        return 200;
    }


    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Status queries for these payments go through QueryPayImpl.
        return QueryPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        Element root = JDomUtils.createRoot("Document");
        // Default namespace; each child element is set into it so JDOM does not serialize an
        // xmlns="" reset on it.
        Namespace nsd = Namespace.getNamespace("", "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");
        Namespace nsx = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        root.setNamespace(nsd);
        root.addNamespaceDeclaration(nsx);

        Element CstmrCdtTrfInitnNode = JDomUtils.addChild(root, "CstmrCdtTrfInitn").setNamespace(nsd);
        Element GrpHdrNode = BNPP_CommonPacker.packPayXmlhead(paymentInfos, CstmrCdtTrfInitnNode);
        Element PmtInfNode = BNPP_CommonPacker.packPayXmlPmtInfo(paymentInfos, CstmrCdtTrfInitnNode);
        // Removes the SvcLvl child that the shared packer placed under PmtTpInf, so TT documents
        // carry no service level; JDOM's removeChild just returns false if it is absent.
        PmtInfNode.getChild("PmtTpInf", nsd).removeChild("SvcLvl", nsd);
        // Overwrites the debtor account currency with the currency of the request's account,
        // replacing whatever text the shared packer wrote there.
        PmtInfNode.getChild("DbtrAcct", nsd).getChild("Ccy", nsd).setText(bankPayRequest.getAcnt().getCurrency());
        // Starts at scale 2, and add keeps the larger scale: amounts 50 and 12.345 give 0.00, then
        // 50.00, then 62.345.
        BigDecimal controlTotal = new BigDecimal("0.00");
        for (PaymentInfo paymentInfo : paymentInfos) {
            Element CdtTrfTxInf = JDomUtils.addChild(PmtInfNode, "CdtTrfTxInf").setNamespace(nsd);
            Element PmtId = JDomUtils.addChild(CdtTrfTxInf, "PmtId").setNamespace(nsd);
            // InstrId and EndToEndId both carry the bank detail sequence id, which ties each
            // transaction back to its PaymentInfo.
            JDomUtils.addChild(PmtId, "InstrId", paymentInfo.getBankDetailSeqId()).setNamespace(nsd);
            JDomUtils.addChild(PmtId, "EndToEndId", paymentInfo.getBankDetailSeqId()).setNamespace(nsd);
            Element Amt = JDomUtils.addChild(CdtTrfTxInf, "Amt").setNamespace(nsd);
            Element InstdAmt = JDomUtils.addChild(Amt, "InstdAmt", paymentInfo.getActualAmount().toString()).setNamespace(nsd);
            controlTotal = controlTotal.add(paymentInfo.getActualAmount());
            InstdAmt.setAttribute("Ccy", paymentInfo.getPayCurrency());

            //手续费承担方
            if (paymentInfo.getPayerFeeType().equalsIgnoreCase("01")) {
                // Fee type 01 maps to DEBT, 02 to CRED and 03 to SHAR, compared
                // case-insensitively; any other value writes no ChrgBr element.
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "DEBT").setNamespace(nsd);
            } else if (paymentInfo.getPayerFeeType().equalsIgnoreCase("02")) {
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "CRED").setNamespace(nsd);
            } else if (paymentInfo.getPayerFeeType().equalsIgnoreCase("03")) {
                JDomUtils.addChild(CdtTrfTxInf, "ChrgBr", "SHAR").setNamespace(nsd);
            }
            //收款人银行的swift 编码
            Element CdtrAgt = JDomUtils.addChild(CdtTrfTxInf, "CdtrAgt").setNamespace(nsd);
            // BIC is written only for a non-empty swift code, while the bank name Nm is always
            // written, so a payee bank without a swift code is identified by name alone.
            Element CdtrAgt_FinInstnId = JDomUtils.addChild(CdtrAgt, "FinInstnId").setNamespace(nsd);
            if (!StringUtils.isEmpty(paymentInfo.getIncomeSwiftCode()))
                JDomUtils.addChild(CdtrAgt_FinInstnId, "BIC", paymentInfo.getIncomeSwiftCode()).setNamespace(nsd);
            JDomUtils.addChild(CdtrAgt_FinInstnId, "Nm", paymentInfo.getIncomeBankName()).setNamespace(nsd);

            Element Cdtr = JDomUtils.addChild(CdtTrfTxInf, "Cdtr").setNamespace(nsd);
            // The creditor name is passed through formatStringByLength with 140, while the account
            // Nm below takes the name unchanged.
            JDomUtils.addChild(Cdtr, "Nm", BNPPUtils.formatStringByLength(paymentInfo.getIncomeAccName(), 140)).setNamespace(nsd);
            Element Cdtr_PstlAdr = JDomUtils.addChild(Cdtr, "PstlAdr").setNamespace(nsd);
            // TwnNm and AdrLine are written only when non-empty, but PstlAdr and Ctry are always
            // present.
            if (StringUtils.isNotEmpty(paymentInfo.getIncomeCity()))
                JDomUtils.addChild(Cdtr_PstlAdr, "TwnNm", paymentInfo.getIncomeCity()).setNamespace(nsd);
            // The country comes from getCountry2Code for this payment, and the same call decides
            // BR below.
            JDomUtils.addChild(Cdtr_PstlAdr, "Ctry", BNPPUtils.getCountry2Code(paymentInfo)).setNamespace(nsd);
            if (StringUtils.isNotEmpty(paymentInfo.getIncomeAddress()))
                JDomUtils.addChild(Cdtr_PstlAdr, "AdrLine", paymentInfo.getIncomeAddress()).setNamespace(nsd);

            Element CdtrAcct = JDomUtils.addChild(CdtTrfTxInf, "CdtrAcct").setNamespace(nsd);
            Element CdtrAcct_Id = JDomUtils.addChild(CdtrAcct, "Id").setNamespace(nsd);
            Element CdtrAcct_Id_Othr = JDomUtils.addChild(CdtrAcct_Id, "Othr").setNamespace(nsd);
            JDomUtils.addChild(CdtrAcct_Id_Othr, "Id", paymentInfo.getIncomeAccNo()).setNamespace(nsd);
            JDomUtils.addChild(CdtrAcct, "Nm", paymentInfo.getIncomeAccName()).setNamespace(nsd);

            BNPP_CommonPacker.addPurp(CdtTrfTxInf, paymentInfo, nsd);

            // BR is Y only when that country code is ID in any case, otherwise N. BC is A0 for
            // individual payees and E0 otherwise. PC carries the transaction remarks, and R is
            // always N.
            Element RgltryRptg = JDomUtils.addChild(CdtTrfTxInf, "RgltryRptg").setNamespace(nsd);
            String brValue = "N";
            if ("ID".equalsIgnoreCase(BNPPUtils.getCountry2Code(paymentInfo)))
                brValue = "Y";
            BNPP_CommonPacker.addDtls(RgltryRptg, "BR", brValue, nsd);
            BNPP_CommonPacker.addDtls(RgltryRptg, "BC", paymentInfo.is2Individual() ? "A0" : "E0", nsd);
            BNPP_CommonPacker.addDtls(RgltryRptg, "PC", paymentInfo.getTransactionRemarks(), nsd);
            BNPP_CommonPacker.addDtls(RgltryRptg, "R", "N", nsd);

            // The explanation becomes the unstructured remittance line.
            Element RmtInf = JDomUtils.addChild(CdtTrfTxInf, "RmtInf").setNamespace(nsd);
            JDomUtils.addChild(RmtInf, "Ustrd", paymentInfo.getExplanation()).setNamespace(nsd);
        }
        // Relies on packPayXmlhead having created a CtrlSum element in the group header; the
        // summed total is appended as its text.
        Element CtrlSumNode = GrpHdrNode.getChild("CtrlSum", nsd);
        CtrlSumNode.addContent(controlTotal.toString());

        // Serialized with the charset of the current request context.
        return JDomUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "TT";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Both fields are compared case-insensitively; only overseaPay payments whose use code is
        // TT are routed here.
        return "overseaPay".equalsIgnoreCase(paymentInfo.getSubBizType()) && "TT".equalsIgnoreCase(paymentInfo.getUseCN());
    }


}
