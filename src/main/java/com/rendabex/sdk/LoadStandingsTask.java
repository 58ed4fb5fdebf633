/*
 * Task half of the standings load: StandingsClickListener passes it to AbsView.runTask together
 * with a StandingsLoadCallback, and call asks the hall service for the top board.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

class LoadStandingsTask implements AbsView.Task<TopBoardReader> {
    final StandingsClickListener parent;

    LoadStandingsTask(StandingsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public TopBoardReader call() {
        // Returns the TopBoardReader built by getTopBoard("c09"); StandingsLoadCallback then
        // inspects rankedPlayers.
        return Apis.getInstance().getGamehallService().getTopBoard("c09");
    }

}
