/*
 * Captures mono 16-bit PCM from the microphone at 8000 Hz through AudioRecord and leaves encoding
 * to an AmrEncodeThread that start launches. Results come back through RecorderHandler as
 * amplitude updates for getAmplitude and a stop signal for the listener. setListener must be
 * called before start, because start reports failures to the listener, and stop clears it. release
 * frees the AudioRecord, and the recorder must not be started after that.
 */
package com.vellania.chatmodel;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceRecorder {

	boolean recording = false;
	String outputPath = null;
	int amplitude = 0;
	AmrEncodeDecode encoder = null;

	SelectionListener listener = null;
	Thread recordThread = null;

	/**
	 * Message codes that RecorderHandler handles.
	 */
	int MSG_AMPLITUDE = 1;
	int MSG_STOP = 2;
	Handler handler = new RecorderHandler(this);

	/**
	 * The minimum size from getMinBufferSize, which is also passed to AudioRecord as its buffer
	 * size.
	 */
	int bufferSize = 0;

	public VoiceRecorder() {
		// 8000 Hz is the only rate the public constructor offers.
		this(8000);
	}

	private VoiceRecorder(int sampleRate) {
		encoder = new AmrEncodeDecode();
		bufferSize = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.setRecordPositionUpdateListener(new RecordPositionListener(
				this));
		// Position callbacks come every sampleRate / 2 frames: 4000 frames, or half a second at
		// 8000 Hz.
		audioRecord.setPositionNotificationPeriod(sampleRate / 2);
	}

	AudioRecord audioRecord;

	private void startMonitorThread() {
		// Each start creates a new thread; stop joins it and clears the reference.
		recordThread = new AmrEncodeThread(this);
		recordThread.setName("Monite Volume");
		recordThread.start();
	}

	public void start() {
		// A failed AudioRecord setup is reported to the listener as -1 instead of starting.
		if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
			listener.onSelected(this, -1);
		} else {
			if (!recording) {
				audioRecord.startRecording();
				recording = true;
				startMonitorThread();
			} else {
				// Starting while already recording also reports -1 and leaves the running
				// recording untouched.
				listener.onSelected(this, -1);
			}
		}
	}

	public void setListener(SelectionListener listener2) {
		listener = listener2;
	}

	public void setOutputPath(String path) {
		outputPath = path;
	}

	public int getAmplitude() {
		return amplitude;
	}

	public void stop() {
		try {
			// Stopping only when initialized avoids the IllegalStateException that
			// AudioRecord.stop throws otherwise.
			if (audioRecord != null
					&& audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
				audioRecord.stop();
			}
			recording = false;
			// The thread writes its last frames and closes the file before stop returns, so the
			// recording is whole when it is handed on; the reference is cleared so the next start
			// creates a new thread.
			if (recordThread != null && !recordThread.isInterrupted()) {
				recordThread.interrupt();
				recordThread.join();
				recordThread = null;
			}
			// The listener is dropped on every stop, so it has to be set again before the next
			// start.
			listener = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		if (audioRecord != null) {
			// After release audioRecord is null; a released recorder must not be started again.
			audioRecord.release();
			audioRecord = null;
		}
		encoder = null;
	}

}
