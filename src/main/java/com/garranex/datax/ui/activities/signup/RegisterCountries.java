package com.garranex.datax.ui.activities.signup;

import com.garranex.datax.FiGO;
import com.garranex.datax.controller.Despatcher;
import com.garranex.datax.model.rest.CountryDetails;

import java.util.ArrayList;

/**
 * The countries in which a user may register, as stored from the registration-country list.
 */
public class RegisterCountries {

    public static ArrayList<CountryDetails> getRegisterCountryList() {
        return Despatcher.getmDespatcher(FiGO.getContext()).getRegistrationCountriesfromDB();
    }
}
