// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.proxy.oversea.repository;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.ebg.aqap.proxy.oversea.entity.OverseaDetail;

/**
 * Keeps the oversea-detail records in memory; the platform keeps them in its database.
 */
public class OverseaDetailRepository {

    private final List<OverseaDetail> details = new ArrayList<>();

    public synchronized void save(List<OverseaDetail> records) {
        details.addAll(records);
    }

    /**
     * The records of this customer, account and currency dated from startDate to endDate
     * inclusive, in stored order.
     */
    public synchronized List<OverseaDetail> queryDetail(String customID, LocalDate startDate, LocalDate endDate,
            String accNo, String currency) {
        List<OverseaDetail> result = new ArrayList<>();
        for (OverseaDetail detail : details) {
            if (Objects.equals(customID, detail.getCustomID()) && Objects.equals(accNo, detail.getAccNo())
                    && Objects.equals(currency, detail.getCurrency())
                    && !detail.getTxDate().isBefore(startDate) && !detail.getTxDate().isAfter(endDate)) {
                result.add(detail);
            }
        }
        return result;
    }
}
