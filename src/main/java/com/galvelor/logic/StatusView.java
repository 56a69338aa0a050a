/*
 * Shows a status dialog with one tab per party member listed in Info.personId, up to four.
 * Selecting a tab looks up that member's Oneal on logic by personId. It fills the portrait, name,
 * level, HP, SP and XP bars and a stats table, which come from Info.rmsOnealValue at offset
 * onealValueLen*style. init must run before onCreate, because initTab and keyTab read the tab,
 * tabWz and biao images that it loads.
 */
package com.galvelor.logic;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galvelor.GameCore.Oneal;
import com.galvelor.GameLib.GameLogic;
import com.galvelor.GameLib.Info;
import com.galvelor.GameTool.Tool;
import com.galvelor.androidTool.AndroidUtil;
import com.galvelor.mojian.mm.BaseDialog;
import com.galvelor.mojian.mm.MainThread;
import com.galvelor.mojian.mm.R;

public class StatusView extends BaseDialog{
	/**
	 * @MethodsName: StatusView
	 * @see:dialog showing the status of the party members
	 */
	public StatusView(MainThread main, GameLogic logic) {
		super(main, logic);
	}
	/**
	 * Kept so that the exit branch can clear their backgrounds.
	 */
	View relativeLayout, exit;
	ProgressBar hp, sp, xp;
	TextView thp, tsp, txp;

	/**
	 * tab[0] is the unselected background and tab[1] the selected one.
	 */
	Drawable[] tab;
	/**
	 * Indexed by personId, not by tab position.
	 */
	Bitmap[] tabWz;
	/**
	 * Icons for the HP, MP and XP rows, in that order.
	 */
	Bitmap[] biao;
	
