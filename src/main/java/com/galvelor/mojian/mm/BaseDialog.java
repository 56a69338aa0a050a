/*
 * Base for the game's full-screen dialogs: both constructors store the activity and game logic,
 * then call the subclass's init(), and onStop calls clear(). It shares one static banner AdView
 * and one static host layout across every dialog. onStart requests an ad until one arrives, and a
 * failed load retries up to ten times. Touches and clicks play a scale animation and a sound. The
 * back key opens a single exit prompt that pauses the logic with runStateUp; cancelling resumes it
 * with runStateDown.
 */
package com.galvelor.mojian.mm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Anim;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.logic.Tip;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public abstract class BaseDialog extends Dialog implements View.OnTouchListener,AdListener ,Animation.AnimationListener,BillingInterface ,Runnable{
	/**
	 * Runs inside the superclass constructor, so it runs before onCreate and before any field
	 * initializers of the subclass.
	 */
	public abstract void init();
	/**
	 * Runs first in onStop, before super.onStop, to release what the subclass set up.
	 */
	public abstract void clear();
	/**当前窗口是否获得过广告*/
	boolean isReceived;
	/**防止加载失败的计数器*/
	int adCount;
	/**广告是否可用*/
	byte adViewControl;
	/**广告显示的对象*/
	static LinearLayout layout;
	/**可显示的广告段*/
	public static AdView adView;
	/**广告模块中的处理线程*/
	HandlerThread handlerThread;
	protected GameLogic logic;
	protected MainThread main;
	/**触屏事件的状态*/
	protected byte touchState;
	/**控制游戏音量大小*/
	AudioManager mgr;
	/**对话框中的弹出退出询问窗口*/
	AlertDialog exitDialog;
	/**退出询问窗口的当前状态*/
	public byte exitDialogState;
	/**游戏中显示文字提示的窗体*/
	public Tip tipView;
	/**游戏窗口线程延迟时间*/
	public int delayTime = 100;
	
	/**
	 * 游戏窗口线程的处理
	 */
	public Handler mHandler = new Handler();
	/**
	 * 游戏窗口的基本界面方案
	 * 
	 * @param c 游戏的系统主线程
	 * @param logic 游戏的逻辑对象
	 */
	public BaseDialog(MainThread c, GameLogic logic) {
		// Uses the shared dialog theme; the other constructor takes the theme id through its anim
		// parameter instead.
		super(c,R.style.dialog);
		this.main = c;
		this.logic = logic;
		// main and logic are assigned first, so init() can already use them.
		init();
	}
	/**
	 * 游戏窗口的基本界面方案
	 * 
	 * @param c 游戏的系统主线程
	 * @param logic 游戏的逻辑对象
	 */
	public BaseDialog(MainThread c, GameLogic logic,int anim) {
		// anim is a theme or style resource passed straight to Dialog.
		super(c,anim);
		this.main = c;
		this.logic = logic;
		init();
	}
	/**
	 * 对话框对象的初始化处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Routes the hardware volume keys to the music stream while this dialog is in front.
		MainThread.getInstance().setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// This must run before any content view is set, because requestWindowFeature is only
		// accepted before content is added.
		setFullScreen();
	}
	/**对话框设置为全屏
	 * */
	public void setFullScreen(){
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN ,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	}
	/**
	 * 对话框的启动
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Requests only when setAdView has enabled ads for this dialog, the shared AdView exists,
		// and no ad has arrived yet.
		if (!isReceived&&adView != null && adViewControl == 1) {
			AdRequest request=new AdRequest();
			adView.loadAd(request);
		}
	}
	/**
	 * 对话框关闭时的处理
	 */
	@Override
	protected void onStop() {
		// Subclass cleanup runs before the platform's stop handling.
		clear();
		super.onStop();
		System.gc();
	}
	/**
	 * 触玩特效
	 * 
	 * @param v 需要做触屏特效的对象
	 */
	public void setTouchEffect(View v){
		// A null view is ignored, so there is no animation and no sound.
		if (v != null) {
			v.startAnimation(Anim.turnBig1);
			GameLogic.media.playSound(23, 0);
		}
	}
	/**
	 * 系统触玩，是否可以响应对应的动作
	 * 
	 * @param v 需要作判断的对象
	 * @param event 窗体的触屏事件对象
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// touchState gates only the animation; the sound plays on every press.
			if (touchState == 0) {
				v.startAnimation(Anim.turnBig1);
			}
			GameLogic.media.playSound(23, 0);
		}
		// Consumes the event only while the dialog is showing.
		return this.isShowing();
	}
	/**
	 * 系统Click事件，做触玩特效和声音处理
	 */
	public void onClick(View v) {
		v.startAnimation(Anim.turnBig1);
		GameLogic.media.playSound(23, 0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Total and free heap in KB, used only by the log line below.
		long mem =Runtime.getRuntime().totalMemory() /1024;
		long umem=Runtime.getRuntime().freeMemory()/1024;
		switch (keyCode) {
		//音量变化的处理
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// After this break the method returns false, so the system still applies the volume
			// change.
			GameLogic.media.getVolumeCurrent();
			break;
			//返回键的处理
		case KeyEvent.KEYCODE_BACK:
			// Allows only one exit prompt at a time, and a nonzero exitDialogState blocks it.
			if (exitDialog == null&&exitDialogState==0) {
				// Pauses the game logic; the cancel button and the prompt's own back key each undo
				// this with runStateDown.
				GameLogic.runStateUp();
				exitDialog = new AlertDialog.Builder(main)
						.setIcon(R.drawable.icon)
						.setTitle(
								Tool.getString(MainThread.getContextInstance(),
										R.string.系统))
						.setMessage(
								Tool.getString(MainThread.getContextInstance(),
										R.string.退出游戏))
						.setPositiveButton(
								Tool.getString(MainThread.getContextInstance(),
										R.string.确定),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Confirming stops the main loop flag, leaves exitDialog
										// set and does not resume the logic.
										main.isRun = false;
									}

								})
						.setNegativeButton(
								Tool.getString(MainThread.getContextInstance(),
										R.string.取消),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										exitDialog = null;
										GameLogic.runStateDown();
									}

								}).show();
				// The listener is attached after show(), because the builder's show() is what
				// returns the dialog.
				exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					/**
					 * 对返回键事件的再处理
					 */
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH
								|| keyCode == KeyEvent.KEYCODE_BACK) {
							// On key down, back or search on the prompt acts like cancel; the key
							// up is also consumed but does nothing.
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								if (exitDialog != null) {
									exitDialog.dismiss();
								}
								exitDialog = null;
								GameLogic.runStateDown();
							}
						} else {
							return false;
						}
						return true;
					}

				});
			}
			// Back is always consumed, whether or not a prompt was opened.
			return true;
		default:
			break;
		}
		System.out.println("游戏总内存："+mem+" 游戏剩余内存："+umem+"  keyCode="+keyCode+"  event.getAction()=="+event.getAction());	
		// Search is swallowed; every other key is reported as unhandled.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * 更改窗口上的布局对象，一般在跳转时需要
	 * 
	 * @param src 需要更换的根布局
	 * @param tar 更换的目标布局
	 */
	public View changeLayout(int src,int tar){
		LayoutInflater mLi = getLayoutInflater();
		// Inflated with no parent, so the layout_ attributes on tar's root are not applied.
		View promptView = mLi.inflate(tar, null);
		// src must be a RelativeLayout in this dialog. It is made visible, and its old
		// children are replaced by tar.
		RelativeLayout prompt=(RelativeLayout)findViewById(src);
		prompt.setVisibility(View.VISIBLE);
		prompt.removeAllViews();
		prompt.addView(promptView);
		// Returned so the caller can look up views inside the new content.
		return promptView;
	}

	/*tv0动画*/
	public void tv0Anim(TextView tv){
		// Changes the duration on the shared static animation, which affects every other user of
		// Anim.turnBig.
		Anim.turnBig.setDuration(200);
		tv.setAnimation(Anim.turnBig);
	}
	
	public void onDismissScreen(Ad ad) {
	}
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		adCount++;
		// Failure 1 through 10 each trigger a new request; the 11th failure does not. The counter
		// belongs to this dialog and is not reset here.
		if (adCount <= 10) {
			AdRequest request=new AdRequest ();
			adView.loadAd(request);
		}
	}
	public void onLeaveApplication(Ad ad) {
		
	}
	public void onPresentScreen(Ad ad) {
		// An ad opening a full screen is counted as an ad click.
		logic.set_广告点击次数();
	}
	public void onReceiveAd(Ad ad) {
		// Stops onStart from requesting again for this dialog.
		isReceived=true;
		main.getlocal();
		main.changeLanguageType();
	}
	public void setAdView() {
		// layout is static, so the last dialog to call this owns it, and removeAdView clears that
		// one.
		layout = (LinearLayout) findViewById(R.id.adViewlayout);
		adViewControl = 1;
		// The AdView is created once per process; its listener stays the dialog that created it,
		// so later dialogs get none of its ad callbacks.
		if (adView==null) {
			adView = new AdView(MainThread.getInstance(), AdSize.BANNER, MainThread.ADMOB_PUBLISHER_ID);
			AdRequest request=new AdRequest();
			adView.loadAd(request);
			adView.setAdListener(this);
		}
		layout.addView(adView);
	}	
	public void removeAdView(){
		// Clears the shared host layout only when ads are turned on.
		if (main.ADMOB) {
			layout.removeAllViews();
		}
	}
	
	public void onAnimationEnd(Animation animation) {
		
	}
	public void onAnimationRepeat(Animation animation) {
		
	}
	public void onAnimationStart(Animation animation) {
		
	}	
	
	/**共用的背景(logic.backGround)和退出按钮(logic.exit)，退出按钮的触屏交给onTouch*/
	public void setBackGroundAndExit() {
		// Both images come from bitmaps held by the game logic.
		AndroidUtil.setViewBackGround(this, R.id.relativeLayout,
				Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		View exit = findViewById(R.id.exit);
		exit.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.exit));
		// Exit touches get the common press animation and sound through onTouch.
		exit.setOnTouchListener(this);
	}
	/**礼盒的设置*/
	public void setGiftBox(){
		// The gift box layout replaces whatever was in moreGameLayout; its views are found
		// afterwards through the dialog.
		changeLayout(R.id.moreGameLayout, R.layout.giftbox);
		ImageView moreGame = (ImageView) findViewById(R.id.boxImageView);
		moreGame.setBackgroundResource(R.drawable.box0);
		moreGame.setOnTouchListener(this);
		ImageView new0 = (ImageView) findViewById(R.id.boxNewView);
		new0.setBackgroundResource(R.drawable.box4);
		TextView num = (TextView) findViewById(R.id.boxNumText);
		num.setBackgroundResource(R.drawable.box2);
	}	
	/**礼盒的功能被触屏*/
	public void keyGiftBox() {
			// Counts the click, then opens a web page through the default ACTION_VIEW handler.
			logic.set_giftbox点击次数();
			Uri uri = Uri.parse("http://wapgame.189.cn");						
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			main.startActivity(it);
	}
	/**
	 * Billing callbacks are empty here; subclasses override them as needed.
	 */
	public void purchaseState(byte state) {
	}	
	public void prependLogEntry(CharSequence cs) {
		
	}
	/**消息机制时的处理*/
	public void run() {
    	// Looper.prepare throws if the calling thread already has a Looper; the new mHandler is
    	// then bound to this thread.
    	Looper.prepare();
		mHandler = new Handler();
	}
}
