package com.garranex.datax.model.rest;

/**
 * The plans or top-ups list: {count, collection}.
 */
public class DataXPlanTopUp extends ResourceCollection<PlansAndTopUps> {
}
