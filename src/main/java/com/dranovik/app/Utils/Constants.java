package com.dranovik.app.Utils;

/**
 * Keys stored in the database and shown through Utils.GetStringValue, so all are lower case.
 */
public class Constants {

    public static final String[] ArtworkCategories = {
            "abstract", "animals", "cars", "cityscapes", "fantasy", "flowers", "food", "funny",
            "girls", "movies", "nature", "night", "people", "space", "sport", "typography", "vintage"};

    public static final String[] SoundCategories = {
            "acoustic", "alarm", "arabic", "chill", "comedy", "country", "dance", "electronic",
            "hiphop", "indie", "jazz", "karaoke", "message tones", "pop", "rock", "soundtrack"};

    // Kept under users/{uid}/author/artist
    public static final String[] Info_Artist = {
            "artwork", "manipulation", "photography", "typography", "other"};

    // Kept under users/{uid}/author/musician
    public static final String[] Info_Musician = {
            "guitar", "piano", "drums", "dj", "bass", "viola", "ukulele", "cello", "harp", "flute",
            "tabla", "sitar", "clarinet", "harmonica", "handpan", "trombone", "sexophone", "other"};

    /**
     * Indexed by the choice in the report dialogs, so the order must match R.array.ReportItem and
     * R.array.ReportUser.
     */
    public static final String[] Posts_Report_List = {
            "sexual_content", "violent_content", "hateful_content", "copyright", "spam"};

    public static final String[] Users_Report_List = {
            "fake_account", "harassment", "hateful_content", "stolen_content", "spam"};

    public static final String NOTIFICATION_DEFAULT_CHANNEL_ID = "dranovik_default_channel";
    public static final String NOTIFICATION_DEFAULT_CHANNEL_TITLE = "Dranovik";
}
