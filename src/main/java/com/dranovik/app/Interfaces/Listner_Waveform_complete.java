/*
 * Reports a waveform job's result: a local folder path on success, or the Exception on failure.
 */
package com.dranovik.app.Interfaces;

public interface Listner_Waveform_complete {
    void WaveformCompleted(String folder_path_Local);

    void WaveFormFail(Exception e);
}