	int[] tabId={R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
	
	/**
	 * -1 means no tab is selected yet, so keyTab has no previous tab to reset.
	 */
	int tabSelect=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status);
		relativeLayout=findViewById(R.id.relativeLayout);
		relativeLayout.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.backGround));
		
		exit=findViewById(R.id.exit);
		exit.setBackgroundDrawable(Tool.changeBitToDraw(getContext().getResources(), logic.exit));
		exit.setOnTouchListener(this);
		
		hp=(ProgressBar)findViewById(R.id.hp);
		sp=(ProgressBar)findViewById(R.id.mp);
		xp=(ProgressBar)findViewById(R.id.xp);
		
		thp=(TextView)findViewById(R.id.thp);
		tsp=(TextView)findViewById(R.id.tmp);
		txp=(TextView)findViewById(R.id.txp);

        initTab();
        // Selecting the first tab shows the first party member when the dialog opens.
        keyTab(R.id.tab1);
    }
    /**
     * @MethodsName: initTab
     * @see:init the tabs of moJian, kuangZhan, faShi, gongShou
     */
	public void initTab() {
		ImageView tabView;
		int len=tabId.length;
		for (int i = 0; i < len; i++) {
			tabView=(ImageView)findViewById(tabId[i]);
			// Tabs beyond the party size are hidden and get no listener.
			if(i<Info.personId.length){
				if(i==0){
					tabView.setBackgroundDrawable(tab[1]);
				}else{
					tabView.setBackgroundDrawable(tab[0]);
				}
				tabView.setImageBitmap(tabWz[Info.personId[i]]);
				tabView.setOnTouchListener(this);
			}else{
				tabView.setVisibility(View.INVISIBLE);
			}
		}
		tabView=null;
		int[] biaoId={R.id.hpimg, R.id.mpimg, R.id.xpimg};
		for (int i = 0; i < biaoId.length; i++) {
			ImageView img = (ImageView)findViewById(biaoId[i]);
			img.setImageBitmap(biao[i]);
		}
	}
	/**
	 * @MethodsName: keyTab
	 * @param id 
	 * @see:key the tab of id.
	 */
	public void keyTab(int id) {
		int len=Info.personId.length;
		for (int i = 0; i < len; i++) {
			// Tapping the tab that is already selected changes nothing.
			if(id==tabId[i]){
				if(tabSelect!=i){
					if(tabSelect!=-1){
						findViewById(tabId[tabSelect]).setBackgroundDrawable(tab[0]);
					}
					findViewById(tabId[i]).setBackgroundDrawable(tab[1]);
					tabSelect=i;
					// The tab position maps through personId to one of logic's four characters.
					switch(Info.personId[i]){
					case 0:setPersonInfo(logic.moJian);break;
					case 1:setPersonInfo(logic.kuangZhan);break;
					case 2:setPersonInfo(logic.faShi);break;
					case 3:setPersonInfo(logic.gongShou);break;
					}
				}
				break;
			}
		}
	}
	/**
	 * @MethodsName: setPersonInfo
	 * @param o object
	 * @see:set the head, name and properties of o.
	 */
	public void setPersonInfo(Oneal o){
		setHead(Info.DigMap[o.style]);
		setPersonName(o.style);
		setPerson(o);
	}
	/**
	 * @MethodsName: setPerson
	 * @param o object
	 * @see:set o properties,hp,sp, xp, attack, defend, wap, map.
	 */
	public void setPerson(Oneal o) {
		// Integer percent, truncated; HP 30 of 120 gives 25.
		hp.setProgress(o.HP*100/o.MAXHP);
		thp.setText(AndroidUtil.getTextByHtml((byte)4, "/count/usual/", o.HP, o.MAXHP));
		sp.setProgress(o.SP*100/o.MAXSP);

		tsp.setText(AndroidUtil.getTextByHtml((byte)4, "/count/usual/", o.SP, o.MAXSP));
		
		// Slot 0 holds the level and slot 1 the total XP. Info.level at 2*level is the start of
		// the current level, and at 2*level+2 the start of the next.
		int curXp=Info.rmsOnealValue[Info.onealValueLen*o.style+1]-Info.level[Info.rmsOnealValue[Info.onealValueLen*o.style+0]*2];
		int needXp;
		// Example: at level 3, need = level[8]-level[6]. At level 50 or higher, the bar is full
		// and the text is empty.
		if(Info.rmsOnealValue[Info.onealValueLen*o.style+0]<50){
			needXp=Info.level[Info.rmsOnealValue[Info.onealValueLen*o.style+0]*2+2]-Info.level[Info.rmsOnealValue[Info.onealValueLen*o.style+0]*2];
			xp.setProgress(curXp*100/needXp);
			txp.setText(AndroidUtil.getTextByHtml((byte)4, "/count/usual/", curXp, needXp));
		}else{ // 满级
			xp.setProgress(100);
			txp.setText("");
		}
		
		// Each character has five equipment slots at personId*5. The first four add up to def, and
		// the fifth supplies wap and map.
		int def=0;
		int wap=0;
		int map=0;
		for (int i = 0; i < 5; i++) {
			if(i<4){
				def+=Info.equip[Info.personId[tabSelect]*5+i].def;
			}else{
				wap=Info.equip[Info.personId[tabSelect]*5+i].wap;
				map=Info.equip[Info.personId[tabSelect]*5+i].map;
			}
		}
		TableRow tbRow;
		TextView tip,  p;
		TableLayout table=(TableLayout)findViewById(R.id.tableLayout1);	
		// The table is rebuilt on every call, so switching tabs leaves no old rows.
		table.removeAllViews();
		
		tbRow=new TableRow(main);
		tbRow.setId(0);
		tip=new TextView(main);
		p=new TextView(main);		
		// The row appears only when slot 4 is positive. It shows the base (slot 4 minus wap) and
		// the equipment bonus wap separately.
		if(Info.rmsOnealValue[Info.onealValueLen*o.style+4]>0){
			tip.setText(AndroidUtil.getTextByHtml((byte)6, "", 25, 0));
			p.setText(AndroidUtil.getTextByHtml((byte)5, "/count/screen/", 
					Info.rmsOnealValue[Info.onealValueLen*o.style+4]-wap, wap));
			tbRow.addView(tip);
			tbRow.addView(p);
			table.addView(tbRow);
		}
		
		tbRow=new TableRow(main);
		tbRow.setId(1);
		tip=new TextView(main);
		p=new TextView(main);
		// The same rule for slot 5, with the bonus map.
		if(Info.rmsOnealValue[Info.onealValueLen*o.style+5]>0){
			tip.setText(AndroidUtil.getTextByHtml((byte)6, "", 26, 0));
			p.setText(AndroidUtil.getTextByHtml((byte)5, "/count/screen/", 
					Info.rmsOnealValue[Info.onealValueLen*o.style+5]-map, map));
			tbRow.addView(tip);
			tbRow.addView(p);
			table.addView(tbRow);
		}
		
		// The defence row is always shown, as the base minus def plus def.
		tbRow=new TableRow(main);
		tip=new TextView(main);
		p=new TextView(main);
		tip.setText(AndroidUtil.getTextByHtml((byte)6, "", 27, 0));
		p.setText(AndroidUtil.getTextByHtml((byte)5, "/count/screen/", 
				Info.rmsOnealValue[Info.onealValueLen*o.style+6]-def, def));
		tbRow.addView(tip);
		tbRow.addView(p);
		table.addView(tbRow);
		
		// Shows slot 7 with no bonus part.
		tbRow=new TableRow(main);
		tip=new TextView(main);
		p=new TextView(main);		
		p.setGravity(Gravity.BOTTOM);
		tip.setText(AndroidUtil.getTextByHtml((byte)6, "", 68, 0));
		p.setText(AndroidUtil.getTextByHtml((byte)5, "/count/screen/", 
				Info.rmsOnealValue[Info.onealValueLen*o.style+7], 0));
		tbRow.addView(tip);
		tbRow.addView(p);
		table.addView(tbRow);
	}
	/**
	 * @MethodsName: setHead
	 * @param bit
	 * @see:set size and background 
	 */
	public void setHead(Bitmap bit){
		// A null bitmap leaves the head view unchanged.
		if(bit!=null){
			View head;
			int h, w;

			head=findViewById(R.id.head);
			// Doubles the size, converts it to dip at a fixed 1.5 density, then converts back to
			// px at Info.density, so the size follows the device density.
			h=bit.getHeight()*2;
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
	/**
	 * Name image ids indexed directly by style, which must therefore be 0 to 3.
	 */
	public short[] nameId={59, 60, 61, 62};
	/**
	 * @MethodsName: setPersonName
	 * @param id id
	 * @see:this method is set the name and level on the screen.
	 */
	public void setPersonName(int id) {
		TextView name, lv;
		int level;
		name=(TextView)findViewById(R.id.textView1);
		lv=(TextView)findViewById(R.id.textView4);
		
		// The name image comes from a folder chosen by GameLogic.version.
		name.setText(AndroidUtil.getTextByHtml((byte) 1, "/wz/"+GameLogic.version+"/", nameId[id], 0));
		
		level=Info.rmsOnealValue[Info.onealValueLen*id+0];
		lv.setText(AndroidUtil.getTextByHtml((byte) 2, "/count/usual/", level, 0));
	}
	@Override
	public boolean onTouch(View v, MotionEvent event){
		if(event.getAction()==MotionEvent.ACTION_UP){
			int id=v.getId();
			switch(id){
			// Exit releases the background drawables and clears logic.system.property.
			case R.id.exit:
				dismiss();
				relativeLayout.setBackgroundDrawable(null);
				exit.setBackgroundDrawable(null);
					logic.system.property=null;
				break;
			case R.id.tab1:
			case R.id.tab2:
			case R.id.tab3:
			case R.id.tab4:{
				keyTab(id);
				break;
			}		
			}
		}
		return super.onTouch(v,event);
	}

	@Override
	public void clear() {
		// Replaces the arrays with empty ones, which drops the loaded images.
		tab=new Drawable[2];
		tabWz=new Bitmap[4];
		biao=new Bitmap[3];
	}
	@Override
	public void init() {
		tab=new Drawable[2];
		int len=tab.length;
		// The order matches tab: unselected first, selected second.
		int tab1[]={R.drawable.tab0, R.drawable.tab1};
		for (int i = 0; i < len; i++) {
			tab[i]=getContext().getResources().getDrawable(tab1[i]);
		}

		tabWz=new Bitmap[4];
		len=tabWz.length;
		// The same ids as the field nameId, so each tabWz entry lines up with a style.
		short[] nameId={59, 60, 61, 62};
		for (int i = 0; i < len; i++) {
			tabWz[i]=AndroidUtil.readBitMap("/wz/", nameId[i]+"");
		}
		
		biao=new Bitmap[3];
		len=biao.length;
		for (int i = 0; i < len; i++) {
			// biao loads three consecutive images named 22, 23 and 24.
			biao[i]=AndroidUtil.readBitMap("/wz/", (22+i)+"");
		}

		if(logic.exit==null){
			logic.exit=AndroidUtil.readBitMap("/interface/exit.png");
		}
		if(logic.backGround==null){
			logic.backGround=AndroidUtil.readBitMap("/interface/background.png");
		}
	
	}
}
