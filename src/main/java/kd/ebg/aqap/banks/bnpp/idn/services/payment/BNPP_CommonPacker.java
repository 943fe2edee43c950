/*
 * Builds the parts of the pain.001.001.03 payment file that RTGS, SKN and TT share: the group
 * header, the payment-information block, the creditor agent, the purpose and the regulatory
 * details. Every new element takes the namespace of the element it is added to or the one given.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.payment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.Namespace;

public class BNPP_CommonPacker {

    // BIC of BNP Paribas Indonesia, the debtor's bank
    private static final String BNPP_IDN_BIC = "BNPAIDJA";

    /**
     * Adds GrpHdr. CtrlSum is left empty: the PayImpl fills it once all amounts are added.
     */
    public static Element packPayXmlhead(List<PaymentInfo> paymentInfos, Element CstmrCdtTrfInitn) {
        Namespace ns = CstmrCdtTrfInitn.getNamespace();

        // <GrpHdr>
        Element GrpHdr = JDomUtils.addChild(CstmrCdtTrfInitn, "GrpHdr").setNamespace(ns);
        JDomUtils.addChild(GrpHdr, "MsgId", UUID.randomUUID().toString().replace("-", "")).setNamespace(ns);
        JDomUtils.addChild(GrpHdr, "CreDtTm", LocalDateTime.now().withNano(0).toString()).setNamespace(ns);
        JDomUtils.addChild(GrpHdr, "NbOfTxs", String.valueOf(paymentInfos.size())).setNamespace(ns);
        JDomUtils.addChild(GrpHdr, "CtrlSum").setNamespace(ns);

        // <InitgPty> the payer's account name
        Element InitgPty = JDomUtils.addChild(GrpHdr, "InitgPty").setNamespace(ns);
        JDomUtils.addChild(InitgPty, "Nm", paymentInfos.get(0).getAccName()).setNamespace(ns);
        return GrpHdr;
    }

    /**
     * Adds PmtInf with the payer's side. The service level is URGP for RTGS, else NURG; TT
     * removes it and overwrites DbtrAcct/Ccy.
     */
    public static Element packPayXmlPmtInfo(List<PaymentInfo> paymentInfos, Element CstmrCdtTrfInitn) {
        Namespace ns = CstmrCdtTrfInitn.getNamespace();
        PaymentInfo first = paymentInfos.get(0);

        // <PmtInf>
        Element PmtInf = JDomUtils.addChild(CstmrCdtTrfInitn, "PmtInf").setNamespace(ns);
        JDomUtils.addChild(PmtInf, "PmtInfId", UUID.randomUUID().toString().replace("-", "")).setNamespace(ns);
        JDomUtils.addChild(PmtInf, "PmtMtd", "TRF").setNamespace(ns);
        JDomUtils.addChild(PmtInf, "NbOfTxs", String.valueOf(paymentInfos.size())).setNamespace(ns);

        // <PmtTpInf>
        Element PmtTpInf = JDomUtils.addChild(PmtInf, "PmtTpInf").setNamespace(ns);
        Element SvcLvl = JDomUtils.addChild(PmtTpInf, "SvcLvl").setNamespace(ns);
        JDomUtils.addChild(SvcLvl, "Cd", "RTGS".equalsIgnoreCase(first.getUseCN()) ? "URGP" : "NURG")
                .setNamespace(ns);

        JDomUtils.addChild(PmtInf, "ReqdExctnDt", LocalDate.now().toString()).setNamespace(ns);

        // <Dbtr>
        Element Dbtr = JDomUtils.addChild(PmtInf, "Dbtr").setNamespace(ns);
        JDomUtils.addChild(Dbtr, "Nm", first.getAccName()).setNamespace(ns);

        // <DbtrAcct>
        Element DbtrAcct = JDomUtils.addChild(PmtInf, "DbtrAcct").setNamespace(ns);
        Element DbtrAcct_Id = JDomUtils.addChild(DbtrAcct, "Id").setNamespace(ns);
        Element DbtrAcct_Id_Othr = JDomUtils.addChild(DbtrAcct_Id, "Othr").setNamespace(ns);
        JDomUtils.addChild(DbtrAcct_Id_Othr, "Id", first.getAccNo()).setNamespace(ns);
        JDomUtils.addChild(DbtrAcct, "Ccy", first.getPayCurrency()).setNamespace(ns);

        // <DbtrAgt>
        Element DbtrAgt = JDomUtils.addChild(PmtInf, "DbtrAgt").setNamespace(ns);
        Element DbtrAgt_FinInstnId = JDomUtils.addChild(DbtrAgt, "FinInstnId").setNamespace(ns);
        JDomUtils.addChild(DbtrAgt_FinInstnId, "BIC", BNPP_IDN_BIC).setNamespace(ns);
        return PmtInf;
    }

    // <CdtrAgt> the payee's bank
    public static void addCdtrAgt(Element CdtTrfTxInf, PaymentInfo paymentInfo, Namespace ns) {
        Element CdtrAgt = JDomUtils.addChild(CdtTrfTxInf, "CdtrAgt").setNamespace(ns);
        Element FinInstnId = JDomUtils.addChild(CdtrAgt, "FinInstnId").setNamespace(ns);
        JDomUtils.addChild(FinInstnId, "BIC", paymentInfo.getIncomeSwiftCode()).setNamespace(ns);
        JDomUtils.addChild(FinInstnId, "Nm", paymentInfo.getIncomeBankName()).setNamespace(ns);
    }

    // <Purp> only when the payment has a purpose code
    public static void addPurp(Element CdtTrfTxInf, PaymentInfo paymentInfo, Namespace ns) {
        if (StringUtils.isNotEmpty(paymentInfo.getPurpose())) {
            Element Purp = JDomUtils.addChild(CdtTrfTxInf, "Purp").setNamespace(ns);
            JDomUtils.addChild(Purp, "Cd", paymentInfo.getPurpose()).setNamespace(ns);
        }
    }

    // <Dtls> one regulatory detail
    public static void addDtls(Element RgltryRptg, String code, String value, Namespace ns) {
        Element Dtls = JDomUtils.addChild(RgltryRptg, "Dtls").setNamespace(ns);
        JDomUtils.addChild(Dtls, "Cd", code).setNamespace(ns);
        JDomUtils.addChild(Dtls, "Inf", value).setNamespace(ns);
    }
}
