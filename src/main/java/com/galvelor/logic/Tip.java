/*
 * Shows a prompt dialog with a text area and left, middle and right image buttons, each hidden
 * until its setButton method attaches a listener. Callers must call show() before setContent or
 * any setButton method, because the views are looked up in onCreate. setTipType(SMS) registers the
 * dialog with MainThread as a BillingInterface. In that mode the left button starts buyGoods, and
 * either purchaseState or a direct buySucess credits buyMoney. mRunnable then saves progress,
 * updates the totals and closes the dialog.
 */
package com.galvelor.logic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Interface;
import com.galvelor.GameTool.Teach;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BillingInterface;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class Tip extends Dialog implements Interface,BillingInterface{
    private static final byte WANT = 0;
    private static final byte CANCEL = 1;
	private static final byte SUCESS = 2;
	private static final byte LOSE = 3;
    /**
     * Values for tipType; only SMS changes button behaviour.
     */
    public static final byte NORMAL = 0;
    public static final byte SMS = 1;
    public byte buttonType;
    byte tipType;
    GameLogic logic;
    TextView content;
    ImageView buttonL;
    ImageView buttonM;
    ImageView buttonR;
    MainThread context;
    /**
     * src[0] is the left button image and src[1] serves both the middle and right buttons.
     */
    Bitmap []src = new Bitmap[2];
    Bitmap background;
	/**
	 * On success, buyMoney goes to logic.addMoney and Info.totalBuyGold, money is added to
	 * Info.totalGameDollar, and selectId is reported to set_金币各计费点次数.
	 */
	int buyMoney = 160000;
	float money = 0.49F;
	int selectId  = 6; 
	/**
	 * buySucess sets this to 0 when it marks a Halloween slot; mRunnable then calls rsSaveImei
	 * once and resets it to -1.
	 */
	int tempHall=-1;
	Teach teach;
	public Handler mHandler = new Handler();
    /**
     * Runs 10 ms after buySucess. set_付费玩家 fires only while Info.personState is still 0, and the
     * state is set to 1 right after, so only the first success reports it.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {
        	logic.rsSaveGame();
        	logic.saveAchieve();
			if (tempHall != -1) {
				logic.rsSaveImei();
				tempHall = -1;
			}
			if (context.UMENG) {
				logic.set_付费状态(2);
				if (Info.personState == 0)
					logic.set_付费玩家();
			}
			Info.personState = 1;
			Info.totalGameDollar = Info.totalGameDollar + money;
			Info.totalBuyGold = Info.totalBuyGold + buyMoney;
			if (context.UMENG)
				logic.set_金币各计费点次数(selectId,
					0);
			logic.saveUm();
				dismiss();
				logic.addDelay();
				// Clears the game view's reference so that a new tip can be created there.
				if (logic.gameView.tipView != null)
					logic.gameView.tipView = null;
        }
    };
	  public Tip(MainThread c,GameLogic _logic)
	    {
	        // Loads the images and calls setFullScreen in the constructor, before any content view
	        // exists.
	        super(c,R.style.dialog);
      	    src[0] = AndroidUtil.readBitMap("/interface/gou.png");
      	    src[1] = AndroidUtil.readBitMap("/interface/cha.png");
      	    background = AndroidUtil.readBitMap("/interface/tips.png");
			context = c;
			logic = _logic;
	        setFullScreen();
	    }
	  /**
	   * Leaves logic unset, so this form suits only prompts that never reach buySucess,
	   * purchaseState or the SMS branch of the right button.
	   */
	  public Tip(MainThread c)
	    {
	        super(c,R.style.dialog);
      	    src[0] = AndroidUtil.readBitMap("/interface/gou.png");
      	    src[1] = AndroidUtil.readBitMap("/interface/cha.png");
      	    background = AndroidUtil.readBitMap("/interface/tips.png");
			context = c;
	        setFullScreen();
	    }
	
	  /**
	   * Set to this in onCreate and passed to every listener as its DialogInterface.
	   */
	  public Tip tip;

	    public void setTipType(byte type) {
	    	tipType = type;
			if (tipType == SMS)  {
				// Only SMS type registers this dialog through context.setBI.
				context.setBI(this);
			}
	    }
		public void setFullScreen() {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	    protected void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.tips);
			AndroidUtil.setViewBackGround(this, R.id.relativeLayou, Tool.changeBitToDraw(getContext().getResources(), background));
			tip = this;
			buttonL = (ImageView)findViewById(R.id.buttonL);
			// All three buttons start invisible, and each setter makes its own button visible.
			buttonL.setVisibility(ImageView.INVISIBLE);
			buttonM = (ImageView)findViewById(R.id.buttonM);
			buttonM.setVisibility(ImageView.INVISIBLE);
			buttonR = (ImageView)findViewById(R.id.buttonR);
			buttonR.setVisibility(ImageView.INVISIBLE);
	        content = (TextView)findViewById(R.id.text);
	    }

	    /*
	     * 设置提示内容
	     * @param text 提示内容
	     */
	    public void setContent(CharSequence text)
	    {
	        content.setText(text);
	    }
	    /*
	     * 设置左边按钮图片和事件
	     */
	    public void setButtonL(final OnClickListener listener)
	    {
	    	buttonL.setVisibility(ImageView.VISIBLE);
	    	buttonL.setImageBitmap(src[0]);
	    	buttonL.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The caller's listener runs first; in SMS mode it then calls
					// context.setItemSelected(0, 6) and starts buyGoods.
					listener.onClick(tip,DialogInterface.BUTTON_POSITIVE);
					if (tipType == Tip.SMS) {
						context.setItemSelected(0, 6);
						buyGoods();
					}
				}
	    	});
	    }
	    public void setButtonM(final OnClickListener listener)
	    {
	    	buttonM.setVisibility(ImageView.VISIBLE);
	    	buttonM.setImageBitmap(src[1]);
	    	buttonM.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					listener.onClick(tip,DialogInterface.BUTTON_NEUTRAL);
				}
	    	});
	    }
	    /*
	     * 设置右边按钮图片和事件
	     */
	    public void setButtonR(final OnClickListener listener)
	    {
	    	buttonR.setVisibility(ImageView.VISIBLE);
	    	buttonR.setImageBitmap(src[1]);
	    	buttonR.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					listener.onClick(tip,DialogInterface.BUTTON_NEGATIVE);
					// Status 1 is reported only for SMS prompts with UMENG on. The other statuses
					// set here are 0 on request, 2 on success and 3 on failure.
					if (tipType == Tip.SMS && context.UMENG)
						logic.set_付费状态(1);
				}
	    	});
	    }
	    
	    /*
	     * 设置左边按钮图片和事件
	     */
	    public void setButtonL(int textId,final OnClickListener listener)
	    {
	    	// This overload uses an image resource and skips the SMS purchase step of the other
	    	// setButtonL.
	    	buttonL.setVisibility(ImageView.VISIBLE);
	    	buttonL.setImageResource(textId);
	    	buttonL.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					listener.onClick(tip,DialogInterface.BUTTON_POSITIVE);
				}
	    	});
	    }
	    public void setButtonM(int textId,final OnClickListener listener)
	    {
	    	// Reuses the listener overload, then replaces its src[1] image with the resource.
	    	setButtonM(listener);
	    	buttonM.setImageResource(textId);
	    }
	    /*
	     * 设置右边按钮图片和事件
	     */
	    public void setButtonR(int textId,final OnClickListener listener)
	    {
	    	buttonR.setVisibility(ImageView.VISIBLE);
	    	buttonR.setImageResource(textId);
	    	buttonR.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					listener.onClick(tip,DialogInterface.BUTTON_NEGATIVE);
				}
	    	});
	    }
		public void action(int viewId, int []operate, MotionEvent event) {
	    	
	    }
	    public void state(int index, byte status) {
	    }
	    public void setTeachXY(int teachId,boolean isTeach)
	    {

	    }
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // BACK opens an exit confirmation whose OK sets GameView.main.isRun to false, and then
	        // returns true without calling super. Any other key logs memory in KB and is reported
	        // handled only if it is SEARCH.
	        long mem = Runtime.getRuntime().totalMemory() / 1024;
	        long umem = Runtime.getRuntime().freeMemory() / 1024;
			switch (keyCode) {
			default:
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					new AlertDialog.Builder(GameView.main)
					.setIcon(R.drawable.icon)
				      .setTitle("系统消息")//设置对话框的标题
				      .setMessage("是否退出游戏")//设置显示的内容
				      .setPositiveButton("确定",new DialogInterface.OnClickListener() {//添加确定按钮
				    	  public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
				          dialog.dismiss();
				          GameView.main.isRun = false;
				      }
				      }).setNegativeButton("取消",new DialogInterface.OnClickListener() {//添加取消按钮
				      public void onClick(DialogInterface dialog, int which) {//响应事件
				    	  dialog.dismiss();
				      }
				      }).show();
				}else {
					System.out.println("游戏总内存："+mem+" 游戏剩余内存："+umem+"  keyCode="+keyCode+"  event.getAction()=="+event.getAction());
					return keyCode == KeyEvent.KEYCODE_SEARCH;
				}
			}
			return true;
		}


		private void buySucess() {
			// A HalloweenCount of -1 means no slot to mark; otherwise, for example, a count of 0
			// marks logic.Halloween[2].
			if (logic.HalloweenCount != -1) {
				logic.Halloween[logic.HalloweenCount + 2] = 1;
				logic.HalloweenType = 1;
				tempHall = 0;
			}
			logic.addMoney(buyMoney);
			// Money is added at once, while the saving, totals and dismiss wait for mRunnable.
			mHandler.postDelayed(mRunnable, 10);
		}

		boolean canSendRequest() {
		   boolean isSend = MainThread.isSupported;
	       // SmsView.DEBUG forces a request to be treated as sendable whatever
	       // MainThread.isSupported says.
	       if (SmsView.DEBUG) isSend = true;
	        	return isSend;
	        }
		public void buyGoods() {
			// Without IS_BILLING the purchase succeeds immediately. With it, a sendable request
			// waits for purchaseState, or succeeds at once under DEBUG; otherwise it reports
			// status 3 and shows dialog 2.
			if (context.IS_BILLING) {
			if (canSendRequest()) {
				context.sendRequest();
				if (context.UMENG)
					logic.set_付费状态(0);
				if (SmsView.DEBUG)
					buySucess();
			} else {
				if (context.UMENG)
					logic.set_付费状态(3);
				context.showDialog(2);
			}
			} else buySucess();
		}

		@Override
		public void prependLogEntry(CharSequence cs) {
			
		}
		@Override
		public void purchaseState(byte state) {
			// 0 counts as success and 1 to 3 as failure; any other state value is ignored. The
			// failure path reports through context.gameView.logic instead of logic.
			switch (state) {
			case 0:
			buySucess();
			Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.购买成功),new byte[]{0,0,1});
			GameLogic.LogThread("Tip信用卡成功******");				// 购买成功
				break;
			case 1:
			case 2:
			case 3:
				if (context.UMENG)
					context.gameView.logic.set_付费状态(3);
				GameLogic.LogThread("Tip信用卡失败******");				// 购买失败
				Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.购买失败),new byte[]{0,0,1});
				dismiss();
				logic.addDelay();
				if (logic.gameView.tipView != null) logic.gameView.tipView = null;
				break;
			}
		}
}
