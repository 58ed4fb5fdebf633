/*
 * Abstract base for board pieces. Static fields hold the shared grid data, view, tile size,
 * offsets and paint, while each instance keeps its cell (cur_x, cur_y) and its pixel draw
 * position. init must run before any position is set, because setPos and getScreenPoint use
 * mTiledSize and the offsets. To move a piece, startRun builds a OneStepRunnable and run posts it
 * on a Handler. The runnable's beforRun computes the start and end pixels, updateRun moves the
 * draw position, and endRun calls oneStepFinish, which advances the cell and notifies the
 * OnOneStepListener. move() changes only grid occupancy, recorded under typeObject.
 */
package com.calrodor.pushbox.mode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;

import com.calrodor.pushbox.gamedata.GameDataStruct;
import com.calrodor.pushbox.gamedata.Point;
import com.calrodor.pushbox.gameview.GameBoardView;
import com.calrodor.pushbox.gameview.GameBoardView.MoveDir;
import com.calrodor.pushbox.utils.OneStepRunnable;

public abstract class Box {
	public static GameDataStruct mGameDataStruct;//控件使用的元件
	public static GameBoardView mGameBoardView;//控件使用的元件
	/**
	 * Stays -1 until init is called.
	 */
	protected static int mTiledSize = -1;//谁使用谁赋值这里公用  格子尺寸
	protected static float mOffsetX ;//位移
	protected static float mOffsetY ;
	protected static Paint mPaint =new Paint();
	/**
	 * getDestPosIndex uses these as the board bounds.
	 */
	public static int mColNum = 7,mRowNum = 5;//默认行列
	protected static Handler mHandler;
	protected int cur_x;				//当前状态
	protected int cur_y;
	protected float drawX;	 	//计算出的位置坐标
	protected float drawY;
	//动画状态属性
	private int jiasudu = 1;		//加速度
	protected int face = MoveDir.RIGHT;	
	protected volatile boolean isAnimating = false;
	protected PointF start;
	protected PointF end;	
	protected OnOneStepListener mOnOneStepListener;
	protected OneStepRunnable mOneStepRunnable;
	/**
	 * Code stored in the grid for this piece. It defaults to 2 and is set in the constructor by
	 * the concrete class.
	 */
	protected int  typeObject = 2;
	private String type;		//类型

	public Box(int x, int y){
		setPos(x, y);
		// The first matching instanceof wins. Classes not in this chain, such as Arrow, Bomb and
		// BoxImp, keep code 2.
		if(this instanceof Pig){
			typeObject = 5;
		}else if(this instanceof Ding){
			typeObject = 8;
		}else if(this instanceof Bing){
			typeObject = 10;
		}else if(this instanceof SonPig){
			typeObject = 7;
		}else if(this instanceof Fire){
			typeObject = 9;
		}else if(this instanceof Path){
			typeObject = 2;
		}else if(this instanceof Case){
			typeObject = 4;
		}
	}
	public Box(){
		this(0,0);
	}
	public abstract void nextFrame() ;//动画改变状态
	
	public void draw(Canvas canvas){
		draw(canvas, drawX, drawY);
	}

