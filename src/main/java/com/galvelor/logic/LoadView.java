/*
 * Shows a full-screen loading dialog with a progress bar, a tip line and a head image, which
 * callers update through setTip and setHead. When main.ADMOB is set, an ad view is attached on
 * start, and clear removes it.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class LoadView extends BaseDialog{
	public ProgressBar load;
	public int loadCount;
	public TextView tip;
	public LoadView(MainThread context, GameLogic logic) {
		super(context, logic);
		setFullScreen();
		main=context;
	}

	/**
	 * Applied in the constructor and again in onCreate before setContentView, since the no-title
	 * feature has to be requested before content is set.
	 */
	public void setFullScreen() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//全屏代码
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.load);
		RelativeLayout r=(RelativeLayout)findViewById(R.id.relativeLayout);
		// Stretches the root layout to at least the screen size stored in main.
		r.setMinimumHeight(main.height);
		r.setMinimumWidth(main.width);
		head=(ImageView)findViewById(R.id.head);
		load=(ProgressBar)findViewById(R.id.load);
		tip=(TextView)findViewById(R.id.tips);
	}
	
	
	@Override
	protected void onStart() {
		// The ad view is added before super.onStart runs.
		if(main.ADMOB)
			setAdView();
		super.onStart();
	}

	public void setPress(int i)
	{
	}
	
	public void setTip(String str)
	{
		tip.setText(str);
	}
	public ImageView head;
	public void setHead(Bitmap bit)
	{
		if(bit!=null)
		{
			
			// Doubles the bitmap size, converts it to dip as if drawn at density 1.5, then
			// converts back to pixels at Info.density. For example, a 30 px bitmap becomes 60 px,
			// about 40 dip, and about 80 px at density 2. A null bitmap leaves the head unchanged.
			int h=bit.getHeight()*2,
				w=bit.getWidth()*2;
			h=Tool.px2dip(h, 1.5f);
			w=Tool.px2dip(w, 1.5f);
			h=Tool.dip2px(h, Info.density);
			w=Tool.dip2px(w, Info.density);
			head.setMinimumHeight(h);
			head.setMinimumWidth(w);
			head.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), bit));
		}
	}
	public void clear() {
		removeAdView();
		
	}

	public void init() {
		
	}
	
}
