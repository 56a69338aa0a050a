/*
 * Shows a purchase dialog with six price tiers, selling gold when type is 0 and diamonds
 * otherwise. Tapping a tier opens a Tip confirmation, and its left button calls buyGoods. With
 * billing on, buyGoods sends a request through main and the reply arrives in purchaseState. With
 * billing off, it credits at once through buySucess. The arrays money, buyMoney and buyZuan share
 * one tier index, held in curCount between the click and the credit. init must run before
 * onCreate, because onCreate reads the sms bitmaps and logic's exit and background images.
 */
package com.galvelor.logic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.GameTool.TradeChange;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;
import com.tapjoy.TapjoyConnect;

/**
 * Purchase dialog for gold (type 0) or diamonds (type 1).
 */
public class SmsView extends BaseDialog implements TradeChange{
	/**
	 * While true, canSendRequest returns true without checking MainThread.isSupported.
	 */
	public static boolean DEBUG=true;
	/**
	 * Values for buyState; a tip opens in WANT, and its left button buys only in WANT and then
	 * sets CANCEL, so one confirmation cannot buy twice.
	 */
	private static final byte WANT=0;
	private static final byte CANCEL=1;
	private static final byte SUCESS=2;
	private static final byte LOSE=3;
	/**
	 * Tier index 0..5 of the last tapped tile; buySucess and the statistics read it later, when
	 * the billing reply arrives.
	 */
	public int curCount;
	/**
	 * Filled by init: 0 and 1 are header images, 2 and 3 are the gold and diamond tile
	 * backgrounds, and 4 is the free-gold button.
	 */
	Bitmap sms[];
	
	/**
	 * Two views per tier, at tier i/2: the even index holds the amount and the odd index holds the
	 * price.
	 */
	int textId[]={R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, 
			R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, 
			R.id.textView10, R.id.textView11, R.id.textView12};
	/**
	 * The position of a tile here is its tier index into money, buyMoney and buyZuan.
	 */
	int areaId[]={R.id.relativeLayout1, R.id.relativeLayout2, R.id.relativeLayout3, 
			R.id.relativeLayout4, R.id.relativeLayout5, R.id.relativeLayout6};

