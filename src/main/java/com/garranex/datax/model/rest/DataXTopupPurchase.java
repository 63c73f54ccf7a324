/*
 * Holds a list of BuyDataXPlanResult in a private field that has no accessors.
 */
package com.garranex.datax.model.rest;

import java.util.ArrayList;

public class DataXTopupPurchase {

	private ArrayList<BuyDataXPlanResult> result;
}