	public abstract void draw(Canvas canvas,float x,float y);//指定位置
	public void move(int face) {
		Point to = getToXY(face);//要去的下一个位置
		move(to.x, to.y);
	}
	/**
	 * Only the grid's occupancy changes here; cur_x/cur_y stay the same unless a subclass also
	 * calls setPos.
	 */
	public void move(int tox,int toy) {	
		mGameDataStruct.removeObj(new int[]{cur_x,cur_y}, typeObject);
		mGameDataStruct.addObj(new int[]{tox,toy}, typeObject);
	}
	public void dimiss(){
		mGameDataStruct.removeObj(new int[]{cur_x,cur_y}, typeObject);
	}
	/**
	 * Reads the grid at this piece's current cell, not this object's own type.
	 */
	protected boolean isType(int type){
		return mGameDataStruct.isExist(new int[]{cur_x,cur_y}, type);
	}
	//探测下一个能够走的位置，输入当前位置和方向参数，输出为可以去到的位置，null为不可以走
	protected int[] getDestPosIndex(int[] curPosIndex,int moveDir,int[] door){
		int[] destPosIndex = null;
		if(curPosIndex==null) return null;
		destPosIndex = new int[2];
		destPosIndex[0] = curPosIndex[0];
		destPosIndex[1] = curPosIndex[1];
		switch (moveDir) {//检测下个位置是否可以走
		case MoveDir.LEFT:
			destPosIndex[0]--;
			break;
		case MoveDir.RIGHT:
			destPosIndex[0]++;
			break;
		case MoveDir.UP:
			destPosIndex[1]--;
			break;
		case MoveDir.DOWN:
			destPosIndex[1]++;
			break;		
		default:
			return null;
		}
		int[] pigPosIndex = mGameDataStruct.getObjPosIndex(5);//猪的位置
		// Exception: if the pig (type 5) stands on curPosIndex and the step lands on door, an
		// off-board cell is allowed. Example: 7 columns, pig at (6,2), door {7,2}, RIGHT returns
		// {7,2}; without the door it returns null.
		if(door !=null&&pigPosIndex!=null
				&&pigPosIndex[0]==curPosIndex[0]
				&&pigPosIndex[1]==curPosIndex[1]
				&&destPosIndex[0]==door[0]
				&&destPosIndex[1]==door[1])//猪从当前位置走向门时允许越界
				;
		else if(destPosIndex[0]<0||destPosIndex[0]>mColNum-1
				||destPosIndex[1]<0||destPosIndex[1]>mRowNum-1)//判断范围
			destPosIndex = null;
		return destPosIndex;
	}
	//按方向更新当前位置
	private void  moveData(int face){
		int tox = cur_x,toy = cur_y;	
		switch (face) {
		case MoveDir.LEFT:
			tox--;
			break;
		case MoveDir.RIGHT:
			tox++;
			break;
		case MoveDir.UP:
			toy--;
			break;
		case MoveDir.DOWN:
			toy++;
			break;		
		}
		setPos(tox, toy);
	}
	//实际移动
	private void moveData(){
		moveData(face);
	}
	
	public void createRunnable() {
		isAnimating = true;
		mOneStepRunnable = new OneStepRunnable() {		
			@Override
			protected void updateRun() {
				setDrawXY(animX,animY);
				if(mOnOneStepListener!=null)
					mOnOneStepListener.onUpdate();
			}
			@Override
			protected void endRun() {
				oneStepFinish();
			}

			@Override
			protected void continueRun() {
				Box.this.run(face, mHandler);
			}

			@Override
			protected void beforRun() {
				start = getScreenPoint();
				end = new PointF(start.x, start.y);
				switch (face) {
				case MoveDir.LEFT:
					end.x = end.x - mTiledSize;
					break;
				case MoveDir.RIGHT:
					end.x = end.x + mTiledSize;
					break;
				case MoveDir.UP:
					end.y = end.y - mTiledSize;
					break;
				case MoveDir.DOWN:
					end.y = end.y + mTiledSize;
					break;					
				}
			
			}
		};
	
	}
	//根据参数设置下一帧动画的位置
	public void nextFramePos(int index) {				
		// Linear interpolation in six steps. Example: start.x 0, end.x 60, index 3 gives 30,
		// halfway.
		drawX = start.x + (end.x - start.x)/6*index;
		drawY = start.y + (end.y - start.y)/6*index;
	}
	//演示完了
	public void oneStepFinish(){
		isAnimating = false;
		// The cell is advanced only after the animation ends, so during a step cur_x/cur_y still
		// name the old cell.
		moveData();
		if(mOnOneStepListener!=null)
			mOnOneStepListener.onRunEnd();
	}
	//获取下一个移动终点
	public PointF getEnd(PointF start,int face) {
		PointF end =new PointF(start.x, start.y);
		switch (face) {
		case MoveDir.LEFT:
			end.x = end.x - mTiledSize;
			break;
		case MoveDir.RIGHT:
			end.x = end.x + mTiledSize;
			break;
		case MoveDir.UP:
			end.y = end.y - mTiledSize;
			break;
		case MoveDir.DOWN:
			end.y = end.y + mTiledSize;
			break;							
		}
		return end;
	}
	//获取下一个移动的坐标
	public Point getToXY(int face) {
		Point end =new Point(cur_x, cur_y);
		switch (face) {
		case MoveDir.LEFT:
			end.x--;
			break;
		case MoveDir.RIGHT:
			end.x++;
			break;
		case MoveDir.UP:
			end.y--;
			break;
		case MoveDir.DOWN:
			end.y++;
			break;				
		}
		return end;
	}
	
