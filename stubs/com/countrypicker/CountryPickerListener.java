// Stand-in for the country picker's listener: told of the country picked in a CountryPicker.
package com.countrypicker;

public interface CountryPickerListener {

    /** dialCode is empty and flagDrawableResID 0: this stand-in has neither. */
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
