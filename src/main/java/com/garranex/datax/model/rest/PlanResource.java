/*
 * Plan response resource. Gson parses the JSON into a temporary PlanResource, and the constructor
 * copies its type, text, code and DataXPlanTopUp object into this instance.
 */
package com.garranex.datax.model.rest;

import com.google.gson.Gson;

public class PlanResource implements Resource {

    private String type;
    private String text;
    private int code;
    /**
     * Gson matches the JSON key to the field name dataXPlans, not to the accessor name
     * getDataXplan, because it reads fields by name.
     */
    private DataXPlanTopUp dataXPlans;

	/**
	 * Constructor
	 * 
	 * @param jsonString
	 *            the JSON to parse
	 */
	public PlanResource(String jsonString) {
		// parse the json string
		Gson gson = new Gson();

		PlanResource planResource = gson.fromJson(jsonString,
				PlanResource.class);
		this.type = planResource.getType();
		this.text = planResource.getText();
		this.code = planResource.getCode();
		// The nested DataXPlanTopUp is copied by reference, so this instance shares the object
		// Gson built for the temporary one.
		this.dataXPlans = planResource.getDataXplan();

	}

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public DataXPlanTopUp getDataXplan() {
        return dataXPlans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDataXplan(DataXPlanTopUp dataXPlans) {
        this.dataXPlans = dataXPlans;
    }
}
