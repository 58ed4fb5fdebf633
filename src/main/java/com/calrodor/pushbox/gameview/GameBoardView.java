/*
 * Runs one stage of a grid puzzle on an Android view. It lays out the grid from the view size,
 * loads a stage into GameDataStruct, builds one piece object per occupied cell and draws them all
 * each frame. Touch input goes through the inner TouchEventHandler, which collects a path of
 * cells; animPigMoveAllSteps animates it one MoveDir step at a time, and at the end of each step
 * it updates the grid through movePig and checks for game over. A 100 ms Handler loop advances
 * animation frames, checks for death or completion and redraws, while a Timer toggles Ding status
 * and plays sounds. Box's static fields hold the grid, sizes and this view for every piece, so
 * onSizeChanged must lay out, load bitmaps and start the first stage before any piece draws or
 * moves.
 */
package com.calrodor.pushbox.gameview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrodor.pushbox.game.platform.business.CrossingBusiness;
import com.calrodor.pushbox.gamedata.GameDataStruct;
import com.calrodor.pushbox.gamedata.GameStateDataProvider;
import com.calrodor.pushbox.gamedata.Point;
import com.calrodor.pushbox.mode.Arrow;
import com.calrodor.pushbox.mode.Bing;
import com.calrodor.pushbox.mode.Bomb;
import com.calrodor.pushbox.mode.Box;
import com.calrodor.pushbox.mode.Case;
import com.calrodor.pushbox.mode.Ding;
import com.calrodor.pushbox.mode.Fire;
import com.calrodor.pushbox.mode.Gate;
import com.calrodor.pushbox.mode.Path;
import com.calrodor.pushbox.mode.Pig;
import com.calrodor.pushbox.mode.PigHappy;
import com.calrodor.pushbox.mode.Shou;
import com.calrodor.pushbox.mode.SonPig;
import com.calrodor.pushbox.pushbox.CrossingSelectActivity;
import com.calrodor.pushbox.pushbox.PushBoxActivity;
import com.calrodor.pushbox.utils.BitmapProvider;
import com.calrodor.pushbox.utils.GameTouchEventHandler;
import com.calrodor.pushbox.utils.PlaySound;
import com.calrodor.pushbox.utils.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GameBoardView extends View {

    
    /**
     * Direction codes shared by the movement code, the drawn arrows and the fixed tutorial
     * sequences, where 1 to 4 are UP, DOWN, LEFT and RIGHT; NULL makes movePig do nothing.
     */
    public static final class MoveDir {
        public static final int UP = 1;
        public static final int DOWN = 2;
        public static final int LEFT = 3;
        public static final int RIGHT = 4;
        public static final int NULL = 5;
    }
    
    /**
     * Identifiers dispatched by onToolbarEnter; TOOL_NUM counts the six ids from UN_DO to EXIT,
     * and EXIT and NULL reach the switch's default there and do nothing.
     */
    private class ToolbarID {
        public static final int UN_DO = 0;
        public static final int RE_DO = 1;
        public static final int RESET = 2;
        public static final int PRE_STATE = 3;
        public static final int NEXT_STATE = 4;
        public static final int EXIT = 5;
        public static final int NULL = -1;
        public static final int TOOL_NUM = 6;
    }
   
    /**
     * mScreenRect covers the whole view, mGameRect the tile area inset by the offsets, and
     * mBoardRect the tile area grown by half a tile on each side; drawBorder fills the bands
     * between them.
     */
    private Rect mScreenRect;
    private Rect mBoardRect;
    private Rect mGameRect;
    private float mOffsetX;
    private float mOffsetY;
    /**
     * Defaults used by initWithHeight, which runs before the first stage is loaded; loadGameData
     * later replaces them with the stage's own counts, and the layout is not recomputed.
     */
    private int mColNum = 7;
    private int mRowNum = 5;
    public final static int DEFAULT_BOARD_SIZE = 100;
    /**
     * Side of one square cell in pixels, set by initWithHeight and handed to Box.init.
     */
    private int mTiledSize;
    private Bitmap mBitmapLeftBg, mBitmapTopBg;
    private Bitmap mBitmapBoardLeftBg, mBitmapBoardTopBg;
    private Bitmap mBitmapBoardRightBg, mBitmapBoardBottomBg;
    private Bitmap mBitmapRightBg, mBitmapBottomBg;
    private Rect rect = new Rect();
    private Rect srcRect = new Rect();
    private Rect srcBoardRect = new Rect();
    private Paint mPaint = new Paint();
    private GameDataStruct mGameDataStruct;
    /**
     * mCurStepIndex is the step shown now and mStepIndex the last recorded one; undo and redo move
     * the first between 0 and the second.
     */
    private int mCurStepIndex;
    private int mStepIndex;
    private PushBoxActivity mPushBoxActivity;
    /**
     * Stage number as big state * 10 + small state, e.g. big 2 and small 3 give 23.
     */
    private int mCurrentStateNo;
    private boolean mGameOver = false;
    /**
     * Door cell as {x, y} from GameStateDataProvider; it may lie just outside the grid, which
     * getDestPosIndex and screenToMapArrayPos allow for.
     */
    private int doorPos[];
    /**
     * Piglets saved in the current stage; mNumPigSavedAll adds up the counts of won stages and is
     * uploaded by finish.
     */
    private int mNumPigSaved;
    private int mNumPigSavedAll = 0 ;
    
    private int mBigState, mSmallState;
    private SharedPreferences sharePre;
    /**
     * The Bing last pushed by the pig; while it is still animating, startGameState will not
     * rebuild the stage.
     */
    private Bing autoBing;
    
    /**
     * Tick counter of the update loop, cycling 0 to 29, which gives each piece its own frame rate.
     */
    private int slowPara = 0;
    
    private Pig pig = null;
    private Path path = new Path();
    private Arrow arrow = new Arrow();
    
    private Gate gate = new Gate();
    private PigHappy pigHappy = new PigHappy();
    
    /**
     * One list per piece type, rebuilt from the grid by setBoxObjects; lookups by cell return the
     * first match, and the remove methods drop pieces as they are destroyed.
     */
    private ArrayList<Case> CaseList = new ArrayList<Case>();
    private ArrayList<SonPig> SonPigList = new ArrayList<SonPig>();
    
    private ArrayList<Fire> FireList = new ArrayList<Fire>();
    private ArrayList<Bing> BingList = new ArrayList<Bing>();
    private ArrayList<Ding> DingList = new ArrayList<Ding>();
    
    /**
     * Cells the finger passes over, filled through the touch handler, and the MoveDir steps that
     * getPigMovePath derives from them; both are cleared when touch is unlocked.
     */
    private ArrayList<Point> mMovePointList = new ArrayList<Point>() ;
    private ArrayList<Integer> mMovePathtList = new ArrayList<Integer>() ;

    /**
     * TutorialsArrow and tutorialHand replay the fixed direction list in mTutorialsList while
     * showTutorials is true.
     */
    private Arrow TutorialsArrow = new Arrow();
    private ArrayList<Integer> mTutorialsList = new ArrayList<Integer>() ;
    TouchEventHandler mTouchEventHandler;
    private boolean showTutorials = false ;
    
    private Shou tutorialHand = new Shou();
    
    private Timer timer = new Timer();
    /**
     * The TimerTasks run on the Timer's own thread, not the UI thread. Ding gets STATUS_UP_ING at
     * 3 s, 8 s, 13 s and so on, and STATUS_DOWN_ING 1.5 s after each.
     */
    TimerTask taskDingUp = new TimerTask() {  
        public void run() {  
            
                Ding.setStatus(Ding.STATUS_UP_ING);
            
                // The sound plays only while the stage has at least one Ding; the status changes
                // either way.
                if (DingList.size() > 0  ){
                    PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play("ding");
                }

        }  
    };

    TimerTask taskDingDown = new TimerTask() {  
        public void run() {  
            Ding.setStatus(Ding.STATUS_DOWN_ING);
        }  
    };
    
    /**
     * Plays the fire sound every 2 s from the start, but only while the current stage has fire.
     */
    TimerTask taskFireVoice = new TimerTask() {  
        public void run() {  
            if (FireList.size() > 0) {
                PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play("huo");
            }
        }  
    };
        
    private void setTimer(){
        timer.schedule(taskDingUp, 3000, 5000);
        timer.schedule(taskDingDown, 4500, 5000);
        
        
        timer.schedule(taskFireVoice, 0, 2000);
    }
    
    /**
     * The Timer and the update loop stop before the bitmaps are recycled, so no later tick asks
     * for a redraw over recycled images.
     */
    private void cleanGame(){
        
    if (timer != null) {
        timer.cancel();
    }
    removeAllRunnable();

  
    
    cleanBitmaps();
    }
    
    public GameBoardView(Context context) {
        this(context, null);
    }

    /**
     * The context must be a PushBoxActivity, since it is cast directly. The "PushBox" preferences
     * hold the tutorial progress key "show_pos". The Timer starts here, before any stage is
     * loaded.
     */
    public GameBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPushBoxActivity = (PushBoxActivity) context;
        sharePre = context.getSharedPreferences("PushBox", Context.MODE_PRIVATE);
        init();
        setTimer();
        mNumPigSavedAll = 0;
    }



    private void init() {
        mScreenRect = new Rect();
        mBoardRect = new Rect();
        mGameRect = new Rect();
        mTouchEventHandler = new TouchEventHandler();
        
    }

    /**
     * The stage number splits into a 1-based rank and index, e.g. 23 gives rank 3, index 4. The
     * stage is rebuilt only when neither the pig nor a pushed Bing is animating; otherwise only
     * setScore(0) and setState run. Order of the rebuild: stop the animations, remove the pending
     * tick so it is not posted twice, reset the flags and touch, load the data, restart the loop,
     * then check the tutorial trigger for the pig's start cell.
     */
    private void startGameState(int stageNo) {
        mPushBoxActivity.setScore(0);
        int rank = stageNo / 10 + 1;
        int index = stageNo % 10 + 1;
        mPushBoxActivity.setState(rank, index);
        if((pig == null || !pig.isAnimating()) && (autoBing == null || !autoBing.isAnimating())){
            if (pig != null) {
                pig.stop();
            }
            if (autoBing != null) {
                autoBing.stop();
            }

            removeAllRunnable();

            mGameOver = false;
            mNumPigSaved = 0;
            mTouchEventHandler.unlockTouchMove();

            loadGame(stageNo);
            updateDelay();
            checkShowGuide();
            // Stage 3 (rank 1, index 4) also asks the activity for a tip.
            if(stageNo == 3){
                mPushBoxActivity.showTip();
            }

        }       
    }

    /**
     * Copies the direction list, restarts the hand from its first step and starts the animation
     * chain in drawHand.
     */
    private void showTutorials(int dirs[]) {
    mTutorialsList.clear();
    for (int dir : dirs){
        mTutorialsList.add(Integer.valueOf(dir)) ;
    }
        showTutorials = true;
        handIndex = 0;
        tutorialHand.setShow(true);
        drawHand();
    }
    
    /**
     * Only stages 0 to 2 have guides, each keyed by the pig's current cell; this runs at stage
     * start and after every pig step, and does nothing while the hand is showing. Example: in
     * stage 1, the pig reaching (5, 1) triggers guide 5.
     */
    private void checkShowGuide(){
        if(!tutorialHand.isShow() && mCurrentStateNo < 3){
            if(mCurrentStateNo == 0 && pig.getX() == 0 && pig.getY() ==0){
                showTutorials(0);
            }else if(mCurrentStateNo == 0 && pig.getX() == 6 && pig.getY() ==0 ){
                showTutorials(1);
            }else if(mCurrentStateNo == 0 && pig.getX() == 3 && pig.getY() ==2 ){
                showTutorials(2);
            }else if(mCurrentStateNo == 0 && pig.getX() == 0 && pig.getY() ==4 ){
                showTutorials(3);
            }else if(mCurrentStateNo == 1 && pig.getX() == 0 && pig.getY() ==0 ){
                showTutorials(4);
            }else if(mCurrentStateNo == 1 && pig.getX() == 5 && pig.getY() ==1 ){
                showTutorials(5);
            }else if(mCurrentStateNo == 1 && pig.getX() == 0 && pig.getY() ==2 ){
                showTutorials(6);
            }else if(mCurrentStateNo == 1 && pig.getX() == 0 && pig.getY() ==4 ){
                showTutorials(7);
            }else if(mCurrentStateNo == 2 && pig.getX() == 0 && pig.getY() ==0 ){
                showTutorials(8);
            }else if(mCurrentStateNo == 2 && pig.getX() == 0 && pig.getY() ==3 ){
                showTutorials(9);
            }else if(mCurrentStateNo == 2 && pig.getX() == 3 && pig.getY() ==0 ){
                showTutorials(10);
            }else if(mCurrentStateNo == 2 && pig.getX() == 5 && pig.getY() ==2 ){
                showTutorials(11);
            }
        }
    }
    
    /**
     * Guides are shown in increasing order and at most once: the highest index shown is kept under
     * "show_pos" and stored before showing, so with 3 stored, guide 2 is skipped and guide 4 is
     * shown. Each case gives the start cell for the hand and arrow and a MoveDir sequence; case 0
     * is six RIGHT steps from (0, 0).
     */
    private void showTutorials(int wich) {
        int pos = sharePre.getInt("show_pos", -1);
        int[] dirs = null;
        int x = 0;
        int y = 0;
        if (pos >= wich) {
            return;
        }
        sharePre.edit().putInt("show_pos", wich).commit();
        switch (wich) {
            case 0:
                x = 0;
                y = 0;
                dirs = new int[] { 4, 4, 4, 4, 4, 4};
                break;
            case 1:
                x = 6;
                y = 0;
                dirs = new int[] {2,2,3,3,3};
                break;
            case 2:
                x = 3;
                y = 2;                
                dirs = new int[] {3,3,3,2,2};                
            break;
            case 3:
                x = 0;
                y = 4;                  
                dirs = new int[] {4,4,4,4,4,4,2};
            break;
            case 4:
                x = 0;
                y = 0;
                dirs = new int[] {4,4,4,4,4,2};
                break;
            case 5:
                x = 5;
                y = 1;
                dirs = new int[] {2, 2, 3, 3, 3, 3, 3, 1};
                break;
            case 6:
                x = 0;
                y = 2;
                dirs = new int[] {2,2};
                break;
            case 7:
                x = 0;
                y = 4;
                dirs = new int[] {1,3};
                break;
            case 8:
                x = 0;
                y = 0;
                dirs = new int[] {4,2,2,2,3};
                break;
            case 9:
                x = 0;
                y = 3;
                dirs = new int[] {4,4,4,1,1,1};
                break;
            case 10:
                x = 3;
                y = 0;
                dirs = new int[] {2,2,2,4,4,1};
                break;   
            case 11:
                x = 5;
                y = 2;
                dirs = new int[] {4,2,2,2};
                break;   
        }
        TutorialsArrow.setPos(x, y);
        tutorialHand.setPos(x, y);
        showTutorials(dirs);
    }
    /**
     * Position of the next tutorial step; each finished hand run calls drawHand again, which takes
     * the next direction until the list is used up and then hides the hand.
     */
    int handIndex = 0;
    private void drawHand() {
        int size = mTutorialsList.size();
        if (size > 0 && handIndex < size) {
            int face = mTutorialsList.get(handIndex++);
            tutorialHand.setOnOneStepListener(new Box.OnOneStepListener(){

                @Override
                public void onUpdate() {
                    
                }

                @Override
                public void onRunEnd() {
                    
                    drawHand() ;
                }
            });
            tutorialHand.setFace(face);
            tutorialHand.startRun(face,mHandler) ;
            
        } else{
            tutorialHand.stop();
            tutorialHand.setShow(false);
            showTutorials = false;
        }
    }


    /**
     * Handles no messages of its own; it posts the update loop and is passed to the pieces'
     * startRun and autoRun. A Handler built without a Looper binds to the thread that creates the
     * view.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        };
    };
    
    boolean hasLayout = false;

    /**
     * hasLayout limits this block to the first size change, so later resizes neither reload
     * bitmaps nor restart the stage. Layout must come before loadBitmaps, whose sizes come from
     * the rects, and the stage comes from the launching intent's extras, each defaulting to 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!hasLayout) {
            hasLayout = true;

            initWithHeight(w, h);

            loadBitmaps();
            mPushBoxActivity.setGuanQiaLeft(mBoardRect.left, mBoardRect.top);

            
            Intent i = mPushBoxActivity.getIntent() ;
            mBigState = i.getIntExtra("big_state", 0);
            mSmallState = i.getIntExtra("small_state", 0);
            mCurrentStateNo = mBigState * 10 + mSmallState;
            startGameState(mCurrentStateNo);
            
        }
    }

    int[] keySequence = new int[5];

    /**
     * Fits the grid plus one spare cell on each side into the view. Example 1280×720 with the
     * default 7×5: 1280/9 ≈ 142 exceeds 720/7 ≈ 103, so height limits and the tile is 102;
     * mOffsetY = (720 − 5·102)/2 = 105 and mOffsetX = (1280 − 7·102)/2 = 283, giving mGameRect
     * (283, 105, 997, 615) and an mBoardRect 51 px larger on each side.
     */
    private void initWithHeight(int width, int height) {
        int rw = mColNum + 2;
        int rh = mRowNum + 2;
        if ((float) width / (float) rw > (float) height / (float) rh) {
            mTiledSize = height / rh;
        } else {
            mTiledSize = width / rw;
        }

        mOffsetY = (float) ((height - ((mRowNum + 1) * mTiledSize - mTiledSize)) / 2.0);
        mOffsetX = (width - ((mColNum) * mTiledSize)) / 2;

        mScreenRect.set(0, 0, width, height);
        mGameRect.set((int) mOffsetX, (int) mOffsetY, (int) (mScreenRect.right - mOffsetX),
                (int) (mScreenRect.bottom - mOffsetY));
        mBoardRect.set(mGameRect.left - mTiledSize / 2, mGameRect.top - mTiledSize / 2,
                mGameRect.right + mTiledSize / 2, mGameRect.bottom + mTiledSize / 2);

        Box.init(mTiledSize, mOffsetX, mOffsetY);
    }

    /**
     * Publishes the grid and its size through Box's static fields, so every piece works on the
     * latest stage; the first row's length sets the column count.
     */
    private void loadGameData(int dataArray[][]) {
        mColNum = dataArray[0].length;
        mRowNum = dataArray.length;
        mGameDataStruct = new GameDataStruct(dataArray, true);
        
        Box.mGameDataStruct = mGameDataStruct;
        Box.mGameBoardView = this;
        Box.mColNum = mColNum;
        Box.mRowNum = mRowNum;
    }
    
    /**
     * Border bitmaps are sized to the bands between the rects, and the right and bottom ones are
     * the left and top ones rotated 180°. Each piece class then loads its own static bitmaps,
     * which cleanBitmaps releases again.
     */
    private void loadBitmaps() {
        mBitmapTopBg = BitmapProvider.getBitmap(35, mBoardRect.right - mBoardRect.left, mBoardRect.top
                - mScreenRect.top);
        mBitmapLeftBg = BitmapProvider.getBitmap(34, mBoardRect.left - mScreenRect.left,
                mScreenRect.bottom - mScreenRect.top);
        mBitmapBoardLeftBg = BitmapProvider.getBitmap(36, mGameRect.left - mBoardRect.left, mBoardRect.bottom
                - mBoardRect.top);
        mBitmapBoardTopBg = BitmapProvider.getBitmap(37, mBoardRect.right - mBoardRect.left, mGameRect.top
                - mBoardRect.top);
        
        mBitmapBoardRightBg = Util.rotate(mBitmapBoardLeftBg, 180) ;
        mBitmapBoardBottomBg = Util.rotate(mBitmapBoardTopBg, 180) ;
        mBitmapRightBg = Util.rotate(mBitmapLeftBg, 180) ;
        mBitmapBottomBg = Util.rotate(mBitmapTopBg, 180) ;
        
        Pig.loadBitmap() ;
        Path.loadBitmap() ;
        
        Arrow.loadBitmap() ;
        
        Gate.loadBitmap();
        
        PigHappy.loadBitmap();
        
        Shou.loadBitmap() ; 
        SonPig.loadBitmap() ;
        Ding.loadBitmap() ;
        Case.loadBitmap() ;

        Bing.loadBitmap() ;
        Fire.loadBitmap() ;
        
        Bomb.loadBitmap() ;
    }

    /**
     * Recycles the eight border bitmaps and has each piece class release its own; drawBorder
     * checks isRecycled on the left bitmap before drawing.
     */
    private void cleanBitmaps() {
        Bitmap[] bitmaps = new Bitmap[] { mBitmapLeftBg, mBitmapTopBg, mBitmapBoardLeftBg, mBitmapBoardTopBg,
                mBitmapBoardRightBg, mBitmapBoardBottomBg, mBitmapRightBg, mBitmapBottomBg };

        for (Bitmap temp : bitmaps) {
            if (temp != null) {
                temp.recycle();
            }
        }
        
        Pig.cleanBitmp() ;
        Path.cleanBitmp() ;
        
        Arrow.cleanBitmp() ;
        
        Gate.cleanBitmp() ;
        
        PigHappy.cleanBitmp() ;
        
        Shou.cleanBitmp() ;
        SonPig.cleanBitmp() ;
        Ding.cleanBitmp() ;
        Case.cleanBitmp() ;
        Bing.cleanBitmp() ;
        Fire.cleanBitmp() ;
        Bomb.cleanBitmp() ;
        System.gc();
    }

    /**
     * The door position is read after getGameData for the same stage, then the pieces are rebuilt
     * from the new grid.
     */
    private void loadGame(int stateno) {
        mCurrentStateNo = stateno;

        loadGameData(GameStateDataProvider.getGameData(mCurrentStateNo));
        doorPos = GameStateDataProvider.getDoorPos();

        setBoxObjects();
        
    }

    /**
     * Creates a fresh Pig and rebuilds every piece list by scanning the grid row by row; each cell
     * value named in the switch creates one piece at (column, row), and other values create none.
     * If no cell holds the pig's value, setPos is never called on the new Pig.
     */
    private void setBoxObjects() {
        gate.setPos(doorPos[0], doorPos[1]);

        pig = new Pig();
        CaseList.clear();
        SonPigList.clear();
        
        FireList.clear();
        DingList.clear();
        BingList.clear();
        
        int val;
        for (int i = 0; i < mRowNum; i++) {
            for (int j = 0; j < mColNum; j++) {
                val = mGameDataStruct.mDataArray[i][j];
                switch (val) {
                case 256:
                    CaseList.add(new Case(j, i));
                    break;
                case 1024:
                    SonPigList.add(new SonPig(j, i));
                    break;    
                case 512:
                    pig.setPos(j, i);
                    break;
                case 4:
                    BingList.add(new Bing(j, i));
                    break;    
                case 32:
                    FireList.add(new Fire(j, i));
                    break;
                case 16:
                    DingList.add(new Ding(j, i));
                    break;
                
                default:

                    break;
                }
            }
        }
    }

    /**
     * Applies one step to the grid and, on success, records it as the next step, which also ends
     * any redo range.
     */
    private boolean movePig(int dir) {
        boolean success = false;
        switch (dir) {
        case MoveDir.UP:
            success = moveMainPlayerCheck(MoveDir.UP);
            break;
        case MoveDir.DOWN:
            success = moveMainPlayerCheck(MoveDir.DOWN);
            break;
        case MoveDir.LEFT:
            success = moveMainPlayerCheck(MoveDir.LEFT);
            break;
        case MoveDir.RIGHT:
            success = moveMainPlayerCheck(MoveDir.RIGHT);
            break;
        case MoveDir.NULL:
        default:
            break;
        }

        if (success) {
            recordStep(mCurStepIndex + 1);
        }
        
        return success;
    }

    /**
     * The cell next to curPos in direction dir, or null when it is off the grid. The door, although
     * off the grid, is returned when the step starts from the pig's cell.
     */
    private int[] getDestPosIndex(int curPos[], int dir) {
        if (curPos == null) {
            return null;
        }
        int destPos[] = new int[] { curPos[0], curPos[1] };
        switch (dir) {
        case MoveDir.UP:
            destPos[1]--;
            break;
        case MoveDir.DOWN:
            destPos[1]++;
            break;
        case MoveDir.LEFT:
            destPos[0]--;
            break;
        case MoveDir.RIGHT:
            destPos[0]++;
            break;
        default:
            return null;
        }
        int pigPos[] = mGameDataStruct.getObjPosIndex(5);
        if (pigPos != null && pigPos[0] == curPos[0] && pigPos[1] == curPos[1]
                && destPos[0] == doorPos[0] && destPos[1] == doorPos[1]) {
            return destPos;
        }
        if (destPos[0] < 0 || destPos[0] > mColNum - 1 || destPos[1] < 0 || destPos[1] > mRowNum - 1) {
            return null;
        }
        return destPos;
    }

    /**
     * Checks a step before it is animated and, when a Case or Bing will be pushed, hands that
     * piece to the pig through setPushBox. The pushed piece's next cell must be on the grid and
     * free of codes 4, 7, 10 and 9; a Case also may not enter code 8, nor may a Bing while
     * Ding.isUp(). A step into a cell with no pushable piece is accepted here, and
     * moveMainPlayerCheck later decides whether the grid changes.
     */
    private boolean canPigMove(int dir) {
        boolean success = false;

        int objPosIndex[] = mGameDataStruct.getObjPosIndex(5);
        int destPosIndex[] = getDestPosIndex(objPosIndex, dir);

        if (objPosIndex != null && destPosIndex != null && destPosIndex != objPosIndex) {
            if ((mGameDataStruct.isExist(destPosIndex, 4) || mGameDataStruct.isExist(destPosIndex, 10))) {

                int tempDestPosIndex[] = getDestPosIndex(destPosIndex, dir);
                if (tempDestPosIndex != null && tempDestPosIndex != destPosIndex
                        && (!mGameDataStruct.isExist(tempDestPosIndex, 4))
                        && (!mGameDataStruct.isExist(tempDestPosIndex, 7))
                        && (!mGameDataStruct.isExist(tempDestPosIndex, 10))
                        && (!mGameDataStruct.isExist(tempDestPosIndex, 9))
                        && !(mGameDataStruct.isExist(destPosIndex, 4)
                                && mGameDataStruct.isExist(tempDestPosIndex, 8))
                        && !(mGameDataStruct.isExist(destPosIndex, 10)
                                && Ding.isUp()
                                && mGameDataStruct.isExist(tempDestPosIndex, 8))) {
                    
                    if (mGameDataStruct.isExist(destPosIndex, 4)) {
                        pig.setPushBox(getCase(destPosIndex[0], destPosIndex[1]));
                    } else if(mGameDataStruct.isExist(destPosIndex, 10)){
                        Bing bing = getBing(destPosIndex[0], destPosIndex[1]); 
                        pig.setPushBox(bing);
                    }
                    
                    success = true;
                }
            } else {
                success = true;
            }

        }

        return success;
    }

    /**
     * Changes the grid for one step: a pushable piece moves ahead first, then the pig moves into
     * its cell. A step onto the door, onto a piglet's cell (which removes the piglet) or onto a
     * cell holding code 2 also moves the pig; any other cell leaves the grid unchanged and returns
     * false.
     */
    private boolean moveMainPlayerCheck(int dir) {

        boolean success = false;

        int pigPos[] = mGameDataStruct.getObjPosIndex(5);
        int movePos[] = getDestPosIndex(pigPos, dir);

        if (pigPos != null && movePos != null && movePos != pigPos) {
            if ((mGameDataStruct.isExist(movePos, 4) || mGameDataStruct.isExist(movePos, 10))) {
                int[] tempMovePos = getDestPosIndex(movePos, dir);
                if (tempMovePos != null && tempMovePos != movePos
                        && ((!mGameDataStruct.isExist(tempMovePos, 4))
                                && (!mGameDataStruct.isExist(tempMovePos, 7))
                                && (!mGameDataStruct.isExist(tempMovePos, 10))
                                && (!mGameDataStruct.isExist(tempMovePos, 9)))) {
                    
                    // The Bing is moved when one is present, otherwise the Case, so a cell holding
                    // both moves only the Bing.
                    if (mGameDataStruct.isExist(movePos, 10)) {
                        moveObj(10, movePos, tempMovePos);
                    } else {
                        moveObj(4, movePos, tempMovePos);
                    }
                    moveObj(5, pigPos, movePos);

                    success = true;
                    
                }
            } else if (movePos[0] == doorPos[0] && movePos[1] == doorPos[1]) {
                moveObj(5, pigPos, movePos);

                success = true;
            } else {
                if(mGameDataStruct.isExist(movePos, 7)){
                    moveObj(7, movePos);
                    moveObj(5, pigPos, movePos);
                    success = true;
                }else if(mGameDataStruct.isExist(movePos, 2)){
                    moveObj(5, pigPos, movePos);
                    success = true;
                }
            }
        }

        return success;
    }
    
    /**
     * Removes obj from one cell; for code 7 it also removes the matching SonPig, plays the rescue
     * effects and updates the score, e.g. the second piglet saved sets 2000.
     */
    private void moveObj(int obj, int srcPos[]) {
        mGameDataStruct.removeObj(srcPos, obj);
        if(obj == 7){
            SonPig sonP = (SonPig)findObject(srcPos[0], srcPos[1], SonPigList);
            
            SonPigList.remove(sonP);
            pigHappy.setPos(srcPos[0], srcPos[1]);
            pigHappy.show();
            Util.vibrate(mPushBoxActivity);
            PlaySound.getInstence(PushBoxActivity.mPushBoxActivity).play("houjiu");
            
            mNumPigSaved++;
            mPushBoxActivity.setScore(mNumPigSaved * 1000);
            
        }
    }
    
    public void removeSonPig(int srcPos[]) {
        moveObj(7, srcPos);
    }    
    
    /**
     * Moves obj in the grid and keeps its piece object in step: code 5 moves the pig, and 4 and 10
     * move the Case or Bing found at the source cell, which is looked up before its position
     * changes.
     */
    private void moveObj(int obj, int srcPos[], int toPos[]) {
        mGameDataStruct.removeObj(srcPos, obj);
        mGameDataStruct.addObj(toPos, obj);
        if (obj == 5) {
            pig.setPos(toPos[0], toPos[1]);
        } else if (obj == 4) {
            Case box = getCase(srcPos[0], srcPos[1]);
            box.setPos(toPos[0], toPos[1]);
        } else if(obj == 10){
            Bing bing = getBing(srcPos[0], srcPos[1]);
            bing.setPos(toPos[0], toPos[1]);
        }
    }

    
    /**
     * Each remove method finds the first piece at the cell, calls its dimiss and drops it from its
     * list so it is no longer drawn or animated; nothing happens when no piece is there.
     */
    public void removeCase(int x, int y){
        Case caseP = getCase(x,y) ;
        if (caseP != null) {
            caseP.dimiss() ;
            CaseList.remove(caseP);
        }
    }
    
    public void removeBing(int x, int y) {
        Bing bing = getBing(x, y);
        if (bing != null) {
            bing.dimiss() ;
            BingList.remove(bing);
        }
    }
    
    public void removeFire(int x, int y) {
        Fire f = getFire(x, y);
        if (f != null) {
            f.dimiss() ;
            FireList.remove(f);
        }
    }
    
    public void removeDing(int x, int y) {
        Ding ding = getDing(x, y);
        if (ding != null) {
            ding.dimiss() ;
            DingList.remove(ding);
        }
    }
    
    /**
     * Linear search returning the first piece at the cell, or null; getBing, getFire and getDing
     * follow the same pattern.
     */
    public Case getCase(int x, int y){
        Case found = null ;
        for(Case c : CaseList){
            if(c.getX() == x && c.getY() == y){
                found = c ;
                break ;
            }
        }
        return found ;
    }

    public Bing getBing(int x, int y) {
        Bing found = null;
        for (Bing b : BingList) {
            if (b.getX() == x && b.getY() == y) {
                found = b;
                break;
            }
        }
        return found;
    }
    
    public Fire getFire(int x, int y) {
        Fire fire = null;
        for (Fire fir : FireList) {
            if (fir.getX() == x && fir.getY() == y) {
                fire = fir;
                break;
            }
        }
        return fire;
    }
    
    public Ding getDing(int x, int y) {
        Ding ding = null;
        for (Ding dd : DingList) {
            if (dd.getX() == x && dd.getY() == y) {
                ding = dd;
                break;
            }
        }
        return ding;
    }
    
    /**
     * Same search over any piece list, returned as Object for the caller to cast.
     */
    private Object findObject(int x, int y, ArrayList<? extends Box> list){
        Box found = null ;
        for(Box box : list){
            if(box.getX() == x && box.getY() == y){
                found = box ;
                break ;
            }
        }
        return found ;        
    }

    /**
     * The pig dies on a code 8 cell while Ding.isUp(), or on a code 9 cell at any time. When
     * pig.isUnKilled() holds (set by fuShenFu), useFushenfu is called and that death is cancelled.
     */
    private boolean killByDingAndFire() {
        boolean dead = false;

        int pigPos[] = mGameDataStruct.getObjPosIndex(5);

        if (pigPos != null && Ding.isUp() && mGameDataStruct.isExist(pigPos, 8) ) {
            dead = true;
        } else {
            dead = false;
        }

        dead |= (mGameDataStruct.isExist(pigPos, 9));

        if (dead && pig.isUnKilled()) {
            pig.useFushenfu();
            dead = false;
        }
        return dead;
    }
    
    /**
     * The total is uploaded only when at least one piglet was saved. After cleanGame the Timer is
     * cancelled and cannot schedule again, the update loop is stopped, and the shared bitmaps are
     * recycled.
     */
    public void finish(){
        if (mNumPigSavedAll != 0) {
            CrossingSelectActivity.mCrossingSelectActivity.shangChuanScore(mNumPigSavedAll * 1000);
        }
        cleanGame();
    }
    
    /**
     * Called on every update tick and after each finished step. Order: an ended game stays ended;
     * a death ends it with fail; otherwise, once the pig's value is no longer found in the grid,
     * the stage ends in success only if more than one piglet was saved, so a single saved piglet
     * still fails.
     */
    private boolean checkGameOver() {
        if (mGameOver) {
            return true;
        } else if (!mGameOver && killByDingAndFire()) {
            fail();
            return true;
        } else {
            int objPosIndex[] = mGameDataStruct.getObjPosIndex(5);
    
            if (!mGameOver) {
                if (objPosIndex == null) {
                    if (mNumPigSaved > 1) {
                        sucess();
                    } else {
                        fail();
                    }
    
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Stops the loop, records the stage score and adds the stage's piglets to the running total.
     * The dialog's extra flags are set only for small state 9, and the last flag is true only when
     * big state is also 4.
     */
    private void sucess() {
        removeAllRunnable();
        mGameOver = true;
        saveGameData();
        
        if (mPushBoxActivity != null) {
            mNumPigSavedAll += mNumPigSaved ;
            
            if(mSmallState == 9){
                
                mPushBoxActivity.showGameOverDialog(mNumPigSaved, true, true, mBigState == 4);                    
            }else{
                mPushBoxActivity.showGameOverDialog(mNumPigSaved, true, false, false);
            }
        }
    }

    /**
     * Stops the loop and shows the losing dialog; no score is saved.
     */
    private void fail() {
        removeAllRunnable();
        mGameOver = true;
        if (mPushBoxActivity != null) {
            mPushBoxActivity.showGameOverDialog(mNumPigSaved, false, false, false);
        }
    }
    /**
     * mSmallState is refreshed from the current stage number, so after nextPlay the score goes to
     * the new index; mBigState keeps the value read from the intent.
     */
    private void saveGameData(){
        mSmallState = mCurrentStateNo % 10;
        CrossingBusiness.saveScore(mPushBoxActivity, mBigState, mSmallState, mNumPigSaved * 1000, 0);
    }
    /**
     * Undo, redo and reset only move mCurStepIndex within 0..mStepIndex and ask GameDataStruct to
     * restore that recorded step; the piece lists are not rebuilt.
     */
    private void resetCurrentState() {
        if (mCurStepIndex > 0) {
            mCurStepIndex = 0;
            mGameDataStruct.gotoStep(mCurStepIndex);
        }
    }

    private void gotoNextStep() {
        if (mCurStepIndex < mStepIndex) {
            mCurStepIndex++;
            mGameDataStruct.gotoStep(mCurStepIndex);
        }
    }

    private void gotoPreStep() {
        if (mCurStepIndex > 0) {
            mCurStepIndex--;
            mGameDataStruct.gotoStep(mCurStepIndex);
        }
    }

    /**
     * Stage switching wraps: with N stages, next from N − 1 gives 0 and previous from 0 gives N −
     * 1. Only mCurrentStateNo changes; the new stage is not loaded here.
     */
    private void switchState(int dstState) {
        mCurrentStateNo = dstState;
    }

    private void switchNextState() {
        int dstState = mCurrentStateNo;
        if (dstState < GameStateDataProvider.getGameStateToltalNumer() - 1) {
            dstState += 1;
        } else {
            dstState = 0;
        }
        switchState(dstState);
    }

    private void switchPreState() {
        int dstState = mCurrentStateNo;
        if (dstState >= 0) {
            if (dstState > 0) {
                dstState -= 1;
            } else {
                dstState = GameStateDataProvider.getGameStateToltalNumer() - 1;
            }
            switchState(dstState);
        }
    }

    /**
     * A new step sets both indices, so anything that could be redone after an undo is dropped.
     */
    private void recordStep(int index) {
        mCurStepIndex = mStepIndex = index;
        mGameDataStruct.recordData(index);
    }

    private final static int KEY_RECORD_NUM = 5;

    /**
     * Restarts the current stage; nextPlay starts the next number, so stage 9 (rank 1, index 10)
     * is followed by stage 10 (rank 2, index 1).
     */
    public void rePlay() {
        startGameState(mCurrentStateNo);
    }

    public void nextPlay() {
        startGameState(mCurrentStateNo + 1);
    }
    
    /**
     * These item actions forward to the pig and return its result.
     */
    public boolean bomb(){
        return pig.bomb() ;
    }
    
    public boolean chuangQiang(){
        return pig.chuangQiang() ;
    }
    
    public boolean fuShenFu(){
        return pig.setUnKilled(true);
    }
    
    private void onToolbarEnter(int toolID) {
        switch (toolID) {
        case ToolbarID.UN_DO:
            gotoPreStep();
            break;

        case ToolbarID.RE_DO:
            gotoNextStep();
            break;

        case ToolbarID.RESET:
            resetCurrentState();
            break;

        case ToolbarID.PRE_STATE:
            switchPreState();
            break;

        case ToolbarID.NEXT_STATE:
            switchNextState();
            break;

        default:
            break;
        }
    }


    /**
     * Redraws everything each frame from back to front: black fill, border, path tiles, door,
     * pieces, pig, the path arrow, the tutorial overlay only while the pig stands still, and the
     * rescue animation on top. It also passes the score and the item layout position to the
     * activity on every frame.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mPushBoxActivity.setScore(mNumPigSaved * 1000);
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(mScreenRect, mPaint);
        drawBorder(canvas);

        drawBackPath(canvas);

        gate.draw(canvas);
        for(Case c : CaseList){
            c.draw(canvas) ;
        }
        
        for(SonPig sonPi : SonPigList) {
            sonPi.draw(canvas) ;  
        }

        for (Fire fire : FireList) {
            fire.draw(canvas);  
        }
        
        for (Ding ding : DingList) {
            ding.draw(canvas);  
        }

        for (Bing bing : BingList) {
            bing.draw(canvas);  
        }        
        pig.draw(canvas);
        arrow.drawArrow(canvas, mMovePathtList) ;
        
        if(showTutorials){
            if(!pig.isMoving()){
            TutorialsArrow.drawArrow(canvas, mTutorialsList) ;
                tutorialHand.draw(canvas);
            }
        }
        pigHappy.draw(canvas) ;
        
        mPushBoxActivity.setDaoJuLayout(mBoardRect.left, mBoardRect.top);
        
    }

    /**
     * Each border piece is cut from its bitmap with a source rect shifted to that bitmap's own
     * origin; nothing is drawn once the left bitmap is missing or recycled. Several pieces are
     * drawn one pixel off their band.
     */
    private void drawBorder(Canvas canvas) {
        if (mBitmapLeftBg != null && !mBitmapLeftBg.isRecycled()) {
            rect.set(mScreenRect.left, mScreenRect.top, mBoardRect.left, mScreenRect.bottom);
            srcRect.set(rect);
            canvas.drawBitmap(mBitmapLeftBg, srcRect, rect, mPaint);
            rect.set(mBoardRect.left, mBoardRect.top, mGameRect.right, mBoardRect.bottom);
            srcBoardRect.set(rect);
            srcBoardRect.offset(-srcBoardRect.left, -srcBoardRect.top);
            canvas.drawBitmap(mBitmapBoardLeftBg, srcBoardRect, rect, mPaint);
            rect.offset(mGameRect.right - mBoardRect.left  -  1, 0);
            canvas.drawBitmap(mBitmapBoardRightBg, srcBoardRect, rect, mPaint);
            rect.set(mBoardRect.right, mScreenRect.top, mScreenRect.right, mScreenRect.bottom);
            rect.offset( -1 , 0) ;
            canvas.drawBitmap(mBitmapRightBg, srcRect, rect, mPaint);
            rect.set(mGameRect.left, mBoardRect.top, mGameRect.right, mGameRect.top);
            srcBoardRect.set(rect);
            rect.offset(0, 1);
            srcBoardRect.offset(-mGameRect.left, -mBoardRect.top);
            canvas.drawBitmap(mBitmapBoardTopBg, srcBoardRect, rect, mPaint);
            rect.set(mBoardRect.left, mScreenRect.top, mBoardRect.right, mBoardRect.top);
            srcRect.set(rect);
            rect.offset(0, 1);
            srcRect.offset(-mBoardRect.left, -mScreenRect.top);
            canvas.drawBitmap(mBitmapTopBg, srcRect, rect, mPaint);
            rect.set(mBoardRect.left, mBoardRect.bottom, mBoardRect.right, mScreenRect.bottom);
            canvas.drawBitmap(mBitmapBottomBg, srcRect, rect, mPaint);
            rect.set(mGameRect.left, mGameRect.bottom, mGameRect.right, mBoardRect.bottom);
            canvas.drawBitmap(mBitmapBoardBottomBg, srcBoardRect, rect, mPaint);
        }

    }
    
    /**
     * Turns consecutive touched cells into MoveDir steps, e.g. (0,0), (1,0), (1,1) gives RIGHT,
     * DOWN. A diagonal pair adds two steps, and cells further apart add none.
     */
    private void getPigMovePath(){
        Point lastPoint = null ;
        mMovePathtList.clear();
        for(Point temPoint : mMovePointList){
            if (lastPoint == null) {
                lastPoint = temPoint;
                continue;
            } else {

                if ((temPoint.x - lastPoint.x) == 1) {
                    mMovePathtList.add(Integer.valueOf(MoveDir.RIGHT));
                    
                } else if ((temPoint.x - lastPoint.x) == -1) {
                    
                    mMovePathtList.add(Integer.valueOf(MoveDir.LEFT));
                }

                if ((temPoint.y - lastPoint.y) == 1) {
                    mMovePathtList.add(Integer.valueOf(MoveDir.DOWN));
                }

                if ((temPoint.y - lastPoint.y) == -1) {
                    mMovePathtList.add(Integer.valueOf(MoveDir.UP));
                }
            }
            lastPoint = temPoint;
        }        
    }
    /**
     * Maps a touch to a cell from the grid's origin. Example with mOffsetX 283 and a tile of 102:
     * px 400 gives spx = 400 − 181 = 219 and column 2 − 1 = 1, matching 385 ≤ 400 < 487. Results
     * are clamped to −1..7 and −1..5; the door cell may be returned there, and any other cell
     * outside 0..6 × 0..4 gives null, bounds that are fixed to a 7×5 grid.
     */
    private Point screenToMapArrayPos(int px, int py) {
        int spx = (int) (px - (mOffsetX - mTiledSize));
        int spy = (int) (py - (mOffsetY - mTiledSize));
        int ppx = spx / mTiledSize;
        int ppy = spy / mTiledSize;

        int x = ppx - 1;
        int y = ppy - 1;
        if (x < -1) {
            x = -1;
        } else if (x > 7) {
            x = 7;
        }

        if (y < -1) {
            y = -1;
        } else if (y > 5) {
            y = 5;
        }

        if (x == doorPos[0] && y == doorPos[1]) {
            return new Point(x, y);
        }

        if (x < 0 || x > 6 || y < 0 || y > 4) {
            return null;
        }

        return new Point(x, y);
    }

    /**
     * draw background's path
     * 
     * @param canvas
     */
    private void drawBackPath(Canvas canvas) {
        float startX = mOffsetX;
        float startY = mOffsetY;
        for (int pj = 0; pj < mRowNum; pj++) {
            startY = mOffsetY + pj * mTiledSize;
            for (int pi = 0; pi < mColNum; pi++) {
                startX = mOffsetX + pi * mTiledSize;
                path.draw(canvas, startX, startY);
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mTouchEventHandler.onTouchEvent(event);
    }

    /**
     * Animates the path one step at a time. canPigMove checks the step, the pig runs it, and
     * onRunEnd applies it to the grid and checks for guides. It then either hands a pushed Bing to
     * autoBing, which slides on its own, or checks for game over and starts the next step. A
     * blocked step, an ended game or a finished path unlocks touch instead, dropping the rest of
     * the path; while the rescue animation shows, the run waits for it to finish.
     */
    private void animPigMoveAllSteps() {
        int size = mMovePathtList.size();
        
        if(!mGameOver && size > 0 && indexPigPath < size){
            final int face = mMovePathtList.get(indexPigPath++) ;
            
            pig.setOnOneStepListener(new Box.OnOneStepListener(){
                
                @Override
                public void onUpdate() {
                }
                
                @Override
                public void onRunEnd() {
                    movePig(pig.getFace());
                    checkShowGuide();
                    Box bo = pig.getPushBox();
                    if (bo != null && bo instanceof Bing){
                        autoBing = (Bing)bo;
                        mTouchEventHandler.unlockTouchMove();
                        pig.setPushBox(null);
                        autoBing.setFace(pig.getFace());
                        autoBing.autoRun(mHandler);
                    }else{
                        pig.setPushBox(null);
                        if (!checkGameOver()){
                            animPigMoveAllSteps();
                        }
                    }
                }
            });
            
            pig.setFace(face) ;
            
            if(canPigMove(face)){
                if(pigHappy.isShowHappy()){
                    pigHappy.setOnHappyFinish(new PigHappy.OnHappyFinish() {

                        @Override
                        public void onFinish() {
                            pig.startRun(face, mHandler) ;
                            
                            PlaySound.getInstence(mPushBoxActivity).play("zhumove");
                        }
                    }) ;
                }else{
                    pig.startRun(face, mHandler) ;
                    
                    PlaySound.getInstence(mPushBoxActivity).play("zhumove");
                }
            }else{
                mTouchEventHandler.unlockTouchMove();
            }
            
        }else{
            mTouchEventHandler.unlockTouchMove();
        }
    }
    
    /**
     * Returns the cell one step from the pig in the given face, or the pig's own cell for any
     * other value, and null when the pig is not in the grid.
     */
    public int[] getBingPosIndex(int face){
        int[] objPosIndex = mGameDataStruct.getObjPosIndex(5) ;
        if(objPosIndex == null){
            return null ;
        }
        if(objPosIndex != null){
            switch (face) {
            case MoveDir.UP:
                objPosIndex[1] --;
                break;
            case MoveDir.DOWN:
                objPosIndex[1] ++;
                break;
            case MoveDir.LEFT:
                objPosIndex[0] --;
                break;
            case MoveDir.RIGHT:
                objPosIndex[0] ++;
                break;

            default:
                break;
            }
        }    
        return objPosIndex;
    }

    /**
     * Position of the next step in mMovePathtList; startMovePig resets it.
     */
    private int indexPigPath = 0;
    
    /**
     * Gives GameTouchEventHandler the board-specific parts: cell lookup, the path lists, the pig
     * test, and starting or cancelling a move.
     */
    class TouchEventHandler extends GameTouchEventHandler {
        Point point = new Point();
        
        /**
         * Keeps the pig facing the first step of the path being drawn.
         */
        public void pointListChange() {
            getPigMovePath() ;
            if(mMovePathtList.size() > 0){
                pig.setFace(mMovePathtList.get(0)) ;
            }
        }
        
        public Point getBoxPoint(int x, int y) {
            return screenToMapArrayPos(x, y);
        }

        public void pigFirstClick(){
            arrow.setDrawXY(pig.getDrawX(), pig.getDrawY());
        }

        /**
         * Picks a neighbour of the touched cell by the diagonal quadrant the touch falls in: with
         * dx and dy measured from the cell centre, zeng1 = dy − dx and zeng2 = dy + dx. Example dx
         * 3, dy 10: both are positive, so the cell below. A touch on a diagonal, where either
         * value is 0, keeps the touched cell.
         */
        public void setPigFacePoint(int x, int y){
            Point temp = screenToMapArrayPos(x, y);
            Point center = new Point();
            center.x = (int)(temp.x * mTiledSize + mTiledSize/2.0 + mOffsetX) ;
            center.y = (int)(temp.y * mTiledSize + mTiledSize/2.0 + mOffsetY);
            
            int zeng1 = y - x - (center.y - center.x) ;
            int zeng2 = y + x - (center.y + center.x) ;
            
            if (zeng1 > 0 && zeng2 > 0){
                temp.y = temp.y +1 ;
            }else if(zeng1 > 0 && zeng2 < 0 ){
                temp.x = temp.x -1 ;
            }else if(zeng1 < 0 && zeng2 < 0 ){
                temp.y = temp.y - 1 ;
            }else if(zeng1 < 0 && zeng2 > 0 ){
                temp.x = temp.x + 1;
            }
            pigFacePoint = temp;
            
        }

        /**
         * True when the touch lands on the pig's current cell.
         */
        public boolean isPigPoint(int x, int y){           
            int[] objPosIndex = mGameDataStruct.getObjPosIndex(5);
              Point cell = screenToMapArrayPos(x, y);
              if (cell != null && objPosIndex != null){
                  if (cell.x == objPosIndex[0] && cell.y == objPosIndex[1]){
                      return true ;
                  }
              }
            return false ;
        }
        
        public ArrayList<Point> getBoxPointList(){
            return mMovePointList ;
        }
        
        /**
         * Marks the pig moving and running, rebuilds the steps from the touched cells and starts
         * the step chain at the first step.
         */
        public void startMovePig() {
            setPigMoving(true) ;
            getPigMovePath() ;
            indexPigPath = 0;
            pig.setMoving(true) ;
            pig.setRunning(true) ;
            animPigMoveAllSteps() ;
        }
        
        /**
         * Ends a move and clears both path lists so the next touch starts fresh; the null check
         * covers calls made before a stage has built a pig.
         */
        public void unlockTouchMove() {
            if (pig != null) {
                pig.setMoving(false);
                pig.setRunning(false);
            }
            setPigMoving(false) ;
            mMovePathtList.clear() ;
            mMovePointList.clear() ;
            initMovePoing() ;
        }
        
    }
    
    /**
     * One tick every 100 ms: check for game over, advance frames at rates set by slowPara, redraw
     * and post the next tick. slowPara runs 0..29, so the pig's frame changes at 0, 4, … 28 and
     * then at 0 again after only two ticks; SonPig frames change at 0 and 15, every 1.5 s.
     */
    Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            checkGameOver() ;
            slowPara = (slowPara + 1) % 30 ; 
            boolean ready = (slowPara % 4 == 0);
            if (ready) {
                pig.nextFrame();
            }
            ready = (slowPara % 15 == 0);
            if(ready){
                for(SonPig sonPi : SonPigList) {
                    sonPi.nextFrame() ;
                } 
            }
            
            ready = (slowPara % 2 == 0);
            if(ready){
                pigHappy.nextFrame() ;
            }
            ready = (slowPara % 3 == 0);
            // only the first ding, fire and bing advance their frames here
            if (ready && !DingList.isEmpty()) {
                DingList.get(0).nextFrame();
            }

            ready = (slowPara % 6 == 0);
            
            if (ready && !FireList.isEmpty()) {
                FireList.get(0).nextFrame();
            }
            
            ready = (slowPara % 3 == 0);
            if (ready && !BingList.isEmpty()) {
                BingList.get(0).nextFrame();
            }
            invalidate();
            updateDelay();
        }
    };
    
    
    /**
     * Removes any pending tick; sucess, fail, startGameState and cleanGame call it, so at most one
     * tick chain runs.
     */
    private void removeAllRunnable() {
        mHandler.removeCallbacks(mUpdateRunnable);
    }
    
    /**
     * Delay between update ticks in milliseconds.
     */
    private final static int TIME_INTERVAL = 100;
    private void updateDelay() {
        mHandler.postDelayed(mUpdateRunnable, TIME_INTERVAL);
    }
}
