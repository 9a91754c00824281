/*
 * Plays sound effects from raw resources through one shared MediaPlayer. play and playByLooping
 * release the previous player and create a new one, so only one sound plays at a time, and both
 * are skipped while QWUtil.mIsSound is false. getRaw maps the id constants to resource ids, and
 * isBackgroundPlaying marks whether the looping NOMAL sound was the last started.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.vellania.questionwar.R;

import java.io.IOException;

public class Sound {
	public static final int ALAR = 1;
	public static final int NOMAL = 0;
	public static final int RIGHT = 2;					//答对
	public static final int WRONG = 3;					//答错
	public static final int Win = 4;                    //赢了
	public static final int PROP = 5;					//道具
	public static final int GOLDGET = 6;				//金币掉落
	public static final int EVENTNBAD = 7;				//事件发生
	public static final int CLICK = 8;
	public static final int FIRST = 9;
	public static final int GIF = 10;
	public static final int LOTTERYBGM = 11;
	public static final int DEAL = 12;
	public static final int SHOWCARD = 13;
	
	/**
	 * Kept for the process lifetime with the first context given; the public constructor still
	 * allows separate instances.
	 */
	private static Sound mSound = null;
	private MediaPlayer mPlayers = null;
	/**
	 * Set to the requested id even when sound is off and nothing plays.
	 */
	private int mCurrent = 0;
	/**
	 * True only after playByLooping(NOMAL); any play call or other looping sound resets it.
	 */
	private boolean isBackgroundPlaying = false;
	public static Sound getInstanceSound(Context c){
		if(mSound == null){
			mSound = new Sound(c);
		}
		return mSound;
	}
	public Sound(Context c){
		context = c;
	}
	private Context context;
	
	/**
	 * MediaPlayer.create returns null when the resource can't be opened, leaving mPlayers null so
	 * nothing plays until the next call.
	 */
	public void play(int what){
		mCurrent = what;
		if(QWUtil.mIsSound) {
			if(mPlayers != null){
				mPlayers.stop();
				mPlayers.release();
			}
			mPlayers = MediaPlayer.create(context, getRaw(what));
			isBackgroundPlaying = false;
			if (mPlayers != null) {
				mPlayers.setLooping(false);
				mPlayers.seekTo(0);
				mPlayers.start();
			}
		}
	}
	public boolean isBackgroundPlaying() {
		return isBackgroundPlaying;
	}
	
	/**
	 * Same replacement steps as play, but the sound repeats until stopped, paused or replaced.
	 */
	public void playByLooping(int what){
		mCurrent = what;
		if(QWUtil.mIsSound) {
			if(mPlayers != null){
				mPlayers.stop();
				mPlayers.release();
			}
			mPlayers = MediaPlayer.create(context, getRaw(what));
			if(what == NOMAL) {
				isBackgroundPlaying = true;
			} else {
				isBackgroundPlaying = false;
			}
			if (mPlayers != null) {
				mPlayers.setLooping(true);
				mPlayers.seekTo(0);
				mPlayers.start();
			}
		}
	}
	
	/**
	 * The argument is ignored; only the current player is reset.
	 */
	public void reset(int what){
		if(mPlayers != null){
			mPlayers.reset();
		}
	}
	/**
	 * Prepare errors are printed, not thrown.
	 */
	public void prepare(int what){
		if(mPlayers != null){
			try {
				mPlayers.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Stops without releasing, and unlike pause it runs even when sound is off; play later creates
	 * a fresh player anyway.
	 */
	public void stop(){
		if(mPlayers != null){
			mPlayers.stop();
		}
	}
	public void pause(){
		if(QWUtil.mIsSound) {
			if(mPlayers != null){
				mPlayers.pause();
			}
		}
	}
	
	public boolean isPlay(){
		if(mPlayers != null){
			return mPlayers.isPlaying();
		}
		return false;
	}
	/**
	 * Same check as isPlay: it reports any current sound, not only NOMAL.
	 */
	public boolean isNomalPlay(){
		if(mPlayers != null){
			return mPlayers.isPlaying();
		}
		return false;
	}
	
	/**
	 * Nulling the player lets a later play start fresh without touching the released object.
	 */
	public void destroy(){
		if(mPlayers != null){
			mPlayers.stop();
			mPlayers.release();
			mPlayers = null;
		}
	}
	
	public int getRaw(int soundId){
		// Ids without a case, such as 99, fall back to this default resource.
		int ret = R.raw.secondsvoice;
		switch(soundId){
		case NOMAL:
			ret = R.raw.clockformer;
			break;
		case ALAR:
			ret = R.raw.clocklater;
			break;
		case RIGHT:
			ret = R.raw.answerright;
			break;
		case WRONG:
			ret = R.raw.answerwrong;
			break;
		case Win:
			ret = R.raw.winvoice;
			break;
		case PROP:
			ret = R.raw.startprop;
			break;
		case GOLDGET:
			ret = R.raw.goldget;
			break;
		case EVENTNBAD:
			ret = R.raw.eventbad;
			break;
		case CLICK:
			ret = R.raw.button;
			break;
		case FIRST:
			ret = R.raw.bubblebg;
			break;
		case GIF:
			ret = R.raw.bell;
			break;
		case LOTTERYBGM:
			ret = R.raw.lotterybgm;
			break;
		case DEAL:
			ret = R.raw.deal;
			break;
		case SHOWCARD:
			ret = R.raw.showcard;
			break;
		}
		return ret;
	}

}
