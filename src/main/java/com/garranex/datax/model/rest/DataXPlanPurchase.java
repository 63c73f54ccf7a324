/*
 * Wrapper holding a single BuyDataXPlanResult, read and replaced through its getter and setter.
 */
package com.garranex.datax.model.rest;

public class DataXPlanPurchase {

	private BuyDataXPlanResult result;

	public BuyDataXPlanResult getResult() {
		return result;
	}

	public void setResult(BuyDataXPlanResult result) {
		this.result = result;
	}
}
