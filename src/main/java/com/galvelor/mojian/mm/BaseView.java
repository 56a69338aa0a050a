/*
 * Base for screens drawn on the activity's surfaceView1. Construction looks up that view and
 * routes its touch and key events to the main activity. It sets the surface type with fallbacks
 * and registers this object as the SurfaceHolder callback. The FrameWork hooks and surface
 * callbacks do nothing here, so subclasses override them.
 */
package com.galvelor.mojian.mm;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galvelor.GameTool.Const;

public class BaseView extends FrameWork implements SurfaceHolder.Callback,Const{ 
	public SurfaceHolder surfaceHoler;
	/**
	 * With no Looper given, this Handler binds to the thread that constructs the view, and that
	 * thread must have a Looper.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			initView();
			super.handleMessage(msg);
		}
	};
	/**当前View的对象*/
	public View v;
	public BaseView(){
		initView();
	}
	
	public void buildGraphics(){		
	}
	
	public void buildInit(){	
	}
	
	public void onTouch(View v, MotionEvent event){
	}
	
	public boolean keyProcess(int keyCode, KeyEvent event) {
		return false;
	}
	public void clickProcess(View v){
	}
	
	public void updata(){
		
	}
	
	private void doHandler(int mode){
		// Any message, whatever its what value, just reruns initView on the handler's thread.
		Message message=new Message();
		message.what=mode;
		handler.sendMessage(message);
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	private void initView(){
		// Requires the main activity to exist and to have surfaceView1 in its current content.
		v= MainThread.getInstance().findViewById(R.id.surfaceView1);
		if(MainThread.getInstance()==null){
			System.out.println("******************");
		}
		if(v==null){
			v = MainThread.getInstance().findViewById(R.id.surfaceView1);
			System.out.println("------------------------");
		}
		// Touch and key events go to the activity, not to this class's onTouch or keyProcess.
		v.setOnTouchListener(MainThread.getInstance());
		v .setFocusable(true);
		v .setBackgroundDrawable(null);
		v .setWillNotCacheDrawing(false); 
		v .setDrawingCacheEnabled(false);
		v .setOnKeyListener(MainThread.getInstance());
		v .setFocusable(true);		
		// The cast requires surfaceView1 to be a SurfaceView.
		surfaceHoler = ((SurfaceView)v).getHolder();
		try {
			// Tries the hardware type, then GPU, then normal, each one only if the one before
			// throws.
			surfaceHoler.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE); 
		} catch (Exception e) {
			try {
				surfaceHoler.setType(SurfaceHolder.SURFACE_TYPE_GPU); 
			} catch (Exception e2) {
				surfaceHoler.setType(SurfaceHolder.SURFACE_TYPE_NORMAL); 
			}
		}
		// Surface lifecycle callbacks are delivered to this object, which subclasses can override.
		surfaceHoler.addCallback(BaseView.this);
	}
	
}
