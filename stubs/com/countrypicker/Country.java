// Stand-in for the country picker's Country: the ISO countries java.util.Locale knows, named in the default locale.
package com.countrypicker;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Country {

    private final String mCode;
    private final String mName;

    private Country(String code, String name) {
        mCode = code;
        mName = name;
    }

    /** The ISO 3166 alpha-2 code, e.g. "DE". */
    String getCode() {
        return mCode;
    }

    /** The name in the default locale, e.g. "Germany". */
    public String getName() {
        return mName;
    }

    /** No flag pictures come with this stand-in: 0, which a compound drawable call shows as none. */
    public int getFlag() {
        return 0;
    }

    /** All countries, sorted by name. */
    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code, new Locale("", code).getDisplayCountry()));
        }
        Collator collator = Collator.getInstance();
        Collections.sort(countries, (a, b) -> collator.compare(a.mName, b.mName));
        return countries;
    }

    /** The country whose name is name, ignoring case, or null. */
    public static Country getCountryByName(String name) {
        if (name == null) {
            return null;
        }
        for (Country country : getAllCountries()) {
            if (country.mName.equalsIgnoreCase(name.trim())) {
                return country;
            }
        }
        return null;
    }

    /** The country of the SIM card, or null when there is none. */
    public static Country getCountryFromSIM(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephonyManager != null ? telephonyManager.getSimCountryIso() : null;
        if (iso == null || iso.isEmpty()) {
            return null;
        }
        for (Country country : getAllCountries()) {
            if (country.mCode.equalsIgnoreCase(iso)) {
                return country;
            }
        }
        return null;
    }
}
