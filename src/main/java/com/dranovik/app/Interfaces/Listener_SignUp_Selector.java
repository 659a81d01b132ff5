package com.dranovik.app.Interfaces;

public interface Listener_SignUp_Selector {
	void Signup_Complete();

	void Signup_password_Register(String password);

	void Signup_Recommend_users();

	void Signup_Genres_Register();

	void Signup_Type_Musician_Register();

	void Signup_Type_Artist_Register();

	void Signup_Type_Choice_Register();

	void Signup_Email_register(String email);

	/**
	 * Takes the suggested username as well as both names; all three are Strings, so argument order
	 * matters.
	 */
	void Signup_Name_Register(String firstnameString, String lastnameString, String suggestedUserName);

	void Signup_Avatar_Register();

	void OnSignUpManually(String email, String password, String error_message);
}
