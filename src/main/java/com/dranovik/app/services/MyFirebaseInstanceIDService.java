/*
 * Keeps the signed-in user's stored messaging token current. When the token refreshes, the new
 * value is read from FirebaseInstanceId and passed to sendRegistrationToServer, which writes it as
 * fcm_token under the user's entry in the people reference.
 */
package com.dranovik.app.services;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dranovik.app.Utils.FirebaseUtil;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Store the token for the current user
        sendRegistrationToServer(refreshedToken);
    }

    //Persist token to the signed-in user's profile.
    public static void sendRegistrationToServer(String token) {
        // The token is written only for a signed-in, non-anonymous user; in every other case this
        // method stores it nowhere.
        if (FirebaseUtil.getCurrentUserId() != null && !FirebaseUtil.isUserAnonymous()) {

            FirebaseUtil.getPeopleRef().child(FirebaseUtil.getCurrentUserId()).child("fcm_token")
                    .setValue(token).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void v) {

                }
            });
        }

    }
}
