/*
 * Runs one game screen: it inflates the game layout, wires its buttons and item grid to the
 * GameBoardView, and shows end-of-level and tip dialogs. The board view calls back into the public
 * setters to update digit images, padding and text, while item taps read and write counts in
 * default SharedPreferences, which the grid adapter reads back when it draws. The mGameoverDialog
 * field is shared by showTip and showGameOverDialog, and each of them dismisses the previous
 * dialog first, so at most one of them is open. Leaving, by back key, back button or a dialog's
 * ok_back, always goes through goSmallCrossing.
 */
package com.calrodor.pushbox.pushbox;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privetor.tom.pknljn.R;
import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.gameview.Panel;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.GameConfig;
import com.calrodor.pushbox.utils.PuTongAPI;

public class PushBoxActivity extends BaseActivity {

	private GameBoardView mGameBoardView;

	/**
	 * Both are refreshed from the launching intent's "big_state" and "small_state" extras on every
	 * onResume, defaulting to 0.
	 */
	private int mBigState = 0;
	private int mSmallState = 0;

	/**
	 * Set in onCreate; the grid click handler, adapter and PuTongAPI callbacks reach the activity
	 * and its application context through it.
	 */
	public static PushBoxActivity mPushBoxActivity;
	private Button mChongwan, mDialogChongwan, back, mNext;

	private GridView gridView = null;
	private LinearLayout daojuLay=null;
	/**
	 * Order matters: positions 0, 1 and 2 here match the click cases and the pref keys
	 * num_fushenfu, num_zhadan and num_chuangqiang.
	 */
	private int[] images = { R.drawable.daoju1, R.drawable.daoju2,
			R.drawable.daoju3 };
	/**
	 * Indexed directly by an item count, so entry n is the image for count n, 0 through 10.
	 */
	private int[] daoju_num={R.drawable.daoju_dian_shuzi0,R.drawable.daoju_dian_shuzi1,
			R.drawable.daoju_dian_shuzi2,R.drawable.daoju_dian_shuzi3,R.drawable.daoju_dian_shuzi4,
			R.drawable.daoju_dian_shuzi5,R.drawable.daoju_dian_shuzi6,R.drawable.daoju_dian_shuzi7,
			R.drawable.daoju_dian_shuzi8,R.drawable.daoju_dian_shuzi9,R.drawable.daoju_dian_shuzi10};
	private Panel panle;
	/**
	 * Holds whichever dialog is open; null means none, which hideGameoverDialog and onResume check
	 * for.
	 */
	private Dialog mGameoverDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPushBoxActivity = this;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		///////////////////// scale by density /////////////////
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Stored before setContentView, so it is already set when the layout's views are created.
		GameConfig.scale = displayMetrics.scaledDensity;
		////////////////////////////////////////////////

		initGame();

		// Must come before initDrawer and every findViewById here, since they look up views in
		// this layout.
		setContentView(R.layout.game_play);

		initDrawer();

		mGameBoardView = (GameBoardView) findViewById(R.id.game_view);

