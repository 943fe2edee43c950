/*
 * Tests the RTGS, SKN and TT PayImpls by parsing the pain.001.001.03 XML they pack or send. It
 * checks that every element sits in one namespace and that CtrlSum holds the sum of the amounts.
 * It also checks each kind's service level, creditor country and debtor currency, and how the fee
 * type and residence map to ChrgBr and the regulatory details. The remaining tests check that the
 * creditor name is cut in one element only, that match accepts a payment only for its own use code
 * with the overseaPay type, and that each status-query class can be created.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.egf.common.model.bank.BankAcnt;

class PayImplTest {

    /**
     * Every element of a packed file is expected in this namespace, which the sent-file test
     * checks on all descendants.
     */
    private static final Namespace NS = Namespace.getNamespace("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03");

    private static final IPay RTGS = new kd.ebg.aqap.banks.bnpp.idn.services.payment.rtgs.PayImpl();
    private static final IPay SKN = new kd.ebg.aqap.banks.bnpp.idn.services.payment.skn.PayImpl();
    private static final IPay TT = new kd.ebg.aqap.banks.bnpp.idn.services.payment.tt.PayImpl();

    /**
     * The sequence ID is built from the amount, so payments in one request differ in it whenever
     * their amounts differ. Every payment pays IDR from account A1.
     */
    private static PaymentInfo payment(String useCN, String amount, String feeType, String country, String swift) {
        PaymentInfo p = new PaymentInfo();
        p.setSubBizType("overseaPay");
        p.setUseCN(useCN);
        p.setBankDetailSeqId("S" + amount);
        p.setAccNo("A1");
        p.setAccName("PT One");
        p.setActualAmount(new BigDecimal(amount));
        p.setPayCurrency("IDR");
        p.setPayerFeeType(feeType);
        p.setIncomeAccNo("B1");
        p.setIncomeAccName("Payee");
        p.setIncomeCountry(country);
        p.setIncomeSwiftCode(swift);
        return p;
    }

    private static BankPayRequest request(PaymentInfo... payments) {
        BankAcnt acnt = new BankAcnt();
        // The account currency USD differs on purpose from the payments' IDR, so the TT test can
        // tell which of the two ends up in DbtrAcct/Ccy.
        acnt.setCurrency("USD");
        BankPayRequest request = new BankPayRequest();
        request.setAcnt(acnt);
        request.setPaymentInfos(List.of(payments));
        return request;
    }

    private static Element pack(IPay payImpl, PaymentInfo... payments) throws Exception {
        // pack returns the XML as text, and it is parsed back so that the tests can walk its
        // elements.
        return new SAXBuilder().build(new StringReader(payImpl.pack(request(payments)))).getRootElement();
    }

    private static Element pmtInf(Element root) {
        return root.getChild("CstmrCdtTrfInitn", NS).getChild("PmtInf", NS);
    }

    private static List<Element> tx(Element root) {
        return pmtInf(root).getChildren("CdtTrfTxInf", NS);
    }

    private static String dtls(Element tx, int index) {
        // Returns the Inf text of the Dtls at the given position under RgltryRptg. Position 0
        // holds the Y/N value and position 1 holds the E0/A0 value.
        return tx.getChild("RgltryRptg", NS).getChildren("Dtls", NS).get(index).getChildText("Inf", NS);
    }

    @Test
    void rtgsFileIsSentWithTheSumOfItsAmounts(@TempDir Path folder) throws Exception {
        // send writes the file into the temporary folder and returns its path, and the file is
        // read back from that path.
        Path file = ((AbstractOverseaPayImpl) RTGS).send(request(payment("RTGS", "100.5", "01", "IDN", "BMRIIDJA"),
                payment("RTGS", "20", "02", "GB", "NWBKGB2L")), folder);
        Element root = new SAXBuilder().build(file.toFile()).getRootElement();

        root.getDescendants(Filters.element()).forEach(e -> assertEquals(NS, e.getNamespace()));
        // The amounts 100.5 and 20 add up to 120.5, which is written with two decimals as 120.50.
        assertEquals("120.50", root.getChild("CstmrCdtTrfInitn", NS).getChild("GrpHdr", NS).getChildText("CtrlSum", NS));
        // URGP is expected because the first payment's use code is RTGS.
        assertEquals("URGP", pmtInf(root).getChild("PmtTpInf", NS).getChild("SvcLvl", NS).getChildText("Cd", NS));
        assertEquals(2, tx(root).size());
        // The first transaction carries the first payment's SWIFT code, so transactions keep the
        // order of the payments.
        assertEquals("BMRIIDJA", tx(root).get(0).getChild("CdtrAgt", NS).getChild("FinInstnId", NS).getChildText("BIC", NS));
    }

    @Test
    void sknFileHasCountryIdAndNormalServiceLevel() throws Exception {
        Element root = pack(SKN, payment("SKN", "7", "03", "GB", "CENAIDJA"));
        assertEquals("NURG", pmtInf(root).getChild("PmtTpInf", NS).getChild("SvcLvl", NS).getChildText("Cd", NS));
        // The payee country is given as GB, yet SKN writes ID.
        assertEquals("ID", tx(root).get(0).getChild("Cdtr", NS).getChild("PstlAdr", NS).getChildText("Ctry", NS));
    }

    @Test
    void ttFileHasNoServiceLevelAndTheAccountCurrency() throws Exception {
        Element root = pack(TT, payment("TT", "3", "01", "GBR", null));
        // TT drops SvcLvl but keeps its parent PmtTpInf, so the outer getChild must not return
        // null.
        assertNull(pmtInf(root).getChild("PmtTpInf", NS).getChild("SvcLvl", NS));
        // The currency comes from the request's account (USD), not from the payment (IDR).
        assertEquals("USD", pmtInf(root).getChild("DbtrAcct", NS).getChildText("Ccy", NS));
        // A null SWIFT code gives no BIC element at all, not an empty one.
        assertNull(tx(root).get(0).getChild("CdtrAgt", NS).getChild("FinInstnId", NS).getChild("BIC", NS));
        // GBR is turned into GB through the alpha-3 to alpha-2 map in BNPPUtils.
        assertEquals("GB", tx(root).get(0).getChild("Cdtr", NS).getChild("PstlAdr", NS).getChildText("Ctry", NS));
    }

    @Test
    void statusQueryGoesToQueryPayImpl() throws Exception {
        for (IPay payImpl : List.of(RTGS, SKN, TT)) {
            // defaultQueryClass must name a class with a no-argument constructor, or newInstance
            // fails.
            assertTrue(payImpl.defaultQueryClass().getDeclaredConstructor().newInstance() instanceof IQueryPay);
        }
    }

    @Test
    void chargeBearerResidenceAndBeneficiaryCodes() throws Exception {
        PaymentInfo individual = payment("RTGS", "4", "04", "IDN", "X");
        individual.setIs2Individual(true);
        // The countries IDN, id and GBR and one individual payee cover upper case, lower case, a
        // non-Indonesian payee and the individual flag.
        List<Element> txs = tx(pack(RTGS, payment("RTGS", "1", "01", "IDN", "X"), payment("RTGS", "2", "02", "id", "X"),
                payment("RTGS", "3", "03", "GBR", "X"), individual));

        // Fee types 01, 02 and 03 map to DEBT, CRED and SHAR.
        assertEquals(List.of("DEBT", "CRED", "SHAR"), txs.subList(0, 3).stream().map(t -> t.getChildText("ChrgBr", NS)).toList());
        // Fee type 04 leaves ChrgBr out.
        assertNull(txs.get(3).getChild("ChrgBr", NS));
        // IDN and id both give Y, so case is ignored. GBR gives N. The individual payee, in IDN,
        // also gives Y.
        assertEquals(List.of("Y", "Y", "N", "Y"), txs.stream().map(t -> dtls(t, 0)).toList());
        // The second detail is E0 for a payee that is not an individual and A0 for an individual.
        assertEquals("E0", dtls(txs.get(0), 1));
        assertEquals("A0", dtls(txs.get(3), 1));
    }

    @Test
    void creditorNameIsCutAt140OnlyInCdtr() throws Exception {
        PaymentInfo p = payment("RTGS", "1", "01", "IDN", "X");
        p.setIncomeAccName("N".repeat(150));
        Element tx = tx(pack(RTGS, p)).get(0);
        assertEquals(140, tx.getChild("Cdtr", NS).getChildText("Nm", NS).length());
        // The same 150-character name is cut to 140 in Cdtr/Nm but left whole in CdtrAcct/Nm.
        assertEquals(150, tx.getChild("CdtrAcct", NS).getChildText("Nm", NS).length());
    }

    @Test
    void matchAcceptsOnlyOverseaPayWithItsOwnUseCode() {
        // The lower-case use code "skn" is still matched by SKN, so the comparison ignores case.
        // RTGS and TT reject it.
        PaymentInfo p = payment("skn", "1", "01", "ID", "X");
        assertTrue(SKN.match(p));
        assertFalse(RTGS.match(p));
        assertFalse(TT.match(p));
        // With a type other than overseaPay, even the matching use code is rejected.
        p.setSubBizType("domesticPay");
        assertFalse(SKN.match(p));
    }
}
