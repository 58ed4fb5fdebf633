/*
 * Hosts a single-activity UI in which each page is a view placed in one ViewFlipper above a bottom
 * bar, with a hand-kept back stack of earlier pages. onCreate builds that layout and picks the
 * first page from the launch intent or from a one-shot open type stored in preferences. showPage
 * maps a page id to a progress text and a view class and runs a LoadingTask. loadPageData fetches
 * each page's data through Apis, and switchToView pushes, clears and fills the flipper for one
 * view class. goBack and the back key restore pages from viewStack, and the static instance,
 * mainLayout and contentFlipper give other code the live activity and its layout.
 */
package com.norvavel.rendabex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.rendabex.sdk.ViewTag;
import com.rendabex.sdk.MailCardAccount;
import com.rendabex.sdk.BattleRecordRequest;
import com.rendabex.sdk.OtherGamesRequest;
import com.rendabex.sdk.BattleListRequest;
import com.rendabex.sdk.PrizeListResult;
import com.rendabex.sdk.TopBoardReader;
import com.rendabex.sdk.OpRequest;
import com.rendabex.sdk.MsgBroadcastReceiver;
import com.rendabex.sdk.LoadTask;
import com.rendabex.sdk.LoadCallback;
import com.rendabex.sdk.BackgroundTask;
import com.rendabex.sdk.LoadingTask;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.cmds.GetPrizeInfo;
import com.norvavel.rendabex.apis.cmds.GetWelcome;
import com.norvavel.rendabex.model.BattleInfo;
import com.norvavel.rendabex.model.ClientPushCmd;
import com.norvavel.rendabex.model.Message;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.EdenView;
import com.norvavel.rendabex.ui.EngineeringModeView;
import com.norvavel.rendabex.ui.Global;
import com.norvavel.rendabex.ui.GoldExchangeView;
import com.norvavel.rendabex.ui.InviteView;
import com.norvavel.rendabex.ui.MainView;
import com.norvavel.rendabex.ui.MessageDetailView;
import com.norvavel.rendabex.ui.MessageView;
import com.norvavel.rendabex.ui.OtherGameView;
import com.norvavel.rendabex.ui.PaymentView;
import com.norvavel.rendabex.ui.PrizeHistoryView;
import com.norvavel.rendabex.ui.PrizesView;
import com.norvavel.rendabex.ui.ProfileEditView;
import com.norvavel.rendabex.ui.ProfileView;
import com.norvavel.rendabex.ui.ReceiverDetailView;
import com.norvavel.rendabex.ui.ReceiverView;
import com.norvavel.rendabex.ui.SMSShareView;
import com.norvavel.rendabex.ui.ScoreDetailView;
import com.norvavel.rendabex.ui.ScoreView;
import com.norvavel.rendabex.ui.StandingsView;
import com.norvavel.rendabex.ui.ULEExchangeView;
import com.norvavel.rendabex.ui.UserView;

import java.util.ArrayList;

public class RendaBex extends Activity {
    /**
     * Action that messageReceiver is registered for in onCreate and unregistered from in
     * onDestroy.
     */
    public static final String BROADCAST_MSG_ACTION = "broadcast_msg_action";
    public static final String IS_FROM_NOTIFI = "isFromNotify";
    public static final String LOAD_VIEW_ID = "load_view_id";
    public static final String LOAD_VIEW_PARAM = "load_view_param";
    public static final String LOAD_VIEW_DATA = "load_view_data";
    /**
     * Preference key in the "rendabex" file that holds one of the OPEN_TYPE_* values; onCreate
     * reads it once and then removes it.
     */
    public static final String OPEN_TYPE = "openType";
    public static final String MSG_PACKAGENAME = "packagename";
    public static final String MSG_TYPE = "msgtype";
    public static final String MSG_ID = "msgid";
    public static final String MSG_INFO = "msginfo";
    public static final String MSG_UID = "uid";

    public static final String DOWNLOAD_URL = "download_url";

