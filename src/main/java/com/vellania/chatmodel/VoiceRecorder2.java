/*
 * Coordinates one voice recording around a VoiceRecorder encoder. start chooses a file path,
 * restarts the encoder and launches a thread that polls the amplitude every 250 ms into
 * RecorderHandler2. The handler takes the first positive amplitude as the start time; after
 * maxDuration milliseconds it starts a countdown thread that sends MSG_STOP when it reaches zero.
 * stop and cancel clear the loop flags, stop the encoder, and then either hand the file to the
 * listener or delete it. The threads coordinate through package-private fields such as countDown
 * and frequencyChecking.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

import java.io.File;

public class VoiceRecorder2 {
	
	public static int ERROR_NO_STORAGE = 1, ERROR_RECORD = 2;
	public static int STATE_CANCELED = 3, RESULT_FINISHED = 4;
	public static int RESULT_MAX_DURATION = 4, STATE_PAUSED = 5;
	
	String logTag = "RecordVoice";
	
	private int countDownSeconds = 10;
	VoiceRecorder encoder = null;
	VoiceRecordListener listener = null;
	boolean frequencyChecking = false;
	private String filePath = null;
	long startTime = 0;
	/**
	 * Measured in milliseconds from the first non-zero amplitude. Together with the 10-second
	 * countdown, recording stops about 60 seconds after sound begins.
	 */
	private long maxDuration = 50000;
	boolean maxDurationReached = false;
	private boolean recording = false;
	
	int MSG_FREQUENCY = 1;
	int MSG_COUNT_DOWN_START = 2;
	int MSG_STOP = 3;
	int MSG_COUNT_DOWN_TICK = 4;
	int MSG_TIMEOUT = 5;
	/**
	 * start resets countDown to countDownSeconds; stop and cancel set it to -1 so a running
	 * countdown loop ends.
	 */
	int countDown = countDownSeconds;
	int peakFrequency = 0; // 首个非零的声音幅值，作为录音是否开始的依据
	Handler handler = new RecorderHandler2(this);
	
	Thread countDownThread = null;
	Thread frequencyThread = null;
	SelectionListener encoderListener = new RecorderEncoderListener(this);
	
	public VoiceRecorder2(){
		encoder = new VoiceRecorder();
		encoder.setListener(encoderListener);
	}
	
	/**
	 * A null result, meaning no external storage, makes start report ERROR_NO_STORAGE.
	 */
	private String getRecordPath(Context context){
		return CommonClass.existSDcard() ? Vellania.getVoicePath(context) : null;
	}

	final void deleteRecordFile(){
		if (filePath != null){
			File file = new File(filePath);
			if (file.exists()){
				file.delete();
			}
		}
	}
	
	// 启用检测声音的线程
	private void startFrequencyCheck(){
		
		// stop and cancel clear this flag, so the next start creates a fresh polling thread.
		if (!frequencyChecking){
			frequencyChecking = true;
			frequencyThread = new FrequencyCheckThread(this);
			frequencyThread.setName("CheckFrequency");
			frequencyThread.start();
		}
	}
	
	final void startCountDown(){
		
		countDownThread = new CountDownThread(this);
		countDownThread.setName("Count Down Thread");
		countDownThread.start();
	}
	
	final void checkMaxDuration(){
		// 确定最大录制时间
		if (CommonClass.getCurrentTime() - startTime > maxDuration){
			maxDurationReached = true;
			
			Message message = handler.obtainMessage();
			message.what = MSG_COUNT_DOWN_START;
			handler.sendMessage(message);
		}
	}

	/**
	 * Frees the encoder and ends both helper threads: it clears their loop conditions
	 * (frequencyChecking false, countDown 0) and interrupts any thread that is sleeping.
	 */
	public void release() {
		if (encoder != null){
			encoder.release();
			encoder = null;
		}

		try {
			if (frequencyThread != null){
				frequencyChecking = false;
				if (!frequencyThread.isInterrupted()){
					frequencyThread.interrupt();
					frequencyThread = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (countDownThread != null){
				countDown = 0;
				if (!countDownThread.isInterrupted()){
					countDownThread.interrupt();
					countDownThread = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void start(Context context){		
		try {
			filePath = null;
			filePath = getRecordPath(context);
			if (filePath == null){
				if (listener != null){ 
					deleteRecordFile();
					listener.onError(ERROR_NO_STORAGE, null); 
				}
				return;
			}

			EngineLog.redLog(this.logTag, "create record file:" + filePath);
			
			// Stops any earlier encoding before reusing the encoder with a new path; stopping drops
			// the encoder's listener, so it is set again.
			releaseEncoder();
			encoder.setListener(encoderListener);
			encoder.setOutputPath(filePath);
			encoder.start();
			
			// The timing fields are reset before polling starts, so the first positive amplitude
			// of this recording sets a new startTime.
			maxDurationReached = false;
			countDown = countDownSeconds;
			peakFrequency = 0;
			startTime = 0;
			startFrequencyCheck();
			
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null){ deleteRecordFile(); listener.onError(ERROR_NO_STORAGE, e.toString()); }
			return;
		}
		
		// recording becomes true only after every step has succeeded, so stop and cancel do
		// nothing after a failed start.
		recording = true;
		if (listener != null){ listener.onRecordStart(); }
	}
	
	public void setListener(VoiceRecordListener listener) {
		this.listener = listener;
	}
	
	public void releaseEncoder(){
		if (encoder != null){
			encoder.stop();
			System.gc();
		}
	}
	
	/**
	 * Acts only while recording. It deletes the file and calls neither onRecordStop nor onCancel;
	 * countDown -1 ends a running countdown.
	 */
	public void cancel(){
		
		if (recording){
			recording = false;
		}		
		else{
			return;
		}
		
		try {
			frequencyChecking = false;
			releaseEncoder();
			countDown = -1;
			deleteRecordFile();
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null){ deleteRecordFile(); listener.onError(ERROR_RECORD, e.toString()); }
		}
	}
	
	public void stop(){
		
		if (recording){
			recording = false;
		}		
		else{
			return;
		}
		
		try {
			countDown = -1;
			frequencyChecking = false;
			releaseEncoder();			
		} catch (Exception e) {
			e.printStackTrace();
			deleteRecordFile();
			if (listener != null){ listener.onError(ERROR_RECORD, e.toString()); }
			return;
		}
		
		// Duration counts from the first non-zero amplitude, not from the call to start.
		int duration = (int)(CommonClass.getCurrentTime() - startTime);
		// A recording of 1000 ms or less, or one where no sound was ever detected (startTime 0),
		// is deleted and reported through onCancel.
		if (duration <= 1000 || startTime <= 0){
			deleteRecordFile();
			if (listener != null){
				listener.onCancel();
			}
		}
		else{
			// Rounds down to whole seconds, e.g. 2700 ms is reported as 2.
			duration = duration / 1000 == 0 ? 1 : duration / 1000;
			if (listener != null){
				listener.onRecordStop(filePath, duration);
			}
		}
	}
}
