/*
 * Tests whether the microphone can really start capturing: it opens a throwaway AudioRecord with
 * the public static settings below, tries to start it and releases it again on every path.
 */
package com.almevel.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecordChecker {

    /**
     * Each call reads these static fields, so changing any of them changes the next check.
     */
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //设置音频采样率
    public static int sampleRate = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSize = 0;

    /**
     * Returns true only if the recorder reaches RECORDSTATE_RECORDING. An exception from
     * startRecording is printed rather than thrown, so it shows up as false.
     */
    public static boolean isMicAvailable(Context context) {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        AudioRecord mAudioRecord = new AudioRecord(
                audioSource,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize);
        try {
            mAudioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            mAudioRecord.release();
            return false;
        }
        mAudioRecord.stop();
        mAudioRecord.release();
        return true;
    }

}