	public  void setPos(float x, float y) {
		setPos((int)x, (int)y);
	}
	public  void setPos(int x, int y) {
		cur_x = x;
		cur_y = y;
		// start and end are refreshed from the current face, so nextFramePos works even before any
		// run.
		start = getScreenPoint(cur_x, cur_y);
		Point toxy = getToXY(face);
		end = getScreenPoint(toxy.x, toxy.y);
		setDrawXY(mOffsetX+ mTiledSize*x, mOffsetY+mTiledSize*y);
	}
	public void setDrawXY(float x,float y){
		// Draw coordinates are truncated to whole pixels.
		drawX = (int)x;drawY = (int)y;
	}
	public static void init(int tiledSize,float offsetX,float offsetY){
		mTiledSize = tiledSize;
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}
	public boolean isAnimating() {
		return isAnimating;
	}
	public  void stop() {
		isAnimating = false;
		if(mOneStepRunnable!=null)
			mOneStepRunnable.setRun(false);
	}
	@Override
	public String toString() {
		
		return "x="+getX()+", y="+getY()+", type="+getType();
	}

	public int getX() {
		return cur_x;
	}
	public void setX(int x) {
		this.cur_x = x;
	}

	public int getY() {
		return cur_y;
	}
	public void setY(int y) {
		this.cur_y = y;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public float getDrawY() {
		return drawY;
	}
	public float getDrawX() {
		return drawX;
	}
	public void setDrawY(int drawY) {
		this.drawY = drawY;
	}
	public void setDrawX(int drawX) {
		this.drawX = drawX;
	}

	public PointF getScreenPoint() {
		return getScreenPoint(cur_x, cur_y);
	}
	public static PointF getScreenPoint(int x, int y) {
		// Example: offset 10, tile 60, column 2 gives x = 130.
		return new PointF(mOffsetX+x*mTiledSize,mOffsetY+y*mTiledSize);
	}
	public static PointF getScreenPoint(PointF src,int face) {
    	PointF des = null;
    	if(src == null) return null;
    	des = new PointF(src.x, src.y);
		switch (face) {
		case MoveDir.LEFT:
			des.x = des.x - mTiledSize;
			break;
		case MoveDir.RIGHT:
			des.x = des.x + mTiledSize;
			break;
		case MoveDir.UP:
			des.y = des.y - mTiledSize;
			break;
		case MoveDir.DOWN:
			des.y = des.y + mTiledSize;
			break;
		}
		return des;
    }	
	//获取移动方向
	public int getFace() {
		return face;
	}
	public void setFace(int face) {
		this.face = face;
	}
	private int getTypeObject(){
		return typeObject;
	}
	private void setTypeObject(int typeObject){
		this.typeObject = typeObject;
	}
	public int getJiasudu() {
		return jiasudu;
	}

	public void setJiasudu(int jiasudu) {
		this.jiasudu = jiasudu;
	}
	//开始移动
	protected void run(int face,Handler mHandler){
		// mHandler is static, so this assignment changes the handler for every piece.
		this.mHandler = mHandler;
		setFace(face);
		mOneStepRunnable.setFace(face);
		mHandler.removeCallbacks(mOneStepRunnable);
		// Integer division: jiasudu 1 gives a 150 ms delay and 2 gives 75 ms; 0 would throw
		// ArithmeticException.
		mHandler.postDelayed(mOneStepRunnable,900/jiasudu/6);
	}
	//开始移动
	public void startRun(int face,Handler mHandler){
		// Cancels the previous runnable's pending post before replacing it, so an old step cannot
		// fire after the new one starts.
		mHandler.removeCallbacks(mOneStepRunnable);
		createRunnable();
		run(face,mHandler);
	}
	
	public interface OnOneStepListener{//演示一步
		void onUpdate();
		void onRunEnd();

	}
	public OnOneStepListener getOnOneStepListener() {
		return mOnOneStepListener;
	}
	public void setOnOneStepListener(OnOneStepListener mOnOneStepListener) {
		this.mOnOneStepListener = mOnOneStepListener;
	}
}
