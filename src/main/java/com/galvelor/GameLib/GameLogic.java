/*
 * Central controller for the game. It keeps the static run state (current screen, how many pausing
 * dialogs are open, a short resume delay), opens the dialog for each screen, and runs the new-game
 * loading bar through its own Handler. It also grants the daily login reward on entering town and
 * persists five private files, each ending in a CRC32 check value. Most data lives in static
 * fields of Info, which this class changes and serializes. updata runs once per frame and applies
 * the delayed resume and any pending save, while handlerAction runs on the looper the handler was
 * bound to.
 */
package com.galvelor.GameLib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import com.galvelor.GameCore.Equip;
import com.galvelor.GameCore.Oneal;
import com.galvelor.GameCore.Prop;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.extra.EveryAD;
import com.galvelor.logic.AboutView;
import com.galvelor.logic.EquipUpView;
import com.galvelor.logic.GameView;
import com.galvelor.logic.GiftView;
import com.galvelor.logic.LandView;
import com.galvelor.logic.LoadView;
import com.galvelor.logic.MapView;
import com.galvelor.logic.MenuTip;
import com.galvelor.logic.MenuView;
import com.galvelor.logic.OptionView;
import com.galvelor.logic.PictureView;
import com.galvelor.logic.SmallMapView;
import com.galvelor.logic.SmsQQView;
import com.galvelor.logic.SmsView;
import com.galvelor.logic.SystemView;
import com.galvelor.logic.TeamLogo;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetInterface;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.CRC32;

/**
 * 游戏逻辑：游戏状态、城镇、存档与统计
 */
public class GameLogic {
	/** 游戏状态：0 片头与标题，1 城镇，3 主菜单，16 新游戏载入 */
	public static final short TOWN = 1, MENU = 3, NEW_GAME = 16;
	/**
	 * Created in the constructor and shared statically, so later code can reach sound without a
	 * GameLogic reference.
	 */
	public static Media media;
	/** 0 团队标志后直接进入游戏，1 先播放片头视频 */
	public static byte logoType = 0;
	/** 帧计数器，count[12] > 0 时慢镜头 */
	public static int[] count = new int[13];
	/**
	 * Set by gameStateChangeTo and backToTown; it stays 0 until a screen is chosen, which is what
	 * case 30 tests.
	 */
	public static int gameState;
	/** 暂停游戏的界面层数 */
	public static int state;
	/** addDelay 之后还要等待的帧数 */
	public static int tempState;
	/**
	 * False while any pausing dialog is open; runStateDown and backToTown set it back to true.
	 */
	public static boolean isRun;
	public static String version;
	/** >= 0 时下一帧存档（游戏已开始时） */
	public static int saveType = -1;
	public static boolean isTeach;
	/** 教学中系统菜单依次出现的步骤 */
	static final int[] TEACH = { 3, 5, 8, 10, 14, 17, 19, 21 };
	/**
	 * Private file names, each written by writeRecord and read by readRecord.
	 */
	static final String GAME = "game", IMEI = "imei", ACHIEVE = "achieve", UM = "um", TIME = "time";

	public MainThread main;
	public GameView gameView;
	public TeamLogo logo;
	public MenuView menu;
	public OptionView option;
	public AboutView about;
	public MapView mapView;
	public SmallMapView smallMapView;
	public LandView land;
	public SmsView sms;
	public SmsQQView smsqq;
	public SystemView system;
	public EquipUpView equipUpView;
	public GiftView gift;
	public PictureView pictureView;
	/** 团队标志；各界面共用的退出按钮和背景 */
	public Bitmap teamLogo, exit, backGround;
	/**
	 * After makeParty, oneal and moJian point to the same object.
	 */
	public Oneal oneal, moJian, kuangZhan, faShi, gongShou, train;
	/** 复活对象：0 主角，其他 同伴 */
	public byte fuType;
	public boolean trainDead;
	public boolean isNewGame;
	/** 节日活动，-1 没有活动 */
	public int HalloweenCount = -1;
	public byte[] Halloween = new byte[8];
	public byte HalloweenType;
	public VideoView mVideoView;
	/**
	 * Non-null only while new-game loading is in progress; it is cleared when progress reaches
	 * 100.
	 */
	LoadView loadView;
	/**
	 * Kept in insertion order; rsSaveGame writes it in that order and rsLoadGame rebuilds it.
	 */
	Vector<Prop> props = new Vector<Prop>();
	/** 上次登录的日子 */
	int landDay = -1;
	/**
	 * Set by initTime and written by saveTime; sinewHFProcess reads it back as the time the player
	 * left.
	 */
	long time;
	boolean rmsDamage;

