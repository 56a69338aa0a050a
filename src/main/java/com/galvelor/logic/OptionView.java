/*
 * Options dialog with two toggle buttons. Music switches the shared GameLogic.media between volume
 * 0, meaning off, and the current volume; sound flips a flag. showState relabels both buttons
 * after every change.
 */
package com.galvelor.logic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

/**
 * 选项：音乐与音效的开关
 */
public class OptionView extends BaseDialog {
	Button music, sound;

	public OptionView(MainThread main, GameLogic logic) {
		super(main, logic);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		setBackGroundAndExit();
		music = (Button) findViewById(R.id.music);
		music.setOnTouchListener(this);
		sound = (Button) findViewById(R.id.sound);
		sound.setOnTouchListener(this);
		showState();
	}

	/** 按钮文字显示当前开关状态（音量为0即音乐关） */
	void showState() {
		music.setText(GameLogic.media.musicVolume != 0 ? R.string.music_on : R.string.music_off);
		sound.setText(GameLogic.media.sound ? R.string.sound_on : R.string.sound_off);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			switch (v.getId()) {
			case R.id.music:
				if (GameLogic.media.musicVolume != 0) {
					// Off is stored as volume 0, which showState reads; the player, if there is
					// one, is only paused.
					GameLogic.media.musicVolume = 0;
					if (GameLogic.media.music != null) {
						GameLogic.media.music.pause();
					}
				} else {
					// Turning music on reloads the current volume before restarting, so the volume
					// is non-zero again (8 in TownTest).
					GameLogic.media.getVolumeCurrent();
					logic.startMusic();
				}
				showState();
				break;
			case R.id.sound:
				GameLogic.media.sound = !GameLogic.media.sound;
				showState();
				break;
			case R.id.exit:
				dismiss();
				// Clearing logic.option records that the dialog is closed.
				logic.option = null;
				break;
			}
		}
		return super.onTouch(v, event);
	}

	@Override
	public void clear() {
	}

	@Override
	public void init() {
	}
}
