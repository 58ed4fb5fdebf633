/*
 * Receives the loaded top board. If rankedPlayers is still null, as the reader leaves it when the
 * reply has no top section, a retry message is shown; otherwise the view switches to StandingsView
 * with the reader.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.StandingsView;

class StandingsLoadCallback implements AbsView.Callback<TopBoardReader> {
    final StandingsClickListener parent;

    StandingsLoadCallback(StandingsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(TopBoardReader result) {
        if (result.rankedPlayers == null) {
            this.parent.view.showMessage("获取排行榜信息失败, 请重试!");
        } else {
            this.parent.view.switchToView(StandingsView.class, true, result);
        }
    }

}
