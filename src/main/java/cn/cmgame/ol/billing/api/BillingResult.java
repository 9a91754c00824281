/*
 * Integer result codes for a billing attempt: none, success, failure, cancellation.
 */
package cn.cmgame.ol.billing.api;

public class BillingResult {
	public static final int NONE = 0;
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
}