	/**
	 * Registers this dialog as the billing callback and as the TradeChange listener, so that
	 * purchaseState and change reach it.
	 */
	public SmsView(MainThread main, GameLogic logic, int type) {
		super(main, logic);
		this.type=(byte)type;
		if(main.IS_BILLING){
			main.setBI(this);
		}
		if(main.TAP_JOY1){
			main.setTradeChange(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms);
		TextView tv;
		View area;
		ImageButton img;
		int len=areaId.length;
		for (int i = 0; i < len; i++) {
			area=findViewById(areaId[i]);
			if(type==0){
				area.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), sms[2]));
			}else{
				area.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), sms[3]));
			}
			area.setOnTouchListener(this);
		}
		len=textId.length;
		int count;
		// Example: i=4 gives count 2 and the amount buyMoney[2]=2400000 for gold, and i=5 gives
		// the price "$9.99" from money[2]=999.
		for (int i = 0; i < len; i++) {
			tv=(TextView)findViewById(textId[i]);
			count=i/2;
			if(i%2==0){
				if(type==0){
					tv.setText(AndroidUtil.getTextByHtml((byte)3, "/count/screen/", buyMoney[count], 3));
				}else if(type==1){
					tv.setText(AndroidUtil.getTextByHtml((byte)0, "/count/screen/", buyZuan[count], 0));
				}
			}else{
				tv.getPaint().setFakeBoldText(true);
				// Prices are stored in cents and divided as a float, so 199 becomes "$1.99".
				tv.setText("$"+(money[count]/100.0f));
			}
		}
		
		AndroidUtil.setViewBackGround(this, R.id.relativeLayout, 
				Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		img=(ImageButton)findViewById(R.id.exit);
		img.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.exit));
		img.setOnTouchListener(this);
		
		findViewById(R.id.imageView1).setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), sms[0]));
		findViewById(R.id.imageView2).setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), sms[1]));
		img=(ImageButton)findViewById(R.id.freeGold);
		// The free-gold button gets an image and a listener only in the gold dialog with
		// main.TAP_JOY set; otherwise it keeps the visibility set by the layout.
		if(type==0){
			if(main.TAP_JOY){
				img.setVisibility(View.VISIBLE);
				img.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), sms[4]));
				img.setOnTouchListener(this);
				
			}
		}
		showCount=(TextView)findViewById(R.id.showCount);
		// Fills showCount with the current balance.
		change();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);	
		clickView(v);
	}

	/**
	 * Touch on ACTION_UP also routes to clickView, because the tiles and buttons register only as
	 * touch listeners.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			clickView(v);			
		}
		return super.onTouch(v, event);
	}
	/**
	 * Non-null while a confirmation is open; tile taps made meanwhile open nothing new.
	 */
	Tip tipView;
	private void clickView(View v) {
		// Exit detaches the trade listener and clears logic.sms, so later trade changes no longer
		// reach this closed dialog.
		if(v.getId()==R.id.exit){
			dismiss();
			main.setTradeChange(null);
			logic.sms=null;
			logic.addDelay();
		}else if(v.getId()==R.id.freeGold){
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}else{
			int len=areaId.length;
			for (int i = 0; i < len; i++) {
				if(areaId[i]==v.getId()){
					// Stored before any request, because the asynchronous reply credits the tier
					// held in curCount.
					curCount=i;
					main.setItemSelected(type, curCount);
					// The tip reads label, price, label, amount; for gold tier 0 that is "… $1.99
					// … 320000" followed by the gold string.
					String tip=Tool.getString(MainThread.getContextInstance(), R.string.花费)+" $";
					tip=tip+(money[i]/100.0f)+" "+Tool.getString(MainThread.getContextInstance(), R.string.购买)+" ";
					
					if(type==0){
						tip=tip+buyMoney[i]+Tool.getString(MainThread.getContextInstance(), R.string.金币);
					}else{
						// The trailing space is a placeholder that is swapped for the diamond icon
						// below.
						tip=tip+buyZuan[i]+" ";
					}
					
					SpannableStringBuilder style = new SpannableStringBuilder(tip);
					if (type==1) {
						// replace the trailing space with the diamond icon
						Tool.setImgStyle(style, tip.length()-1, tip.length(),
								R.drawable.zuan1);
					}

					if(tipView==null){
						tipView=new Tip(main, logic);
						// buyState is static, so every instance of this dialog shares it.
						buyState=WANT;
						tipView.show();
						tipView.setContent(style);
						tipView.setButtonL(new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if(tipView!=null){
									tipView.dismiss();
								}else{
									dialog.dismiss();
								}
								tipView=null;
								if(buyState==WANT){
									buyGoods();
									buyState=CANCEL;
								}
							}
			            });
						// The right button cancels: it closes the tip, calls logic.set_付费状态(1) and
						// buys nothing.
						tipView.setButtonR(new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(tipView!=null){
									tipView.dismiss();
								}else{
									dialog.dismiss();
								}
								logic.set_付费状态(1);
								tipView=null;
							
							}
			            });
					}
					break;
				}
			}
		}
	}
	
	static byte buyState;
	/**
	 * Credits the amount for curCount, refreshes the balance and restarts any open equipUpView or
	 * gift. It then defers saving by 10 ms through mRunnable.
	 */
	private void buySucess(){
		if(type==0){
			logic.addMoney(buyMoney[curCount]);
		}else{
			logic.addZuan(buyZuan[curCount]);
		}
		change();
		if(logic.equipUpView!=null){
			logic.equipUpView.onStart();
		}
		if(logic.gift!=null){
			logic.gift.onStart();
		}
		
		mHandler.postDelayed(mRunnable, 10);
	}
	
	/**
	 * Saves the game and achievements, then updates and stores the purchase statistics.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			logic.rsSaveGame();
			logic.saveAchieve();

			umEventGold_ZuanAdd();
			logic.saveUm();
		}
	};
	
	/**
	 * @MethodsName: umEventGold_ZuanAdd
	 * @see:updates the purchase statistics and reports them
	 */
	private void umEventGold_ZuanAdd() {
		// The first purchase, seen as personState 0, marks the payer once; personState then stays
		// 1.
		if(Info.personState==0&&main.UMENG){
			logic.set_付费玩家();
		}
		Info.personState=1;
		// Dollars add up per tier; tier 2 adds 9.99 to the total and to its own bucket.
		Info.totalGameDollar+=money[curCount]/100.0f;
		if (type == 0) {
			Info.totalBuyGold+=buyMoney[curCount];
			Info.eachGoldCount[curCount]++;
			Info.eachGoldDollar[curCount]+=money[curCount]/100.0f;
			Info.totalGoldDollar+=money[curCount]/100.0f;
			if(main.UMENG){
				logic.set_计费点购买金币所占比例();
				logic.set_计费点购买金币量();

				logic.set_金币各计费点收入(curCount);
				logic.set_金币各计费点收入比();
				logic.set_金币各计费点次数(curCount,type);
				logic.set_金币各计费点次数比();
				logic.set_金币计费点总收入();
				logic.set_金币计费点收入所占比例();

				logic.set_金币总产量();
				logic.set_金币消耗率();
			}
		} else {
			Info.totalBuyZuan+=buyZuan[curCount];
			Info.eachZuanCount[curCount]++;
			Info.eachZuanDollar[curCount]+=money[curCount]/100.0f;
			Info.totalZuanDollar+=money[curCount]/100.0f;
			if(main.UMENG){
				logic.set_计费点购买钻石所占比例();
				logic.set_计费点购买钻石量();

				logic.set_钻石各计费点收入(curCount);
				logic.set_钻石各计费点收入比();
				logic.set_钻石各计费点次数(curCount,type);
				logic.set_钻石各计费点次数比();
				logic.set_钻石计费点总收入();
				logic.set_钻石计费点收入所占比例();
				
				logic.set_钻石总产量();
				logic.set_钻石消耗率();
			}
		}

		if(main.UMENG){
			logic.set_游戏总收入();
			logic.set_付费状态(2);
		}
	}

	byte type;
	/**
	 * Price in cents per tier, matched by index with buyMoney (gold) and buyZuan (diamonds).
	 */
	int money[]={199, 499, 999, 1999, 2999, 4999};
	int buyMoney[]={320000, 1000000, 2400000, 5600000, 10000000, 16800000};
	int buyZuan[]={10, 30, 70, 150, 230, 380};
	TextView showCount; 
	/**
	 * Shows Info.zuanCount for diamonds and Info.rmsOnealValue[48] for gold.
	 */
	private Runnable tradeRun = new Runnable() {
		@Override
		public void run() {
			if(type==1){
				showCount.setText(AndroidUtil.getTextByHtml((byte)8, "/count/screen/", Info.zuanCount, 76));
			}else{
				showCount.setText(AndroidUtil.getTextByHtml((byte)8, "/count/screen/", Info.rmsOnealValue[48], 75));
			}		
		}
	};

	@Override
	public void clear() {
		// Replaces the array with an empty one, which drops the bitmap references.
		sms=new Bitmap[5];
	}
	@Override
	public void init() {		
		sms=new Bitmap[5];
		int len=sms.length;
		for (int i = 0; i < len; i++) {
			// Images 0 and 4 load through the folder-and-name form, the rest through a full file
			// path.
			if(i==0||i==4){
				sms[i]=AndroidUtil.readBitMap("/interface/", "sms"+i);
			}else{
				sms[i]=AndroidUtil.readBitMap("/interface/sms"+i+".png");
			}			
		}
		// These bitmaps are shared on logic and load only if absent.
		if(logic.exit==null){
			logic.exit=AndroidUtil.readBitMap("/interface/exit.png");
		}
		if(logic.backGround==null){
			logic.backGround=AndroidUtil.readBitMap("/interface/background.png");
		}
	}

	boolean canSendRequest() {
		if (DEBUG)
			return true;
		else
			return MainThread.isSupported;
	}
	/**
	 * If the request cannot be sent, the status is set to 3 and dialog 2 is shown; without
	 * billing, the tier is credited at once.
	 */
	public void buyGoods(){
		if(main.IS_BILLING){
			if(canSendRequest()){
				main.sendRequest();
				if(main.UMENG)logic.set_付费状态(0);
			}else{
				if(main.UMENG)logic.set_付费状态(3);
				main.showDialog(2);
			}
		}else{
			buySucess();
		}
	}
	
	@Override
	public void purchaseState(byte state){
		super.purchaseState(state);
		// State 0 credits and reports success, states 1 to 3 report failure, and any other state
		// is ignored.
		switch(state){
			case 0:{
				buySucess();
				byte[] bs=new byte[3];
				bs[2]=1;
				Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.购买成功), bs);
				GameLogic.LogThread("smsView信用卡成功******");
				break;
			}
			case 1:
			case 2:
			case 3:{
				if(main.UMENG)logic.set_付费状态(3);
				GameLogic.LogThread("smsView信用卡失败******");
				byte[] bs=new byte[3];
				bs[2]=1;
				Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.购买失败), bs);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void change() {
		tv0Anim(showCount);
		mHandler.postDelayed(tradeRun, 100);
	}
}