    /**
     * For the values 0 to 4 onCreate opens, in order, p01, the stored push page, the welcome icon
     * page, p14 and p06; any other stored value opens no page at all.
     */
    public static final int OPEN_TYPE_NORMAL = 0;
    public static final int OPEN_TYPE_PUSH = 1;
    public static final int OPEN_TYPE_ICON2 = 2;
    public static final int OPEN_TYPE_SHARE = 3;
    public static final int OPEN_TYPE_STANDINGS = 4;

    /**
     * Modes passed to MainView.showMain; the p01 results 0 and 1 of loadPageData equal these two
     * values.
     */
    public static final int MAINVIEW_NORMAL = 0;
    public static final int MAINVIEW_UPDATE = 1;

    /**
     * Menu.FIRST is 1, so the delete item never shares its id with the cancel item, which gets the
     * default id 0.
     */
    private static final int MENU_MESSAGE_DELETE = Menu.FIRST;

    /**
     * Progress texts that showPage hands to the loading task for each page; p01 uses null and
     * unknown ids use a generic text.
     */
    public static final String VIEW_PROFILE_PROGRESS_MESSAGE = "亲, 你的资料全了没";
    public static final String VIEW_RECEIVER_PROGRESS_MESSAGE = "翻翻战书更健康";
    public static final String VIEW_INVITE_PROGRESS_MESSAGE = "好游戏, 一起玩";
    public static final String VIEW_PRIZES_PROGRESS_MESSAGE = "总有一天, 我会中大奖的";
    public static final String VIEW_SCORE_PROGRESS_MESSAGE = "战功什么的都是浮云";
    public static final String VIEW_OTHERGAME_PROGRESS_MESSAGE = "更多游戏, 更多欢乐";
    public static final String VIEW_STANDINGS_PROGRESS_MESSAGE = "排排坐，看谁是英雄";
    public static final String VIEW_SMS_SHARED_PROGRESS_MESSAGE = "分享, 一直是个好习惯";
    /**
     * Static handles set in onCreate so other classes can reach the live activity and its layout;
     * a newer activity instance overwrites them.
     */
    public static RelativeLayout mainLayout;
    public static ViewFlipper contentFlipper;
    public static RendaBex instance;
    public int openType;
    public GestureDetector gestureDetector;
    public LinearLayout bottomBar;
    /**
     * Back stack of detached page roots: index 0 is the oldest page, and the last index is the one
     * goBack restores next.
     */
    public ArrayList<ViewGroup> viewStack = new ArrayList<ViewGroup>();
    public Handler handler;
    public boolean loading = false;
    /**
     * Starts true, is false from the first onResume, and is true again after onDestroy. It is
     * mirrored into AbsView.isRendaBexFinish.
     */
    public static boolean isFinish = true;

    /**
     * While this dialog is showing, the back key only dismisses it and does not change pages.
     */
    public AlertDialog dialog;
    /**
     * Registered outside this class and handed in through setServiceReceiver; onDestroy
     * unregisters it only when it is set.
     */
    private ServiceReceiver serviceReceiver = null;

    /**
     * After onCreate this holds the launch intent's "from" extra, which may be null.
     */
    public static String openedFrom = "";

    public static final String IS_SHOW_PRIZESVIEW_INFO = "prizeInfo";
    public static final String IS_SHOW_PRIZESVIEW_B = "isShowPrizesView";
    public static final String IS_FROM_SINGLESCORE = "isFromSingleScore";
    private BroadcastReceiver messageReceiver = new MsgBroadcastReceiver(this);

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        handler = new Handler();
        // setTheme has to come before super.onCreate and setContentView for the theme to apply to
        // this window.
        setTheme(android.R.style.Theme_Light_NoTitleBar);
        super.onCreate(savedInstanceState);
        registerReceiver(messageReceiver, new IntentFilter(BROADCAST_MSG_ACTION));
        // The download manager receives the CMD_* broadcasts of the pages.
        startService(new Intent(this, mmm.class));

