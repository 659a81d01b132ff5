/*
 * Static helpers used across the app. They cover a server-derived cutoff timestamp, dp-to-pixel
 * conversion, cached screen and feed-height measurements, relative and day/month/year time
 * formatting, and lookup of display strings for category and instrument keys. Several results are
 * cached in static fields that start at 0 and are filled on the first call, so later calls ignore
 * their arguments and return the first value until the process restarts. TimeStamp is filled
 * asynchronously by GetTimeStamp and keeps its previous value, 0 at first, until the Firebase
 * callback arrives.
 */
package com.dranovik.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.dranovik.app.R;

import java.util.Arrays;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class Utils {
    /**
     * Holds one day before the last server time read by GetTimeStamp. It is 0 until that read
     * completes.
     */
    public static long TimeStamp;
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Zero marks a cache as not measured yet. Once set, these values are never recomputed, so a
     * later rotation or resize does not change them.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    private static int MaxHeight = 0;

    /**
     * Writes Firebase's server-time placeholder to the shared timestamp node, then reads that node
     * once and stores a value one day earlier in TimeStamp. The method returns before the read
     * completes, so TimeStamp changes only later in the callback, and a cancelled read leaves it
     * unchanged.
     */
    public static void GetTimeStamp() {
        FirebaseUtil.getTimeStampRef().setValue(ServerValue.TIMESTAMP);
        FirebaseUtil.getTimeStampRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Calendar calendar = Calendar.getInstance();
                // The stored value is parsed from its string form, so it must be a whole number of
                // milliseconds. A non-numeric value throws NumberFormatException inside the
                // callback.
                calendar.setTimeInMillis(Long.parseLong(snapshot.getValue().toString()));
                // Steps back one calendar day in the device's time zone. A server time of
                // 1,700,000,000,000 becomes 1,699,913,600,000 when no daylight-saving change falls
                // in between.
                calendar.add(Calendar.DATE, -1);
                TimeStamp = calendar.getTimeInMillis();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Uses the system display density and truncates the result, so 10 dp at density 2.75 gives 27
     * px. Unlike the overload below, it needs no Context.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts only on the first call and caches the result, ignoring later arguments. A first
     * call with 300 at density 2 stores 600, and a later call with 500 still returns 600.
     */
    public static int newsfeedMaxHeight(int Measurements) {
        if (MaxHeight == 0) {
            MaxHeight = (int) (Measurements * Resources.getSystem().getDisplayMetrics().density);
        }
        return MaxHeight;
    }

    /**
     * Measures the default display once and caches the height, so the value reflects the
     * orientation at the time of the first call.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Utils.screenHeight = size.y;
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Utils.screenWidth = size.x;
        }
        return screenWidth;
    }

    /**
     * Turns an epoch time into a short English relative label measured against the device clock.
     */
    public static String getTimeAgo(long time) {
        // Values below 10^12 are taken as seconds, so 1,600,000,000 becomes 1,600,000,000,000 ms.
        // Millisecond values of 10^12 or more pass unchanged.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future times and zero or negative input give null, so callers must handle a null label.
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        // Elapsed time is sorted into bands, with integer division rounding down. For example, 45
        // minutes gives "45 m ago", 70 minutes "an hour ago" and 90 minutes "1 h ago". Likewise,
        // 30 hours gives "yesterday" and 100 hours "4 days ago".
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "1m ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " m ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " h ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Formats a post's timestamp as day/month/year in the device's time zone without zero padding,
     * so day 5 of the third month gives "5/3/" followed by the year. getTimestamp must return a
     * Long, or the cast throws.
     */
    public static String GetTimeStampFromPost(com.dranovik.app.Models.Object object) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((Long) object.getTimestamp());
        // Calendar.MONTH is zero-based
        StringBuilder TimeStamp = new StringBuilder()
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("/")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("/")
                .append(calendar.get(Calendar.YEAR));
        return String.valueOf(TimeStamp);
    }

    /**
     * Does the same conversion through the given context's display metrics, truncated by the cast,
     * so 3 dp at density 1.5 gives 4 px.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Maps a value through two parallel arrays by finding the first position of Genre in
     * GenreArray and returning the entry at that position in GenreValuesofArray. With
     * {"Rock","Jazz"} and {"r","j"}, "Jazz" gives "j". A value missing from the first array yields
     * index -1 and throws ArrayIndexOutOfBoundsException.
     */
    public static String ConvertValues(String[] GenreArray, String[] GenreValuesofArray, String Genre) {
        Genre = GenreValuesofArray[Arrays.asList(GenreArray).indexOf(Genre)];
        return Genre;
    }

    /**
     * Translates a category, artist or instrument key into its localized display text. Matching
     * uses the lowercased key, so "Jazz" and "JAZZ" both give the jazz string, and "message tones"
     * must include its space.
     */
    public static String GetStringValue(Activity activity, String string_value) {
        String string = StringUtils.lowerCase(string_value);
        String ReturnValue = null;
        if (string.equals("abstract")) {
            ReturnValue = activity.getString(R.string.category_abstract);
        } else if (string.equals("musician")) {
            ReturnValue = activity.getString(R.string.musician);
        } else if (string.equals("artist")) {
            ReturnValue = activity.getString(R.string.artist);
        } else if (string.equals("animals")) {
            ReturnValue = activity.getString(R.string.category_animals);
        } else if (string.equals("cars")) {
            ReturnValue = activity.getString(R.string.category_cars);
        } else if (string.equals("cityscapes")) {
            ReturnValue = activity.getString(R.string.category_cityscapes);
        } else if (string.equals("flowers")) {
            ReturnValue = activity.getString(R.string.category_flowers);
        } else if (string.equals("fantasy")) {
            ReturnValue = activity.getString(R.string.cattegory_fantasy);
        } else if (string.equals("girls")) {
            ReturnValue = activity.getString(R.string.category_girls);
        } else if (string.equals("people")) {
            ReturnValue = activity.getString(R.string.category_people);
        } else if (string.equals("food")) {
            ReturnValue = activity.getString(R.string.category_food);
        } else if (string.equals("funny")) {
            ReturnValue = activity.getString(R.string.category_funny);
        } else if (string.equals("movies")) {
            ReturnValue = activity.getString(R.string.category_movies);
        } else if (string.equals("nature")) {
            ReturnValue = activity.getString(R.string.category_nature);
        } else if (string.equals("night")) {
            ReturnValue = activity.getString(R.string.category_night);
        } else if (string.equals("space")) {
            ReturnValue = activity.getString(R.string.category_space);
        } else if (string.equals("sport")) {
            ReturnValue = activity.getString(R.string.category_sport);
        } else if (string.equals("typography")) {
            ReturnValue = activity.getString(R.string.category_typography);
        } else if (string.equals("vintage")) {
            ReturnValue = activity.getString(R.string.category_vintage);
        } else if (string.equals("dance")) {
            ReturnValue = activity.getString(R.string.category_dance);
        } else if (string.equals("karaoke")) {
            ReturnValue = activity.getString(R.string.category_karaoke);
        } else if (string.equals("jazz")) {
            ReturnValue = activity.getString(R.string.category_jazz);
        } else if (string.equals("indie")) {
            ReturnValue = activity.getString(R.string.category_indie);
        } else if (string.equals("hiphop")) {
            ReturnValue = activity.getString(R.string.category_hiphop);
        } else if (string.equals("electronic")) {
            ReturnValue = activity.getString(R.string.category_electronic);
        } else if (string.equals("sexophone")) {
            ReturnValue = activity.getString(R.string.musician_sexophone);
        } else if (string.equals("comedy")) {
            ReturnValue = activity.getString(R.string.category_comedy);
        } else if (string.equals("chill")) {
            ReturnValue = activity.getString(R.string.category_chill);
        } else if (string.equals("country")) {
            ReturnValue = activity.getString(R.string.category_country);
        } else if (string.equals("acoustic")) {
            ReturnValue = activity.getString(R.string.category_acoustic);
        } else if (string.equals("arabic")) {
            ReturnValue = activity.getString(R.string.category_arabic);
        } else if (string.equals("alarm")) {
            ReturnValue = activity.getString(R.string.category_alarm);
        } else if (string.equals("message tones")) {
            ReturnValue = activity.getString(R.string.category_message);
        } else if (string.equals("soundtrack")) {
            ReturnValue = activity.getString(R.string.category_soundtrack);
        } else if (string.equals("rock")) {
            ReturnValue = activity.getString(R.string.category_rock);
        } else if (string.equals("pop")) {
            ReturnValue = activity.getString(R.string.category_pop);
        } else if (string.equals("artwork")) {
            ReturnValue = activity.getString(R.string.artist_artwork);
        } else if (string.equals("manipulation")) {
            ReturnValue = activity.getString(R.string.artist_maniplution);
        } else if (string.equals("typography")) {
            ReturnValue = activity.getString(R.string.artist_typography);
        } else if (string.equals("other")) {
            ReturnValue = activity.getString(R.string.artist_other);
        } else if (string.equals("photography")) {
            ReturnValue = activity.getString(R.string.artist_photography);
        } else if (string.equals("guitar")) {
            ReturnValue = activity.getString(R.string.musician_guitar);
        } else if (string.equals("piano")) {
            ReturnValue = activity.getString(R.string.musician_piano);
        } else if (string.equals("drums")) {
            ReturnValue = activity.getString(R.string.musician_drums);
        } else if (string.equals("dj")) {
            ReturnValue = activity.getString(R.string.musician_dj);
        } else if (string.equals("bass")) {
            ReturnValue = activity.getString(R.string.musician_bass);
        } else if (string.equals("viola")) {
            ReturnValue = activity.getString(R.string.musician_viola);
        } else if (string.equals("ukulele")) {
            ReturnValue = activity.getString(R.string.musician_ukuele);
        } else if (string.equals("cello")) {
            ReturnValue = activity.getString(R.string.musician_cello);
        } else if (string.equals("harp")) {
            ReturnValue = activity.getString(R.string.musician_harp);
        } else if (string.equals("flute")) {
            ReturnValue = activity.getString(R.string.musician_flute);
        } else if (string.equals("tabla")) {
            ReturnValue = activity.getString(R.string.musician_tabla);
        } else if (string.equals("sitar")) {
            ReturnValue = activity.getString(R.string.musician_sitar);
        } else if (string.equals("clarinet")) {
            ReturnValue = activity.getString(R.string.musician_clarinet);
        } else if (string.equals("harmonica")) {
            ReturnValue = activity.getString(R.string.musician_harmonica);
        } else if (string.equals("handpan")) {
            ReturnValue = activity.getString(R.string.musician_handpan);
        } else if (string.equals("trombone")) {
            ReturnValue = activity.getString(R.string.musician_trombone);
        } else {
            // Unknown keys fall back to the lowercased input itself, so "Blues" returns "blues"
            // rather than null.
            return string;
        }
        return ReturnValue;
    }


}
