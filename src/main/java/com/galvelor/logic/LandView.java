/*
 * Runs a draw-based reward dialog: each tap on the draw button spends one of Info.prizeCount
 * draws, picks a prize type and amount from weighted tables, plays a short animation, and then
 * shows the prize until it is claimed. init must run before show, because onCreate builds the
 * views from the bitmaps and drawable that init loads. The field state is 0 while waiting for a
 * draw and 1 while a drawn prize is unclaimed. setState and changeScreenMap redraw the text and
 * prize image from state and landType. A prize still unclaimed when the dialog is closed is
 * granted on exit.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvelor.GameCore.Prop;
import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class LandView extends BaseDialog{
	Bitmap exitBitmap,wz[],prizeBit[];
	Bitmap zuanBitmap;
	/**
	 * landType -1 means nothing has been drawn, so changeScreenMap shows the prizeBit[2] image and
	 * getLandPrize grants nothing.
	 */
	int landType=-1,//着陆点
		landCount;//数量
	ImageButton exit,bitButton;
	/**
	 * 0 means ready to draw and 1 means a drawn prize is waiting to be claimed; clickView switches
	 * between them.
	 */
	public byte state;//状态
	byte stateControl =3;
	public int rate;//着陆概率
	/**
	 * Set once a draw is made; on exit it resets GameLogic.saveType to 0.
	 */
	boolean isSave;
	ImageView touchButton,animView;
	AnimationDrawable anim;
	Drawable back;
	TextView day,info;

	public LandView(MainThread context, GameLogic logic) {
		super(context, logic);
	}

	public LandView(MainThread context, GameLogic logic, int theme) {
		super(context, logic, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.land);
		AndroidUtil.setViewBackGround(this,R.id.relativeLayout1,Tool.changeBitToDraw(getContext().getResources(), prizeBit[0]));
		bitButton=(ImageButton)findViewById(R.id.imageButton1);
		bitButton.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), prizeBit[3]));
		touchButton=(ImageView)findViewById(R.id.imageButton2);
		touchButton.setBackgroundDrawable(back);
		touchButton.setOnTouchListener(this);
		exit=(ImageButton)findViewById(R.id.exit);
		exit.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), exitBitmap));
		exit.setOnTouchListener(this);
		findViewById(R.id.imageView2).setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), prizeBit[1]));
		day=(TextView)findViewById(R.id.textView1);
		day.setText(Tool.getString(MainThread.getContextInstance(), R.string.累计登录)+Info.landCount+Tool.getString(MainThread.getContextInstance(), R.string.天));
		info=(TextView)findViewById(R.id.textView2);
		animView=(ImageView)findViewById(R.id.imageView1);
		// Restores the text and prize image for the current state and draw, so a dialog recreated
		// with state 1 still shows the pending prize.
		setState(state);
		changeScreenMap(landType);
	}
	
	/**
	 * Types 0 to 3 each get their own prize icon, three of them taken from the game's prop images;
	 * any other value, including -1, falls back to prizeBit[2].
	 */
	public void changeScreenMap(int landType)
	{
		Bitmap bit;
		switch(landType){
		case 0:
			bit=logic.gameView.imgProp[118][7];
			break;
		case 1:
			bit=zuanBitmap;
			break;
		case 2:
			bit=logic.gameView.imgProp[118][0];
			break;
		case 3:
			bit=logic.gameView.imgProp[118][1];
			break;
		default:bit=prizeBit[2];
			break;
		}
		bitButton.setImageBitmap(bit);
	}
	
	/**
	 * Only states 0 and 1 change the views: state 0 shows the remaining draw count in black, and
	 * state 1 shows "X " followed by the drawn amount.
	 */
	public void setState(int state)
	{
		switch(state){
		case 0:
			 info.setTextColor(getContext().getResources().getColor(R.color.black));
			 info.setText(Tool.getString(MainThread.getContextInstance(), R.string.抽奖次数)+Info.prizeCount);
			 touchButton.setImageBitmap(wz[0]);
			break;
		case 1:
			 info.setText("X "+landCount);
			 touchButton.setImageBitmap(wz[1]);
			break;
		}
	}
	
	/**
	 * Runs 750 ms after the animation starts: it clears the animation, shows the draw button again
	 * and displays the drawn prize.
	 */
	private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        	animView.setBackgroundDrawable(null);
        	touchButton.setVisibility(View.VISIBLE);
        	setState(state);
        	changeScreenMap(landType);
        	anim=null;
        }
	};
	
	
	private Runnable startAnimRunnable = new Runnable() {
        @Override
        public void run() {
        	startAnimation(anim);
        	mHandler.postDelayed(mRunnable, 750);
        }
	};
	
	/**
	 * Posts the start 10 ms later instead of running it here. startAnimRunnable then schedules the
	 * reveal.
	 */
	public void setAnim()
	{
		animView.setBackgroundResource(R.drawable.jieadd); 
		anim = (AnimationDrawable) animView.getBackground(); 
		mHandler.postDelayed(startAnimRunnable, 10);
	}
	
	/**
	 * Grants landCount units of whatever landType names: type 0 goes through addMoney, type 1
	 * through addZuan, and types 2 and 3 become Prop(0,2) and Prop(1,2) with num set to the count;
	 * any other type grants nothing.
	 */
	public void getLandPrize()
	{
		switch(landType){
		case 0:
			logic.addMoney(landCount);
			break;
		case 1:
			logic.addZuan(landCount);
			break;
		case 2:
			Prop prop=new Prop(0,2);
			prop.num=landCount;
			logic.addProp(prop);
			break;
		case 3:
			prop=new Prop(1,2);
			prop.num=landCount;
			logic.addProp(prop);
			break;
		}
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		int id=v.getId();
		// Reacts only when the finger lifts, so one tap triggers one action.
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			clickView(v,id);
		}
		return super.onTouch(v, event);
	}

	private void clickView(View v, int id) {
		switch(id)
		{
		case R.id.exit:
			dismiss();
			if(state==1)
				getLandPrize(); // 抽到还没领取的奖品在退出时发放
			if(isSave)
				GameLogic.saveType=0;
			logic.land=null;
			logic.addDelay();
			break;
		case R.id.imageButton2:
			 if(state==0)
			 {
				if(Info.prizeCount!=0)
				{
					// A draw only happens in state 0 with draws left; the button is hidden until
					// mRunnable shows it again after the animation.
					isSave=true;
					state=1;
					v.setVisibility(View.INVISIBLE);
					landArea(Info.landAreaLen);
					setAnim();
					// The count is decremented after landArea, which reads it to pick the weight
					// row; when it reaches zero, Info.JianState becomes 1.
					Info.prizeCount--;
					if(Info.prizeCount==0)
						Info.JianState=1;
				}
			 }else{
				// A tap in state 1 claims the prize, then resets to state 0 with no prize shown.
				getLandPrize();
				landType=-1;
				changeScreenMap(landType);
				state=0;
				setState(state);
				
			 }
			break;
		}
	}

	/**
	 * The weight row depends on the remaining draws: the row index is prizeCount - 1, capped at 6,
	 * and each row of Info.landArea holds len weights. The first index whose running sum exceeds
	 * rate wins, and if none does, select stays 0. Example: prizeCount 3 gives row 2; with weights
	 * 50, 30, 20 and rate 65, the sums are 50 and then 80, so select is 1.
	 */
	public void landArea(int len)
	{
		
		int weightSum=0,select=0;
		int count=(Info.prizeCount-1);
		if(count>=6)
			count=6;
		getRate();
		for(int i=0;i<len;i++){
			weightSum+=Info.landArea[count*len+i];
			if(rate<weightSum)
			{
				select=i;
				break;
			}
		}
		// Info.landInfo[select] is a flat list of (type, count) pairs, and one pair is chosen at
		// random.
		int landSelect=Tool.nextRandom(0, Info.landInfo[select].length/2);
		landType=Info.landInfo[select][landSelect*2];
		landCount=Info.landInfo[select][landSelect*2+1];
	}
	
	/**
	 * Stores a value from Tool.nextRandom(0, 100), which landArea compares against the running
	 * weight sums.
	 */
	public void getRate()
	{
		rate=Tool.nextRandom(0, 100);
	}
	
	/**
	 * Drops the bitmap references and replaces the arrays with empty ones; init fills them again.
	 */
	public void clear() {
		exitBitmap=null;
		zuanBitmap=null;
		prizeBit=new Bitmap[4];
		wz=new Bitmap[2];
	}

	/**
	 * The exit and zuan bitmaps are loaded only when missing, while wz and prizeBit are always
	 * reloaded. prizeBit[1] is read through the two-argument readBitMap, and the other indexes are
	 * read by full path.
	 */
	public void init() {
		if(exitBitmap==null)
			exitBitmap=AndroidUtil.readBitMap("/interface/cha.png");
		if(zuanBitmap==null)
			zuanBitmap=AndroidUtil.readBitMap("/interface/zuan.png");
		wz=new Bitmap[2];
		wz[0]=AndroidUtil.readBitMap("/wz/", "21");
		wz[1]=AndroidUtil.readBitMap("/wz/", "74");
		back=getContext().getResources().getDrawable(R.drawable.tab2);
		prizeBit=new Bitmap[4];
		int len=prizeBit.length;
		for(int i=0;i<len;i++)
		{
			if(i==1)
			{
				prizeBit[i]=AndroidUtil.readBitMap("/interface/", "prize"+i);
			}else
			prizeBit[i]=AndroidUtil.readBitMap("/interface/prize"+i+".png");
		}
	}

	/**
	 * Ignores a null animation or one already running; mRunnable sets anim to null after each
	 * reveal.
	 */
	protected void startAnimation(AnimationDrawable animation) { 
        if (animation == null || animation.isRunning()) 
            return; 
        animation.run(); 
    } 

}
