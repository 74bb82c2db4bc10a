// Stand-in for com.pocketdigi.utils.FLameUtils, which wraps a native LAME MP3 encoder and which no
// registry here serves. It hands the work to jump3r, the served pure-Java port of LAME, whose
// encoder takes the JVM's javax.sound.sampled format (there under Robolectric, not on a device).
package com.pocketdigi.utils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

public class FLameUtils {
    private final AudioFormat format;

    public FLameUtils(int numChannels, int sampleRate, int bitsPerSample) {
        format = new AudioFormat(sampleRate, bitsPerSample, numChannels, true, true);
    }

    /** Encodes the raw PCM file (signed, high byte first) into an MP3 file; false when it can't. */
    public boolean a(String rawPath, String mp3Path) {
        try (InputStream raw = new FileInputStream(rawPath); OutputStream mp3 = new FileOutputStream(mp3Path)) {
            LameEncoder encoder = new LameEncoder(format);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] encoded = new byte[encoder.getMP3BufferSize()];
            for (int n; (n = raw.read(pcm)) > 0; ) {
                mp3.write(encoded, 0, encoder.encodeBuffer(pcm, 0, n, encoded));
            }
            mp3.write(encoded, 0, encoder.encodeFinish(encoded));
            encoder.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
