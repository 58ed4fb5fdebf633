/*
 * Shows the six big-level cards in a horizontal grid, each with its total score, unlock count,
 * stars and a lock overlay. Each onResume reads the persisted paid flag, reloads the score list,
 * and either builds the grid adapter or refreshes it. It then restarts the mascot animation.
 * Tapping a playable card opens the level-select screen with its index, and tapping a locked card
 * starts the purchase. A successful purchase unlocks every card and saves the flag.
 */
package com.calrodor.pushbox.pushbox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privetor.tom.pknljn.R;
import com.calrodor.pushbox.game.platform.business.CrossingBusiness;
import com.calrodor.pushbox.game.platform.vo.BigCrossingVO;
import com.calrodor.pushbox.utils.GameConfig;
import com.calrodor.pushbox.utils.PuTongAPI;
import com.calrodor.pushbox.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CrossingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Static, so the paid state is shared by every instance; onResume reloads it from settings and
	 * a successful purchase sets it.
	 */
	private static boolean payed = false;
	private GridView grid;
	/**
	 * Last nonzero measured card size, shared by all cells so lock overlays can be sized even when
	 * a cell has not been measured yet.
	 */
	static int width = 0;
	static int height = 0;
	private int screenH;
	/**
	 * Maps a digit 0–9 to its digit drawable; loadView fills it before any score is drawn.
	 */
	private int[] pointsIndexArr;
	/**
	 * Card backgrounds; the adapter's count is this length, so the grid always has six cells.
	 */
	private int[] drawables = new int[] { R.drawable.dgk1, R.drawable.dgk2,
			R.drawable.dgk3, R.drawable.dgk4, R.drawable.dgk5, R.drawable.dgk6 };
	/** 存放分数显示图片 */
	private TextView[] pointsImageArr = new TextView[3];
	private List<BigCrossingVO> viewList = new ArrayList<BigCrossingVO>();
	/**
	 * Index of the last card; when paid, tapping it only shows a toast.
	 */
	private int bigCrossingVOsSzie = 5;
	ImageView mMum;

	private MyAdapter adapter = null;
	private int columnWidth;
	private int horizontalSpacing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.setContentView(R.layout.crossing_activity);
		screenH = getWindowManager().getDefaultDisplay().getHeight();

		super.onCreate(savedInstanceState);
		findViewById(R.id.backtoHome).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						backMenu();
					}
				});
		mMum = (ImageView) findViewById(R.id.anim_mum);
		runAnimation();
		findViewById(R.id.left_score).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The two score arrows jump the scroll view to its far end, left_score to
						// the right and right_score to the left.
						HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.scrollView);
						hs.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
					}
				});
		findViewById(R.id.right_score).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HorizontalScrollView hs = (HorizontalScrollView) findViewById(R.id.scrollView);
						hs.fullScroll(HorizontalScrollView.FOCUS_LEFT);
					}
				});
	}

	private void runAnimation() {
		// The mascot image must hold an AnimationDrawable or this cast throws; stopping before
		// starting restarts it from the first frame.
		AnimationDrawable draw = (AnimationDrawable) mMum.getDrawable();
		draw.setOneShot(false);
		draw.stop();
		draw.start();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
		payed = Util.getSettings(this, GameConfig.suoFlag);
		Log.i("支付", "" + payed);
		loadView();
		// The Handler is created on the UI thread here, so the delayed restart runs on the main
		// thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				runAnimation();
			}
		}, 600);
	}

	/**
	 * 加载分数界面
	 */
	private void loadView() {

		pointsIndexArr = new int[10];
		pointsIndexArr[0] = R.drawable.shuzi0;
		pointsIndexArr[1] = R.drawable.shuzi1;
		pointsIndexArr[2] = R.drawable.shuzi2;
		pointsIndexArr[3] = R.drawable.shuzi3;
		pointsIndexArr[4] = R.drawable.shuzi4;
		pointsIndexArr[5] = R.drawable.shuzi5;
		pointsIndexArr[6] = R.drawable.shuzi6;
		pointsIndexArr[7] = R.drawable.shuzi7;
		pointsIndexArr[8] = R.drawable.shuzi8;
		pointsIndexArr[9] = R.drawable.shuzi9;
		grid = (GridView) findViewById(R.id.grid);

		viewList = CrossingBusiness.getTotalScore(this);
		final int j = viewList.size();
		BigCrossingVO bVO;
		for (int i = 0; i < j; i++) {
			bVO = viewList.get(i);
			bVO.setbName(viewList.get(i).getbName());
			bVO.setTotalScore(viewList.get(i).getTotalScore());
			bVO.setUnlockNum(viewList.get(i).getUnlockNum());
			// Card 0 is always open, and the others follow the paid flag; here lock true means the
			// overlay is hidden.
			if (i == 0) {
				bVO.setLock(true);
			} else {
				bVO.setLock(payed);
			}

			viewList.add(bVO);
		}

		// The adapter and grid sizing are set up only on the first load; later resumes hand the
		// adapter the new list and refresh it.
		if (adapter == null) {
			adapter = new MyAdapter(this, viewList);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(this);
			// 去除listview黄色选中效果
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// Sizes are designed for a 480 base and scaled to screenH.
			columnWidth = (int) getNewX(130);
			horizontalSpacing = (int) getNewX(30);
			System.out.println("screenH = " + screenH);
			// At screenH 800, columnWidth is 800*115/480 = 191 after truncation, and spacing is
			// 50.
			if (screenH == 800) {
				columnWidth = (int) getNewX(115);
			} else if (screenH == 480){
				columnWidth = (int) getNewX(135);
			}
			grid.setColumnWidth(columnWidth);// 内部单个元素的宽度

			grid.setNumColumns(6);// 横向的列数
			grid.setHorizontalSpacing(horizontalSpacing);// 横向的间距

			// Total grid width is six columns plus five gaps. At screenH 480 this is 135*6 + 30*5
			// = 960.
			int width = columnWidth * 6 + horizontalSpacing * 5;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, LinearLayout.LayoutParams.WRAP_CONTENT);
			grid.setLayoutParams(params);
		} else {
			adapter.mviewList = viewList;
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds one card per background drawable and reads score data at the same position from
	 * mviewList, so the list needs at least six entries.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<BigCrossingVO> mviewList;

		private MyAdapter(Context context, List<BigCrossingVO> viewList) {
			this.mInflater = LayoutInflater.from(context);
			if (viewList == null) {
				mviewList = new ArrayList<BigCrossingVO>();
			} else {
				mviewList = viewList;
			}
		}

		public int getCount() {
			return drawables.length;
		}

		public Object getItem(int position) {
			return drawables[position];
		}

		public long getItemId(int position) {
			return position;
		}

		private View view = null;

		public View getView(int position, View convertView, ViewGroup parent) {

			// Only fresh rows are inflated and searched; recycled rows reuse the ViewHolder stored
			// in their tag.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.cross_bar, null);
				ViewHolder holder = new ViewHolder();

				holder.pointsImage = new TextView[5];
				holder.starArr = new ImageView[3];
				holder.crossNum = new TextView[2];
				// 设置每一关的背景
				holder.bg = (LinearLayout) view.findViewById(R.id.crossbar);
				holder.bottom = (LinearLayout) view
						.findViewById(R.id.bottom_layout);
				holder.pointsImage[0] = (TextView) view
						.findViewById(R.id.scroeView1);
				holder.pointsImage[1] = (TextView) view
						.findViewById(R.id.scroeView2);
				holder.pointsImage[2] = (TextView) view
						.findViewById(R.id.scroeView3);
				holder.pointsImage[3] = (TextView) view
						.findViewById(R.id.scroeView4);
				holder.pointsImage[4] = (TextView) view
						.findViewById(R.id.scroeView5);
				holder.starArr[0] = (ImageView) view.findViewById(R.id.star_1);
				holder.starArr[1] = (ImageView) view.findViewById(R.id.star_2);
				holder.starArr[2] = (ImageView) view.findViewById(R.id.star_3);
				holder.suo = view.findViewById(R.id.suo_layout);

				holder.crossNum[0] = (TextView) view.findViewById(R.id.crossNum1);
				holder.crossNum[1] = (TextView) view.findViewById(R.id.crossNum2);
				view.setTag(holder);
			} else {
				view = convertView;
			}
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.bg.setBackgroundResource(drawables[position]);
			{
				// 获取cross_bar宽和高
				int w = holder.bg.getMeasuredWidth();
				int h = holder.bg.getMeasuredHeight();
				// Cards measure 0x0 before their first layout pass, so only a real size updates
				// the shared width and height.
				if (h != 0 && w != 0) {
					width = w;
					height = h;
				}
				if (height != 0 && width != 0) {
					// 使suo和cross_bar一样大
					holder.suo.getLayoutParams().height = height;
					holder.suo.getLayoutParams().width = width;
				}
			}
			pointsImageArr = holder.pointsImage;
			// 设置分数
			int score = mviewList.get(position).getTotalScore();
			setPoints(score, pointsImageArr);

			// 设置星数
			if (position != 5) {
				holder.bottom.setVisibility(View.VISIBLE);
				int num = setCalXing(mviewList.get(position).getUnlockNum());
				for (int i = 0; i < num; i++) {
				
					holder.starArr[i].setVisibility(View.VISIBLE);
				

				}
				// The unlock count is drawn as digits into the two crossNum views.
				setPoints(mviewList.get(position).getUnlockNum(), holder.crossNum);
			} else {
				holder.bottom.setVisibility(View.INVISIBLE);
				holder.suo.setVisibility(View.INVISIBLE);
			}

			// 设置锁
			holder.suo.setVisibility(mviewList.get(position).isLock() ? View.INVISIBLE
					: View.VISIBLE);// 默认加锁
			return view;
		}
	}

	/**
	 * 设置星数
	 */
	private int getCalXing(int pass) {

		// Stars come from the unlocked fraction of ten, rounded half-down to three places: 0 gives
		// 0 stars, up to 0.5 gives 1, below 1 gives 2, and 1 or more gives 3. For example, pass 7
		// gives 0.700 and 2 stars, and pass 5 gives 0.500 and 1 star.
		int num = 3;
		int total = 10;
		BigDecimal bd = new BigDecimal(pass);
		BigDecimal bd2 = new BigDecimal(total);
		BigDecimal bd3 = bd.divide(bd2, 3, BigDecimal.ROUND_HALF_DOWN);
		if (bd3.floatValue() == 0) {
			num = 0;
		} else if (bd3.floatValue() <= 0.5) {
			num = 1;
		} else if (bd3.floatValue() > 0.5 && bd3.floatValue() < 1) {
			num = 2;
		} else {
			num = 3;
		}
		return num;
	}

	/**
	 * 设置图片要显示的星数
	 */
	private int setCalXing(int pass) {

		return getCalXing(pass);

	}

	/**
	 * 设置分页的得分
	 */
	private void setPoints(Integer value, TextView[] textVeiw) {

		// Each decimal digit, most significant first, becomes the background of the view at the
		// same index. Digits past the array end raise an index error that the catch swallows, so
		// 1234 written into three views shows 1, 2 and 3.
		String valueStr = String.valueOf(value);
		int length = valueStr.length();
		char[] tempValue = valueStr.toCharArray();
		int singleNum;
		for (int i = 0; i < length; i++) {
			singleNum = Integer.parseInt(String.valueOf(tempValue[i]));
			try {
				textVeiw[i].setBackgroundResource(getIndex(singleNum));
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	/**
	 * 取数字索引值 此索引值是关联着数字存放在数组中的位置
	 * 
	 * @param index
	 *            数字
	 * @return 索引值
	 */
	public int getIndex(int index) {
		// index must be 0–9, and pointsIndexArr stays null until loadView runs.
		return this.pointsIndexArr[index];
	}

	/**
	 * Cached child views of one card, kept in the card's tag so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		/** 背景 */
		LinearLayout bg;
		/** 锁定布局 */
		View suo;
		ImageView[] starArr;
		/** 存放分数显示图片 */
		TextView[] pointsImage;
		/** 等级布局 */
		LinearLayout bottom;
		TextView[] crossNum;

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every tap is logged with its position before the lock check.
		event("button_big_" + position);
		if (payed) {
			if (position != bigCrossingVOsSzie) {
				event("button_big_" + (position + 1));
				// BGFLAG records the chosen card, and finishing removes this screen from the back
				// stack.
				GameConfig.BGFLAG = position;
				Intent intent = new Intent();
				intent.putExtra("big_state", position);
				intent.setClass(this, CrossingSelectActivity.class);
				startActivity(intent);
				this.finish();
			} else {
				Toast.makeText(this, "已解锁", Toast.LENGTH_LONG).show();
			}
		} else {
			// When unpaid, only card 0 opens, and any other card starts the purchase.
			if (position != 0) {
				payAll();
			} else {
				event("button_big_" + (position + 1));
				GameConfig.BGFLAG = position;
				Intent intent = new Intent();
				intent.putExtra("big_state", position);
				intent.setClass(this, CrossingSelectActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	// 全解解锁pay
	private void payAll() {
		event("button_big_buy");
		// The success callback sets the static flag, unlocks every listed card and refreshes the
		// grid. It then saves the flag on a background thread so the next onResume reads it as
		// paid.
		PuTongAPI.pay(this, 6, new PuTongAPI.HuiDiao() {

			public void OnOk() {
				event("button_big_ok");
				payed = true;
				for (BigCrossingVO o : viewList) {
					o.setLock(payed);

				}
				adapter.notifyDataSetChanged();
				new Thread(new Runnable() {
					@Override
					public void run() {
						Util.saveSettings(CrossingActivity.this,
								GameConfig.suoFlag, payed);
					}
				}).start();

			}

			public void OnFail() {
				event("button_big_fail");
			}
		}, PuTongAPI.type_all);
	}

	/**
	 * 按下了退出键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backMenu();
		}
		// Returning true consumes every key, not only back.
		return true;
	}

	/**
	 * 返回到主界面
	 */
	private void backMenu() {
		this.finish();
		return;
	}

	private float getNewX(int oldX) {
		// Scales a value designed for 480 to the current screen. For example, with screenH 720,
		// 130 becomes 195.
		return (screenH * oldX) / (float) 480;
	}

}
