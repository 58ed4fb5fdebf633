/*
 * Shows the ten-level grid for one chapter, taken from the "big_state" intent extra. On each
 * resume it reads that chapter's recorded levels from CrossingBusiness, unlocks one button per
 * record, and shows stars from each saved score. Tapping an unlocked button first runs setDanji,
 * which starts a single game unless the hall has already handed in a battle handle. It then opens
 * PushBoxActivity with big_state and a zero-based small_state. The static listener stores the
 * hall's CpInvokeOnGameEnd in invoke, and shangChuanScore uses it once. If the "Tong_Guan"
 * preference is set, onResume clears it and closes the screen instead of drawing the grid.
 */
package com.calrodor.pushbox.pushbox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privetor.tom.pknljn.R;
import com.calrodor.pushbox.game.platform.business.CrossingBusiness;
import com.calrodor.pushbox.game.platform.vo.SmallCrossingVO;
import com.calrodor.pushbox.utils.GameConfig;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.RendaBexListener;
import com.rendabex.sdk.GameEndScoreListener;

import java.util.ArrayList;
import java.util.List;

public class CrossingSelectActivity extends BaseActivity{
	
	
	/**
	 * Button containers in the same order as ids: index i is level i + 1, and sz_ids[i] is the
	 * number image shown once that level is unlocked.
	 */
	private ViewGroup[] views = new ViewGroup[10];
	private int[] ids = new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn10};
	private int[] sz_ids = new int[]{R.drawable.xshuzi1, R.drawable.xshuzi2, R.drawable.xshuzi3, R.drawable.xshuzi4, R.drawable.xshuzi5, R.drawable.xshuzi6, R.drawable.xshuzi7, R.drawable.xshuzi8, R.drawable.xshuzi9, R.drawable.xshuzi10};
	ImageView mMum;
	private static final int num = 10;
	/**
	 * Index of the last unlocked button. getBigState sets it to 0 or -1, and onResume replaces it
	 * with the record count minus one.
	 */
	private int unLockPos = -1;
	
	//大关 位置
	private int mBigState;
	
	/**
	 * Ten slots, one per level, indexed by the level's number modulo 10. onCreate creates them,
	 * and onResume fills in their names and scores.
	 */
	private ArrayList<SmallCrossingVO> sList = new ArrayList<SmallCrossingVO>();
	/**
	 * Set by the game's listener and cleared after one score upload, so each started game submits
	 * at most once.
	 */
	public static CpInvokeOnGameEnd invoke = null;
	/**
	 * The game's listener, registered by HomeActivity at start and again in setDanji: it keeps the
	 * handle that the hall hands in when the player may play, a battle's included.
	 */
	public static RendaBexListener mGameListener = new RendaBexListener() {

		@Override
		public void onStartGame(CpInvokeOnGameEnd theInvoke) {
			invoke = theInvoke;
		}
	};
	
	//数字按钮表 添加事件
	OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// setDanji runs before the switch, so it also runs for the back button.
			setDanji();
			Intent intent = new Intent();
			//点返回键 返回大关选择界面
			int wich = 0;
			switch (v.getId()) {
			case R.id.back:
				finishCurrent();
				return;
				
			case R.id.btn1:
				wich = 1;
				break;
			case R.id.btn2:
				wich = 2;
				break;
			case R.id.btn3:
				wich = 3;
				break;
			case R.id.btn4:
				wich = 4;
				break;
			case R.id.btn5:
				wich = 5;
				break;
			case R.id.btn6:
				wich = 6;
				break;
			case R.id.btn7:
				wich = 7;
				break;
			case R.id.btn8:
				wich = 8;
				break;
			case R.id.btn9:
				wich = 9;
				break;
			case R.id.btn10:
				wich = 10;
				break;

			default:
				break;
			}
			// The event uses the one-based button number, and the extra is zero-based. For
			// example, btn3 logs "button_small_3" and sends small_state 2.
			event("button_small_"+wich);
			wich-=1;
			intent.putExtra("big_state", mBigState);
			intent.putExtra("small_state", wich);
			intent.setClass(CrossingSelectActivity.this,PushBoxActivity.class);
			startActivity(intent);
		}
	};
	public static CrossingSelectActivity mCrossingSelectActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Static reference to the latest instance, set before the layout is built.
		mCrossingSelectActivity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.crossing_select_activity);
		super.onCreate(savedInstanceState);
		
		for(int i = 0; i < ids.length; i ++ ){
			views[i] = (ViewGroup) this.findViewById(ids[i]);
			// Buttons get fixed pixel sizes only on these exact screen sizes, which HomeActivity
			// stores in GameConfig. Any other size keeps the layout file's parameters.
			if(GameConfig.screenWidth == 1280 && GameConfig.screenHeight == 800){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(220, 220);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}else if(GameConfig.screenWidth == 1280 && GameConfig.screenHeight == 720){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}else if(GameConfig.screenWidth == 1196 && GameConfig.screenHeight == 720){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 200);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}else if(GameConfig.screenWidth == 960 && GameConfig.screenHeight == 540){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}else if(GameConfig.screenWidth == 854 && GameConfig.screenHeight == 480){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}else if(GameConfig.screenWidth == 800 && GameConfig.screenHeight == 480){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
				params.setMargins(10, 0, 20, 10);
				views[i].setLayoutParams(params);
			}
		}
		findViewById(R.id.back).setOnClickListener(mOnClickListener);
		getBigState();
		
		// sList is filled here, so onResume, which runs after onCreate, can index all ten slots.
		for(int i = 0; i < 10; i ++){
			sList.add(new SmallCrossingVO());
		}
		
		mMum = (ImageView) findViewById(R.id.anim_mum);
		runAnimation();
	}
	
	/**
	 * Leaves a pending battle handle alone. With no handle, or with a GameEndScoreListener, it
	 * re-registers the listener and asks the hall service for a single game. Exceptions are only
	 * logged, so the level still starts.
	 */
	private void setDanji(){
		// A battle's handle that the hall has handed in is kept for this level.
		if(invoke != null && !(invoke instanceof GameEndScoreListener)){
			return;
		}
		// 单机
		try {
			Apis.getInstance().setGameListener(mGameListener);
			Apis.getInstance().getGamehallService().startSingleGame(this);
		} catch (Exception e) {
			Log.e("danji", "danjin exception!");
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears invoke after one submit, so later calls do nothing until onStartGame stores a new
	 * handle. The third argument is always an empty string.
	 */
	public  void shangChuanScore(int score){
		if(invoke != null){
			invoke.submitScore(this, score, "");
			invoke = null;
		}
	}
	
	/**
	 * Sets the frames to loop, then stops before starting so the animation restarts even when it
	 * is already running.
	 */
	private void runAnimation(){
		AnimationDrawable draw = (AnimationDrawable) mMum.getDrawable();
		draw.setOneShot(false);
	    draw.stop();
		draw.start();
	}
	
	//获得当前的大关Sate
	private void getBigState(){
		// A missing extra means chapter 0. Chapters 0 and 1 start with unLockPos 0, and higher
		// chapters start with -1.
		unLockPos = 0;
		mBigState = getIntent().getIntExtra("big_state", 0);
		if(mBigState > 1){
			unLockPos = -1;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean is_tongguan = sp.getBoolean("Tong_Guan", false);
		// When Tong_Guan is set, the grid is skipped: the flag is written back as false and the
		// activity finishes.
		if(!is_tongguan){
			List<SmallCrossingVO> smallList = CrossingBusiness.getSmallCrossingList(this,mBigState+"");
			int sID,dangqian;
			for(int i = 0,j=smallList.size(); i < j; i++){
				SmallCrossingVO sVO = smallList.get(i);
				// The text after the first underscore gives the level number. For example, the
				// name "1_14" yields 14, and 14 % 10 puts it in slot 4.
				String sIDText = splitStr(sVO.getsName());
				sID = Integer.parseInt(sIDText);
				dangqian = sID%10;
				sList.get(dangqian).setsName(sVO.getsName());
				sList.get(dangqian).setScore(sVO.getScore());
			}

			// Slots with no record get the default name chapter_index, such as "2_7". Their scores
			// are left unchanged.
			for(int i = 0; i < 10; i ++){
				if(sList.get(i).getsName()==null){
					sList.get(i).setsName(mBigState+"_"+i);
				}
			}
			// One unlocked level per record. For example, with 3 records unLockPos is 2, so
			// buttons 1 to 3 open and 4 to 10 show the lock. Only unlocked buttons get a click
			// listener here.
			unLockPos = smallList.size() - 1;
			for (int i = 0, size = ids.length; i < size; i++) {
				if(i > unLockPos){
					views[i].findViewById(R.id.image_lock).setVisibility(View.VISIBLE);
				}else{
					views[i].findViewById(R.id.image_lock).setVisibility(View.INVISIBLE);
					((ImageView)views[i].findViewById(R.id.state_no)).setImageResource(sz_ids[i]);
					views[i].setOnClickListener(mOnClickListener);
					setStars(i,sList.get(i).getScore());
				}
			}
			
			// Restarts the animation 600 ms after resuming.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runAnimation();
				}
			}, 600);
		}else{
			sp.edit().putBoolean("Tong_Guan", false).commit();
			finish();
		}	
	}
	
	/**
	 * Returns null for a null name; otherwise returns the piece after the first "_".
	 */
	private String splitStr(String name){
		String sName = null;
		if(name!=null){
			sName = name.split("_")[1];
		}
		return sName;
	}
	
	/**
	 * Only the exact scores 0, 1000, 2000 and 3000 change the stars. Any other value leaves the
	 * stars as they were.
	 */
	private void setStars(int index, int num){
		switch (num) {
		case 0:
			views[index].findViewById(R.id.star1).setVisibility(View.GONE);
			views[index].findViewById(R.id.star2).setVisibility(View.GONE);
			views[index].findViewById(R.id.star3).setVisibility(View.GONE);
			break;

		case 1000:
			views[index].findViewById(R.id.star1).setVisibility(View.VISIBLE);
			views[index].findViewById(R.id.star2).setVisibility(View.GONE);
			views[index].findViewById(R.id.star3).setVisibility(View.GONE);
			break;
		case 2000:
			views[index].findViewById(R.id.star1).setVisibility(View.VISIBLE);
			views[index].findViewById(R.id.star2).setVisibility(View.VISIBLE);
			views[index].findViewById(R.id.star3).setVisibility(View.GONE);
			break;
		case 3000:
			views[index].findViewById(R.id.star1).setVisibility(View.VISIBLE);
			views[index].findViewById(R.id.star2).setVisibility(View.VISIBLE);
			views[index].findViewById(R.id.star3).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed. Back returns to the chapter list.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finishCurrent();
		}
		return true;
	}
	
	/**
	 * Opens CrossingActivity explicitly and finishes this screen, so back goes to the chapter
	 * list.
	 */
	private void finishCurrent(){
		Intent intent = new Intent();
		intent.setClass(CrossingSelectActivity.this, CrossingActivity.class);
		startActivity(intent);
		this.finish();
	}
}
