/*
 * Runs a full-screen system menu dialog with six tab buttons, each drawn from systemWz or
 * systemWz1 depending on Info.sign, that open a status, equip, gift, mission, picture or pause
 * dialog. Clicks and touch-up events both go through clickView, which also handles the close
 * image, the gift box and the three sms buttons. init must run before onCreate, because onCreate
 * reads back, back1, systemWz and systemWz1, which only init assigns. During tutorial steps,
 * mTeachRun builds a Teach overlay placed by setTeachXY, and state advances Info.teachId and then
 * opens the next tab or closes the menu.
 */
package com.galvelor.logic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Interface;
import com.galvelor.GameTool.Teach;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class SystemView extends BaseDialog implements Interface{
	/**
	 * Reset to -1 when the close image dismisses the menu.
	 */
	public int systemId = -1;
	private byte flag;
	View temp = null;
	Bitmap []systemWz;
	Bitmap []systemWz1;
	PauseView pause;
	StatusView property;
	MissionView mission;
	public final int SYSTEM_PROPERTY = 0,SYSTEM_EQUIP = 1,SYSTEM_ITEM = 2,SYSTEM_GIFT=3;
	AbsoluteLayout  absoluteLayout;//布局
	Teach teach;
	Tip tipView;
	/**
	 * Index into imgId of the highlighted tab; -1 means no tab has been highlighted yet.
	 */
	int beTab = -1;
	/**
	 * The order here matches the indices of Info.sign, systemWz and systemWz1, which init sizes to
	 * these six entries.
	 */
	int[]imgId = new int[]{R.id.propertybutton,R.id.equipbutton,R.id.giftbutton,R.id.missionbutton,R.id.picturebutton,R.id.systembutton};
	public Bitmap back;
	/**
	 * Index 0 is the normal tab background and index 1 is the highlighted one.
	 */
	Bitmap []back1;
	/**
	 * Acts only for the teach ids that setTeachXY and state handle and ignores the rest;
	 * setTeachXY writes Info.teachInfo from the current view bounds before initTeach runs.
	 */
	public Runnable mTeachRun = new Runnable() {
		public void run() {
			if (GameLogic.isTeach) {
 				switch (Info.teachId) {
				case 3:case 5:case 8:case 10:case 14:case 17:case 19:case 21:
						teach = new Teach(logic.system);
						teach.setTeach(Info.teachId);
						setTeachXY(Info.teachId, true);
						teach.initTeach(logic.system,R.id.systemabsout);
					break;
				}
			}
		}
	};
	boolean boxShow = false;
	/**
	 * Calls setGiftBox after the delay and is posted only when main.GIFT_BOX is set.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run() {
			setGiftBox();
		}
	};
	public SystemView(MainThread context, GameLogic _logic) {
		super(context, _logic);
		main = context;
		// Called in the constructor because Android requires requestWindowFeature before any
		// content view is set.
		setFullScreen();
		
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setFullScreen();
		setContentView(R.layout.system);
		AndroidUtil.setViewBackGround(this, R.id.linearLayout1, Tool.changeBitToDraw(getContext().getResources(), back));
		// checkSign runs before the loop below, so the loop reads Info.sign only after that call.
		logic.checkSign();
		int len = imgId.length;
		for (int i = 0; i < len ; i++) {
			ImageView v = (ImageView)findViewById(imgId[i]);
			v.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), back1[0]));
			// Only a sign of 1 selects the systemWz image; 0 or any other value shows the
			// systemWz1 image.
			if (Info.sign[i] == 1) {
				v.setImageBitmap(systemWz[i]);
			} else {
				v.setImageBitmap(systemWz1[i]);
			}
			v.setOnTouchListener(this);
		}
		// imageView1 is the close control handled by the first case of clickView's switch.
		findViewById(R.id.imageView1).setOnTouchListener(this);
		if (main.ADMOB) {
			setAdView();
		}
		smsQQ();
		// Posted rather than run here, so setTeachXY reads view positions later than onCreate,
		// which runs before layout.
		mHandler.postDelayed(mTeachRun, delayTime);
		if (main.GIFT_BOX) {
			mHandler.postDelayed(mRunnable, delayTime);
		}
	}
    /**
     * The null check matters because state passes findViewById results straight in.
     */
    public void onClick(View v) {
    	if (v != null) {
    		clickView(v);
    		super.onClick(v);
    	}
    }
    /**
     * An existing logic.smsqq is reused as it is, so its GOLD, GIFT or GOLD2 type is whichever sms
     * button created it first.
     */
    private void clickView(View v) {
    	if (v.getId() == R.id.boxImageView) {
    		keyGiftBox();
    	} else if (v.getId() == R.id.sms0) {
			GameLogic.runStateUp();
			if (logic.smsqq == null) {
				logic.smsqq = new SmsQQView(MainThread.getInstance(), logic,R.style.dialog_liang, SmsQQView.GOLD);
			}
			logic.smsqq.show();
    	} else if (v.getId() == R.id.sms1){
			GameLogic.runStateUp();
			if (logic.smsqq == null) {
				logic.smsqq = new SmsQQView(MainThread.getInstance(), logic,R.style.dialog_liang, SmsQQView.GIFT);
			}
			logic.smsqq.show();
    	} else if (v.getId() == R.id.sms2) {
			GameLogic.runStateUp();
			if (logic.smsqq == null) {
				logic.smsqq = new SmsQQView(MainThread.getInstance(), logic,R.style.dialog_liang, SmsQQView.GOLD2);
			}
			logic.smsqq.show();
    	} else {
    		int id = v.getId();
    		int len = imgId.length;
    		// Example: the first tap on tab 2 gives it back1[1] and sets beTab to 2. A later tap
    		// on tab 4 restores tab 2 to back1[0] and highlights tab 4. Tapping the highlighted
    		// tab again changes nothing.
    		for (int i = 0; i < len ; i++) {
    			if (id == imgId[i]) {
    				if (beTab == -1) v.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), back1[1]));
    				if (beTab != i && beTab != -1) {
        				ImageView img = (ImageView)findViewById(imgId[beTab]);
    					img.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), back1[0]));
    					v.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), back1[1]));
    				}
    				beTab = i;
    				// A locked tab still takes the highlight, but it returns before the switch, so
    				// no dialog opens. The tipView null check keeps the prompts from stacking, and
    				// the listener clears tipView so that the next locked tap can prompt again.
    				if (Info.sign[beTab] == 0) {
    					if (tipView == null) {
    						tipView = new Tip(main, logic);
    						tipView.show();
	        				// setContent comes after show because Tip looks up its text view in
	        				// onCreate, which the first show triggers.
	        				tipView.setContent(Tool.getString(MainThread.getContextInstance(), R.string.未开启));
	        				tipView.setButtonR(new OnClickListener(){
	        					public void onClick(DialogInterface dialog, int which) {
	        						if (tipView != null) tipView.dismiss();
	        						else dialog.dismiss();
	        						tipView = null;
	        					}
	        				});
    					}
        				return;
        			}
    				break;
    			}
    		}
    		switch (id) {
    		case R.id.imageView1:
		   systemId = -1;
		   dismiss();
		   // Clearing logic.system stops onStart from reposting the tutorial runnable.
		   logic.system = null;
		   GameLogic.runStateDown();
    			break;
    		// Each dialog opens only while its reference is null. Property, mission and pause are
    		// kept here and reset by clear; equip, gift and picture are kept on logic and raise
    		// the run state first.
    		case R.id.propertybutton: {
    			if (property == null) {
    				property = new StatusView(main, logic);
    				property.show();
    			}
    			break;
    		}
    		case R.id.equipbutton: {
    			if (logic.equipUpView == null) {
        			GameLogic.runStateUp();
    				logic.equipUpView = new EquipUpView(main, logic);
    				logic.equipUpView.show();
    			}
    			break;
    		}
    		case R.id.giftbutton: {
    			if (logic.gift == null) {
        			GameLogic.runStateUp();
    				logic.gift = new GiftView(main, logic);
    				logic.gift.show();
    			}
    			break;
    		}
    		case R.id.missionbutton:
    			if (mission == null) {
    				mission = new MissionView(main, logic);
    				mission.show();
    			}
    			break;
    		case R.id.picturebutton:
    			if (logic.pictureView == null) {
        			GameLogic.runStateUp();
    				logic.pictureView = new PictureView(main, logic);
    				logic.pictureView.show();
    			}
    			break;
    		case R.id.systembutton: {
    			if (pause == null) {
    				pause = new PauseView(main, logic);
    				pause.show();
    			}
    			break;
    		}
    		}
    	}
    }
	@Override
	public void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			clickView(v);
		}
		return super.onTouch(v, event);
	}

	public void action(int viewId, int []operate, MotionEvent event) {
    	
    }
    /**
     * Tutorial callback that acts only when status is 1. Example: index 8 with status 1 moves
     * Info.teachId to 9, adds 380 to Info.rmsOnealValue[48] and opens the equip tab. Indices 5, 21
     * and 10 instead close the menu and call changeGameMod(1).
     */
    public void state(int index, byte status) {
    	switch(index) {
    	case 3 :case 17:
    		if (status == 1) {
    			Info.teachId = Info.teachId + 1;
        		// Going through onClick means the same tab highlight and Info.sign lock check as a
        		// real tap.
        		onClick(findViewById(R.id.giftbutton));
    		}
    		break;
    	case 5 :case 21:
    		if (status == 1) {
    		   dismiss();
    		   logic.system = null;
    			Info.teachId = Info.teachId + 1;
    			GameLogic.runStateDown();
    			logic.changeGameMod(1);
    		}
    		break;
    	case 8 :case 19://装备
    		if (status == 1) {
    			Info.teachId = Info.teachId + 1;
    			Info.rmsOnealValue[48] = Info.rmsOnealValue[48] + 380;
        		onClick(findViewById(R.id.equipbutton));
    		}
    		break;
    	case 10:
    		if (status == 1) {
    			dismiss();
 			   logic.system = null;
    			Info.teachId = Info.teachId + 1;
    			GameLogic.runStateDown();
    			logic.changeGameMod(1);
    		}
    		break;
    	case 14:
    		if (status == 1) {
    			Info.teachId = Info.teachId + 1;
    			onClick(findViewById(R.id.equipbutton));
    		}
    		break;
    	}
    }

	/**
	 * Loads the tab images named s0 to s5 and ts0 to ts5 from /interface/ in index order.
	 */
	public void init() {
		back = AndroidUtil.readBitMap("/interface/system.png");
		back1 = new Bitmap[2];
		back1[0] = Tool.drawableToBitmap(getContext().getResources().getDrawable(R.drawable.a3));
		back1[1] = AndroidUtil.readBitMap("/interface/systemb.png");
		systemWz = new Bitmap[6];
		int len = systemWz.length;
		for (int i = 0; i < len; i ++) {
			systemWz[i] = AndroidUtil.readBitMap("/interface/", "s"+i);
		}
		systemWz1 = new Bitmap[6];
		len = systemWz1.length;
		for (int i = 0; i < len; i ++) {
			systemWz1[i] = AndroidUtil.readBitMap("/interface/", "ts"+i);
		}
	}

	/**
	 * Drops the bitmap and child dialog references so that they can be collected, and also removes
	 * the ad view.
	 */
	public void clear() {
		tipView = null;
		pause = null;
		property = null;
		logic.pictureView = null;
		mission = null;
		back = null;
		systemWz = null;
		systemWz1 = null;
		back1 = null;
    	System.gc();
		removeAdView();
	}
    /**
     * Writes tutorial pointer coordinates into Info.teachInfo[teachId] from view bounds and does
     * nothing when isTeach is false. Example for case 5: a close image with left 600, top 20 and
     * bottom 80 has height 60, so x = 600 - 30 = 570 and y = 20 - 40 = -20.
     */
    public void setTeachXY(int teachId, boolean isTeach) {
		 if (isTeach) {
			 View v;
			 View v1;
			 int step = 0;
			 switch (teachId) {
			case 5:case 21:case 10:
				v = findViewById(R.id.imageView1);
				Info.teachInfo[teachId][0] = (short) (v.getLeft() - (v
						.getBottom() - v.getTop()) / 2);
				Info.teachInfo[teachId][1] = (short) (v.getTop() - 
						((v.getBottom() - v.getTop()) * 2 / 3));
				break;
			case 3 :case 17:
				 // The tab buttons sit inside linearLayout1, so its top is added to turn the
				 // button's y into a dialog-level y; step is 0 here, so x is simply the button's
				 // left edge.
				 v1 = findViewById(R.id.linearLayout1);
				 v = findViewById(R.id.giftbutton);
				Info.teachInfo[teachId][0] = (short) (v.getLeft() + (v
						.getRight() - v.getLeft()) * step);
				Info.teachInfo[teachId][1] = (short) (v.getTop() - (v
						.getBottom() - v.getTop()) / 2 + v1.getTop());
				break;
			case 8 :case 19://装备
			    v1 = findViewById(R.id.linearLayout1);
				 v = findViewById(R.id.equipbutton);
				Info.teachInfo[teachId][0] = (short) (v.getLeft() + (v
						.getRight() - v.getLeft()) * step);
				Info.teachInfo[teachId][1] = (short) (v.getTop() - (v
						.getBottom() - v.getTop()) / 2 + v1.getTop());
			    break;
			case 14:
				// first step points at the picture button, second at the equip button
				 v1 = findViewById(R.id.linearLayout1);
				 v = findViewById(R.id.picturebutton);
				 // The en version points a quarter of the way across the button, and every other
				 // version points at its middle.
				 if (GameLogic.version.equals("en"))
				 Info.teachInfo[teachId][Info.teachLen*step] = (short) (v.getLeft() + (v
								.getRight() - v.getLeft()) / 4);
				 else
				Info.teachInfo[teachId][Info.teachLen*step] = (short) (v.getLeft() + (v
						.getRight() - v.getLeft()) / 2);
				Info.teachInfo[teachId][Info.teachLen*step+1] = (short) (v.getTop() - (v
						.getBottom() - v.getTop()) + v1.getTop());
				
				// step 1 moves the write offset to Info.teachLen, so the second pointer is stored
				// after the first.
				step = 1;
			    v1 = findViewById(R.id.linearLayout1);
				 v = findViewById(R.id.equipbutton);
				Info.teachInfo[teachId][Info.teachLen*step] = (short) (v.getLeft() + (v
						.getRight() - v.getLeft()) * 0);
				Info.teachInfo[teachId][Info.teachLen*step+1] = (short) (v.getTop() - (v
						.getBottom() - v.getTop()) / 2 + v1.getTop());

				break;
			}
		}
	}
    protected void onStart() {
    	super.onStart();
    	// Reposts the tutorial check after 10 ms only while the menu is still registered on logic.
    	if (logic.system != null) {
    		mHandler.postDelayed(mTeachRun, 10);
    	}
    }
    public void smsQQ() {
    	// Unless both conditions hold, the three sms views keep their layout visibility and get no
    	// touch listener.
    	if (main.SMS && Info.QQZhengBan == 1) {
    			View v = findViewById(R.id.sms0);
    			v.setVisibility(ImageView.VISIBLE);
    			v.setOnTouchListener(this);
    			v = findViewById(R.id.sms1);
    			v.setVisibility(ImageView.VISIBLE);
    			v.setOnTouchListener(this);
    			v = findViewById(R.id.sms2);
    			v.setVisibility(ImageView.VISIBLE);
    			v.setOnTouchListener(this);
    	}
    }
}
