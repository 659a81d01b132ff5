package com.dranovik.app.Utils.Display;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rm.com.audiowave.AudioWaveView;

/**
 * Downloads the URL given as the first execute argument into file, then draws its waveform.
 * Returns null on success or cancellation, otherwise an error text.
 */
class DownloadTask extends AsyncTask<String, Integer, String> {


    private final File file;
    private final AudioWaveView audioWaveView;
    private final float chunksPerSample;

    public DownloadTask(File file, AudioWaveView audioWaveView, float chunksPerSample) {

        this.file = file;
        this.audioWaveView = audioWaveView;
        this.chunksPerSample = chunksPerSample;
    }

    @Override
    protected String doInBackground(String... sUrl) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // used to compute the download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(file);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop when the task is cancelled
                if (isCancelled()) {
                    input.close();
                    // The output stream and the connection are still closed in finally.
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0){ // only if total length is known
                    // Percentage of bytes read so far; e.g. 2048 of 8192 gives 25. total is a
                    // long, so total * 100 cannot overflow an int.
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Close failures are ignored so the connection below is still disconnected.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // AsyncTask calls this only for a task that was not cancelled, so a cancelled download
        // never reaches the waveform read.
        finishDownload(result);
    }

    protected void finishDownload(String result){
        // An error text means the file is missing or partial: it is dropped, not drawn or kept
        // as the cached waveform.
        if (result != null) {
            file.delete();
            return;
        }
        MusicWaveForm.ReadWaveFormFile(file,audioWaveView,chunksPerSample);
    }
}
