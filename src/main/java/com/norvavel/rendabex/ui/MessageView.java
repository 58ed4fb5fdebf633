/*
 * Builds the message page from the game hall service's message box. A custom top bar holds a
 * back-to-hall button, the title, an unread badge and a standings button, followed by one text row
 * per visible message. The box's list is sorted in place with MessageComparator before the rows
 * are made, so the box keeps that order. A long press stores the row in selected and opens the
 * options menu. The menu choice comes back through onSelect, because showMessages registers this
 * page as the ViewTag's menuListener.
 */
package com.norvavel.rendabex.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.Message;
import com.norvavel.rendabex.model.MessageBox;
import com.rendabex.sdk.MessageBadgeUpdater;
import com.rendabex.sdk.MessageComparator;
import com.rendabex.sdk.ShowMainClickListener;
import com.rendabex.sdk.MessageStandingsClickListener;

import java.util.Collections;

/**
 * 消息 (p99): the message box, new messages first and in bold; a row opens the message, a long
 * press selects it and opens the menu, whose "删除" hides the selected message.
 */
public class MessageView extends AbsView implements View.OnClickListener, View.OnLongClickListener,
		RendaBex.OnSelectListener {

	private static MessageView VIEW = new MessageView();

	/** The row chosen by a long press; 删除 hides its message. */
	private View selected;

	private MessageView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized MessageView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showMessages() {
		resetView();
		// A rebuild drops any earlier selection, because that row belongs to the views being
		// discarded.
		selected = null;
		// viewTag is the same object that createLayout puts on the root, so the menu listener
		// travels with the root.
		viewTag.menuListener = this;
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);

		LinearLayout tabBar = new LinearLayout(game);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		tabBar.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_UP);
		tabBar.addView(createButton(" 大厅 ", new ShowMainClickListener(this)));
		TextView title = createText("消息");
		title.setTextColor(Color.WHITE);
		tabBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		TextView badge = createText("");
		// As in createTitleView, one updater serves as both the bar's tag and the page refresher,
		// here a MessageBadgeUpdater.
		MessageBadgeUpdater updater = new MessageBadgeUpdater(this, badge);
		tabBar.setTag(updater);
		viewTag.refresher = updater;
		tabBar.addView(badge);
		tabBar.addView(createButton(" 排行榜 ", new MessageStandingsClickListener(this)));
		updater.onHide();
		root.addView(tabBar);

		LinearLayout content = createContentLayout(root);
		MessageBox box = Apis.getInstance().getGamehallService().getMessageBox();
		Collections.sort(box.messages, new MessageComparator(box));
		for (Message message : box.messages) {
			// Hidden messages are skipped but stay in the box.
			if (!message.visible) {
				continue;
			}
			TextView row = createText(message.getTitle() + "\n" + message.content);
			row.setTypeface(null, message.unread ? Typeface.BOLD : Typeface.NORMAL);
			// The tag is the Message itself: onClick passes it to the detail page, and onSelect
			// reads it.
			row.setTag(message);
			row.setOnClickListener(this);
			row.setOnLongClickListener(this);
			content.addView(row);
		}
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onClick(View v) {
		// an opened message is read: its row is shown plain when the page comes back
		((TextView) v).setTypeface(null, Typeface.NORMAL);
		switchToView(MessageDetailView.class, true, v.getTag());
	}

	@Override
	public boolean onLongClick(View v) {
		// Only one row is highlighted at a time: the previous selection is cleared before the new
		// row is marked.
		if (selected != null) {
			selected.setBackgroundColor(Color.TRANSPARENT);
		}
		selected = v;
		v.setBackgroundColor(Color.LTGRAY);
		game.openOptionsMenu();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	/**
	 * 删除: the selected message stays in the box, hidden, so the server's next list does not
	 * bring it back.
	 */
	@Override
	public void onSelect(int itemId) {
		// With no row selected, the menu choice does nothing. itemId is not read, so any item
		// hides the selected message.
		if (selected != null) {
			((Message) selected.getTag()).visible = false;
			// The page is rebuilt from scratch after the flipper is cleared, and the rebuild also
			// resets selected.
			game.clearContent();
			showMessages();
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}

	@Override
	public String getPageId() {
		return "p99";
	}
}