	/**
	 * Created without an explicit looper, so it uses the looper of the thread that constructs
	 * GameLogic; every message goes to handlerAction.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			handlerAction(msg.what);
		}
	};

	/**
	 * Resets the static run state, because statics keep their values while the class stays loaded
	 * and would otherwise carry over from an earlier instance. It then creates Media and loads the
	 * shared bitmaps, the task strings and four head images.
	 */
	public GameLogic(MainThread main, GameView gameView) {
		this.main = main;
		this.gameView = gameView;
		gameState = 0;
		state = 0;
		tempState = 0;
		isRun = false;
		saveType = -1;
		isTeach = false;
		media = new Media(main);
		// Fills musicVolume, which startMusic checks against 0 before playing.
		media.getVolumeCurrent();
		teamLogo = AndroidUtil.readBitMap("/interface/logo.png");
		exit = AndroidUtil.readBitMap("/interface/exit.png");
		backGround = AndroidUtil.readBitMap("/interface/background.png");
		Info.taskStr = main.getResources().getStringArray(R.array.taskStr);
		Info.DigMap = new Bitmap[4];
		for (int i = 0; i < Info.DigMap.length; i++) {
			Info.DigMap[i] = AndroidUtil.readBitMap("/head/" + i + ".png");
		}
	}

	/**
	 * Lets any thread queue a mode; it is then handled on the handler's looper.
	 */
	public void doHandler(int mode) {
		handler.sendEmptyMessage(mode);
	}

	void handlerAction(int mode) {
		switch (mode) {
		// Clearing teamLogo afterwards makes the logo show only once, even if mode 30 is sent
		// again. runStateUp pauses the game while the logo is up.
		case 30: // 继续当前状态：片头时显示一次团队标志
			if (gameState == 0 && teamLogo != null) {
				runStateUp();
				logo = new TeamLogo(main, this);
				logo.show();
				teamLogo = null;
			}
			break;
		case 99: // 标题
			new MenuTip(main, this).show();
			startMusic();
			break;
		// Each tick adds 20 and reschedules itself 200 ms later. If loadCount starts at 0, five
		// ticks reach 100 (20, 40, 60, 80, 100), and then the dialog closes and the game enters
		// town.
		case NEW_GAME: // 载入进度
			loadView.loadCount += 20;
			loadView.load.setProgress(loadView.loadCount);
			if (loadView.loadCount < 100) {
				handler.sendEmptyMessageDelayed(NEW_GAME, 200);
			} else {
				loadView.dismiss();
				loadView = null;
				backToTown();
			}
			break;
		}
	}

	/** 打开一层暂停游戏的界面 */
	public static synchronized void runStateUp() {
		state++;
		isRun = false;
	}

	/** 关闭一层，全部关闭后游戏继续 */
	public static synchronized void runStateDown() {
		if (state > 0) {
			state--;
		}
		if (state == 0) {
			isRun = true;
		}
	}

	/** 几帧之后再 runStateDown */
	public void addDelay() {
		tempState = 3;
	}

	/** 每帧的逻辑（游戏线程） */
	public void updata() {
		// With tempState 3, frames one and two drop it to 2 and then 1, and frame three reaches 0
		// and resumes once.
		if (tempState > 0 && --tempState == 0) {
			runStateDown();
		}
		// The request is cleared before saving, so it saves only once. It stays pending while no
		// party exists.
		if (saveType >= 0 && moJian != null) { // 有游戏时才存档
			saveType = -1;
			rsSaveGame();
		}
	}

