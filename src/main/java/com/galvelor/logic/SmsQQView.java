/*
 * Shows a confirmation dialog for paid in-game items and runs a small state machine driven by two
 * touch buttons. When main.QQ is set, onCreate fetches a PreSMSReturn from the game logic and
 * shows its text after the prompt, or alone if billing setup failed. Confirming from the prompt
 * either grants the item at once (SMS_DEBUG) or posts smsType to MainThread's handler and waits in
 * the sending state. sucess applies the reward for smsType, and miss closes the dialog and clears
 * logic.smsqq. onCreate reads the bitmaps that init loads, so init must have run first.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;
import com.tencent.webnet.PreSMSReturn;

public class SmsQQView extends BaseDialog {
	public static MainThread mainThread=null;
	public static SmsQQView smsview;
	// 计费类型 smsType
	public static final byte ZHENGBAN = 0;
	public static final byte FUHUO = 1;
	public static final byte GIFT = 2;
	public static final byte GOLD = 3;
	public static final byte GOLD2 = 4;
	public byte smsType;

	/**
	 * These double as button codes for keySms; because OK equals 界面 (both 0), setting smsState to
	 * OK puts the dialog in its prompt state.
	 */
	public final static byte OK = 0;
	public final static byte CANCEL = 1;
	public byte smsState;
	// 调试：跳过计费直接成功
	public static boolean SMS_DEBUG = false;
	public byte[] smsCount = new byte[] { 0, 1, 0, 1, 0, 1, 0, 1 };
	// 短信对话框内容
	public String[][] smsStr = {
			// 正版激活
			{
					"英雄再次踏上征程，史诗级的装备等待您的锻造，与强大的魔龙战斗。马修能否顺利找回同伴？一切都在等待你的开启，进入这剑与魔法的世界吧！只需4元，是否购买？",
					"支付中，请稍后···",
					"购买成功！快继续神奇的魔幻之旅吧！新游戏后此功能不再重新收费",
					"支付失败，是否返回继续购买?" },
			// 英雄复活
			{
					"英雄岂能就此倒下？立即原地满血满蓝复活吧！额外赠您3分钟无敌时间，不畏强敌，斩杀灭魔。只需2元，是否购买？ ",
					"支付中，请稍后···",
					"购买成功！新生的力量将助你将敌人击败！",
					"支付失败，是否返回继续购买?" },
			// 礼包
			{
					"立即获得礼包，内含钻石100颗，并额外赠您50万金币。只需6元，是否购买？",
					"支付中，请稍后···",
					"购买成功！获得钻石100颗，50万金币，请您查收。",
					"支付失败，是否返回继续购买?" },
			// VIP礼包
			{
					"立即获得vip礼包，钻石300颗，并额外赠您200万金币。最超值的礼包组合，专属于VIP的您！只需10元，知否购买？",
					"支付中，请稍后···",
					"购买成功！获得VIP礼包。请您查收。",
					"支付失败，是否返回继续购买?" },
			// 购买金币
			{
					"立即获得200万金币，道具随意买，升级升到爽。只需4元，是否购买?",
					"支付中，请稍后···",
					"购买成功！200万金币,请您查收。",
					"支付失败，是否返回继续购买?" }
	};
	// 对话框状态
	public final byte 界面 = 0, 发送中 = 1, 发送成功 = 2, 发送失败 = 3, 初始化失败 = 4;
	String qq_str = null;// 腾讯计费返回的提示内容

	String[] smsM = { "00", "01","02","03","04"};
	
	PreSMSReturn smsReturn;
	String gameid = "09";

	String[] billingName = { "正版激活", "英雄复活", "礼包","VIP礼包", "购买金币" };
	String[] billingDescription = {
			"开启所有关卡",
			"立即原地满血满蓝复活",
			"立即获得礼包，内含钻石100颗，并额外赠您50万金币",
			"立即获得vip礼包，钻石300颗，并额外赠您200万金币",
			"立即获得200万金币，道具随意买，升级升到爽"
			};
	/**
	 * Each amount is the price quoted in the matching smsStr row times 100, e.g. 400 for the
	 * 4-yuan activation.
	 */
	int[] value = { 400, 200, 600,1000,400 };
	public SmsQQView(MainThread c,GameLogic logic, int style, byte smsType) {
		super(c,logic, style);
		this.smsType = smsType;
		smsview = this;
	}
	//控件
	ImageView LButton,RButton;
	TextView smsText;
	Bitmap[] src;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smsqq1);
		AndroidUtil.setViewBackGround(this, R.id.relativeLayout, Tool.changeBitToDraw(getContext().getResources(),src[2]));
		
		smsText = (TextView)this.findViewById(R.id.smsText);
		
		LButton = (ImageView)this.findViewById(R.id.LButton);
		RButton = (ImageView)this.findViewById(R.id.RButton);
		smsState = OK;
		if (main.QQ) { // 腾讯计费：获取计费内容
			smsReturn = logic.getsmsReturn(smsType);
			if (smsReturn != null) {
				if (!smsReturn.m_bSuccess) {
					smsState = 初始化失败;
				}
				// Newlines become commas so the billing text reads as one run after the prompt.
				qq_str =smsReturn.m_contents.replace("\n", ",");
				if (qq_str == null)
					smsState = 初始化失败;
			} else {
				smsState = 初始化失败;
			}
		}
		// 描述信息设置
		setSmsText();
		LButton.setImageBitmap(src[0]);
		RButton.setImageBitmap(src[1]);
		
		LButton.setOnTouchListener(this);
		RButton.setOnTouchListener(this);
	}

	public void setSmsText() {// 设置对话框内容
		Log.e("正确", "进入");
		// In QQ mode, a setup failure shows the returned text or a fixed message, and the prompt
		// gets the billing text appended on a new line; every other state uses the smsStr cell for
		// smsType and smsState.
		if (main.QQ) {
			if (smsState == 初始化失败) {
				if (qq_str != null) { // 腾讯计费：显示提示
					smsText.setText(qq_str);
				} else { // 腾讯计费：显示提示
					smsText.setText("计费初始化失败");
				}
			} else if (smsState == OK) {
				smsText.setText(smsStr[smsType][smsState]
						+ "\n"
						+ qq_str);
			} else {
				smsText.setText(smsStr[smsType][smsState]);
			}
			Log.e("正确", "正确");
		} else {
			System.out.println(smsStr[smsType][smsState]);
			smsText.setText(smsStr[smsType][smsState]);
			Log.e("正确", "失败");
		}
	}

	public void keySms(byte touchType) { // 按键处理
		switch (touchType) {
		case OK: //左键
			switch (smsState) {
			// 界面
			case 界面:
				if (SMS_DEBUG) { // 直接成功
					smsState = 发送成功;
					exitDialogState = OK;
					sucess();
				} else {
					smsState = 发送中;
					// exitDialogState stays CANCEL while the charge is pending and is set to OK
					// once a result arrives.
					exitDialogState = CANCEL;
					ChinaMoblie_MM_jifei();
				}
				setSmsText();
				break;
			// 发送中
			case 发送中:
				Log.e("计费发送中", "计费发送中");
				smsState = 发送成功;
				setSmsText();
				exitDialogState = OK;
				sucess();
				break;
			// 发送成功
			case 发送成功:
				Log.e("计费发送成功", "计费发送成功");
				miss();
				break;
			// 发送失败
			case 发送失败:
				smsState = 界面;
				setSmsText();
				break;
			case 初始化失败:
				miss();
				break;
			}
			break;
		//取消
		case CANCEL:
			switch (smsState) {
			// 界面
			case 界面:
				switch (smsType) {
				// Declining a revive sends the hero back to town when fuType is 0; otherwise it
				// only sets trainDead.
				case FUHUO:
					if (logic.fuType == 0) {
						logic.initLian();
						logic.setTownTip();
						logic.backToTown();
					} else {
						logic.trainDead = true;
					}
					break;
				}
				miss();
				break;
			// 发送中
			case 发送中:
				// Cancelling while a charge is pending shows the failure page; confirming there
				// returns to the prompt so the user can retry.
				Log.e("计费发送中2", "计费发送中2");
				smsState = 发送失败;
				exitDialogState = OK;
				setSmsText();
				break;
			// 发送成功
			case 发送成功:
				miss();
				break;
			// 发送失败
			case 发送失败:
				Log.e("计费发送失败", "计费发送失败");
				miss();
				break;
			}
			break;
		}
	}

	public void miss() { // 退出对话框
		dismiss();
		logic.smsqq = null;
		logic.addDelay();
	}

	public void ChinaMoblie_MM_jifei() { // 通知主线程发起计费
		MainThread.chinamobile_mm_Handler.sendEmptyMessage(smsType);
		Log.e("执行计费", "开始计费");
	}

	public void smsSend() {// 发送短信
		switch (smsType) {
		default:
			break;
		}
	}

	/**
	 * Grants the item for smsType; the gift types also refresh the upgrade and gift views if they
	 * are open, so their buttons reflect the new balance.
	 */
	public void sucess() {// 短信发送成功后回调
		switch (smsType) {
		case ZHENGBAN:
			Info.QQZhengBan=1;
			logic.rsSaveImei();
			break;
		case FUHUO:
			if (logic.fuType == 0) {
				logic.oneal.Reset();
				logic.oneal.wuDi = true;
				logic.oneal.wuDiCount = 2160;
			} else {
				logic.train.Reset();
				logic.train.wuDi = true;
				logic.train.wuDiCount = 2160;
			}
			break;
		case GIFT:
			logic.addZuan(100);
			logic.addMoney(500000);
			if (logic.equipUpView != null)
				logic.equipUpView.onStart();// 刷新升级按钮
			if (logic.gift != null)
				logic.gift.onStart();// 刷新礼包状态
			break;
		case GOLD:
			logic.addZuan(300);
			logic.addMoney(2000000);
			if (logic.equipUpView != null)
				logic.equipUpView.onStart();// 刷新升级按钮
			if (logic.gift != null)
				logic.gift.onStart();// 刷新礼包状态
			break;
		case GOLD2:
			logic.addMoney(2000000);
			if (logic.equipUpView != null)
				logic.equipUpView.onStart();// 刷新升级按钮
			if (logic.gift != null)
				logic.gift.onStart();// 刷新礼包状态
			break;
		}
		// Only GIFT and GOLD are saved here; GOLD2 changes money without calling saveValue or
		// saveUm.
		if (smsType == GIFT||smsType == GOLD) {
			logic.saveValue();
			logic.saveUm();
		}
	}

	public void fail() {// 短信发送失败,返回回调
		switch (smsType) {
		default:
			break;
		}
	}

	// Touch面板触屏玩法
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
			case MotionEvent.ACTION_UP:
			switch(v.getId()){
			case R.id.LButton:
				if (smsState != 发送中) { // 发送中由计费结果回调处理
					keySms(OK);
				}
				break;
			case R.id.RButton:
				keySms(CANCEL);
				break;
			default:break;
			}
			break;
		}
		// The result comes from BaseDialog, whatever this method did.
		return super.onTouch(v, event);
	}
	@Override
	public void init() {
			// Index 0 is the confirm image, 1 the cancel image and 2 the dialog background, as
			// onCreate uses them.
			src = new Bitmap[3];
			src[0] = AndroidUtil.readBitMap("/interface/gou.png");
			src[1] = AndroidUtil.readBitMap("/interface/cha.png");
			src[2] = AndroidUtil.readBitMap("/interface/tips.png");
	}
	@Override
	public void clear() {
			// Leaves three null slots, so init must run again before the next onCreate.
			src = new Bitmap[3];
	}
}
