/*
 * Shows the main menu with new game, continue and option buttons; each button gets the label
 * bitmap from menuWz at its index and a shared background image. Starting a new game over an
 * existing save asks for confirmation first. Continue loads the save and returns to town unless
 * the save is reported damaged. When main.GIFT_BOX is set, a gift box is set up after delayTime
 * and its touch goes to keyGiftBox; init must run before show.
 */
package com.galvelor.logic;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class MenuView extends BaseDialog{
	Bitmap menu,backGround,menuWz[];
	String tong;

	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			setGiftBox();
		}
	};

	public MenuView(MainThread context, GameLogic logic) {
		super(context, logic);
	}
	
	public MenuView(MainThread context, GameLogic logic, int theme)
	{
		super(context, logic, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullScreen();
		setContentView(R.layout.mainmenu1);
		AndroidUtil.setViewBackGround(this,R.id.relativeLayout,Tool.changeBitToDraw(getContext().getResources(), backGround));
		int len=menuId.length;
		for(int i=0;i<len;i++)
		{
			ImageView img=(ImageView)findViewById(menuId[i]);
			img.setImageBitmap(menuWz[i]);
			img.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), menu));
			img.setOnTouchListener(this);
		}
		if(main.GIFT_BOX)
			mHandler.postDelayed(mRunnable, delayTime);
	}
	/**
	 * Order matters: index i selects both the label menuWz[i] and the switch case in clickView.
	 */
	int menuId[]={R.id.newGame,R.id.oldGame,R.id.option};
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			clickView(v);
		}
		return super.onTouch(v, event);
	}

	private void clickView(View v) 
	{
		int len=menuId.length;
		for(int i=0;i<len;i++)
		{
			if(v.getId()==menuId[i])
			{
				switch(i)
				{
				case 0:
					// isNewGame false means a save exists, so starting over asks for confirmation
					// before the record is deleted.
					if(!logic.isNewGame)
					{
						tipView=new Tip(main, logic);
						tipView.show();
						tipView.setContent(Tool.getString(MainThread.getContextInstance(), R.string.新游戏));
						// The left button confirms: it starts the new game and then closes the
						// prompt, while the right button only closes it. Both fall back to the
						// dialog passed in if tipView was already cleared.
						tipView.setButtonL(new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								newGame();
								if(tipView!=null)
									tipView.dismiss();
								else dialog.dismiss();
								tipView=null;
							}
						});
						tipView.setButtonR(new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(tipView!=null)
									tipView.dismiss();
								else dialog.dismiss();
								tipView=null;
							}
						});
					}else newGame();
					break;
				case 1:
					if(!logic.isNewGame)
					{
						logic.rsLoadGame();
						logic.loadAchieve();
						// A damaged save shows a notice and returns early, leaving the menu open.
						if(logic.isRmsDamage())
						{
							Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.存档), new byte[]{1,0,0});
							return ;
						}
						logic.loadUm();
						logic.backToTown();
						dismiss();
						logic.menu=null;
					}else{
						Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.没有存档), new byte[]{1,0,0});
					}
					break;
				case 2:
					// The null check keeps repeated taps from opening a second option dialog.
					if(logic.option==null)
					{
						logic.option=new OptionView(MainThread.getInstance(), logic);
						logic.option.show();
					}
					break;
				case 3:
					if(logic.about==null)
					{
						logic.about=new AboutView(main, logic);
						logic.about.show();
					}
					break;
				}
			}
		}
		if(v.getId()==R.id.boxImageView){
			keyGiftBox();
		}
	}

	/**
	 * Marks the game as new, clears logic.train and deletes the saved record before switching to
	 * NEW_GAME and saving the IMEI record. It closes the menu through logic.menu, so this dialog
	 * must be the one stored there.
	 */
	private void newGame()
	{
		logic.isNewGame=true;
		logic.train=null;
		logic.deleteRecord();
		logic.gameStateChangeTo(GameLogic.NEW_GAME, -1);
		logic.rsSaveImei();
		logic.menu.dismiss();
		logic.menu=null;
	}
	
	@Override
	public void clear() {
		menu=null;
		backGround=null;
		menuWz=null;
		System.gc();
	}

	@Override
	public void init() {
		menu=AndroidUtil.readBitMap("/interface/menu.png");
		backGround=AndroidUtil.readBitMap("/interface/","fm1");
		menuWz=new Bitmap[4];
		// Labels are read from the names "5" down to "2" for indexes 0 to 3.
		for(int i=0;i<menuWz.length;i++)
			menuWz[i] = AndroidUtil.readBitMap("/wz/",(5-i)+"");
	}


	protected void startAnimation(AnimationDrawable animation) { 
        if (animation == null || animation.isRunning()) 
            return; 
        animation.run(); 
    } 
	
}
