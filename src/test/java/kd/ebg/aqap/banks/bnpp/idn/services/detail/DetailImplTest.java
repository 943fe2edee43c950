/*
 * Tests DetailImpl against records saved in a repository that is built for each test, with the
 * customer set in EBContext. A request for customer C1, account A1 and IDR keeps only that
 * customer's records in that currency, and only those dated from the start date to the end date
 * inclusive. Each kept record becomes a DetailInfo: the amount goes to credit or debit by its
 * flag, and the other side is zero. hisDetail reads the same stored records. A flag that is
 * neither credit nor debit throws an error that names the flag.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.detail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.model.bank.BankAcnt;

class DetailImplTest {

    // stores the records in a repository registered as the example does; the request asks for
    // customer C1, account A1, IDR, from 2026-12-01 to 2026-12-10
    private BankDetailRequest store(OverseaDetail... records) {
        // The customer ID set here is the one the detail filter uses, which is why the C2 record
        // in the first test is dropped.
        EBContext.getContext().setCustomID("C1");
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(OverseaDetailRepository.class);
        context.refresh();
        context.getBean(OverseaDetailRepository.class).save(List.of(records));
        // The context handed over here is the newly built one, so it holds only the records this
        // call saved.
        SpringContextUtil.setApplicationContext(context);
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("A1");
        acnt.setAccName("PT One");
        BankDetailRequest request = new BankDetailRequest();
        request.setAcnt(acnt);
        request.setBankCurrency("IDR");
        request.setStartDate(LocalDate.of(2026, 12, 1));
        request.setEndDate(LocalDate.of(2026, 12, 10));
        return request;
    }

    /**
     * Every record is for account A1 with an amount of 5.00, so the records differ only in
     * customer, currency, day, flag and balance. A null balance stays null, and the debit check at
     * the end of the first test relies on that.
     */
    private static OverseaDetail record(String customID, String currency, int day, String flag, String balance) {
        OverseaDetail d = new OverseaDetail();
        d.setCustomID(customID);
        d.setAccNo("A1");
        d.setCurrency(currency);
        d.setTxDate(LocalDate.of(2026, 12, day));
        d.setCordFlag(flag);
        d.setTxAmt(new BigDecimal("5.00"));
        d.setBalance(balance == null ? null : new BigDecimal(balance));
        return d;
    }

    @Test
    void detailMapsTheRecordsOfTheRequestOnly() {
        // Five records go in and two come out. The C2 record is another customer's, the USD record
        // is in the wrong currency, and the day-11 record falls after the end date. Day 1 is kept
        // because the start date is inclusive. Day 10 is kept because the end date is inclusive,
        // and its flag "debit" is accepted even in lower case.
        BankDetailRequest request = store(record("C1", "IDR", 1, "CREDIT", "9.00"), record("C2", "IDR", 2, "CREDIT", null),
                record("C1", "USD", 3, "CREDIT", null), record("C1", "IDR", 11, "CREDIT", null),
                record("C1", "IDR", 10, "debit", null));
        List<DetailInfo> details = new DetailImpl().detail(request).getDetails();

        assertEquals(2, details.size());
        DetailInfo credit = details.get(0);
        assertEquals("PT One", credit.getAccName());
        // The record carries only a date, so the expected time is midnight of that date.
        assertEquals(LocalDate.of(2026, 12, 1).atStartOfDay(), credit.getTransTime());
        assertEquals(new BigDecimal("5.00"), credit.getCreditAmount());
        // signum is compared instead of equals because BigDecimal.equals also compares scale, and
        // a zero of any scale must pass.
        assertEquals(0, credit.getDebitAmount().signum());
        assertEquals(new BigDecimal("9.00"), credit.getBalance());
        DetailInfo debit = details.get(1);
        assertEquals(new BigDecimal("5.00"), debit.getDebitAmount());
        assertEquals(0, debit.getCreditAmount().signum());
        // The null balance of the debit record comes through as null, not as zero.
        assertNull(debit.getBalance());
    }

    @Test
    void hisDetailReadsTheRepository() {
        BankDetailRequest request = store(record("C1", "IDR", 5, "DEBIT", null));
        assertEquals(LocalDate.of(2026, 12, 5), new DetailImpl().hisDetail(request).getDetails().get(0).getTransDate());
    }

    @Test
    void unknownFlagNamesTheFlag() {
        BankDetailRequest request = store(record("C1", "IDR", 5, "XYZ", null));
        RuntimeException e = assertThrows(RuntimeException.class, () -> new DetailImpl().detail(request));
        // The message must carry the unknown value, so that the failing flag can be seen.
        assertTrue(e.getMessage().contains("XYZ"));
    }
}
