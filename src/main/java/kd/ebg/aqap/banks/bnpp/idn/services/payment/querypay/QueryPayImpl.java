/*
 * The status-query class that the RTGS, SKN and TT PayImpls name. The status query of these
 * payment files is the platform's part, so this class holds nothing of its own.
 */
package kd.ebg.aqap.banks.bnpp.idn.services.payment.querypay;

import kd.ebg.aqap.business.payment.atomic.IQueryPay;

public class QueryPayImpl implements IQueryPay {
}