		mChongwan = (Button) findViewById(R.id.shuaxin);
		back = (Button) findViewById(R.id.back);
		mChongwan.setOnClickListener(mOnClickListener);
		back.setOnClickListener(mOnClickListener);

	}

	public void showTip(){
		// Dismisses any open dialog first so the old one is not left on screen when the field is
		// replaced.
		hideGameoverDialog();
		mGameoverDialog = new Dialog(this, R.style.mydialog);
		mGameoverDialog.setContentView(R.layout.tishi_daojv);
		// Not cancelable, so button1 is the only way this dialog closes.
		mGameoverDialog.setCancelable(false);
		WindowManager.LayoutParams lay = mGameoverDialog.getWindow()
				.getAttributes();
		setParams(lay);
		Button button=(Button) mGameoverDialog.findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideGameoverDialog();
			}
		});
		mGameoverDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Read on each resume rather than in onCreate, so a new intent set on the activity is
		// picked up.
		mBigState = intent.getIntExtra("big_state", 0);
		mSmallState = intent.getIntExtra("small_state", 0);
		// Reapplies centered gravity to a dialog that is still open when the screen comes back.
		if (mGameoverDialog != null) {
			WindowManager.LayoutParams lay = mGameoverDialog.getWindow()
					.getAttributes();
			setParams(lay);
		}

	}

	/*
	 * 设置关卡布局位置
	 */
	public void setGuanQiaLeft( float left,float top) {
		LinearLayout lin = (LinearLayout) findViewById(R.id.lin);
		// The cast binds before the multiply, so top is truncated and then integer-divided: top
		// 100.9 gives 100*1/3 = 33. Bottom padding is kept.
		lin.setPadding((int) left, (int) top*1/3,
				(int) (left), lin.getPaddingBottom());
	}
	/*
	 * 设置道具布局位置
	 */
	public void setDaoJuLayout( float left,float top) {
		daojuLay = (LinearLayout)findViewById(R.id.daoju_layout);
		// As above, (int) left is halved with integer division, so left 75.6 gives right padding
		// 37; top padding is forced to 0.
		daojuLay.setPadding((int) left, 0,(int) left/2, daojuLay.getPaddingBottom());
	}

	public void setText(String text) {
		EditText et = (EditText) findViewById(R.id.cross_text);
		et.setText(text);
	}

	public void setState(int big, int small) {

		TextView tw = (TextView) findViewById(R.id.small_score1);
		// Ten is the only two-digit value handled: small_score1 shows a 1 and small_score gets
		// shuziToDrawId(10), which falls back to yxshuzi0, so 10 reads as "1","0". Any other value
		// hides the leading view.
		if (small == 10) {
			tw.setVisibility(View.VISIBLE);
			tw.setBackgroundResource(shuziToDrawId(1));
		} else
			tw.setVisibility(View.GONE);
		TextView tw1 = (TextView) findViewById(R.id.small_score);
		tw1.setBackgroundResource(shuziToDrawId(small));
		tw = (TextView) findViewById(R.id.big_score);
		tw.setBackgroundResource(shuziToDrawId(big));

	}

	/**
	 * Maps a single digit to its yxshuzi image; any value outside 0 to 9 leaves the initial
	 * yxshuzi0.
	 */
	private int shuziToDrawId(int shuzi) {
		int id = R.drawable.yxshuzi0;
		switch (shuzi) {
			case 0:
				id = R.drawable.yxshuzi0;
				break;
			case 1:
				id = R.drawable.yxshuzi1;
				break;
			case 2:
				id = R.drawable.yxshuzi2;
				break;
			case 3:
				id = R.drawable.yxshuzi3;
				break;
			case 4:
				id = R.drawable.yxshuzi4;
				break;
			case 5:
				id = R.drawable.yxshuzi5;
				break;
			case 6:
				id = R.drawable.yxshuzi6;
				break;
			case 7:
				id = R.drawable.yxshuzi7;
				break;
			case 8:
				id = R.drawable.yxshuzi8;
				break;
			case 9:
				id = R.drawable.yxshuzi9;
				break;
		}
		return id;
	}

	public void setScore(int score) {
		TextView tw = (TextView) findViewById(R.id.score);
		TextView tw1 = (TextView) findViewById(R.id.score1);
		TextView tw2 = (TextView) findViewById(R.id.score2);
		TextView tw3 = (TextView) findViewById(R.id.score3);
		// The three trailing views are shown by default and hidden only for 0, so 2000 shows digit
		// 2 followed by score1 to score3 as the layout draws them.
		tw1.setVisibility(View.VISIBLE);
		tw2.setVisibility(View.VISIBLE);
		tw3.setVisibility(View.VISIBLE);
		// Only 0, 1000, 2000 and 3000 change the leading digit; any other score keeps whatever
		// background score already had.
		switch (score) {
			case 0:
				tw.setBackgroundResource(R.drawable.yxshuzi0);
				tw1.setVisibility(View.GONE);
				tw2.setVisibility(View.GONE);
				tw3.setVisibility(View.GONE);
				break;
			case 1000:
				tw.setBackgroundResource(R.drawable.yxshuzi1);
				break;
			case 2000:
				tw.setBackgroundResource(R.drawable.yxshuzi2);
				break;
			case 3000:
				tw.setBackgroundResource(R.drawable.yxshuzi3);
				break;
		}

	}

	public String getText() {
		EditText et = (EditText) findViewById(R.id.cross_text);
		return et.getText().toString();
	}

	private void initGame() {

		BitmapProvider.create(this);

	}

	/////// dialog handle //////

	/**
	 * 
	 * @param mNumPigSaved
	 *            拯救星星数量
	 * @param isSmallSucess
	 *            小关卡是否成功
	 * @param isBigSucess
	 *            大关卡是否成功
	 * @param isTongguan
	 *            是否通关
	 */
	public void showGameOverDialog(int mNumPigSaved, boolean isSmallSucess,
								   boolean isBigSucess, boolean isTongguan) {
		hideGameoverDialog();
		mGameoverDialog = new Dialog(this, R.style.mydialog);
		mGameoverDialog.setContentView(R.layout.gameover_dialog);
		mGameoverDialog.setCancelable(false);
		WindowManager.LayoutParams lay = mGameoverDialog.getWindow()
				.getAttributes();
		setParams(lay);
		mDialogChongwan = (Button) mGameoverDialog.findViewById(R.id.chongwan);
		mNext = (Button) mGameoverDialog.findViewById(R.id.xiaguan);
		// All three stars are hidden first, then the first mNumPigSaved are shown: 2 shows star1
		// and star2 and the score text reads 2000.
		int starIds[] = { R.id.star1, R.id.star2, R.id.star3 };
		for (int n : starIds)
			mGameoverDialog.findViewById(n).setVisibility(View.GONE);

		for (int i = 0; i < mNumPigSaved; i++) {
			mGameoverDialog.findViewById(starIds[i]).setVisibility(View.VISIBLE);
		}
		int score = mNumPigSaved * 1000;
		TextView text = (TextView) mGameoverDialog.findViewById(R.id.score);
		text.setText("" + score);
		// Failure layout: only the chongwan button is shown, and it dismisses the dialog and calls
		// rePlay on the board.
		if (!isSmallSucess) {
			mGameoverDialog.findViewById(R.id.title).setBackgroundResource(
					R.drawable.js_bt2);
			mGameoverDialog.findViewById(R.id.win_zhutou).setBackgroundResource(
					R.drawable.zhutou2);
			mGameoverDialog.findViewById(R.id.score_layout).setVisibility(
					View.GONE);
			mGameoverDialog.findViewById(R.id.chongwan).setVisibility(
					View.VISIBLE);
			mGameoverDialog.findViewById(R.id.xiaguan).setVisibility(View.GONE);
			mGameoverDialog.findViewById(R.id.ok_back).setVisibility(View.GONE);
			mGameoverDialog.findViewById(R.id.chongwan)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hideGameoverDialog();
							event("chongwan");
							mGameBoardView.rePlay();
						}
					});
		}
		else {
			mGameoverDialog.findViewById(R.id.title).setBackgroundResource(
					R.drawable.js_bt5);
			mGameoverDialog.findViewById(R.id.win_zhutou).setBackgroundResource(
					R.drawable.zhutou);
			mGameoverDialog.findViewById(R.id.score_layout).setVisibility(
					View.VISIBLE);
			mGameoverDialog.findViewById(R.id.chongwan)
					.setVisibility(View.GONE);
			mGameoverDialog.findViewById(R.id.xiaguan).setVisibility(View.GONE);
			mGameoverDialog.findViewById(R.id.ok_back).setVisibility(View.VISIBLE);
			// Success with isTongguan writes "Tong_Guan" true to default prefs before changing the
			// title, and ok_back then leaves the screen.
			if (isTongguan) {
				PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("Tong_Guan", true).commit();
				mGameoverDialog.findViewById(R.id.title)
						.setBackgroundResource(R.drawable.js_bt3);
				mGameoverDialog.findViewById(R.id.ok_back)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								hideGameoverDialog();
								goSmallCrossing();
							}
						});
			} else {
				// isTongguan is checked first, so isBigSucess matters only when isTongguan is
				// false; both then wire ok_back the same way.
				if (isBigSucess) {
					mGameoverDialog.findViewById(R.id.ok_back)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									hideGameoverDialog();
									goSmallCrossing();
								}
							});

				} else {// 显示重玩，下一关
					mGameoverDialog.findViewById(R.id.chongwan).setVisibility(
							View.VISIBLE);
					mGameoverDialog.findViewById(R.id.xiaguan).setVisibility(
							View.VISIBLE);
					mGameoverDialog.findViewById(R.id.ok_back).setVisibility(
							View.GONE);

					mGameoverDialog.findViewById(R.id.chongwan)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									hideGameoverDialog();
									event("chongwan");
									mGameBoardView.rePlay();
								}
							});

					mGameoverDialog.findViewById(R.id.xiaguan)
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									hideGameoverDialog();
									event("xiayiguan");
									mGameBoardView.nextPlay();
								}
							});

				}

			}
		}
		// Whichever branch ran, the dialog is shown only after every visibility and listener is
		// set.
		mGameoverDialog.show();
	}

	public void hideGameoverDialog() {
		if (mGameoverDialog != null) {
			mGameoverDialog.dismiss();
			// Clearing the field makes repeated calls no-ops.
			mGameoverDialog = null;
		}
	}

	/**
	 * Edits the attributes object it is given in place and returns nothing; callers pass the
	 * dialog window's own attributes.
	 */
	private void setParams(WindowManager.LayoutParams lay) {

		lay.gravity = Gravity.CENTER;

	}

	/**
	 * 自制抽屉-道具
	 */
	private void initDrawer() {
		panle = (Panel) findViewById(R.id.panle);
		gridView = (GridView) findViewById(R.id.gridView);
		final MyAdapter myAdapter=new MyAdapter();
		gridView.setAdapter(myAdapter);
		// For each item: if its stored count is above 0, the board method runs and the count drops
		// by one only when that method returns true; at 0, PuTongAPI.pay is called instead.
		// Example: num_zhadan 1, bomb() true, count becomes 0, so the next tap goes to pay.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushBoxActivity.mPushBoxActivity.getApplicationContext());
				int num;
				switch (position) {
					case 0://扶身符
						event("fushenfu");
						num=sp.getInt("num_fushenfu", 0);
						if(num>0){
							if (mGameBoardView.fuShenFu()) {
								sp.edit().putInt("num_fushenfu", num-1 ).commit();
								// Makes the grid redraw, so getView rereads the committed count
								// and shows the new digit.
								myAdapter.notifyDataSetChanged();
							}
						}
						else {
							event("fushenfu_buy");
							PuTongAPI.pay(PushBoxActivity.mPushBoxActivity, 2, new PuTongAPI.HuiDiao() {
								@Override
								public void OnOk() {
									event("fushenfu_ok");
									SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushBoxActivity.mPushBoxActivity.getApplicationContext());
									// OnOk sets the count to 5 rather than adding to it;
									// num_zhadan below is set to 10 the same way.
									sp.edit().putInt("num_fushenfu", 5).commit();
									myAdapter.notifyDataSetChanged();
								}

								@Override
								public void OnFail() {
									event("fushenfu_fail");
								}
							},PuTongAPI.type_fushenfu);
						}

						break;
					case 1://炸弹
						event("zhadan");
						num=sp.getInt("num_zhadan", 0);
						if(num>0){
							if ( mGameBoardView.bomb()) {
								sp.edit().putInt("num_zhadan", num-1 ).commit();
								myAdapter.notifyDataSetChanged();
							}
						}
						else {
							event("zhadan_buy");
							PuTongAPI.pay(PushBoxActivity.mPushBoxActivity, 2, new PuTongAPI.HuiDiao() {
								@Override
								public void OnOk() {
									event("zhadan_ok");
									SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushBoxActivity.mPushBoxActivity.getApplicationContext());
									sp.edit().putInt("num_zhadan", 10).commit();
									myAdapter.notifyDataSetChanged();
								}

								@Override
								public void OnFail() {
									event("zhadan_fail");
								}
							}, PuTongAPI.type_zhadan);
						}

						break;
					case 2://穿墙
						event("chuangQiang");
						num=sp.getInt("num_chuangqiang", 0);
						if(num>0){
							if (mGameBoardView.chuangQiang()) {
								sp.edit().putInt("num_chuangqiang", num-1 ).commit();
								myAdapter.notifyDataSetChanged();
							}
						}
						else {
							event("chuangQiang_buy");
							PuTongAPI.pay(PushBoxActivity.mPushBoxActivity, 2, new PuTongAPI.HuiDiao() {
								@Override
								public void OnOk() {
									event("chuangQiang_ok");
									SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushBoxActivity.mPushBoxActivity.getApplicationContext());
									sp.edit().putInt("num_chuangqiang", 5).commit();
									myAdapter.notifyDataSetChanged();
								}

								@Override
								public void OnFail() {
									event("chuangQiang_fail");
								}
							},PuTongAPI.type_chuangqiang);
						}
						break;
				}
			}
		});

	}

	//设置道具中数字显示
	private void setDaojuNum(ImageView img,int num) {
		// Counts above 10 leave the image unchanged; 10 shows daoju_dian_shuzi10.
		if(num<=10)
			img.setBackgroundResource(daoju_num[num]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so all key events stop here; only back does anything,
		// leaving through goSmallCrossing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goSmallCrossing();
		}

		return true;
	}

	private void goSmallCrossing() {

		// The board view's finish is called before the activity's own finish.
		mGameBoardView.finish();
		finish();

	}

	/**
	 * Dispatches on view id. In this file it is set only on the shuaxin and back buttons; the
	 * dialog buttons get their own listeners.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					event("back");
					goSmallCrossing();
					break;
				case R.id.chongwan:
					event("chongwan");
					hideGameoverDialog();
					mGameBoardView.rePlay();
					break;
				case R.id.xiaguan:
					event("xiayiguan");
					hideGameoverDialog();
					mGameBoardView.nextPlay();
					break;
				case R.id.shuaxin:
					event("chongwan");
					mGameBoardView.rePlay();
					break;
			}

		}
	};
	/**
	 * Shows one grid cell per entry in images; getItem returns that entry's drawable id and
	 * getItemId the position.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v=convertView;
			ViewHolder holder;
			// A new cell is inflated only when there is no recycled view; its two image views are
			// cached in a ViewHolder tag and reused after that.
			if (convertView==null) {
				v=LayoutInflater.from(PushBoxActivity.this).inflate(R.layout.daoju_item, null);
				holder=new ViewHolder();
				holder.daoju=(ImageView)v.findViewById(R.id.ItemImage);
				holder.shuzi=(ImageView)v.findViewById(R.id.img_number);
				v.setTag(holder);
			}
			else {
				holder=(ViewHolder)v.getTag();
			}
			holder.daoju.setBackgroundResource(images[position]);

			// Prefs are read on every bind, so a count committed by a click or OnOk appears after
			// notifyDataSetChanged; any position past 1 uses num_chuangqiang.
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(PushBoxActivity.mPushBoxActivity.getApplicationContext());
			if (position==0) {
				setDaojuNum(holder.shuzi, sp.getInt("num_fushenfu", 0));
			}
			else if (position==1) {
				setDaojuNum(holder.shuzi, sp.getInt("num_zhadan", 0));
			}
			else {
				setDaojuNum(holder.shuzi, sp.getInt("num_chuangqiang", 0));
			}
			return v;
		}
	}
	/**
	 * Caches the item image and the count image of a cell so rebinding skips findViewById.
	 */
	class ViewHolder {
		ImageView daoju;
		ImageView shuzi;
	}
}
