// Stand-in for com.pocketdigi.utils.FLameUtils, which wraps a native LAME MP3 encoder and which no
// registry here serves (nor any served package that encodes MP3). This plain stand-in encodes nothing:
// a(raw, mp3) answers false ("not converted"), so callers keep to their no-MP3 path.
package com.pocketdigi.utils;

public class FLameUtils {
    public FLameUtils(int numChannels, int sampleRate, int bitsPerSample) {
    }

    /** Would encode the raw PCM file into an MP3 file; here it reports that it could not. */
    public boolean a(String rawPath, String mp3Path) {
        return false;
    }
}
