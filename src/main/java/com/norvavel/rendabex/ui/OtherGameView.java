/*
 * Lists downloadable games from an OtherGamesRequest; each row shows the name and size next to a
 * download or install button. showGames replaces the game list, the install callback and the
 * DownloadRecorder on every call, and the static getters return the current ones. All buttons
 * share one DownloadClickListener, and each button identifies its game by its id and its tag.
 */
package com.norvavel.rendabex.ui;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.model.OtherGameValue;
import com.norvavel.rendabex.utils.DownloadRecorder;
import com.rendabex.sdk.DownloadClickListener;
import com.rendabex.sdk.InstalledCallback;
import com.rendabex.sdk.OrderCallback;
import com.rendabex.sdk.OtherGameEmptyClickListener;
import com.rendabex.sdk.OtherGamesRequest;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 更多游戏 (p09): other games to download; each button has the game's id and carries the game,
 * and turns into " 安  装 " once the download is finished.
 */
public class OtherGameView extends AbsView {

	private static OtherGameView VIEW = new OtherGameView();

	public List<OtherGameValue> gameValues;
	private InstalledCallback downloadListener;
	private DownloadRecorder downloadRecorder;

	private OtherGameView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized OtherGameView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	/**
	 * Returns the InstalledCallback as its OrderCallback type; it is null until showGames has run.
	 */
	public static OrderCallback getDownloadListener(OtherGameView view) {
		return view.downloadListener;
	}

	public static DownloadRecorder getDownloadRecorder(OtherGameView view) {
		return view.downloadRecorder;
	}

	public void showGames(OtherGamesRequest request) {
		gameValues = request.games;
		downloadListener = new InstalledCallback(this);
		downloadRecorder = new DownloadRecorder(game);
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("更多游戏"));
		LinearLayout content = createContentLayout(root);
		DownloadClickListener listener = new DownloadClickListener(this);
		// "#.00" always prints two decimals but drops a leading zero, so 524288 bytes shows as
		// .50M.
		DecimalFormat format = new DecimalFormat("#.00");
		for (OtherGameValue value : gameValues) {
			LinearLayout row = new LinearLayout(game);
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Each row gets its own click listener, separate from the button's.
			row.setOnClickListener(new OtherGameEmptyClickListener(this));
			// Divides the length in bytes by 1024 × 1024; for example, 5242880 gives 5.00M.
			TextView name = createText(value.name + "\n" + format.format(value.length / 1.048576E06) + "M");
			row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			// A downstate of "2" starts the button as install; any other value, including null,
			// shows download.
			TextView button = createButton("2".equals(value.downstate) ? " 安  装 " : " 下  载 ", listener);
			// The view id is set to the game id, so a button can be found by its game's id.
			button.setId(value.id);
			button.setTag(value);
			row.addView(button);
			content.addView(row);
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p09";
	}
}
