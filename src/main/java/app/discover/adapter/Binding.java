/*
 * Pairs a BillingResult with an int code; its package-private constructor limits creation to this
 * package.
 */
package app.discover.adapter;

import com.android.billingclient.api.BillingResult;

public final class Binding {
	private final BillingResult target;
	private final int code;

	Binding(BillingResult target, int code) {
		this.target = target;
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	public final BillingResult getTarget() {
		return target;
	}
}
