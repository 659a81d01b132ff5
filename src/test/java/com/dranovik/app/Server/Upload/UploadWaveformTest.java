package com.dranovik.app.Server.Upload;

import static org.junit.Assert.assertEquals;

import com.dranovik.app.AppTestBase;
import com.dranovik.app.Interfaces.Listner_Waveform_complete;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The waveform cache of a sound longer than the 540 bars (the short case is in UploadJobsTest).
 */
public class UploadWaveformTest extends AppTestBase {

    @Test
    public void longSoundIsSqueezedIntoTheBarsFromFivePercentToNinetyNine() throws Exception {
        // 1080 frames, the first half silent: each bar averages two frames, the floor is the
        // 5 % level (1) and the top the 99 % level (127), so full frames clip at 1.
        File wav = sound(1080, 540);
        String[] cache = new String[1];
        new GenerateWaveCache().loadfile(wav.getPath(), "long", RuntimeEnvironment.getApplication(), new Listner_Waveform_complete() {
            @Override
            public void WaveformCompleted(String filepath) {
                cache[0] = filepath;
            }

            @Override
            public void WaveFormFail(Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), String.valueOf("long".hashCode())).getPath(), cache[0]);
        List<String> bars = Files.readAllLines(new File(cache[0]).toPath());
        assertEquals(540, bars.size());
        assertEquals(Collections.nCopies(268, "0.0"), bars.subList(0, 268));
        assertEquals(41.666668 / 126 / 2, Float.parseFloat(bars.get(268)), 1e-4);
        assertEquals((84.33333 / 126 + 1) / 2, Float.parseFloat(bars.get(269)), 1e-4);
        assertEquals(Collections.nCopies(270, "1.0"), bars.subList(270, 540));
    }
}
