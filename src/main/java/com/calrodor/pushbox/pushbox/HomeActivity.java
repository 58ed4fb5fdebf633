/*
 * Main menu. onCreate stores the screen size in GameConfig for later screens, binds MediaService
 * for music, starts the status and push services, initialises the hall SDK from an asset
 * properties file and registers CrossingSelectActivity's listener with it. The buttons flip three
 * stored settings and their icons, slide the settings panel in or out, or open the guide on first
 * use and the chapter list after that. onDestroy stops media and services, broadcasts a stop
 * request, closes the SDK and kills the process, so leaving this screen ends the app.
 */
package com.calrodor.pushbox.pushbox;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.privetor.tom.pknljn.R;
import com.calrodor.pushbox.service.AppStatusService;
import com.calrodor.pushbox.service.MediaService;
import com.calrodor.pushbox.utils.GameConfig;
import com.calrodor.pushbox.utils.Util;
import com.calrodor.pushbox.utils.load.CacheUtil;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.Global;
import com.norvavel.pkgamepayment.TomPaymentStartup;
import com.norvavel.pushmsg.pull.TomPushMsgService;
import com.norvavel.statistic.Statistic;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HomeActivity extends BaseActivity {
	//开始 更多
	Button mStart,mMore;
	//设置
	Button mShake,mAbout,mMusic,mVoice,mSetting;
	//设置主布局
	View mSettingLayout;
	//背景音乐 音效 震动 的设置状态
	private boolean backgroundMusicOn;
	private boolean gameMusicOn;
	private boolean vibrationOn;
	//设置按钮是否被点击
	boolean isShowSetting =false; 
	ImageView mMum;
	/**
	 * False while the settings panel's slide runs. Setting clicks are ignored then, so
	 * isShowSetting cannot flip mid-slide.
	 */
	boolean finishAnimation = true;
	/**
	 * Static, set when the service connects and cleared when it disconnects. Playback starts as
	 * soon as the binding is made.
	 */
	public static MediaService.MediaBinder mediaBinder = null;	
	public static ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mediaBinder = null;
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mediaBinder = (MediaService.MediaBinder)service;
			mediaBinder.play();
		}
	};
	OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.start://开始游戏
				event("start_game");
				gotoCrossingActivity();
				break;
				
			case R.id.setting://设置游戏
				event("setting");
				if(finishAnimation){
					isShowSetting = !isShowSetting;
					updateSettingLayout();
					showAnimation();
				}
				
				break;
			case R.id.setting_btn1://背景音乐
				event("background_music");
				// A stored true goes with paused music and the in_icon1a icon, and each click
				// flips both. The flag is saved only while mediaBinder is connected, but the icon
				// changes either way.
				backgroundMusicOn = Util.getSettings(HomeActivity.this, "setting_bg_music");
				
				if(backgroundMusicOn){
					if(mediaBinder != null){
						Util.saveSettings(HomeActivity.this, "setting_bg_music", false);
						mediaBinder.play();
					}
					
					mMusic.setBackgroundResource(R.drawable.in_icon1);
				}else{
					if(mediaBinder != null){
						mediaBinder.pause();
						Util.saveSettings(HomeActivity.this, "setting_bg_music", true);
					}
					
					mMusic.setBackgroundResource(R.drawable.in_icon1a);
				}
				break;
			case R.id.setting_btn2://音效
				event("game_music");
				// As with the music, a stored true goes with the "a" icon, and each click saves
				// the opposite value.
				gameMusicOn = Util.getSettings(HomeActivity.this, "setting_game_music");
				if(gameMusicOn){
					Util.saveSettings(HomeActivity.this, "setting_game_music", false);
					mVoice.setBackgroundResource(R.drawable.in_icon2);
				}else{
					Util.saveSettings(HomeActivity.this, "setting_game_music", true);
					mVoice.setBackgroundResource(R.drawable.in_icon2a);
				}
				break;
			case R.id.setting_btn3://震动
				event("zhen_dong");
				vibrationOn = Util.getSettings(HomeActivity.this, "setting_game_vitrabor");
				if(vibrationOn){
					Util.saveSettings(HomeActivity.this, "setting_game_vitrabor", false);
					mShake.setBackgroundResource(R.drawable.in_icon3);
				}else{
					Util.saveSettings(HomeActivity.this, "setting_game_vitrabor", true);
					mShake.setBackgroundResource(R.drawable.in_icon3a);
				}
				// Util.vibrate is called after the new value has been saved.
				Util.vibrate(HomeActivity.this);
				break;
			case R.id.setting_btn4://关于
				event("about");
				Intent i = new Intent(HomeActivity.this,AboutActivity.class);
				startActivity(i);
				break;
			case R.id.more://更多
				event("more");
				Intent moreIntent = new Intent(HomeActivity.this, RendaBex.class);
				moreIntent.putExtra("from", "c03");
		        startActivity(moreIntent);
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//注册事件在后边
		Global.init(this); // the layout's hall banner (ArenaView) takes its icon from here
		setContentView(R.layout.home_activity);
		super.onCreate(savedInstanceState);
		// Screen size is recorded here, before CrossingSelectActivity reads it to size its level
		// buttons.
		GameConfig.screenWidth = getWindowManager().getDefaultDisplay().getWidth(); GameConfig.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		mStart = (Button) findViewById(R.id.start);
		mSettingLayout = findViewById(R.id.setting_layout);
		mSetting = (Button) findViewById(R.id.setting);
		mMusic = (Button) findViewById(R.id.setting_btn1);
		mVoice = (Button) findViewById(R.id.setting_btn2);
		mShake = (Button) findViewById(R.id.setting_btn3);
		mAbout = (Button) findViewById(R.id.setting_btn4);
		mMore = (Button) findViewById(R.id.more);
		mMum = (ImageView) findViewById(R.id.anim_mum);
		mStart.setOnClickListener(mOnClickListener);
		mSetting.setOnClickListener(mOnClickListener);
		mMusic.setOnClickListener(mOnClickListener);
		mVoice.setOnClickListener(mOnClickListener);
		mShake.setOnClickListener(mOnClickListener);
		mAbout.setOnClickListener(mOnClickListener);
		mMore.setOnClickListener(mOnClickListener);
		
		backgroundMusicOn = Util.getSettings(this, "setting_bg_music");
		if(backgroundMusicOn){
			mMusic.setBackgroundResource(R.drawable.in_icon1a);
		}else{
			mMusic.setBackgroundResource(R.drawable.in_icon1);
		}
		
		gameMusicOn = Util.getSettings(this, "setting_game_music");
		if(gameMusicOn){
			mVoice.setBackgroundResource(R.drawable.in_icon2a);
		}else{
			mVoice.setBackgroundResource(R.drawable.in_icon2);
		}
		
		vibrationOn = Util.getSettings(this, "setting_game_vitrabor");
		if(vibrationOn){
			mShake.setBackgroundResource(R.drawable.in_icon3a);
		}else{
			mShake.setBackgroundResource(R.drawable.in_icon3);
		}
		// conn is static, so onDestroy unbinds the same connection object. BIND_AUTO_CREATE
		// creates the service if it is not running.
		Intent intent = new Intent(this, MediaService.class);
		bindService(intent, conn, Service.BIND_AUTO_CREATE);
		
		Intent appStatusIntent = new Intent(this, AppStatusService.class);
		startService(appStatusIntent);
		
		Statistic.getInstance(this).init();		
	    	  
		Intent pushMsgIntent = new Intent(this , TomPushMsgService.class);
	    startService(pushMsgIntent);
		
		initPuTong();
		runAnimation();
		
		ImageView iv = (ImageView)this.findViewById(R.id.back_image);
		CacheUtil cu = new CacheUtil(this);
		cu.readCache(this, "6_bg.png", iv, R.drawable.dbg1);
	}
	/**
	 * Reads the asset tompkgame.properties. If the read fails, the error is printed and every
	 * getProperty call returns its default, such as free count 0 and game id "1". A non-numeric
	 * tompkgamefreecount makes parseInt throw here.
	 */
	private void initPuTong(){
		Properties properties = new Properties();
		// 读取配置
		try {
			InputStream inputStream = getAssets().open("tompkgame.properties");
			properties.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int freeCount = Integer.parseInt(properties.getProperty(
				"tompkgamefreecount", "0"));
		String cpId = properties.getProperty("tompkgamecpid", "00");
		String gameId = properties.getProperty("tompkgamegameid", "1");
		String channelId = properties.getProperty("tompkgamechannelid", "00");
		String version = properties.getProperty("tompkgameversion", "3");
		// Apis.switch_push is set before init runs.
		Apis.switch_push = properties.getProperty("switchpush", "0");

		// 初始化
		Apis.getInstance().init(this, freeCount, cpId, gameId,
				channelId, version);
		// 游戏的监听: the hall may hand in a battle before any level is tapped
		Apis.getInstance().setGameListener(CrossingSelectActivity.mGameListener);

		Apis.getGreet(this);
		TomPaymentStartup.startUpNotify(this);
	}
	@Override
	protected void onResume() {
		// Visibility is reapplied before super.onResume so the panel matches isShowSetting when
		// the user returns.
		updateSettingLayout();
		super.onResume();
		// Restarts the animation 600 ms after resuming.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runAnimation();
			}
		}, 600);
	}
	@Override
	protected void onDestroy() {
		// Stops playback and MediaService only if they are connected, then unbinds and stops the
		// status service. It broadcasts "action_stop_service" in never-restart mode and closes the
		// statistics and SDK. Killing the process comes last so all of these calls run first.
		super.onDestroy();
		if(mediaBinder != null){
			mediaBinder.stop();
			stopService(new Intent(this, MediaService.class));
		}
		unbindService(conn);
		
		stopService(new Intent(this, AppStatusService.class));
		Intent intent = new Intent("action_stop_service");
		intent.putExtra("param_stop_mode", "stop_mode_never_restart");
	    sendBroadcast(intent);

       Statistic.getInstance(this).quit();
       Apis.getInstance().onClientClose();
       Process.killProcess(Process.myPid());
	}
	
	//设置界面是否显示
	private void updateSettingLayout(){
		// INVISIBLE hides the panel but keeps its layout space.
		if(isShowSetting){
			mSettingLayout.setVisibility(View.VISIBLE);
		}else{
			mSettingLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	//显示动画
	private void showAnimation(){
		// Slides up when opening and down when closing. updateSettingLayout has already set
		// visibility before this starts.
		Animation animation;
		if(isShowSetting){
			animation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_up);
		}else{
			animation = AnimationUtils.loadAnimation(this, R.anim.up_to_bottom);
		}
		animation.setAnimationListener(mAnimationListener);
		mSettingLayout.startAnimation(animation);
	}
	//动画监听器
	AnimationListener mAnimationListener = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			finishAnimation = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			finishAnimation = true;
		}
	};
	
	//跳转至大关页面
	private void gotoCrossingActivity(){
		// FirstBoot defaults to true and is committed as false before the guide opens, so
		// GuideActivity shows only on the first start. After that it goes to CrossingActivity.
		// Exceptions are printed and no screen opens.
		try {
			SharedPreferences shared = getSharedPreferences("FirstPreferences",Context.MODE_PRIVATE);
			boolean firstBoot = shared.getBoolean("FirstBoot", true);
			Intent intent = new Intent();
			if(!firstBoot){
				intent.setClass(HomeActivity.this, CrossingActivity.class);
			}else{
				SharedPreferences.Editor save_editor = shared.edit();
				save_editor.putBoolean("FirstBoot", false);
				save_editor.commit();
				intent.setClass(HomeActivity.this,GuideActivity.class);
			}
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		// Back only finishes the activity, and onDestroy then ends the process. Other keys, such
		// as volume, go on to the system.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Loops the frame animation and restarts it from a stopped state.
	 */
	private void runAnimation(){
		AnimationDrawable draw = (AnimationDrawable) mMum.getDrawable();
		draw.setOneShot(false);
	    draw.stop();
		draw.start();
	}
	
}
