/*
 * Hosts the whole game in one Activity. onCreate derives feature flags from the SMS switch and
 * network state, reads the display size, picks the first layout (logo video or game view), starts
 * a background loop thread, and finally initialises the MM purchase SDK. The loop in run() ticks
 * the current FrameWork about every 80 ms and polls the lock screen through suo() and jie().
 * Together with onStart/onStop/onResume, those two methods drive screenType and decide when
 * resume() restores video position, music and game state. The rest of the file handles in-app
 * billing callbacks, Tapjoy point rewards posted back through mHandler, and the exit and rating
 * dialogs that share the exitDialog field.
 */
package com.galvelor.mojian.mm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.chinamoblieMM.IAPHandler;
import com.chinamoblieMM.IAPListener;
import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.GameTool.TradeChange;
import com.galvelor.androidTool.ConnectionNotFoundException;
import com.galvelor.extra.HttpLogic;
import com.galvelor.extra.HttpNotify;
import com.galvelor.extra.Util;
import com.galvelor.extra.WebNet;
import com.galvelor.logic.GameView;
import com.galvelor.logic.SmsQQView;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;
import com.tapjoy.TapjoyVideoNotifier;
import com.tencent.webnet.WebNetInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import mm.purchasesdk.Purchase;

/**
 * 主线程类
 */

