/*
 * Checks and requests a single runtime permission for an activity. requestPermission normally
 * shows the system prompt with request code 1. When Android says a rationale should be shown, it
 * instead shows an explanation dialog whose Ok button opens this app's page in system settings.
 */
package com.dranovik.app.Utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionManger {

    public static boolean checkPermission(Activity context, String Permission) {
        return ContextCompat.checkSelfPermission(context, Permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity context, String Permission) {
        // The rationale flag is true after the user has denied once without choosing not to be
        // asked again. It is false on the first request and after that choice, so those cases go
        // straight to requestPermissions.
        boolean request = ActivityCompat.shouldShowRequestPermissionRationale(context, Permission);
        if (request == true) {
            showPermissionDialog(context);
        } else {
            // The outcome arrives in the activity's onRequestPermissionsResult with request code
            // 1.
            ActivityCompat.requestPermissions(context, new String[]{Permission}, 1);
        }

    }

    private static void showPermissionDialog(final Activity context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Application Permission");
        alertDialog.setMessage("Dranovik needs to Save and Read your Device Library in order to use The application functions properly ");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                goToSettings(context);
            }
        });
        // Cancel only dismisses the dialog and leaves the permission as it is.
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }
    private static void goToSettings(Activity context) {
        // The package: URI selects this app's own details screen in system settings.
        Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(myAppSettings, 1);
    }


}
