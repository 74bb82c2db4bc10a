/*
 * Records 8000 Hz mono 16-bit microphone audio into a raw cache file. On stop, it passes the raw
 * path and a matching .mp3 path to FLameUtils and reports the .mp3 path to a listener.
 * startRecording builds a fresh AudioRecord and starts a writer thread, which appends samples
 * while the static recording flag is true. pauseRecording and stopRecording clear that flag, which
 * ends the writer. The AudioRecord and the flag are static, so all instances share them.
 * setDuration must be called before stopRecording, because a value under 2 skips the save.
 */
package com.almevel.utils;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pocketdigi.utils.FLameUtils;
import com.almevel.activity.MyApplication;
import com.almevel.views.RecordControlView;
import com.zhaojin.myviews.Loading;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {

    public static AudioRecord recorder;
    private short[] buffer;
    public static boolean recording = false;
    private String rawPath = null;
    private String mp3Path = null;
    private Activity activity;
    private int duration = 0;
    private boolean converted = false;
    private RecordControlView.OnUseListener listener;

    /**
     * Both cache files are created up front with the same millisecond stamp, and an IOException
     * from createNewFile aborts construction. Resetting the static flag here also affects any
     * other instance.
     */
    public VoiceRecorder(final Activity activity) throws IOException {
        recording = false;
        this.activity = activity;
        rawPath = createFilePath(".raw");
        mp3Path = createFilePath(".mp3");
        File rawFile = new File(rawPath);
        rawFile.createNewFile();
        File mp3File = new File(mp3Path);
        mp3File.createNewFile();
    }

    private String createFilePath(String format) {
        return MyApplication.CACHEPATH + System.currentTimeMillis() + format;
    }

    /**
     * Opens the file for appending, so pause and resume add to the same raw data. Each sample is
     * written with writeShort, high byte first. A negative read count writes nothing, and the loop
     * keeps polling until recording turns false; the stream is then flushed and closed.
     */
    private void writeRawData(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataOutputStream output = null;
                try {
                    output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
                    while (recording) {
                        int readNum = recorder.read(buffer, 0, buffer.length);
                        for (int i = 0; i < readNum; i++) {
                            output.writeShort(buffer[i]);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (output != null) {
                        try {
                            output.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                output.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }).start();
    }

    private void initRecorder() {
        // getMinBufferSize returns a byte count, and that count is used here as the length of the
        // short array.
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new short[bufferSize];
        // The earlier shared recorder is released before it is replaced, so repeated starts do not
        // hold two.
        if (recorder != null) {
            recorder.release();
        }
        recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    /**
     * Mode 1 deletes the raw file, mode 2 the mp3 file and mode 3 both. Any other value does
     * nothing, and missing files are skipped.
     */
    public void deleteCache(int mode) {
        try {
            File rawfile;
            File mp3file;
            switch (mode) {
                case 1:
                    rawfile = new File(rawPath);
                    if (rawfile.exists()) {
                        rawfile.delete();
                    }
                    break;
                case 2:
                    mp3file = new File(mp3Path);
                    if (mp3file.exists()) {
                        mp3file.delete();
                    }
                    break;
                case 3:
                    rawfile = new File(rawPath);
                    if (rawfile.exists()) {
                        rawfile.delete();
                    }
                    mp3file = new File(mp3Path);
                    if (mp3file.exists()) {
                        mp3file.delete();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RecordControlView.OnUseListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * start recording
     */
    public boolean startRecording() throws Exception {
        // A call made while already recording changes nothing and returns true.
        if (!recording) {
            initRecorder();
            recorder.startRecording();

            // If the recorder is still stopped, an exception is thrown before the flag is set, so
            // no writer thread starts.
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                throw new Exception();
            }

            File rawFile = new File(rawPath);
            // The flag must be true before writeRawData runs, or the writer's loop would exit at
            // once.
            recording = true;
            writeRawData(rawFile);
        }
        return recording;
    }

    /**
     * stop recording
     */
    public boolean stopRecording() {
        // Returns false with no effect when nothing is recording.
        if (!recording) {
            return recording;
        }

        recorder.stop();
        // Clearing the flag lets the writer thread leave its loop and close the raw file.
        recording = false;
        if (duration < 2) {
            ToastUtils.showToast(activity, "录音时间过短");
        } else {
            //write mp3
            final Loading loading = Loading.show(null, activity, "正在保存录音");
            loading.setCancelable(false);
            loading.setCanceledOnTouchOutside(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FLameUtils lameUtils = new FLameUtils(1, 8000, 16);
                    File rawFile = new File(rawPath);
                    // An empty raw file is deleted, the loading dialog is dismissed and the thread
                    // returns before the UI callback below runs.
                    if (rawFile.length() <= 0) {
                        deleteCache(1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loading.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return;
                    }
                    // The boolean result is stored in converted, and the raw file is deleted
                    // either way. The listener then receives the mp3 path as both of its
                    // arguments.
                    converted = lameUtils.a(rawPath, mp3Path);
                    deleteCache(1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                loading.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (listener != null) {
                                listener.onRecorded(getMp3Path(), getMp3Path());
                            }
                        }
                    });
                }
            }).start();
            // recording was cleared above, so this expression equals the value converted holds at
            // this moment.
            return recording ^ converted;
        }
        // Reached when duration is below 2: only a toast is shown, no conversion runs and the raw
        // file stays on disk.
        return false;
    }

    /**
     * pause recording
     */
    public boolean pauseRecording() {
        // Resuming through startRecording builds a new AudioRecord and reopens the raw file for
        // appending.
        if (!recording) {
            return recording;
        }
        // Only stops capture and ends the writer thread; the raw file and both paths are kept.
        recorder.stop();
        recording = false;
        return recording;
    }

    /**
     * release recorder
     */
    public void release() {
        // Releases the shared static recorder, which any instance may have started.
        if (recorder != null) {
            recorder.release();
        }
        recorder = null;
    }

    /**
     * Returns the path fixed in the constructor, whether or not a save has happened.
     */
    public String getMp3Path() {
        return mp3Path;
    }

    public int getDuration() {
        return duration;
    }
}
