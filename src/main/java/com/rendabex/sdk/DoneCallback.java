/*
 * No-argument callback that the battle click listener passes to handleBattleWinFor.
 */
package com.rendabex.sdk;

public interface DoneCallback {

	void onDone();
}
