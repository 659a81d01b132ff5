/*
 * Loads a per-object waveform text file and feeds it to an AudioWaveView as scaled byte data.
 * DisplayWaveForm sizes the bars and then uses the copy in the app cache directory if it exists.
 * Otherwise it downloads the file there from Firebase Storage, and when the storage object is
 * missing it hands the waveform URL to DownloadTask. ReadWaveFormFile averages the file's numbers
 * in groups of chunksPerSample and passes the result to the view; the cache file and
 * chunksPerSample are all the two methods share.
 */
package com.dranovik.app.Utils.Display;

import android.app.Activity;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.dranovik.app.Utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import rm.com.audiowave.AudioWaveView;

public class MusicWaveForm {

    public static String TAG = MusicWaveForm.class.getSimpleName();

    public static void DisplayWaveForm(Activity mContext, com.dranovik.app.Models.Object ItemObject, final AudioWaveView waveformView) {

        //wave form
        waveformView.setExpansionAnimated(true);
        waveformView.setExpansionDuration(1000);
        int waveformWidth = waveformView.getChunkWidth() + waveformView.getChunkSpacing();
        // All operands are int, so the division is integer and the result is a whole number. For
        // example, 1000 px of usable width with bars 5 px apart gives 1000/5 = 200 bars, and
        // 540/200 = 2 lines per bar.
        float chunksPerSample = 540/((Utils.getScreenWidth(mContext) - Utils.dpToPx(32))/waveformWidth) ;

        //Get The WaveForm Locally
        final File waveFormFile = new File(mContext.getCacheDir(), ItemObject.getObjectid() + "_WaveForm.txt");

        // if WaveForm File Exists locally
        if(waveFormFile.exists()) {
            ReadWaveFormFile(waveFormFile,waveformView,chunksPerSample);

        }else{

            //Create A Storage Reference From Our App
            StorageReference TrackRef = FirebaseStorage.getInstance().getReferenceFromUrl(ItemObject.getWaveForm_storage_uri());
            // Download to the local cache file
            TrackRef.getFile(waveFormFile).addOnSuccessListener(taskSnapshot -> {
                // Local temp file has been created
                ReadWaveFormFile(waveFormFile,waveformView,chunksPerSample);

            }).addOnFailureListener(exception -> {
                    // Only the storage-missing error, matched by its message text, starts the URL
                    // fallback; any other failure leaves the view without data.
                    if(exception.getMessage().toString().contains("Object does not exist at location")) {
                        //download from the waveform URL instead
                        new DownloadTask(waveFormFile,waveformView,chunksPerSample).execute(ItemObject.getWaveFormUrl());
                    }
            });
        }
    }

    public static void ReadWaveFormFile(File WaveFormFile,final AudioWaveView waveformView,final float chunksPerSample) {

        final ArrayList<Byte> bytes_list = new ArrayList();
        byte[] bytes = null;
        int counter = 0;

        try {
            InputStream inputStream = new BufferedInputStream(new FileInputStream(WaveFormFile));
            if ( inputStream != null ) {

                StringBuilder stringBuilder = new StringBuilder();
                String receiveString;
                try {

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                    float sum =0.0f;
                    int iterator = 0;
                    while ( (receiveString = bufferedReader.readLine()) != null) {
                        iterator++;
                        stringBuilder.append(receiveString);

                        // A line that is not a number throws NumberFormatException, which none of
                        // the catch blocks here handle.
                        sum += Float.valueOf(receiveString);

                        if(iterator%chunksPerSample == 0.0f){
                            // average of the chunk, scaled to a byte value
                            Float average = Float.valueOf(sum/chunksPerSample);
                            // The average is scaled by 127 and truncated, so 0.3 becomes 38; an
                            // average above 1 no longer fits and wraps, as 1.5 gives 190 and then
                            // -66.
                            bytes_list.add(Byte.valueOf((byte)(average * 127)));

                            // reset the sum for the next chunk
                            sum =0.0f;
                        }

                    }

                    bytes = new byte[bytes_list.size()];

                    for(counter = 0; counter < bytes_list.size(); counter++) {
                        bytes[counter] = bytes_list.get(counter).byteValue();
                    }
                    waveformView.setScaledData(bytes);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed whether reading succeeded or threw.
                    try {
                        inputStream.close();
                    } catch (IOException e) { e.printStackTrace(); }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
