package com.garranex.datax.model.RestAPI;

public final class Constants {

    /** Kind of a purchase; stored in the plan_type column by name(). */
    public enum Plan_Type {
        NORMAL, SERVICE_PLAN, UNLIMITED_PLAN, FREE_PLAN
    }

    private Constants() {
    }
}
