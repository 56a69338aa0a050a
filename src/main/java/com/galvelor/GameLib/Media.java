/*
 * Plays looping background music through MediaPlayer and short effects through SoundPool. The
 * volume of each effect follows the current media stream level.
 */
package com.galvelor.GameLib;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.galvelor.mojian.mm.R;

/**
 * 音乐与音效
 */
public class Media {
	/** 音乐音量，0 为关闭 */
	public int musicVolume;
	public MediaPlayer music;
	/** 音效开关 */
	public boolean sound = true;
	Context context;
	AudioManager audio;
	/**
	 * At most 4 effects play at once on the music stream.
	 */
	SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	/** 音效编号对应的 SoundPool id */
	int[] soundId = new int[24];

	public Media(Context context) {
		this.context = context;
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		soundId[23] = pool.load(context, R.raw.s23, 1);
	}

	/** 读取当前媒体音量 */
	public void getVolumeCurrent() {
		musicVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void playSound(int id, int loop) {
		if (sound && soundId[id] != 0) {
			// Uses the current level as a fraction of the maximum; for example, 6 of 15 gives 0.4
			// for both channels.
			float v = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (float) audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			pool.play(soundId[id], v, v, 1, loop, 1f);
		}
	}

	/** 循环播放背景音乐；设备不能播放时 music 为空 */
	public void startMusic() {
		// The player is created only once and reused, so later calls resume the same looping
		// track.
		if (music == null) {
			music = MediaPlayer.create(context, R.raw.music);
			if (music == null) {
				return;
			}
			music.setLooping(true);
		}
		music.start();
	}
}