	/**
	 * MENU loads the device record and sets isNewGame when there is no game file. NEW_GAME resets
	 * the values, opens the loading dialog and starts the progress ticks.
	 */
	public void gameStateChangeTo(short s, int index) {
		gameState = s;
		switch (s) {
		case MENU:
			rsLoadImei();
			isNewGame = !main.getFileStreamPath(GAME).exists();
			menu = new MenuView(main, this);
			menu.show();
			break;
		case NEW_GAME:
			newValues();
			loadView = new LoadView(main, this);
			loadView.show();
			loadView.setTip(getTaskText());
			loadView.setHead(Info.DigMap[0]);
			doHandler(NEW_GAME);
			break;
		}
	}

	/** 新游戏的数值，开启教学 */
	void newValues() {
		int[] value = { 1, 0, 100, 50, 30, 20, 30, 5, 100, 50, 0, 0 };
		for (int i = 0; i < Info.rmsOnealValue.length; i++) {
			// The first 48 slots repeat the 12-value template for four members: level 1, exp 0, HP
			// 100, SP 50, and so on. Slots 48 to 59 start at 0.
			Info.rmsOnealValue[i] = i < 48 ? value[i % Info.onealValueLen] : 0;
		}
		// Slot 48 holds the money balance.
		Info.rmsOnealValue[48] = 1620;
		for (int i = 0; i < Info.equip.length; i++) {
			Equip e = Info.equip[i] = new Equip();
			e.level = 1;
			// In each group of five slots, the first four get defense 5 and the fifth (i = 4, 9,
			// 14, 19) gets attack and magic 10.
			if (i % 5 < 4) {
				e.def = 5;
			} else {
				e.wap = 10;
				e.map = 10;
			}
		}
		Info.zuanCount = 0;
		props.clear();
		Info.taskId = 0;
		isTeach = true;
		Info.teachId = 3;
		Info.prizeCount = 0;
		Info.landCount = 0;
		Info.JianState = 0;
		landDay = -1;
		// Must run after rmsOnealValue is filled, because each Oneal copies its HP and SP from
		// that table.
		makeParty();
	}

	/**
	 * Builds the four members from table rows 0 to 3; oneal is an alias of moJian.
	 */
	void makeParty() {
		oneal = moJian = new Oneal(0);
		kuangZhan = new Oneal(1);
		faShi = new Oneal(2);
		gongShou = new Oneal(3);
	}