public class MainThread extends Activity implements Runnable, View.OnClickListener,
		View.OnTouchListener, View.OnKeyListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener,
		HttpNotify, TapjoyNotifier, TapjoyFeaturedAppNotifier,
		TapjoySpendPointsNotifier, TapjoyDisplayAdNotifier,
		TapjoyAwardPointsNotifier, TapjoyEarnedPointsNotifier,
		TapjoyVideoNotifier {
	/**
	 * Set both in the constructor and in onCreate; getInstance, getContextInstance, the MM order
	 * handler and platformRequest all reach the activity through this static.
	 */
	public static MainThread mainThread; // 主线程类实例引用
	/**
	 * Filled lazily by getContextInstance from the application context, so mainThread must already
	 * be set before the first call.
	 */
	private static Context context;

	/**
	 * screenH is the fixed 480-pixel design height; setProperty derives screenW to keep the device
	 * aspect ratio, e.g. a 1280x720 display gives 1280*480/720 = 853.
	 */
	public int screenW, screenH = 480; // 设计时屏幕宽度和高度

	public int width, height;
	public GameView gameView;
	public HttpLogic httpLogic;

	// ---------------------------------开关标记-------------------------------------
	public boolean SMS = true; // 短信版
	public boolean QQ = false; // QQ功能
	public boolean EVERY_AD = false; // 每天的广告
	public boolean GIFT_BOX = false; // 礼包
	public boolean TAP_JOY = false; // TapJoy商店
	public boolean TAP_JOY1 = false; // TapJoy积分墙

	// ---------------------------------------------------------------------------

	public boolean UMENG = false; // 友盟
	public boolean ADMOB = false; // 广告
	public boolean IS_BILLING = false; // 是否是正版

	/**
	 * run() resets this to 80 at the start of every frame and raises it to 160 for slow motion;
	 * onCreate uses it for secCount = 1000/80 = 12 frames per second.
	 */
	public int PER_FRAME_TIME = 80; // 每帧操作时间(毫秒)
	// -----------------------------程序内部逻辑-----------------------------------
	public Thread thread; // 主逻辑循环线程

	public static String localMacAddress; // MAC 地址
	public static String IPAddress; // IP 地址
	public static String sysPath = "zhCN/"; // 游戏语言
	public static String language = "zh";
	public static String country = "CN";
	/**
	 * -1 means idle; resume() sets it to 6, and run() counts it down once per frame, re-applying
	 * the language at zero (about 6*80 = 480 ms later) before returning it to -1.
	 */
	public static byte resumeCount = -1;
	/**
	 * Parallel to versionStr; setVersionStr matches language+country such as "zhCN" against these
	 * entries and takes the versionStr value at the same index.
	 */
	public static final String[] systemPath = { "zhCN", "zhTW", "en" }; // 所有系统语言数组
																	// 根据实际需要进行配置
	// -------------------------------------------------------------------------------
	public static byte everyADControl; // 每日抽奖控制
	public static String imei; // 国内手机 IMEI
	public static String imeiRms;
	static String mtype; // 手机型号
	/**
	 * Scale factors from the 800x480 design size to the real screen, set in setProperty.
	 */
	public static float radiox, radioy;

	// ---------------------------------------------------------------------------
	public boolean isRun;

	/**
	 * The FrameWork that run() updates and draws and that receives touch and click events; it is
	 * null while the logo layout is shown.
	 */
	FrameWork currentWork;
	/**
	 * Layout ids double as state values for setState; state holds the last one passed in.
	 */
	public final static int LOGO = R.layout.main;
	public final static int RUN = R.layout.game1;

	private byte curPosition; // 当前操作道具
	private byte curType; // 0 金币 1 钻石

	public static boolean isSupported = false;

	private static final String TAG = "Dungeons";

	public static String tapjoy = "EASY_APP";

	/**
	 * Gold products, indexed by location when setItemSelected is called with type 0; valid
	 * locations are 0 to 6.
	 */
	private static final CatalogEntry[] GOLD = {
			new CatalogEntry("soi1", R.string.gold1, Managed.UNMANAGED),
			new CatalogEntry("soi2", R.string.gold2, Managed.UNMANAGED),
			new CatalogEntry("soi3", R.string.gold3, Managed.UNMANAGED),
			// 第四个请配soi4f
			new CatalogEntry("soi4f", R.string.gold4, Managed.UNMANAGED),
			new CatalogEntry("soi5", R.string.gold5, Managed.UNMANAGED),
			new CatalogEntry("soi6", R.string.gold6, Managed.UNMANAGED),
			new CatalogEntry("soi17", R.string.gold7, Managed.UNMANAGED) };

	/**
	 * Diamond products for type 1 in setItemSelected; valid locations are 0 to 5.
	 */
	private static final CatalogEntry[] ZUAN = {
			new CatalogEntry("soi7", R.string.zuan1, Managed.UNMANAGED),
			new CatalogEntry("soi8", R.string.zuan2, Managed.UNMANAGED),
			new CatalogEntry("soi9", R.string.zuan3, Managed.UNMANAGED),
			new CatalogEntry("soi10", R.string.zuan4, Managed.UNMANAGED),
			// 第五个请配soi11f
			new CatalogEntry("soi11f", R.string.zuan5, Managed.UNMANAGED),
			new CatalogEntry("soi12", R.string.zuan6, Managed.UNMANAGED) };
	/**
	 * Created on the UI thread in onCreate; background work posts owned-item updates and Tapjoy
	 * rewards through it so they run on that thread.
	 */
	private Handler mHandler;
	private PurchaseDatabase mPurchaseDatabase;
	private BillingService mBillingService;
	private DungeonsPurchaseObserver mDungeonsPurchaseObserver;
	/**
	 * Product ids reported as purchased, filled from the purchase database and from PURCHASED
	 * state changes.
	 */
	private Set<String> mOwnedItems = new HashSet<String>();
	private String mItemName;
	private String mSku;
	/**
	 * Passed as the developer payload in sendRequest.
	 */
	private String mPayloadContents = null;
	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	/**
	 * SharedPreferences key set once a restore-transactions request succeeds, so restoreDatabase
	 * does not ask again.
	 */
	private static final String DB_INITIALIZED = "db_initialized";
	BillingInterface bi;// 计费模块接口

	AlertDialog exitDialog; // 退出对话框
	public int secCount;

	public static String ADMOB_PUBLISHER_ID;
	/**
	 * Written by suo (to 1 and 0), jie (to 2), onStart (to 2) and onStop (to 3); onResume skips
	 * resume() while it is 1 and leaves it to jie after unlock.
	 */
	byte screenType = 2; // 屏幕状态 0-锁屏后回来 1-锁屏 2-普通 3-回到主屏幕
	KeyguardManager mKeyguardManager;

	/**
	 * Staging slot for setState; only the RUN branch fills it, so any other state leaves
	 * currentWork null.
	 */
	FrameWork tempWork;
	int state;
	public IAPListener listener;
	public static Purchase purchase;
	private static final String APPID = "YOUR_MM_APPID"; // 此处填写移动MM提供的appID

	private static final String APPKEY = "YOUR_MM_APPKEY"; // 此处填写移动MM提供的appKey

	// 创建进度圈
	public ProgressDialog mProgressDialog;

	/**
	 * Last amount passed to earnedTapPoints, read later on the UI thread by mUpdateResults.
	 */
	int tempTapjoyPoint;

	/**
	 * While false, switching to the logo layout starts the logo video.
	 */
	boolean flag;
	/**
	 * Pay code chosen by chinamobile_mm_Handler from the message number; it keeps its previous
	 * value when the number is not 0 to 4.
	 */
	private static String JIFEI = "";
	/**
	 * Static so game code can send a message whose what (0 to 4) selects the pay code to order.
	 */
	public static Handler chinamobile_mm_Handler;
	
	VideoView mVideoView;
	/**
	 * Video position saved in onPause; -1 means there is nothing to restore.
	 */
	int mPositionWhenPaused = -1;

	/**
	 * Publishing the instance here lets static accessors work even before onCreate runs.
	 */
	public MainThread() {
		mainThread = this;
	}
	
	public static MainThread getInstance() {
		return mainThread;
	}

	public static Context getContextInstance() {
		if (context == null) {
			context = getInstance().getApplicationContext();
		}
		return context;
	}

	// -------------多语言(version)-------------
	public static final String[] versionStr = { "zh", "zh_TW", "en" };

	/**
	 * Wires IAPHandler into IAPListener, configures the shared Purchase object with two 10000 ms
	 * timeouts and initialises it. Exceptions are only printed, and the spinner and order handler
	 * are set up either way.
	 */
	public void Chinamolie_init() {
		IAPHandler iapHandler = new IAPHandler(this);
		listener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
			purchase.setTimeout(10000, 10000);
			purchase.init(this, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showProgressDialog();
		chinamoblie_mm();

	}

	public void chinamoblie_mm() {
		// Created on the calling thread, which is the UI thread when reached from onCreate, so
		// orders and the spinner run there.
		chinamobile_mm_Handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					JIFEI = "YOUR_MM_PAYCODE_01";
					break;
				case 1:
					JIFEI = "YOUR_MM_PAYCODE_05";
					break;
				case 2:
					JIFEI = "YOUR_MM_PAYCODE_03";
					break;
				case 3:
					JIFEI = "YOUR_MM_PAYCODE_04";
					break;
				case 4:
					JIFEI = "YOUR_MM_PAYCODE_02";
					break;
				default:
					break;
				}
				// Orders the selected pay code with this activity as context; the listener
				// receives the result.
				purchase.order(mainThread.getContext(), JIFEI, listener);

				showProgressDialog();
			};
		};

	}

	// 产生进度圈
	private void showProgressDialog() {
		// A single dialog is created lazily and reused; the isShowing check prevents showing it
		// twice.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候...");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Exposes the shared spinner so purchase callbacks can inspect or close it.
	 */
	public ProgressDialog getProgressDialog() {
		return mProgressDialog;
	}

	// 取消进度圈
	public void dismissProgressDialog() {
		// Safe to call when no spinner exists or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	// ----------------------------------------------------------
	public void setMode() {
		// 内部逻辑 该参数设置控制了存档及加载数据的范围 发生变更时 该参数应做相应调整
		if (SMS) {
			// The SMS build turns off every ad, analytics and billing flag; onCreate keeps them
			// off because it only enables extras when SMS is false.
			EVERY_AD = false;
			GIFT_BOX = false;
			TAP_JOY = false;
			TAP_JOY1 = false;
			UMENG = false;
			ADMOB = false;
			IS_BILLING = false;
			// ---------------------
			Info.achievementTotalCount = 30;
			// Achievement storage is sized from the count, so it holds 30 entries in this build.
			Info.achievementRms = new byte[Info.achievementTotalCount]; // 成就RMS
			Info.achievementLen = 9;
			// ----------------------
		} else {
			// Outside the SMS build only billing is switched on here; onCreate may later add
			// TAP_JOY1 and ADMOB when a network is available.
			EVERY_AD = false;
			GIFT_BOX = false;
			TAP_JOY = false;
			TAP_JOY1 = false;
			ADMOB = false;
			UMENG = false; // 友盟
			IS_BILLING = true;
		}
	}

	// ----------------------------------------------------------
	/**
	 * 执行创建状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Flags must be settled before the network check and every init step below reads them.
		setMode();
		// TAP_JOY1 and ADMOB are enabled only for the non-SMS build and only when an active
		// network is available at launch.
		if (isConnect()) {
			if (!SMS) {
				TAP_JOY1 = true;
				ADMOB = true;
			}
		}

		mainThread = this;
		// Routes the hardware volume keys to the music stream from the first screen on.
		mainThread.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 这样，在最初进入游戏时按音量键就可以直接控制媒体音量了
		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE); // 屏幕锁定
		if (UMENG) {
			MobclickAgent.updateOnlineConfig(this); // 友盟
		}
		// The publisher id comes from the activity's manifest meta-data entry ADMOB_PUBLISHER_ID.
		if (ADMOB) {
			try {
				ADMOB_PUBLISHER_ID = getPackageManager().getActivityInfo(getComponentName(),
						PackageManager.GET_META_DATA).metaData.getString("ADMOB_PUBLISHER_ID");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// -----------------------------------------
		mHandler = new Handler();
		// initConnect sets GameLogic.version, which changeLanguageType below depends on.
		initConnect(); // 连接网络初始化
		if (TAP_JOY1) {
			initTapjoy();// TapJoy墙
		}
		changeLanguageType();
		if (IS_BILLING) {
			initBilling();
		}
		// -----------------------------------------
		setProperty();

		// logoType 1 shows the logo video first and 0 goes straight to the game; any other value
		// leaves no layout and no current work.
		if (GameLogic.logoType == 1) {
			setState(LOGO);
		} else if (GameLogic.logoType == 0) {
			setState(RUN);
		}
		getInfo();
		secCount = 1000 / PER_FRAME_TIME;
		// Starts the loop only after the layout and current work exist.
		gameStart();
		SmsQQView.mainThread = this;
		
		// MM purchase setup runs last and leaves the progress spinner showing.
		Chinamolie_init();
	}

	/**
	 * Registers this activity as the video-ad and earned-points notifier, so Tapjoy rewards arrive
	 * at earnedTapPoints.
	 */
	private void initTapjoy() {
		// Tapjoy代码初始化
		TapjoyLog.enableLogging(true);
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		TapjoyConnect.getTapjoyConnectInstance().initVideoAd(this);
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
	}

	/**
	 * 设置属性
	 */
	public void setProperty() {
		setFullScreen(); // 设置全屏
		// ---------------------------
		// 检测屏幕像素
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Raw pixel size of the display in its current orientation; density is stored separately
		// for scaling.
		width = dm.widthPixels;
		height = dm.heightPixels;
		// ------------------------------
		// 储存分辨率密度值
		Info.density = dm.density;
		// ------------------------------
		// 横屏 根据屏幕分辨率调整高和宽
		this.screenW = (width * screenH / height);
		System.out.println("屏幕width：" + width + "  屏幕高：" + height + ":::" + Info.density);
		// --------------------
		System.out.println("MainThread11" + Thread.currentThread().getName());
		// The thread runs this activity's run(); it is only created here and started by gameStart.
		this.thread = new Thread(this);
		System.out.println("MainThread22" + Thread.currentThread().getName());
		// e.g. a 1280x720 screen gives radiox 1.6 and radioy 1.5.
		radiox = width / 800.0f;
		radioy = height / 480.0f;
	}

	/**
	 * 设置全屏
	 */
	public void setFullScreen() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// 负责手机触屏事件的方法
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity-level touches are forwarded with a null view; the view listener path below
		// passes the real view.
		if (currentWork != null) {
			currentWork.onTouch(null, event);
		}
		return true;
	}

	/**
	 * 启动游戏逻辑线程
	 */
	public synchronized void gameStart() {
		// isRun is set before start so the loop condition holds on the first check.
		isRun = true;
		this.thread.start();
	}

	/**
	 * 停止游戏逻辑线程
	 */
	public synchronized void gameStop() {
		// Interrupting a sleeping loop thread throws InterruptedException, which run() catches,
		// skipping the time save and going straight to quit().
		isRun = false;
		this.thread.interrupt();
	}

	/**
	 * 
	 * 游戏主线程 具体逻辑在FrameWork中进行分配处理
	 */
	public void run() {
		try {
			while (isRun) {
				long runTime = System.currentTimeMillis();
				// Reset each frame so the slow-motion frame time lasts only while
				// GameLogic.count[12] stays positive.
				PER_FRAME_TIME = 80;
				if (this.currentWork != null) { // 线程始终运行 判断工作状态是否为空
					if (GameLogic.count[12] > 0) {
						PER_FRAME_TIME = 160; // 减慢游戏执行动画的速度进行慢镜头处理
					}
					currentWork.updata(); // 执行当前Thread的更新方法 更新画面
					currentWork.buildGraphics();
				}

				// Counts down the value set by resume(), then re-applies the language once and
				// parks the counter at -1.
				if (resumeCount > 0) {
					resumeCount--;
					if (resumeCount == 0) {
						resumeCount = -1;
						changeLanguageType(); // 切换语言
					}
				}
				// jie runs before suo, so an unlock that suo records as 0 is handled by jie on the
				// next frame.
				jie();
				suo();

				runTime = System.currentTimeMillis() - runTime; // 获取每帧游戏过程所花费的时间
				// Sleeps the rest of the frame budget, e.g. a 30 ms frame sleeps 50 ms; frames
				// longer than the budget do not sleep.
				if (PER_FRAME_TIME - runTime > 0) {
					Thread.sleep(PER_FRAME_TIME - runTime); // 每帧操作所留给CPU调度的时间
				}
			}
			// Reached when isRun turns false, so play time is saved before the process exits.
			gameView.logic.initTime();
			gameView.logic.saveTime();
		} catch (Exception e) {
			postError(e);
			e.printStackTrace();
		}

		// Runs on both the normal exit path and after any exception in the loop.
		quit(); // 结束程序
	}

	/**
	 * Records locking as 1 and the first unlocked poll after that as 0; it is ignored while the
	 * activity is stopped (screenType 3).
	 */
	public void suo() {
		if (screenType != 3) {
			if (mKeyguardManager.inKeyguardRestrictedInputMode()) { // 锁屏
				screenType = 1;
			} else {
				if (screenType == 1) {
					screenType = 0;
				}
			}
		}
	}

	/**
	 * Acts on the unlock recorded by suo by re-applying the language, calling resume(), and
	 * returning to the normal state 2.
	 */
	public void jie() {
		if (screenType == 0) {
			changeLanguageType(); // 切换语言
			resume();
			screenType = 2;
		}
	}

	public void onClick(View v) {
		currentWork.clickProcess(v);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (this.currentWork != null) {
			this.currentWork.onTouch(v, event);
		}
		return true;
	}

	/**
	 * 按键(手机上有键盘的情况)
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only logs the key; returning false leaves it unconsumed.
		System.out.println("onKey   keyCode:" + keyCode);

		return false;
	}

	/**
	 * 设置状态
	 * 
	 * @param i
	 */
	public synchronized void setState(int i) {
		// Sets the content view first, then for RUN builds a new GameView and hands it over
		// through tempWork; the logo layout starts the video instead and leaves currentWork null.
		state = i;
		setContentView(state);
		switch (state) {
		case RUN:
			gameView = new GameView();
			tempWork = gameView;
			break;
		case R.layout.main:
			if (!flag) {
				setVideo();
			}
			break;
		default:
			break;
		}
		// tempWork is cleared after the handoff so the next setState starts from null.
		currentWork = this.tempWork;
		this.tempWork = null;
	}

	public Context getContext() {
		return this;
	}

	public void showToast(String str) {
		Toast toast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The first Back press raises GameLogic.runStateUp and opens the exit dialog; further presses
	 * while it exists are consumed without effect. Confirming clears isRun so the loop saves and
	 * quits, while cancelling calls runStateDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCode:" + keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog != null) {
				System.out.println("exitDialog不为空**********************");
			}
			if (exitDialog == null) {
				System.out.println("exitDialog**********************");
				GameLogic.runStateUp();
				exitDialog = new AlertDialog.Builder(this)
						.setIcon(R.drawable.icon)
						.setTitle(Tool.getString(getContextInstance(), R.string.系统))
						.setMessage(Tool.getString(getContextInstance(), R.string.退出游戏))
						.setPositiveButton(Tool.getString(getContextInstance(), R.string.确定),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
										exitDialog = null;
										isRun = false;
									}
								})
						.setNegativeButton(Tool.getString(getContextInstance(), R.string.取消),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										GameLogic.runStateDown();
										dialog.dismiss();
										exitDialog = null;
									}
								}).show();
				// Back or Search inside the dialog acts as cancel on key down; both key events are
				// consumed.
				exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
							if (event.getAction() == KeyEvent.ACTION_DOWN) {
								GameLogic.runStateDown();
								if (exitDialog != null) {
									exitDialog.dismiss();
								}
								exitDialog = null;
							}
							return true;
						}
						return false;
					}
				});
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Reads the current volume and returns false so the system still applies the volume
			// change.
			GameLogic.media.getVolumeCurrent();
		}
		return false;
	}

	/**
	 * 显示Toast
	 * 
	 * @param str
	 *            显示的字符串
	 * @param i
	 *            显示时间
	 */
	public void showToast(String str, int i) {
		// Builds a 300x200 text view as a custom toast; i is passed straight through as the toast
		// duration.
		TextView dontAgainTextView = new TextView(this);
		dontAgainTextView.setHeight(200);
		dontAgainTextView.setWidth(300);
		dontAgainTextView.setText(str);
		Toast toast = new Toast(this);
		toast.setView(dontAgainTextView);
		toast.setDuration(i);
		toast.show();
	}

	/**
	 * 退出
	 */
	public void quit() {
		// Finishes the activity, runs the static cleanup in onDestroy, then System.exit ends the
		// process.
		this.finish();
		this.onDestroy();
		System.exit(0);
	}

	@Override
	protected void onDestroy() {
		System.out.println("onDestroy********************");
		// Nulls the current work and the static Info tables so their data can be collected before
		// the GC request.
		currentWork = null;
		tempWork = null;

		Info._act = null;
		Info.act = null;
		Info._frm = null;
		Info.frm = null;
		Info._att = null;
		Info._bea = null;
		Info.module = null;
		Info.PersonStyle = null;
		Info.oneal_idx = null;
		Info.enemy_idx = null;
		Info.moveR = null;
		Info.event = null;
		Info.curtoonData = null;
		Info.RoomInfo = null;
		Info.RoomName = null;
		Info.RoomDoor = null;
		Info.DlgStr = null;
		Info.RoomLayer0 = null;
		Info.RoomLayer1 = null;
		Info.RoomLayer2 = null;
		Info.RoomLayer3 = null;
		Info.RoomLayer4 = null;
		Info.RoomNpcList = null;
		Info.RoomEffectList = null;
		Info.taskStr = null;
		Info.armInfo = null;
		Info.normalInfo = null;
		Info.EnemyList = null;
		Info.eValue = null;
		Info.diffLv = null;
		Info.enemyInfo = null;
		Info.bossInfo = null;
		Info.onealInfo = null;
		Info.oActEffect = null;
		Info.eActEffect = null;
		Info.Acteffect = null;
		Info.teachStr = null;
		Info.achievementInfo = null;
		Info.achievementStr = null;
		Info.baInfo = null;
		System.gc();
		if (TAP_JOY1) {
			TapjoyConnect.getTapjoyConnectInstance().sendShutDownEvent();
		}
		if (QQ) {
			WebNetInterface.Destroy();
		}
		super.onDestroy();
		// Billing objects exist only when initBilling ran, which is why this is gated on the same
		// flag.
		if (IS_BILLING) {
			mPurchaseDatabase.close();
			mBillingService.unbind();
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("****************************onStop");
		// Marks the app as backgrounded so suo stops tracking the lock screen until onStart.
		screenType = 3;
		if (IS_BILLING) {
			ResponseHandler.unregister(mDungeonsPurchaseObserver);
		}
	}

	/**
	 * 重新启动
	 */
	@Override
	protected void onStart() {
		System.out.println("****************************onStart");
		Log.e("soars","onStart");
		
		// Restarts the logo video when the activity comes back while the logo layout is shown.
		if(state ==R.layout.main&& GameLogic.logoType ==1 ){
			setVideo();
			Log.e("soars","setVideo");
		}
		if (GameLogic.gameState == 0 && GameLogic.logoType == 0) {
		}
		screenType = 2;
		super.onStart();
		if (IS_BILLING) {
			// Re-registers the observer removed in onStop and reloads owned items from the
			// database on each start.
			ResponseHandler.register(mDungeonsPurchaseObserver);
			initializeOwnedItems();
		}
		changeLanguageType(); // 切换语言
	}

	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		System.out.println("****************************onPause");
		// Saves the logo video position before stopping playback, so resume() can seek back to it.
		if (state == R.layout.main && GameLogic.logoType ==1 ) {
			mPositionWhenPaused = mVideoView.getCurrentPosition();
			mVideoView.stopPlayback();
			Log.e("soars","mVideoView.stopPlayback();");
		}
		// Pausing in this state clears isRun, which ends the loop thread; run() then saves time
		// and calls quit().
		if (GameLogic.gameState == 0 && GameLogic.logoType == 0) {
			isRun = false;
			Log.e("soars","isRun=false;");
		}
if(GameLogic.media!=null ){		if (GameLogic.media.musicVolume != 0 && GameLogic.media.music != null) {
			GameLogic.media.music.pause();
		}}
		// Play time is saved whenever a game state is active; this relies on gameView existing.
		if (GameLogic.gameState != 0) {
			gameView.logic.initTime();
			gameView.logic.saveTime();
		}
		GameLogic.isRun = false;
		super.onPause();

		if (TAP_JOY1) {
			TapjoyConnect.getTapjoyConnectInstance().enableBannerAdAutoRefresh(false);
		}

		if (UMENG) {
			MobclickAgent.onPause(this);
		}
	}

	/**
	 * 恢复
	 */
	@Override
	protected void onResume() {
		System.out.println("****************************onResume");
		// Re-binds the QQ web component to this activity before anything else resumes.
		if (QQ) {
			WebNetInterface.SetCurActivity(this);
		}
		super.onResume();
		changeLanguageType();

		if (UMENG) {
			MobclickAgent.onResume(this);
		}
		// While the screen is locked, resume() is deferred until jie sees the unlock.
		if (screenType != 1) {
			resume();
		}
	}

	private void resume() {
		// Schedules a language re-apply about 6 frames later through run().
		resumeCount = 6;
		getlocal();
		if (TAP_JOY1) {
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}

		// Seeks the logo video back to the position saved in onPause and marks it consumed with
		// -1.
		if (state == R.layout.main && GameLogic.logoType == 1 && mPositionWhenPaused >= 0) {
			mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
		}
		
		
		// With logoType 0, the paused position belongs to the video view owned by the game logic.
		if (GameLogic.gameState == 0 && GameLogic.logoType == 0 &&
				mPositionWhenPaused >= 0 ) {
			gameView.logic.mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused = -1;
		}
		if (gameView == null) { // 片头视频播放时还没有游戏视图，播完后 onCompletion 再继续
			return;
		}
		// 播放音乐
		
		if (GameLogic.media!=null){
		if (GameLogic.media.musicVolume != 0 && GameLogic.media.music != null) {
			gameView.logic.startMusic();
		}}
	
		// When stopped with tempState 0, running resumes and message 30 moves the logic to its
		// next state; otherwise tempState is only cleared.
		if (GameLogic.state == 0) { // 停止状态
			if (GameLogic.tempState == 0) { // 状态恢复 恢复之前的状态
				GameLogic.isRun = true;
				gameView.logic.doHandler(30); // 下一状态
			} else { // 未暂停
				GameLogic.tempState = 0;
			}
		}
		
		gameView.logic.sinewHFProcess();
		changeLanguageType(); // 切换语言
	}

	/**
	 * Plays the raw dt resource through an android.resource URI, with this activity listening for
	 * completion and errors.
	 */
	public void setVideo(){
		mVideoView = (VideoView) findViewById(R.id.videoview);
		  mVideoView.setOnCompletionListener(this);
	       mVideoView.setOnErrorListener(this);
		Uri mUri = Uri.parse("android.resource://" + getInstance().getPackageName() + "/" + R.raw.dt);	
		mVideoView.setVideoURI(mUri);
		mVideoView.requestFocus();  
		mVideoView.start();
		
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets VideoView show its own error handling, after which the completion
		// listener runs, so a failed logo video also moves on to the game.
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// When the logo video ends, the game switches to the RUN layout and a new GameView, and goes on.
		setState(RUN);
		// Restores music and game state now that a GameView exists.
		resume();
	}
	/**
	 * 转换语言
	 */
	public void changeLanguageType() {
		// Maps GameLogic.version to a locale and pushes it into the resource configuration so
		// later string lookups use that language; any other version value keeps the current
		// locale.
		Resources resources = getResources(); // 获得res资源对象
		Configuration config = resources.getConfiguration(); // 获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics(); // 获得屏幕参数：主要是分辨率
															// ,像素等
		if (GameLogic.version.equals("zh")) {
			config.locale = Locale.SIMPLIFIED_CHINESE; // 中文简体
		} else if (GameLogic.version.equals("en")) {
			config.locale = Locale.ENGLISH; // 英文
		} else if (GameLogic.version.equals("zh_TW")) {
			config.locale = Locale.TAIWAN; // 正体
		}
		resources.updateConfiguration(config, dm);
	}

	/**
	 * 获取信息
	 */
	public void getlocal() {
		// Only reads and logs the current locale fields.
		Resources resources = getResources(); // 获得res资源对象
		Configuration config = resources.getConfiguration(); // 获得设置对象

		// ----------------------------------------------------
		String country = config.locale.getCountry();
		String language = config.locale.getDisplayLanguage();
		String language1 = config.locale.getISO3Language();
		String name = config.locale.getDisplayName();
		System.out.println("country:" + country + "   language:" + language + "  language1:"
				+ language1 + "   name:" + name);
	}

	/**
	 * 网络及语言初始化
	 */
	public void initConnect() {

		// Reads MAC, IP and the system locale; e.g. Chinese in China gives "zh" + "CN" = "zhCN"
		// for setVersionStr.
		localMacAddress = Util.getLocalMacAddress(this);
		language = Locale.getDefault().getLanguage();
		country = Locale.getDefault().getCountry();
		this.setVersionStr(language + country);
		IPAddress = Util.getLocalIpAddress();
		System.out.println("语言：" + sysPath + " MAC地址  " + localMacAddress + " IP地址  "
				+ IPAddress);
		// -----------------------------------------------------------------------------
		if (!SMS) { // 正式版于此处实现初始化调用
			// Non-SMS builds start an HTTP request with id 0; results come back through
			// notifyResult.
			httpLogic = new HttpLogic(this, this);
			httpLogic.connectTo((byte) 0);
		}
	}

	/**
	 * The SMS build is fixed to "zh". Otherwise, e.g. "zhTW" becomes "zh_TW" and "enUS" matches
	 * nothing and falls back to "en".
	 */
	public void setVersionStr(String str) {
		GameLogic.version = null;

		if (!SMS) {
			for (int i = 0; i < systemPath.length; i++) {
				if (systemPath[i].equals(str)) {
					GameLogic.version = versionStr[i];
				}
			}
			if (GameLogic.version == null) {
				GameLogic.version = versionStr[2];
			}
		} else {
			GameLogic.version = versionStr[0];
		}
	}

	/**
	 * The body is ignored; only the result number is forwarded to the UI-thread handler.
	 */
	public void notifyResult(int number, Object body) { // 数据处理

		doHandler(number);
	}

	/**
	 * 逻辑处理handler
	 * 
	 * @param mode
	 */
	protected void doHandler(int mode) {
		// Posts to handler, which was created when the activity was constructed, so handlerAction
		// runs on that thread.
		Message message = new Message();
		message.what = mode;
		handler.sendMessage(message);
	}

	/**
	 * 消息逻辑处理
	 */
	protected synchronized void handlerAction(int mode) {
		// Result 2 turns the gift box off, 3 turns the Tapjoy shop on and 4 turns the daily ad on;
		// other numbers change nothing.
		switch (mode) {
		case 2:
			GIFT_BOX = false;
			break;
		case 3:
			TAP_JOY = true;
			break;
		case 4:
			EVERY_AD = true;
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			handlerAction(msg.what);
			super.handleMessage(msg);
		}
	};

	/**
	 * Every catalog entry in this file is UNMANAGED.
	 */
	private enum Managed {
		MANAGED, UNMANAGED
	}

	/**
	 * Pairs a store SKU with the string resource id of its display name.
	 */
	private static class CatalogEntry {
		public String sku;
		public int nameId;
		public Managed managed;

		public CatalogEntry(String sku, int nameId, Managed managed) {
			this.sku = sku;
			this.nameId = nameId;
			this.managed = managed;
		}
	}

	/**
	 * Registers the observer before checking support. A failed check shows the cannot-connect
	 * dialog, and onBillingSupported may later overwrite isSupported.
	 */
	void initBilling() {
		mDungeonsPurchaseObserver = new DungeonsPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);

		mPurchaseDatabase = new PurchaseDatabase(this);

		ResponseHandler.register(mDungeonsPurchaseObserver);
		if (!mBillingService.checkBillingSupported()) {
			showDialog(DIALOG_CANNOT_CONNECT_ID);
			isSupported = false;
		} else {
			isSupported = true;
		}
	}

	private class DungeonsPurchaseObserver extends PurchaseObserver {
		public DungeonsPurchaseObserver(Handler handler) {
			super(MainThread.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			// When supported, the purchase database is restored once; otherwise the not-supported
			// dialog is shown.
			isSupported = supported;
			if (supported) {
				restoreDatabase();
			} else {
				showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
			}
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
				long purchaseTime, String developerPayload) {
			// Status codes sent to the billing interface: 3 on a state change, 0 when the request
			// was sent, 2 when the user cancelled and 1 for any other response.
			if (isHaveBI()) {
				bi.purchaseState((byte) 3);
			}
			if (developerPayload == null) {
				logProductActivity(itemId, purchaseState.toString());
			} else {
				logProductActivity(itemId, purchaseState + "\n\t" + developerPayload);
			}

			// Only PURCHASED adds an id; other states leave mOwnedItems unchanged.
			if (purchaseState == Consts.PurchaseState.PURCHASED) {
				mOwnedItems.add(itemId);
			}
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				if (isHaveBI()) {
					bi.purchaseState((byte) 0);
				}
				logProductActivity(request.mProductId, "sending purchase request");
			} else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
				if (isHaveBI()) {
					bi.purchaseState((byte) 2);
				}
				logProductActivity(request.mProductId, "dismissed purchase dialog");
			} else {
				if (isHaveBI()) {
					bi.purchaseState((byte) 1);
				}
				logProductActivity(request.mProductId, "request purchase returned " + responseCode);
			}
		}

		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {
			// Only a successful restore sets the flag, so a failed one is retried by
			// restoreDatabase next time.
			if (responseCode == Consts.ResponseCode.RESULT_OK) {
				// Update the shared preferences so that we don't perform
				// a RestoreTransactions again.
				SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean(DB_INITIALIZED, true);
				edit.commit();
			}
		}
	}

	/**
	 * Replaces the language and region in a URL string with the current locale.
	 * If the URL does not have any language or region substitution
	 * placeholders, the URL itself is returned.
	 * 
	 * @param originalUrl
	 *            the original URL with the language and region substitution
	 *            placeholders
	 * @return the URL with the substitution placeholders replaced by the current
	 *         values.
	 */
	private String replaceLanguageAndRegion(String originalUrl) {
		// e.g. with a zh_CN default locale, "%lang%" becomes "zh" and "%region%" becomes "cn";
		// URLs without either placeholder are returned as given.
		if (originalUrl.contains("%lang%") || originalUrl.contains("%region%")) {
			Locale locale = Locale.getDefault();
			originalUrl = originalUrl.replace("%lang%", locale.getLanguage().toLowerCase());
			originalUrl = originalUrl.replace("%region%", locale.getCountry().toLowerCase());
		}
		return originalUrl;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than the two billing dialogs return null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		}
		return dialog;
	}

	/**
	 * The dialog cannot be cancelled by Back; OK just closes it and "learn more" opens the
	 * localised help URL in a viewer.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);
						startActivity(intent);
					}
				});
		return builder.create();
	}

	/**
	 * Creates a background thread that reads the database and initializes the
	 * set of owned items in the Dungeons application itself. The
	 * {@link #doInitializeOwnedItems} method executes on the background thread,
	 * but posts a runnable to the handler to update the Dungeonsapplication's
	 * copy of the owned items.
	 */
	private void initializeOwnedItems() {
		// Runs the database read off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				doInitializeOwnedItems();
			}
		}).start();
	}

	/**
	 * Reads the set of purchased items from the database in a background thread
	 * and then adds those items to the set of owned items in the main UI
	 * thread.
	 */
	private void doInitializeOwnedItems() {
		// With no cursor, the owned set is left untouched.
		Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
		if (cursor == null) {
			return;
		}

		final Set<String> ownedItems = new HashSet<String>();
		try {
			// Product ids are read from the "_id" column; a missing column throws, and finally
			// still closes the cursor.
			int productIdCol = cursor.getColumnIndexOrThrow("_id");
			while (cursor.moveToNext()) {
				String productId = cursor.getString(productIdCol);
				ownedItems.add(productId);
			}
		} finally {
			cursor.close();
		}

		// We will add the set of owned items in a new Runnable that runs on
		// the UI thread so that we don't need to synchronize access to
		// mOwnedItems.
		mHandler.post(new Runnable() {
			public void run() {
				mOwnedItems.addAll(ownedItems);
			}
		});
	}

	private void restoreDatabase() {
		// Requests a restore only until a successful restore has set DB_INITIALIZED.
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		boolean initialized = prefs.getBoolean(DB_INITIALIZED, false);
		if (!initialized) {
			mBillingService.restoreTransactions();
			Toast.makeText(this, R.string.restoring_transactions, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Formats the product id in bold followed by the activity text.
	 */
	private void logProductActivity(String product, String activity) {
		SpannableStringBuilder message = new SpannableStringBuilder();
		message.append(Html.fromHtml("<b>" + product + "</b>: "));
		message.append(activity);

	}

	public void sendRequest() {
		// Requests the SKU chosen by setItemSelected with the current payload; a false return
		// shows the not-supported dialog.
		if (!mBillingService.requestPurchase(mSku, mPayloadContents)) {
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	public void setItemSelected(int type, int location) {
		// Type 0 selects from GOLD and type 1 from ZUAN; other types keep the previous selection,
		// and an out-of-range location throws ArrayIndexOutOfBoundsException.
		switch (type) {
		case 0:
			mItemName = this.getString(GOLD[location].nameId);
			mSku = GOLD[location].sku;
			break;
		case 1:
			mItemName = this.getString(ZUAN[location].nameId);
			mSku = ZUAN[location].sku;
			break;
		default:
			break;
		}
	}

	public void setBI(BillingInterface b) {
		this.bi = b;
	}

	/**
	 * Billing callbacks report purchase status only when an interface has been set through setBI.
	 */
	boolean isHaveBI() {
		return bi != null;
	}

	public void setTradeChange(TradeChange b) {
		this.trade = b;
	}

	// ------------------------------------------------------------计费模块------
	// -------------------------------------------tapjoy管理模块--------------------
	TradeChange trade;

	/**
	 * Runs on the UI thread. It shows the earned amount, adds it to rmsOnealValue[48] and
	 * totalMoney, sets saveType 2, and notifies the trade listener if one was set.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			Tool.tipView(Tool.getString(MainThread.getContextInstance(), R.string.获得金币)
					+ tempTapjoyPoint, new byte[] { 0, 0, 1 });
			Info.rmsOnealValue[48] += tempTapjoyPoint;
			Info.totalMoney += tempTapjoyPoint;
			GameLogic.saveType = 2;
			if (trade != null) {
				trade.change();
			}
		}
	};

	public static void postError(Exception e) {
	}

	public void videoReady() {

	}

	public void videoError(int statusCode) {

	}

	public void videoComplete() {

	}

	public void earnedTapPoints(int amount) {
		// Zero or negative amounts are stored but not credited; positive ones are added to the
		// Tapjoy total and posted to the UI thread.
		tempTapjoyPoint = amount;
		if (tempTapjoyPoint > 0) {
			Info.totalTapJoyGold += tempTapjoyPoint;
			mHandler.post(mUpdateResults);
		}
	}

	public void getAwardPointsResponse(String currencyName, int pointTotal) {

	}

	public void getAwardPointsResponseFailed(String error) {

	}

	public void getDisplayAdResponse(View adView) {

	}

	public void getDisplayAdResponseFailed(String error) {

	}

	public void getSpendPointsResponse(String currencyName, int pointTotal) {

	}

	public void getSpendPointsResponseFailed(String error) {

	}

	public void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject) {
		// Shows the featured app full screen as soon as it is returned.
		TapjoyConnect.getTapjoyConnectInstance().showFeaturedAppFullScreenAd();
	}

	public void getFeaturedAppResponseFailed(String error) {

	}

	public void getUpdatePoints(String currencyName, int pointTotal) {

	}

	public void getUpdatePointsFailed(String error) {

	}

	private void getInfo() {
		// 得到IMEI
		TelephonyManager mTm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Stores the device id and model in statics for later use.
		imei = mTm.getDeviceId();
		mtype = Build.MODEL;
		System.out.println("imei:" + imei + "  mtype:" + mtype);

	}

	public boolean isConnect() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and reports itself available.
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 打开评价页面
	 */
	public void connectGooglePlay() {
		// Opens the assess_url string in an in-app WebNet view.
		WebNet wn = new WebNet(this, Tool.getString(getContextInstance(), R.string.assess_url));
		wn.show();
	}

	/**
	 * 评价提示
	 */
	public void googlePalyTips() {
		// Shares exitDialog with the Back-key dialog, so neither opens while the other is showing.
		// Accepting sets pingjia_sign to 2 and opens the rating URL; "later" and Back call
		// runStateDown.
		if (exitDialog == null) {
			GameLogic.runStateUp();
			exitDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(Tool.getString(MainThread.getContextInstance(), R.string.系统))
					.setMessage(Tool.getString(MainThread.getContextInstance(), R.string.评价))
					.setPositiveButton(
							Tool.getString(MainThread.getContextInstance(), R.string.现在),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
									exitDialog = null;
									GameLogic.runStateDown();
									Info.pingjia_sign = 2;
									try { // 链接到指定网站
										platformRequest(Tool.getString(
												MainThread.getContextInstance(), R.string.assess_url));
									} catch (ConnectionNotFoundException e) {
										e.printStackTrace();
									}
								}
							})
					.setNegativeButton(Tool.getString(MainThread.getContextInstance(), R.string.以后),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									GameLogic.runStateDown();
									dialog.dismiss();
									exitDialog = null;
								}
							}).show();
			exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							GameLogic.runStateDown();
							if (exitDialog != null) {
								exitDialog.dismiss();
							}
							exitDialog = null;
						}
						return true;
					}
					return false;
				}
			});

		}
	}

	/**
	 * 跳转到指定网站
	 */
	public final boolean platformRequest(String aURL)
			throws com.galvelor.androidTool.ConnectionNotFoundException {
		// http and https URLs open with ACTION_VIEW and tel: URIs with ACTION_DIAL; any other
		// scheme throws ConnectionNotFoundException, so a true return means an intent was started.
		if (aURL.startsWith("http://")) {
			Uri uri = Uri.parse(aURL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			MainThread.getInstance().startActivity(it);
		} else if (aURL.startsWith("https://")) {
			Uri uri = Uri.parse(aURL);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			MainThread.getInstance().startActivity(it);
		} else if (aURL.startsWith("tel:")) {
			Uri uri = Uri.parse(aURL);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			MainThread.getInstance().startActivity(it);
		} else {
			throw new ConnectionNotFoundException(aURL);
		}
		return true;
	}
}
