/*
 * Does the platform's part: it creates the adapter's classes, feeds them the request read from a
 * JSON file and prints what they give back. The platform itself is not to be had.
 *
 *   detail FILE | hisDetail FILE   customer ID, request and stored oversea-detail records
 *   pay FILE OUTDIR                payer account and payments; one file per batch in OUTDIR
 */
package example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import org.springframework.context.support.GenericApplicationContext;

import kd.ebg.aqap.banks.bnpp.idn.services.detail.DetailImpl;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.aqap.proxy.oversea.bank.AbstractOverseaPayImpl;
import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;
import kd.ebg.aqap.proxy.oversea.repository.OverseaDetailRepository;
import kd.ebg.egf.common.context.EBContext;

public class PlatformExample {

    // the input of detail and hisDetail
    public static class DetailInput {
        public String customID;
        public BankDetailRequest request;
        public List<OverseaDetail> records;
    }

    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule());

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && ("detail".equals(args[0]) || "hisDetail".equals(args[0]))) {
            detail(args[0], new File(args[1]));
        } else if (args.length == 3 && "pay".equals(args[0])) {
            pay(new File(args[1]), Path.of(args[2]));
        } else {
            System.err.println("usage: detail FILE | hisDetail FILE | pay FILE OUTDIR");
            System.exit(2);
        }
    }

    private static void detail(String command, File file) throws Exception {
        DetailInput input = MAPPER.readValue(file, DetailInput.class);
        EBContext.getContext().setCustomID(input.customID);
        GenericApplicationContext context = new GenericApplicationContext();
        context.registerBean(OverseaDetailRepository.class);
        context.refresh();
        context.getBean(OverseaDetailRepository.class).save(input.records);
        SpringContextUtil.setApplicationContext(context);

        DetailImpl detailImpl = new DetailImpl();
        EBBankDetailResponse response;
        try {
            response = "detail".equals(command) ? detailImpl.detail(input.request) : detailImpl.hisDetail(input.request);
        } catch (RuntimeException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            return;
        }
        for (DetailInfo d : response.getDetails()) {
            System.out.println(String.join(" | ", String.valueOf(d.getTransDate()), String.valueOf(d.getTransTime()),
                    "credit " + d.getCreditAmount(), "debit " + d.getDebitAmount(), d.getCurrency(),
                    "balance " + d.getBalance(), d.getOppAccNo() + " " + d.getOppAccName() + " " + d.getOppBankName(),
                    d.getExplanation()));
        }
    }

    private static void pay(File file, Path outDir) throws Exception {
        BankPayRequest input = MAPPER.readValue(file, BankPayRequest.class);
        List<IPay> payImpls = List.of(new kd.ebg.aqap.banks.bnpp.idn.services.payment.rtgs.PayImpl(),
                new kd.ebg.aqap.banks.bnpp.idn.services.payment.skn.PayImpl(),
                new kd.ebg.aqap.banks.bnpp.idn.services.payment.tt.PayImpl());

        // each payment goes to the first PayImpl whose match accepts it
        Map<IPay, List<PaymentInfo>> groups = new LinkedHashMap<>();
        for (PaymentInfo info : input.getPaymentInfos()) {
            IPay payImpl = payImpls.stream().filter(p -> p.match(info)).findFirst().orElse(null);
            if (payImpl == null) {
                System.out.println("not matched, left out: " + info.getBankDetailSeqId());
            } else {
                groups.computeIfAbsent(payImpl, p -> new ArrayList<>()).add(info);
            }
        }
        for (Map.Entry<IPay, List<PaymentInfo>> group : groups.entrySet()) {
            IPay payImpl = group.getKey();
            List<PaymentInfo> infos = group.getValue();
            for (int from = 0; from < infos.size(); from += payImpl.getBatchSize()) {
                BankPayRequest batch = new BankPayRequest();
                batch.setAcnt(input.getAcnt());
                batch.setPaymentInfos(infos.subList(from, Math.min(from + payImpl.getBatchSize(), infos.size())));
                Path sent = ((AbstractOverseaPayImpl) payImpl).send(batch, outDir);
                System.out.println(payImpl.getBizCode() + " file " + sent);
                System.out.println(Files.readString(sent));
                System.out.println("status query: " + payImpl.defaultQueryClass().getName());
            }
        }
    }
}