        Intent intent = getIntent();
        // Reading the key and then removing it makes the stored open type apply to this launch
        // only; the next launch falls back to OPEN_TYPE_NORMAL unless the value is stored again.
        openType = this.getSharedPreferences("rendabex", Activity.MODE_PRIVATE).getInt(OPEN_TYPE, OPEN_TYPE_NORMAL);
        this.getSharedPreferences("rendabex", Activity.MODE_PRIVATE).edit().remove(OPEN_TYPE).commit();
        openedFrom = intent.getStringExtra("from");
        // instance is set before Global.init and before the first page load, so code run from them
        // can already reach this activity through RendaBex.instance.
        instance = this;
        Global.init(this);
        gestureDetector = new GestureDetector(new GestureListener());
        mainLayout = new RelativeLayout(this);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(this);
        bottomBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The flipper's ABOVE rule below reuses this id, so the content ends where the bar begins;
        // if one changes, the other must change with it.
        bottomBar.setId(-1879048191);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        contentFlipper = new ContentFlipper(this);
        // Pages slide in from the left and out to the right whenever the flipper changes the child
        // it displays.
        contentFlipper.setInAnimation(this, android.R.anim.slide_in_left);
        contentFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
        contentFlipper.setBackgroundDrawable(Global.BACKGROUND_MAIN);

        // The bar sticks to the bottom at its wrapped height, and the flipper fills the space from
        // the top down to the bar.
        RelativeLayout.LayoutParams bottomBarLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayoutParams.addRule(RelativeLayout.ABOVE, -1879048191);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainLayout.addView(bottomBar, bottomBarLayoutParams);
        mainLayout.addView(contentFlipper, contentLayoutParams);
        setContentView(mainLayout);

