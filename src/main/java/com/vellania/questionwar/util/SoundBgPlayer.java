/*
 * Plays the lotterybgm asset as raw 16-bit mono PCM through a streaming AudioTrack. The
 * constructor takes the sample rate from WaveFileReader and loads the remaining asset bytes into
 * memory; play pushes them on a new thread. stop releases the track and clears the singleton so
 * the next getInstance builds a new player.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.InputStream;

public class SoundBgPlayer {
	public static SoundBgPlayer mInstance = null;
	Context mContext = null;
	byte[] bgsounddata = null;
	int mMinBufSize = 0;
	int mSampleRate = 0;
	AudioTrack mAudioTrack = null;
	public SoundBgPlayer(Context aContext){
		try{
			mContext = aContext;
			InputStream inputstream = mContext.getAssets().open("lotterybgm.mp3");
			WaveFileReader reader = WaveFileReader.getInstance(inputstream);
			// This rate sets both the minimum buffer size and the AudioTrack rate.
			mSampleRate = (int)reader.getSampleRate();
			
			mMinBufSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// The bytes reported by available() are loaded in one read call and kept for every
			// later play.
			int length = inputstream.available();
			bgsounddata = new byte[length];
			inputstream.read(bgsounddata, 0, length);
			inputstream.close();
			// The buffer is only the minimum size; in MODE_STREAM data is pushed through write.
			mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, mMinBufSize, AudioTrack.MODE_STREAM);
			mAudioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
				@Override
				public void onPeriodicNotification(AudioTrack track) {
					// Each periodic notification calls play on the track again.
					track.play();
				}
				@Override
				public void onMarkerReached(AudioTrack track) {
				}
			});
		}catch(Exception e){
			// Any failure is only printed, which can leave mAudioTrack or bgsounddata null.
			e.printStackTrace();
		}
	}
	
	public static SoundBgPlayer getInstance(Context aContext){
		if(mInstance == null){
			mInstance = new SoundBgPlayer(aContext);
		}
		return mInstance;
	}
	public void play(){
		// Write blocks until all data is queued in stream mode, so it runs off the caller's
		// thread; play is called first so output starts as data arrives.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try{
					mAudioTrack.play();
					mAudioTrack.write(bgsounddata, 0,  bgsounddata.length);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}
	public void pause(){
		// Pause is skipped when the track failed to initialize.
		if(mAudioTrack.getState() != AudioTrack.STATE_UNINITIALIZED){
			mAudioTrack.pause();
		}
	}
	/**
	 * After release this instance can't play again, so the singleton is cleared and the next
	 * getInstance creates a new player.
	 */
	public void stop(){
		mAudioTrack.stop();
		mAudioTrack.release();
		if(mInstance == this){
			mInstance = null;
		}
	}
}
