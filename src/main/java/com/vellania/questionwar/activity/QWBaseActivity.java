/*
 * Plays a click sound on clicks and list-item clicks, darkens touched images, blocks touches while
 * the device is offline, and routes the volume keys to the music stream. onClick and onItemClick
 * both go through playButtonSound. playButtonSound uses a static flag, shared by every instance,
 * so only one click sound plays at a time.
 */
package com.vellania.questionwar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.vellania.questionwar.R;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

public class QWBaseActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener,View.OnTouchListener,SoundPool.OnLoadCompleteListener {
	
	private int button;
	private SoundPool mSoundPool;
	/**
	 * True while a click sound is playing, so later clicks stay silent. It is cleared on
	 * completion, on error, or in onDestroy.
	 */
	private static boolean mIsPlayButtonSound = false;
	
	@Override
	public void onClick(View v) {
		playButtonSound(QWBaseActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		playButtonSound(QWBaseActivity.this);
	}

	MediaPlayer mPlayers = null;
	private BaseHandler mBaseHandler = new BaseHandler(this){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	private AlertDialog mAlertDialog;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ImageView) {
			// Down and move keep the image dark, and every other action restores it.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				Util.setDarkImage((ImageView) v, true);
			} else {
				Util.setDarkImage((ImageView) v, false);
			}
		}
		
		// This runs after the image shading, so an offline tap still shows press feedback.
		// Returning true then consumes the event before any click listener sees it.
		if (!Util.isNetworkConnected(this)) {
			// The dialog is built once and kept. Later offline touches only re-show it when it is
			// hidden, so repeated taps never stack dialogs.
			if (mAlertDialog == null) {
				mAlertDialog = new AlertDialog.Builder(QWBaseActivity.this)
						.setCancelable(false)
						.setTitle("温馨提示")
						.setMessage(R.string.netinfo)
						.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			} else if (!mAlertDialog.isShowing()) {
				mAlertDialog.show();
			}
			return true;
		}
		
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayers != null) {
			try {
				if (mPlayers.isPlaying()) {
					mPlayers.stop();
					mPlayers.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPlayers = null;
		}
		// Cleared here as well, because a player stopped in onDestroy never reaches the completion
		// listener that would reset the flag.
		mIsPlayButtonSound = false;
	}
	
	public void playButtonSound(Context aContext) {
		// Does nothing when QWUtil has sound switched off or a click sound is already playing.
		if (QWUtil.mIsSound && !mIsPlayButtonSound) {
			mIsPlayButtonSound = true;
			mPlayers = MediaPlayer.create(aContext, R.raw.button);
			try {
				mPlayers.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (mPlayers.isPlaying()) {
					mPlayers.stop();
					mPlayers.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPlayers.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mIsPlayButtonSound = false;
					mp.release();
				}
			});
			mPlayers.setOnErrorListener(new MediaPlayer.OnErrorListener(){

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning false from onError makes MediaPlayer also call the completion
					// listener, which releases the player.
					mIsPlayButtonSound = false;
					mp.reset();
					return false;
				}
				
			});
			mPlayers.start();
		}
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
		// Plays each sound as soon as it has loaded: full volume on both channels, priority 0, no
		// loop, normal rate.
		soundPool.play(soundId, 1, 1, 0, 0, 1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both volume keys are consumed here. They change the music stream and show the system
		// volume panel.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);   
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
