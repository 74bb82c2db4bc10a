// Stand-in for the Tencent IM chat kit's recorder (com.tencent.qcloud.timchat.utils.RecorderUtil):
// records one voice message with MediaRecorder into a temporary file.
package com.tencent.qcloud.timchat.utils;

import android.media.MediaRecorder;

import java.io.File;

public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    public void startRecording() {
        timeInterval = 0;
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        if (file == null) return;
        filePath = file.getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: nothing was recorded
        }
        recorder.release();
        recorder = null;
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    /** Seconds recorded by the last startRecording/stopRecording pair. */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
