/*
 * Shows a single-choice report dialog, either for a content object or for a user, and writes the
 * chosen reason to Firebase Realtime Database under the report reference. Each report gets a push
 * key, and all of its fields are written as "key/field" paths in one updateChildren call, so they
 * land together under that key. The chosen list index picks the stored type from a Constants
 * array, so each array must follow the order of its dialog item resource. Completion feedback goes
 * through the activity cast to BaseActivity, so callers must pass a BaseActivity.
 */
package com.dranovik.app.Server;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.dranovik.app.BaseActivity;
import com.dranovik.app.Models.Author;
import com.dranovik.app.Models.Report;
import com.dranovik.app.R;
import com.dranovik.app.Utils.Constants;
import com.dranovik.app.Utils.FirebaseUtil;

import java.util.HashMap;
import java.util.Map;

public class ReportActions {


    /**
     * Opens the report dialog for a content object; a submitted reason becomes one report entry
     * under posts/<objectid> in the report reference, holding timestamp, reporter id, type, the
     * object itself and the reporter's author data.
     */
    public static void ReportPost(final com.dranovik.app.Models.Object object, final Activity activity){
        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.report_dialog_title) + object.getTitle())
                .items(R.array.ReportItem)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Oswald-Regular.ttf","roboto-regular.ttf")
                .choiceWidgetColor(ContextCompat.getColorStateList(activity, R.color.ratio_button_selector))
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        // The list starts with no selection (-1 passed to
                        // itemsCallbackSingleChoice), so which is negative when nothing was
                        // picked; returning true then closes the dialog without writing anything.
                        if (which < 0) {
                            return true;
                        } else {
                            FirebaseAuth.getInstance().getCurrentUser().getProviderData();
                            new Report(object.getObjectid(),object.getType(),FirebaseUtil.getCurrentUserId(),text.toString(), ServerValue.TIMESTAMP);
                            Map<String,Object> postMap = new HashMap<>();

                            // push().getKey() only creates a unique, time-ordered key on the
                            // client; nothing is written until updateChildren below.
                            String key = FirebaseUtil.getReportRef().child("posts").child(object.getObjectid()).push().getKey();

                            postMap.put(key + "/timestamp", ServerValue.TIMESTAMP);
                            postMap.put(key + "/id",FirebaseUtil.getCurrentUserId());
                            // The index of the picked item selects the stored type, so
                            // Posts_Report_List must follow the order of R.array.ReportItem; for
                            // example, picking the third item (which = 2) stores
                            // Posts_Report_List[2].
                            postMap.put(key + "/type",Constants.Posts_Report_List[which]);
                            // Jackson turns the object's bean properties into a Map so the
                            // database stores them as child nodes rather than one value.
                            postMap.put(key + "/object",new ObjectMapper().convertValue(object, Map.class));
                            postMap.put(key + "/author",new ObjectMapper().convertValue(FirebaseUtil.getAuthor(), Author.class));

                            // The map keys are relative to posts/<objectid>, so a key "-Abc"
                            // writes posts/<objectid>/-Abc/timestamp, /id and so on in a single
                            // update.
                            FirebaseUtil.getReportRef().child("posts").child(object.getObjectid())
                                    .updateChildren(postMap, new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            // A null error means the whole multi-path update was
                                            // committed.
                                            if(databaseError == null){
                                                ((BaseActivity)activity).ShowSnackBar("Reported Successfully",false);
                                            } else {
                                                ((BaseActivity)activity).ShowSnackBar("Fail to report",true);
                                                // The failure reason is logged under the activity's
                                                // class name as the tag.
                                                Log.d(activity.getClass().getSimpleName(), "onComplete: Report" + databaseError.getMessage().toString());
                                            }
                                        }
                                    });
                        }

                        // Returning true accepts the selection and lets the dialog close.
                        return true;
                    }
                })
                .positiveText(R.string.report_dialog_option_sumbit)
                .negativeText(R.string.report_dialog_option_cancel)
                .show();
    }


    /**
     * Same flow as ReportPost, but the entry goes under users/<userId> and stores no object, only
     * timestamp, reporter id, type and reporter author data.
     */
    public static void ReportUser(final String userId, String UserName , final Activity activity){
        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.report_title) + " " + UserName)
                .items(R.array.ReportUser)
                .backgroundColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.white)
                .contentColor(Color.WHITE)
                .typeface("Oswald-Regular.ttf","roboto-regular.ttf")
                .choiceWidgetColor(ContextCompat.getColorStateList(activity, R.color.ratio_button_selector))
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                        if (which < 0) {
                            return true;
                        } else {

                            Map<String,Object> postMap = new HashMap<>();
                            String key = FirebaseUtil.getReportRef().child("users").child(userId).push().getKey();

                            postMap.put(key + "/timestamp", ServerValue.TIMESTAMP);
                            postMap.put(key + "/id",FirebaseUtil.getCurrentUserId());
                            // Users_Report_List must follow the order of R.array.ReportUser,
                            // because the picked index selects the stored type.
                            postMap.put(key + "/type",Constants.Users_Report_List[which]);
                            postMap.put(key + "/author",new ObjectMapper().convertValue(FirebaseUtil.getAuthor(), Author.class));

                            FirebaseUtil.getReportRef().child("users").child(userId)
                                    .updateChildren(postMap, new DatabaseReference.CompletionListener() {
                                        @Override
                                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                            if(databaseError == null){
                                                ((BaseActivity)activity).ShowSnackBar("Reported Successfully",false);
                                            } else {
                                                ((BaseActivity)activity).ShowSnackBar("Fail to report",true);
                                                // Inside the anonymous listener, getClass() gives
                                                // the listener's own class, so the log tag is its
                                                // simple name.
                                                Log.d(getClass().getSimpleName(), "onComplete: Report" + databaseError.getMessage().toString());
                                            }
                                        }
                                    });

                        }

                        return true;
                    }
                })
                .positiveText("Report ")
                .negativeText("Cancel")
                .show();
    }
}