	/** 回到城镇，游戏运行；每天第一次进入时登录奖励 */
	public void backToTown() {
		gameState = TOWN;
		state = 0;
		tempState = 0;
		isRun = true;
		long now = System.currentTimeMillis();
		// Adds the local zone offset before dividing by 86,400,000 ms, so the day changes at local
		// midnight. For example, an 8-hour offset adds 28,800,000 ms first.
		int today = (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
		// On the first entry of a day, the counters change and are saved at once, so a restart
		// does not grant the reward again. The game stays paused under LandView.
		if (today != landDay) {
			landDay = today;
			Info.landCount++;
			Info.prizeCount++;
			Info.JianState = 0;
			rsSaveGame();
			runStateUp();
			land = new LandView(main, this);
			land.show();
			// The prompt appears from the second login day onward, unless pingjia_sign is already
			// 2.
			if (Info.landCount >= 2 && Info.pingjia_sign != 2) {
				main.googlePalyTips();
			}
			if (main.EVERY_AD) {
				new EveryAD(main).show();
			}
		}
	}

	/** 1：回到城镇；教学中进入下一步 */
	public void changeGameMod(int mode) {
		if (mode == 1) {
			backToTown();
			nextTeach();
		}
	}

	/** 教学进入系统菜单的下一步，21 之后结束 */
	public void nextTeach() {
		if (!isTeach) {
			return;
		}
		for (int i = 0; i < TEACH.length; i++) {
			if (TEACH[i] > Info.teachId) {
				Info.teachId = TEACH[i];
				return;
			}
		}
		isTeach = false;
	}

	/** 系统菜单各项是否开启：教学中到了该步才开启（礼包 3，装备 8，图鉴 14） */
	public void checkSign() {
		for (int i = 0; i < Info.sign.length; i++) {
			Info.sign[i] = 1;
		}
		if (isTeach) {
			Info.sign[2] = (byte) (Info.teachId >= 3 ? 1 : 0);
			Info.sign[1] = (byte) (Info.teachId >= 8 ? 1 : 0);
			Info.sign[4] = (byte) (Info.teachId >= 14 ? 1 : 0);
		}
	}

	/** 当前任务提示，去掉颜色标记 */
	public String getTaskText() {
		if (Info.taskId < 23) {
			return Info.taskStr[Info.taskId].replaceAll("#\\d", "");
		}
		return Tool.getString(main, R.string.tong);
	}

	/**
	 * Changes both the current balance (slot 48) and the lifetime total that the analytics ratios
	 * use.
	 */
	public void addMoney(int money) {
		Info.rmsOnealValue[48] += money;
		Info.totalMoney += money;
	}

	public void addZuan(int zuan) {
		Info.zuanCount += zuan;
		Info.totalZuan += zuan;
	}

	/** 同编号同类型的道具累加数量 */
	public void addProp(Prop prop) {
		for (int i = 0; i < props.size(); i++) {
			Prop p = props.elementAt(i);
			if (p.id == prop.id && p.type == prop.type) {
				p.num += prop.num;
				return;
			}
		}
		props.addElement(prop);
	}

	/**
	 * The order matches styles 0 to 3. Entries are null until makeParty has run.
	 */
	Oneal[] party() {
		return new Oneal[] { moJian, kuangZhan, faShi, gongShou };
	}

	/** 放弃复活：队伍恢复 */
	public void initLian() {
		for (Oneal o : party()) {
			o.Reset();
		}
	}

	/**
	 * Shows the town tip with only the right button, which closes it.
	 */
	public void setTownTip() {
		Tool.tipView(Tool.getString(main, R.string.回城), new byte[] { 0, 0, 1 });
	}

	/** 按离开的时间恢复 HP、SP：每分钟恢复上限的 1/20 */
	public void sinewHFProcess() {
		DataInputStream in = moJian == null ? null : readRecord(TIME);
		if (in == null) {
			return;
		}
		try {
			// Division floors to whole minutes. Zero or a negative gap, such as after the clock is
			// set back, restores nothing.
			long away = (System.currentTimeMillis() - in.readLong()) / 60000;
			if (away > 0) {
				for (Oneal o : party()) {
					o.HP = (int) Math.min(o.MAXHP, o.HP + away * o.MAXHP / 20);
					o.SP = (int) Math.min(o.MAXSP, o.SP + away * o.MAXSP / 20);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Music is skipped when the media volume was 0 at construction.
	 */
	public void startMusic() {
		if (media.musicVolume != 0) {
			media.startMusic();
		}
	}

	/** 腾讯计费的预查询 */
	public PreSMSReturn getsmsReturn(byte type) {
		return WebNetInterface.preSMS(type);
	}

	public static void LogThread(String s) {
		Log.i("GameLogic", Thread.currentThread().getName() + ": " + s);
	}

	// ------------------------------ 存档 ------------------------------
	/** 写记录：数据之后附 CRC32 校验值 */
	void writeRecord(String name, ByteArrayOutputStream data) {
		byte[] b = data.toByteArray();
		CRC32 crc = new CRC32();
		crc.update(b);
		try {
			DataOutputStream out = new DataOutputStream(main.openFileOutput(name, Context.MODE_PRIVATE));
			out.write(b);
			out.writeLong(crc.getValue());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 读记录：不存在或校验不符时为 null */
	DataInputStream readRecord(String name) {
		// A missing file gives length 0, and openFileInput then throws FileNotFoundException, so
		// the method returns null.
		byte[] b = new byte[(int) main.getFileStreamPath(name).length()];
		try {
			DataInputStream in = new DataInputStream(main.openFileInput(name));
			in.readFully(b);
			in.close();
			// The last 8 bytes hold the stored CRC, which is checked against a CRC computed over
			// everything before them.
			DataInputStream check = new DataInputStream(new ByteArrayInputStream(b, b.length - 8, 8));
			CRC32 crc = new CRC32();
			crc.update(b, 0, b.length - 8);
			if (check.readLong() == crc.getValue()) {
				// This stream covers only the data bytes, so a reader reading past them gets EOF
				// instead of the checksum.
				return new DataInputStream(new ByteArrayInputStream(b, 0, b.length - 8));
			}
		} catch (IOException e) {
			Log.i("GameLogic", name + ": " + e);
		}
		return null;
	}

	/** 游戏存档：队伍、装备、金币钻石、道具、任务、教学、登录 */
	public void rsSaveGame() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(data);
		try {
			// Copies live HP and SP into the table first, because the Oneal objects are not
			// written on their own.
			for (Oneal o : party()) {
				Info.rmsOnealValue[o.style * Info.onealValueLen + 2] = o.HP;
				Info.rmsOnealValue[o.style * Info.onealValueLen + 3] = o.SP;
			}
			for (int i = 0; i < Info.rmsOnealValue.length; i++) {
				out.writeInt(Info.rmsOnealValue[i]);
			}
			for (int i = 0; i < Info.equip.length; i++) {
				Equip e = Info.equip[i];
				out.writeInt(e.level);
				out.writeInt(e.def);
				out.writeInt(e.wap);
				out.writeInt(e.map);
			}
			out.writeInt(Info.zuanCount);
			// The count comes before the entries so the loader knows how many triples to read.
			out.writeInt(props.size());
			for (int i = 0; i < props.size(); i++) {
				Prop p = props.elementAt(i);
				out.writeInt(p.id);
				out.writeInt(p.type);
				out.writeInt(p.num);
			}
			out.writeInt(Info.taskId);
			out.writeBoolean(isTeach);
			out.writeInt(Info.teachId);
			out.writeInt(Info.prizeCount);
			out.writeInt(Info.landCount);
			out.writeByte(Info.JianState);
			out.writeInt(landDay);
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeRecord(GAME, data);
	}

	public void saveValue() {
		rsSaveGame();
	}

	/**
	 * rmsDamage is also set when the file is absent, not only on a checksum mismatch or a
	 * truncated record. Equipment objects are recreated, and makeParty rebuilds the party from the
	 * loaded table.
	 */
	public void rsLoadGame() {
		DataInputStream in = readRecord(GAME);
		rmsDamage = in == null;
		if (in == null) {
			return;
		}
		try {
			for (int i = 0; i < Info.rmsOnealValue.length; i++) {
				Info.rmsOnealValue[i] = in.readInt();
			}
			for (int i = 0; i < Info.equip.length; i++) {
				Equip e = Info.equip[i] = new Equip();
				e.level = in.readInt();
				e.def = in.readInt();
				e.wap = in.readInt();
				e.map = in.readInt();
			}
			Info.zuanCount = in.readInt();
			props.clear();
			// A zero or negative count loads no items.
			for (int i = in.readInt(); i > 0; i--) {
				Prop p = new Prop(in.readInt(), in.readInt());
				p.num = in.readInt();
				props.addElement(p);
			}
			Info.taskId = in.readInt();
			isTeach = in.readBoolean();
			Info.teachId = in.readInt();
			Info.prizeCount = in.readInt();
			Info.landCount = in.readInt();
			Info.JianState = in.readByte();
			landDay = in.readInt();
			makeParty();
		} catch (IOException e) {
			rmsDamage = true;
		}
	}

	/** 读档失败（校验不符）时为真 */
	public boolean isRmsDamage() {
		return rmsDamage;
	}

	/** 只删除游戏存档 */
	public void deleteRecord() {
		main.deleteFile(GAME);
	}

	/** 设备记录：IMEI 与正版激活 */
	public void rsSaveImei() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(data);
		try {
			// String.valueOf writes "null" when imei is null, so the comparison in rsLoadImei uses
			// the same text.
			out.writeUTF(String.valueOf(MainThread.imei));
			out.writeInt(Info.QQZhengBan);
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeRecord(IMEI, data);
	}

	/** 激活只在同一 IMEI 上有效 */
	void rsLoadImei() {
		DataInputStream in = readRecord(IMEI);
		try {
			if (in != null) {
				MainThread.imeiRms = in.readUTF();
				int zhengBan = in.readInt();
				// A stored IMEI that differs from the current one resets activation to 0. With no
				// record, QQZhengBan keeps its current value.
				Info.QQZhengBan = String.valueOf(MainThread.imei).equals(MainThread.imeiRms) ? zhengBan : 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveAchieve() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The raw bytes of the array are stored without a length, so the record size follows the
		// array size.
		data.write(Info.achievementRms, 0, Info.achievementRms.length);
		writeRecord(ACHIEVE, data);
	}

	public void loadAchieve() {
		DataInputStream in = readRecord(ACHIEVE);
		try {
			if (in != null) {
				// readFully needs the whole array. A shorter record throws EOFException, which is
				// printed, and the array is left partly filled.
				in.readFully(Info.achievementRms);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 统计记录 */
	public void saveUm() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(data);
		try {
			out.writeByte(Info.personState);
			out.writeByte(Info.pingjia_sign);
			out.writeFloat(Info.totalGameDollar);
			out.writeFloat(Info.totalGoldDollar);
			out.writeFloat(Info.totalZuanDollar);
			out.writeInt(Info.totalBuyGold);
			out.writeInt(Info.totalBuyZuan);
			out.writeInt(Info.totalTapJoyGold);
			out.writeLong(Info.totalMoney);
			out.writeLong(Info.totalZuan);
			for (int i = 0; i < Info.eachGoldCount.length; i++) {
				out.writeInt(Info.eachGoldCount[i]);
				out.writeFloat(Info.eachGoldDollar[i]);
			}
			for (int i = 0; i < Info.eachZuanCount.length; i++) {
				out.writeInt(Info.eachZuanCount[i]);
				out.writeFloat(Info.eachZuanDollar[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeRecord(UM, data);
	}

	public void loadUm() {
		DataInputStream in = readRecord(UM);
		try {
			if (in != null) {
				Info.personState = in.readByte();
				Info.pingjia_sign = in.readByte();
				Info.totalGameDollar = in.readFloat();
				Info.totalGoldDollar = in.readFloat();
				Info.totalZuanDollar = in.readFloat();
				Info.totalBuyGold = in.readInt();
				Info.totalBuyZuan = in.readInt();
				Info.totalTapJoyGold = in.readInt();
				Info.totalMoney = in.readLong();
				Info.totalZuan = in.readLong();
				for (int i = 0; i < Info.eachGoldCount.length; i++) {
					Info.eachGoldCount[i] = in.readInt();
					Info.eachGoldDollar[i] = in.readFloat();
				}
				for (int i = 0; i < Info.eachZuanCount.length; i++) {
					Info.eachZuanCount[i] = in.readInt();
					Info.eachZuanDollar[i] = in.readFloat();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 记下当前时间 */
	public void initTime() {
		time = System.currentTimeMillis();
	}

	/**
	 * Writes the time from initTime. If initTime never ran, 0 is stored, sinewHFProcess sees a
	 * very long absence and refills the party to its caps.
	 */
	public void saveTime() {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try {
			new DataOutputStream(data).writeLong(time);
		} catch (IOException e) {
			e.printStackTrace();
		}
		writeRecord(TIME, data);
	}

	// ------------------------------ 统计（友盟） ------------------------------
	void um(String event, Object value) {
		MobclickAgent.onEvent(main, event, String.valueOf(value));
	}

	/** a 占 b 的百分比 */
	static long percent(double a, double b) {
		return b == 0 ? 0 : Math.round(a * 100 / b);
	}

	/** 各计费点占总数的百分比 */
	static String percents(float[] each, float total) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < each.length; i++) {
			sb.append(i == 0 ? "" : ",").append(percent(each[i], total));
		}
		return sb.toString();
	}

	/**
	 * Converts the counts to floats so they can go through percents.
	 */
	static float[] toFloat(int[] count) {
		float[] f = new float[count.length];
		for (int i = 0; i < count.length; i++) {
			f[i] = count[i];
		}
		return f;
	}

	static float sum(int[] count) {
		float s = 0;
		for (int i = 0; i < count.length; i++) {
			s += count[i];
		}
		return s;
	}

	/** 0 发出请求 1 取消 2 成功 3 失败 */
	public void set_付费状态(int s) {
		um("付费状态", s);
	}

	public void set_付费玩家() {
		um("付费玩家", Info.personState);
	}

	public void set_广告点击次数() {
		um("广告点击次数", 1);
	}

	public void set_giftbox点击次数() {
		um("giftbox点击次数", 1);
	}

	public void set_游戏总收入() {
		um("游戏总收入", Info.totalGameDollar);
	}

	public void set_计费点购买金币所占比例() {
		um("计费点购买金币所占比例", percent(Info.totalBuyGold, Info.totalMoney));
	}

	public void set_计费点购买金币量() {
		um("计费点购买金币量", Info.totalBuyGold);
	}

	public void set_金币各计费点收入(int i) {
		um("金币各计费点收入", i + ":" + Info.eachGoldDollar[i]);
	}

	public void set_金币各计费点收入比() {
		um("金币各计费点收入比", percents(Info.eachGoldDollar, Info.totalGoldDollar));
	}

	public void set_金币各计费点次数(int i, int type) {
		um("金币各计费点次数", i + ":" + Info.eachGoldCount[i]);
	}

	public void set_金币各计费点次数比() {
		um("金币各计费点次数比", percents(toFloat(Info.eachGoldCount), sum(Info.eachGoldCount)));
	}

	public void set_金币计费点总收入() {
		um("金币计费点总收入", Info.totalGoldDollar);
	}

	public void set_金币计费点收入所占比例() {
		um("金币计费点收入所占比例", percent(Info.totalGoldDollar, Info.totalGameDollar));
	}

	public void set_金币总产量() {
		um("金币总产量", Info.totalMoney);
	}

	/**
	 * Spent share of all money ever earned: a total of 1000 and a balance of 250 give 75.
	 */
	public void set_金币消耗率() {
		um("金币消耗率", percent(Info.totalMoney - Info.rmsOnealValue[48], Info.totalMoney));
	}

	public void set_计费点购买钻石所占比例() {
		um("计费点购买钻石所占比例", percent(Info.totalBuyZuan, Info.totalZuan));
	}

	public void set_计费点购买钻石量() {
		um("计费点购买钻石量", Info.totalBuyZuan);
	}

	public void set_钻石各计费点收入(int i) {
		um("钻石各计费点收入", i + ":" + Info.eachZuanDollar[i]);
	}

	public void set_钻石各计费点收入比() {
		um("钻石各计费点收入比", percents(Info.eachZuanDollar, Info.totalZuanDollar));
	}

	public void set_钻石各计费点次数(int i, int type) {
		um("钻石各计费点次数", i + ":" + Info.eachZuanCount[i]);
	}

	public void set_钻石各计费点次数比() {
		um("钻石各计费点次数比", percents(toFloat(Info.eachZuanCount), sum(Info.eachZuanCount)));
	}

	public void set_钻石计费点总收入() {
		um("钻石计费点总收入", Info.totalZuanDollar);
	}

	public void set_钻石计费点收入所占比例() {
		um("钻石计费点收入所占比例", percent(Info.totalZuanDollar, Info.totalGameDollar));
	}

	public void set_钻石总产量() {
		um("钻石总产量", Info.totalZuan);
	}

	public void set_钻石消耗率() {
		um("钻石消耗率", percent(Info.totalZuan - Info.zuanCount, Info.totalZuan));
	}
}
