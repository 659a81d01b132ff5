package com.dranovik.app.Interfaces;

/**
 * Listener which tells us which list item as selected.
 */
public interface Listener_Settings_Selector {
	void onEditProfile();

	void onRateApp();

	void onLogOut();

	void onFAQ();

	void onTerms();

	void onPrivacy();

	void onDMCA();

	void ChangeAvatar();

	void OnPayment();

	void onAbout();

	void onLibraries();

	void onFeedbackHome();

	void ChangePassword();

	void onPhotoCredits();

	void ChangeUserType();

	void ChangeGenres();

	void ChangeUserType_Artist();

	void ChangeUserType_Musician();

	void ChangeDisplayName(String first_name, String last_name);

	/**
	 * Seven Strings in a fixed order, with phone_number before zip; the compiler cannot catch two
	 * swapped arguments.
	 */
	void ChangeContact_Info(String company_name, String website, String street, String city, String state,
	                        String phone_number, String zip);

	void ChangeCountry(String country_code);

	void ChangeBiography(String biography_text);

	void ChangeUser_Name(String s);
}
