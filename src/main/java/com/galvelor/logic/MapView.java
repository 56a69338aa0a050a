/*
 * Shows the world map as a dialog with six buttons: the first returns to town and each other one
 * opens a SmallMapView for its area. While Info.taskId is below 23, onCreate turns the current
 * task string into plain text plus colour spans and starts mRunnable. mRunnable pulses the button
 * named by Info.taskTip every two seconds, using Anim.turnBig followed by Anim.turnsmal. Each
 * button path removes mRunnable before dismissing. init must run before show, because onCreate
 * uses the map bitmap.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Anim;
import com.galvelor.GameTool.Const;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class MapView extends BaseDialog implements Animation.AnimationListener{

	public final byte INIT = 0;
	Bitmap back;
	@Override
	public void onAnimationEnd(Animation animation) {
		// Starts the shrink animation on the same button when the grow animation ends, giving one
		// pulse per cycle.
		if(animation==Anim.turnBig){
			img.startAnimation(Anim.turnsmal);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}


	@Override
	public void onAnimationStart(Animation animation) {
		
	}


	public MapView(MainThread context, GameLogic logic) {
		super(context, logic);
		main=context;
		setFullScreen();
	}

	public String tip="";
	/**
	 * Index 0 is the return-to-town button; indexes 1 to 5 open small-map areas 0 to 4.
	 */
	int Rid[]={R.id.button1,
			R.id.button2,
			R.id.button3,
			R.id.button4,
			R.id.button5,
			R.id.button6};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp3);
		findViewById(R.id.relativeLayout1).setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), back));
		int len=Rid.length;
		for(int i=0;i<len;i++)
		{
			findViewById(Rid[i]).setOnTouchListener(this);
		}
		TextView tv=(TextView)findViewById(R.id.textView1);
		// Task ids of 23 or more show a fixed string with no colouring and no pulsing, and sign
		// stays null.
		if (Info.taskId<23) {
			
			tip=getTaskStr(Info.taskStr[Info.taskId]);
			Anim.turnBig.setDuration(time);
			Anim.turnsmal.setDuration(time);
			mHandler.postDelayed(mRunnable, 100);
		}else{
			tip=Tool.getString(MainThread.getContextInstance(), R.string.tong);
		}
		SpannableStringBuilder style=new SpannableStringBuilder(tip);
		if(sign!=null)
		{
			len=sign.length;
			// Applies each (start, end) pair with its colour until it reaches an unused -1 slot.
			for(int i=0;i<len;i+=2)
			{
				if(sign[i]!=-1)
					Tool.setTextColor(style, sign[i], sign[i+1],Const.WORD_COLOR[color[i/2]]);
				else break;
			}
		}
		tv.setText(style);
	}
	
	int []sign,color;
	// "#n" (n != 0) opens a coloured span with colour n, "#0" closes it
	public String getTaskStr(String s)
	{
		// There is room for two spans: sign holds their start/end pairs and color holds one index
		// per span. Each '#' consumes the next character as a single digit. Example: "go #3north#0
		// now" returns "go north now", with sign {3, 8, -1, -1} and color[0] equal to 3.
		int len=s.length();
		sign =new int[]{-1,-1,-1,-1};
		color=new int[2];
		int count=0;
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<len;i++)
		{
			char ch=s.charAt(i);
			if(ch=='#')
			{
				++i;
				int colorIndex=Integer.parseInt(String.valueOf(s.charAt(i)));
				if(colorIndex!=0)
				{
					sign[count*2]=sb.length();
					color[count]=colorIndex;
				}else{
					sign[(count*2)+1]=sb.length();
					count++;
				}
			}else sb.append(ch);
		}
		return sb.toString();
	}
	
	@Override
	public void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//全屏代码
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		changeScreen(v.getId());
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP)
			changeScreen(v.getId());
		return super.onTouch(v, event);
	}
	
	public void changeScreen(int id)
	{
		// The id is compared with Rid[0] on every pass, so the return-to-town branch wins before
		// any other match. A matched button i opens area i-1, but only when no small map is
		// already open; ids that match no button do nothing.
		for(int i=0;i<Rid.length;i++)
		{
			if(id==Rid[0])
			{
				mHandler.removeCallbacks(mRunnable);
				dismiss();
				logic.mapView=null;
				logic.backToTown();
				break;
			}else if(id==Rid[i])
			{
				mHandler.removeCallbacks(mRunnable);
				dismiss();
				logic.mapView=null;
				if(logic.smallMapView==null)
				{
					logic.smallMapView=new SmallMapView(main, logic,i-1,tip);
					logic.smallMapView.show();
				}
				break;
			}
		}
	}
	
	private Handler handler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private void doHandler(int i)
	{
		Message message=new Message();
		message.what=i;
		handler.sendMessage(message);
	}

	/**
	 * Releases the map bitmap and asks for garbage collection.
	 */
	public void clear() {
		back=null;
		System.gc();
	}

	public void init() {
		back =AndroidUtil.readBitMap("/interface/"+GameLogic.version+"/map.png");
	}
	/**
	 * Length in ms of each half of a pulse; mRunnable repeats every time*2 ms.
	 */
	static int time=1000;
	protected void startAnimation(AnimationDrawable animation) { 
        if (animation == null || animation.isRunning()) 
            return; 
        animation.run(); 
    } 
	
	public Handler mHandler=new Handler();
	public Runnable mRunnable=new Runnable() {
		@Override
		public void run() {
			if(Info.taskId<23)
			{
				// Looks the button up through logic.mapView, so this dialog must still be stored
				// there when the runnable fires.
				img=(ImageView)logic.mapView.findViewById(Rid[Info.taskTip[Info.taskId*2]]);
				img.startAnimation(Anim.turnBig);
				Anim.turnBig.setAnimationListener(MapView.this);
				mHandler.postDelayed(mRunnable, time*2);
			}
		}
	};
	
	ImageView img;

}