        // A "from" extra of "c03" wins over the stored open type. A missing extra leaves
        // openedFrom null, which equals handles.
        if ("c03".equals(openedFrom)) {
            showPage(GetWelcome.ICON2INDEX, null);
        } else {
            if (openType == OPEN_TYPE_NORMAL) {
                showPage("p01", 0);
            } else if (openType == OPEN_TYPE_PUSH) {
                // The push page id is also one-shot: it is removed after reading, and when it is
                // absent the main page opens instead.
                String pageId = this.getSharedPreferences("rendabex", Activity.MODE_PRIVATE).getString(LOAD_VIEW_ID, null);
                this.getSharedPreferences("rendabex", Activity.MODE_PRIVATE).edit().remove(LOAD_VIEW_ID).commit();
                if (pageId != null) {
                    this.getSharedPreferences("rendabex", Activity.MODE_PRIVATE).getString(LOAD_VIEW_PARAM, null);
                    showPage(pageId, "0");
                } else {
                    showPage("p01", 0);
                }
            } else if (openType == OPEN_TYPE_ICON2) {
                showPage(GetWelcome.ICON2INDEX, null);
            } else if (openType == OPEN_TYPE_SHARE) {
                showPage("p14", null);
            } else if (openType == OPEN_TYPE_STANDINGS) {
                // The standings page gets its board key as data, and loadPageData passes that key
                // to getTopBoard.
                showPage("p06", "c10");
            }
        }
    }

    /**
     * Hook called with the page id that becomes visible when goBack or the back key restores a
     * page from the stack.
     */
    public void onPageSwitched(String newPageId) {
    }

    /**
     * Returns the page id from the ViewTag of the displayed child, or an empty string when the
     * flipper is empty or the child has no ViewTag, so callers can compare it with equals without
     * a null check.
     */
    public String getCurrentPageId() {
        View currentView = contentFlipper.getCurrentView();
        String pageId = "";
        if (currentView != null) {
            Object tag = currentView.getTag();
            if (tag instanceof ViewTag) {
                pageId = ((ViewTag) tag).view.getPageId();
            }
        }
        return pageId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFinish and AbsView.isRendaBexFinish are reset together here and in onDestroy, so they
        // always match.
        isFinish = false;
        AbsView.isRendaBexFinish = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public ServiceReceiver getServiceReceiver() {
        return serviceReceiver;
    }

    public void setServiceReceiver(ServiceReceiver serviceReceiver) {
        this.serviceReceiver = serviceReceiver;
    }

    /**
     * messageReceiver is unregistered without a check because onCreate registers it on every path.
     * The service receiver is unregistered inside a try, so a failed unregister is only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
        isFinish = true;
        AbsView.isRendaBexFinish = true;
        try {
            if (serviceReceiver != null) {
                unregisterReceiver(serviceReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by pages that react to the options menu; onOptionsItemSelected passes them the
     * chosen item id.
     */
    public static interface OnSelectListener {
        public void onSelect(int itemId);
    }

    /**
     * Reads child 0, not the displayed child; the two are the same while the flipper holds a
     * single page, which is how clearContent and goBack leave it. Returns null when there is no
     * child or its tag is not a ViewTag.
     */
    public ViewTag getCurrentPageTag() {
        if (contentFlipper != null && contentFlipper.getChildCount() > 0 && contentFlipper.getChildAt(0) != null
                && contentFlipper.getChildAt(0).getTag() != null && contentFlipper.getChildAt(0).getTag() instanceof ViewTag) {
            return (ViewTag) contentFlipper.getChildAt(0).getTag();
        }
        return null;
    }

    /**
     * Must run before clearContent, because clearing detaches the child that this stores. On an
     * empty flipper nothing is pushed, and the cast requires every page root to be a ViewGroup.
     */
    public void pushCurrentView() {
        if (contentFlipper.getChildCount() > 0) {
            viewStack.add((ViewGroup) contentFlipper.getChildAt(0));
        }
    }

    public void clearContent() {
        if (contentFlipper != null) {
            contentFlipper.removeAllViews();
        }
    }

    /**
     * Pops the newest stacked page, makes it visible and shows it as the only child, then notifies
     * in this order: an OnHideListener tag on its first child, the ViewTag's refresher, then
     * onPageSwitched. With an empty stack the activity finishes. Example: stack [A, B] with C
     * shown leaves B shown and the stack as [A].
     */
    public void goBack() {
        if (viewStack.size() > 0) {
            if (contentFlipper != null) {
                contentFlipper.removeAllViews();

                final ViewGroup view = viewStack.get(viewStack.size() - 1);
                view.setVisibility(View.VISIBLE);
                contentFlipper.addView(view);
                viewStack.remove(viewStack.size() - 1);
                contentFlipper.showPrevious();
                View childAt = view.getChildAt(0);
                if (childAt != null && childAt.getTag() != null && childAt.getTag() instanceof OnHideListener) {
                    ((OnHideListener) childAt.getTag()).onHide();
                }
                // The stacked root's tag must be a ViewTag or null; a tag of any other type makes
                // this cast throw.
                ViewTag curTag = (ViewTag) view.getTag();
                if (curTag != null) {
                    if (curTag.refresher != null) {
                        curTag.refresher.onHide();
                    }
                    onPageSwitched(curTag.view.getPageId());
                }
            }
        } else {
            finish();
        }
    }

    /**
     * goBack calls this on a restored page whose first child carries an implementation as its tag.
     */
    public static interface OnHideListener {
        public void onHide();
    }

    /**
     * ViewFlipper that catches any exception thrown while it is detached from the window and stops
     * automatic flipping instead, so tearing down the layout does not crash the activity.
     */
    class ContentFlipper extends ViewFlipper {

        public ContentFlipper(Context context) {
            super(context);
        }

        @Override
        protected void onDetachedFromWindow() {
            try {
                super.onDetachedFromWindow();
            } catch (Exception e) {
                stopFlipping();
            }
        }
    }

    /**
     * Handles only the back key and consumes it, except when a dialog was dismissed, where the key
     * also goes to the default handling; all other keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                return super.onKeyDown(keyCode, event);
            } else {
                String pageId = getCurrentPageId();
                // From p06 or p99 the back key jumps to the root of the stack, not to the previous
                // page. Example: stack [p01, p03] with p06 shown restores p01 and empties the
                // stack. A root with another page id, or an empty stack, rebuilds the main view
                // instead.
                if ("p06".equals(pageId) || "p99".equals(pageId)) {
                    if (viewStack.size() > 0) {
                        ViewGroup view = viewStack.get(0);
                        view.setVisibility(View.VISIBLE);
                        contentFlipper.removeAllViews();
                        // The root's tag must be a non-null ViewTag; otherwise this cast or the
                        // page id lookup below throws.
                        final ViewTag tag = (ViewTag) view.getTag();
                        if ("p01".equals(tag.view.getPageId())) {
                            contentFlipper.addView(view);
                            contentFlipper.showPrevious();
                            if (tag.refresher != null) {
                                tag.refresher.onHide();
                            }
                            onPageSwitched(tag.view.getPageId());
                            viewStack.clear();
                        } else {
                            viewStack.clear();
                            MainView.getInstance(this, contentFlipper).showMain(MAINVIEW_NORMAL);
                        }
                    } else {
                        contentFlipper.removeAllViews();
                        viewStack.clear();
                        MainView.getInstance(this, contentFlipper).showMain(MAINVIEW_NORMAL);
                    }
                } else {
                    // goBack is also chosen on p01 with an empty stack, where it finishes the
                    // activity; any other page without history is replaced by the main view.
                    if (viewStack.size() > 0 || "p01".equals(pageId)) {
                        goBack();
                    } else {
                        contentFlipper.removeAllViews();
                        viewStack.clear();
                        MainView.getInstance(this, contentFlipper).showMain(MAINVIEW_NORMAL);
                    }
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt each time it opens: it has the delete and cancel items only on the
        // message page and is empty everywhere else.
        menu.clear();
        ViewTag currentTag = getCurrentPageTag();
        if (currentTag != null && currentTag.viewClass == MessageView.class) {
            menu.add(0, MENU_MESSAGE_DELETE, 0, "删除");
            menu.add("取消");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_MESSAGE_DELETE:
            // The tag is looked up again on each call, so the page must not change between the
            // checks. A null menuListener makes delete a no-op.
            if (getCurrentPageTag() != null && getCurrentPageTag().menuListener != null)
                getCurrentPageTag().menuListener.onSelect(item.getItemId());
            break;
        default:
            break;
        }
        // The cancel item matches no case, so choosing it just closes the menu.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps a page id to its progress text and view class, then starts a loading task built from
     * the id and data, with a callback for that class. Unknown ids fall back to the generic text
     * and MainView, and p01 shows no progress text. The ids here are the same ones loadPageData
     * handles.
     */
    public void showPage(String pageId, Object data) {
        String progressMessage = "正在加载";
        Class viewClass = MainView.class;
        if ("p01".equals(pageId)) {
            progressMessage = null;
            viewClass = MainView.class;
        } else if ("p02".equals(pageId)) {
            progressMessage = VIEW_INVITE_PROGRESS_MESSAGE;
            viewClass = InviteView.class;
        } else if ("p03".equals(pageId)) {
            progressMessage = VIEW_RECEIVER_PROGRESS_MESSAGE;
            viewClass = ReceiverView.class;
        } else if ("p04".equals(pageId)) {
            progressMessage = VIEW_PRIZES_PROGRESS_MESSAGE;
            viewClass = PrizesView.class;
        } else if ("p05".equals(pageId)) {
            progressMessage = VIEW_PROFILE_PROGRESS_MESSAGE;
            viewClass = ProfileView.class;
        } else if ("p06".equals(pageId)) {
            progressMessage = VIEW_STANDINGS_PROGRESS_MESSAGE;
            viewClass = StandingsView.class;
        } else if ("p09".equals(pageId)) {
            progressMessage = VIEW_OTHERGAME_PROGRESS_MESSAGE;
            viewClass = OtherGameView.class;
        } else if ("p10".equals(pageId)) {
            progressMessage = VIEW_SCORE_PROGRESS_MESSAGE;
            viewClass = ScoreView.class;
        } else if ("p14".equals(pageId)) {
            progressMessage = VIEW_SMS_SHARED_PROGRESS_MESSAGE;
            viewClass = SMSShareView.class;
        }
        runPageTask(progressMessage, new LoadTask(this, pageId, data), new LoadCallback(this, viewClass));
    }

    /**
     * Fetches a page's data through the Apis services and returns it, or Integer 0 for p14 and
     * unknown ids. For p01 it returns 1 when the launch intent has IS_FROM_NOTIFI set, and it then
     * reports the pushed message's type and id, each defaulting to 0, through an OpRequest;
     * otherwise p01 returns 0.
     */
    public Object loadPageData(String pageId, Object data) {
        Object result = 0;
        if ("p01".equals(pageId)) {
            Intent intent = getIntent();
            if (intent.getBooleanExtra(IS_FROM_NOTIFI, false)) {
                result = 1;
                int msgid = intent.getIntExtra(MSG_ID, 0);
                int msgType = intent.getIntExtra(MSG_TYPE, 0);
                ClientPushCmd pushCmd = new ClientPushCmd(String.valueOf(msgType), String.valueOf(msgid));
                new OpRequest(this, pushCmd).startSendThread();
            } else {
                result = 0;
            }
        } else if ("p02".equals(pageId)) {
            result = Apis.getInstance().getGamehallService().getBattleList(0, "c07");
        } else if ("p03".equals(pageId)) {
            result = Apis.getInstance().getGamehallService().getBattleList(1, "c08");
        } else if ("p04".equals(pageId)) {
            result = Apis.getInstance().getGamehallService().getPrizeInfo("001");
        } else if ("p05".equals(pageId)) {
            result = Apis.getInstance().getUserService().getUser();
        } else if ("p06".equals(pageId)) {
            // Data that is not a String, including null, requests the board with an empty key.
            if (data instanceof String && data != null) {
                String str = (String) data;
                result = Apis.getInstance().getGamehallService().getTopBoard(str);
            } else {
                result = Apis.getInstance().getGamehallService().getTopBoard("");
            }
        } else if ("p09".equals(pageId)) {
            result = Apis.getInstance().getGamehallService().getOtherGames(0, 1);
        } else if ("p10".equals(pageId)) {
            result = Apis.getInstance().getGamehallService().getBattleRecord();
        } else if ("p14".equals(pageId)) {
            // the share page needs no data
        }
        return result;
    }

    /**
     * Shows a view class with data cast to the type that view expects; data of the wrong type
     * throws ClassCastException. Every branch except MainView optionally pushes the current page,
     * then clears the flipper, then fills it; pushing has to come first because clearing detaches
     * the page. A class not listed here changes nothing.
     */
    public <T> void switchToView(Class<?> viewClass, boolean pushCurrent, T data) {
        if (MainView.class.equals(viewClass)) {
            // MainView is neither pushed nor cleared here. Its data must be a non-null Integer
            // mode, because null fails on unboxing.
            MainView.getInstance(this, contentFlipper).showMain(((Integer) data));
        } else if (ReceiverView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            BattleListRequest request = (BattleListRequest) data;
            ReceiverView.getInstance(this, contentFlipper).showReceivers(request, ReceiverView.getCurrentPage());
        } else if (InviteView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            BattleListRequest request = (BattleListRequest) data;
            InviteView.getInstance(this, contentFlipper).showInvites(request, InviteView.getCurrentPage());
        } else if (ProfileView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            User user = (User) data;
            ProfileView.getInstance(this, contentFlipper).showProfile(user);
        } else if (ScoreView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            BattleRecordRequest battleRecordRequest = (BattleRecordRequest) data;
            ScoreView.getInstance(this, contentFlipper).showScore(battleRecordRequest);
        } else if (EdenView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            EdenView.getInstance(this, contentFlipper).showEden();
        } else if (PaymentView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            PaymentView.getInstance(this, contentFlipper).showPayment();
        } else if (ReceiverDetailView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            BattleInfo battleInfo = (BattleInfo) data;
            ReceiverDetailView.getInstance(this, contentFlipper).showDetail(battleInfo);
        } else if (UserView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            User user = (User) data;
            UserView.getInstance(this, contentFlipper).showUser(user);
        } else if (ProfileEditView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            User user = (User) data;
            ProfileEditView.getInstance(this, contentFlipper).showProfile(user);
        } else if (ScoreDetailView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            BattleInfo battleInfo = (BattleInfo) data;
            ScoreDetailView.getInstance(this, contentFlipper).showDetail(battleInfo);
        } else if (MessageView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            MessageView.getInstance(this, contentFlipper).showMessages();
        } else if (MessageDetailView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            MessageDetailView.getInstance(this, contentFlipper).showMessageDetail((Message) data);
        } else if (EngineeringModeView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            EngineeringModeView.getInstance(this, contentFlipper).showEngineeringMode();
        } else if (ULEExchangeView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            MailCardAccount account = (MailCardAccount) data;
            ULEExchangeView.getInstance(this, contentFlipper).showExchange(account);
        } else if (GoldExchangeView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            User user = (User) data;
            GoldExchangeView.getInstance(this, contentFlipper).showExchange(user);
        } else if (PrizesView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            GetPrizeInfo prizeInfo = (GetPrizeInfo) data;
            PrizesView.getInstance(this, contentFlipper).showPrizes(prizeInfo);
        } else if (OtherGameView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            OtherGamesRequest otherGamesRequest = (OtherGamesRequest) data;
            OtherGameView.getInstance(this, contentFlipper).showGames(otherGamesRequest);
        } else if (PrizeHistoryView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            PrizeListResult prizeListResult = (PrizeListResult) data;
            PrizeHistoryView.getInstance(this, contentFlipper).showPrizeHistory(prizeListResult);
        } else if (StandingsView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            TopBoardReader board = (TopBoardReader) data;
            StandingsView.getInstance(this, contentFlipper).showStandings(board);
        } else if (SMSShareView.class.equals(viewClass)) {
            if (pushCurrent)
                pushCurrentView();
            clearContent();
            // The share page builds its content from a GetWelcome constant and the charge service,
            // not from the data passed in.
            SMSShareView.getInstance(this, contentFlipper).showShare(GetWelcome.SHARE, Apis.getInstance().getChargeService().getAmount(26));
        }
    }

    /**
     * Runs a task through BackgroundTask without a progress text, unlike runPageTask, which gives
     * its text to LoadingTask.
     */
    public <T> void runAsyncTask(AbsView.Task<T> func, AbsView.Callback<T> callback) {
        new BackgroundTask(this, func, callback).execute();
    }

    public <T> void runPageTask(String message, AbsView.Task<T> func, AbsView.Callback<T> callback) {
        new LoadingTask(this, message, func, callback).execute();
    }

    /**
     * True only when there is an active network that reports itself available; when no network is
     * active, getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Examines each fling's distances and angle, but every branch returns the superclass result.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent nextEvent, float velocityX, float velocityY) {
            boolean result = false;
            float x1 = Math.abs(firstEvent.getX() - nextEvent.getX()); // x轴距离
            float y1 = Math.abs(firstEvent.getY() - nextEvent.getY()); // y轴距离
            // A purely horizontal or purely vertical move is passed straight on, which also keeps
            // the ratio below from dividing by zero.
            if (x1 == 0 || y1 == 0) {
                result = super.onFling(firstEvent, nextEvent, velocityX, velocityY);
            } else {
                // Example: with a screen height of 800 pixels, a move needs at least 80 pixels
                // across. y1/x1 below 0.577, about tan 30°, means the move is less than about 30
                // degrees from horizontal.
                if (x1 >= Global.HEIGHT_SCREEN / 10) {
                    if (y1 / x1 < 0.577) {
                        if (firstEvent.getX() - nextEvent.getX() < 0) { // 屏幕从左往右滑动
                        } else { // 屏幕从右向左滑动
                        }
                    }
                    result = super.onFling(firstEvent, nextEvent, velocityX, velocityY);
                } else {
                    result = super.onFling(firstEvent, nextEvent, velocityX, velocityY);
                }
            }
            return result;
        }
    }
}
