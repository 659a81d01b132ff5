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
	 * Seven Strings in a fixed order, with website before dribbble; the compiler cannot catch two
	 * swapped arguments.
	 */
	void ChangeContact_Info(String facebook, String twitter, String soundcloud, String website, String dribbble,
	                        String behance, String instagram);

	void ChangeCountry(String country_code);

	void ChangeBiography(String biography_text);

	void ChangeUser_Name(String user_name);
}
