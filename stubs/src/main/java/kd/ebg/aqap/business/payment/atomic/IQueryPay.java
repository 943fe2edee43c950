// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.business.payment.atomic;

// No line of the plug-in calls a member of it, so none is declared here.
public interface IQueryPay {
}
