/*
 * Builds the 充豆 page for one user: the title, the nickname, a refresh button and a list of charge
 * types. The list is a ChargeAdapter that holds type codes, not prices, and each row asks the
 * charge service for its price every time it is drawn. Tapping a row passes that type and the user
 * stored by showExchange to a ChargePrompt, so showExchange must run before any click.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.ChargeService;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.ChargePrompt;
import com.rendabex.sdk.GoldExchangeClickListener;

/**
 * 充豆: the priced charge types of the charge service; a row asks to charge it for the user.
 */
public class GoldExchangeView extends AbsView implements AdapterView.OnItemClickListener {

	private static GoldExchangeView VIEW = new GoldExchangeView();

	/**
	 * Replaced by a new adapter on every showExchange.
	 */
	public ChargeAdapter adapter;
	private User user;

	private GoldExchangeView() {
	}

	/**
	 * 绑定游戏实例和视图切换器，返回单例
	 */
	public static synchronized GoldExchangeView getInstance(RendaBex game, ViewFlipper flipper) {
		VIEW.game = game;
		VIEW.viewFlipper = flipper;
		return VIEW;
	}

	public void showExchange(User user) {
		this.user = user;
		resetView();
		LinearLayout root = createLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.VERTICAL);
		root.addView(createTitleView("充豆"));
		root.addView(createText(user.nickname));
		root.addView(createButton(" 刷  新 ", new GoldExchangeClickListener(this)));
		adapter = new ChargeAdapter();
		adapter.refresh();
		ListView listView = new ListView(game);
		listView.setBackgroundResource(Global.RENDABEX_LAYOUT_BG_DOWN);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		viewFlipper.addView(root);
		viewFlipper.showNext();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new ChargePrompt(this, adapter.getItem(position), user).show();
	}

	/**
	 * The charge types (ChargeService.TYPE_*) that have a price; a row shows the price
	 * ChargeService.getAmount gives for its type.
	 */
	public class ChargeAdapter extends ArrayAdapter<Integer> {
		ChargeAdapter() {
			// Resource id 0 is passed because getView is overridden and never inflates a layout.
			super(game, 0);
		}

		public void refresh() {
			// Clearing first lets refresh run again without duplicating rows.
			clear();
			// Walks every code between the two constants inclusive, so the types in between must
			// be consecutive ints. A type whose amount is 0 or less is left out.
			for (int type = ChargeService.TYPE_SINGLE_ACTIVATE; type <= ChargeService.TYPE_CHECK_OTHER; type++) {
				if (Apis.getInstance().getChargeService().getAmount(type) > 0) {
					add(type);
				}
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are not recycled: each call makes a new TextView. For example, an amount of 10
			// shows as 10豆.
			return createText(Apis.getInstance().getChargeService().getAmount(getItem(position)) + "豆");
		}
	}

	@Override
	public AbsView getView() {
		return VIEW;
	}
}
