/*
 * Opens the standings page on click. Unless the flipper's current child is tagged with
 * StandingsView, it runs a LoadStandingsTask through runTask with a text and a
 * StandingsLoadCallback; this requires every child's tag to be a ViewTag.
 */
package com.rendabex.sdk;

import android.view.View;

import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.StandingsView;

public class StandingsClickListener implements View.OnClickListener {
    final AbsView view;

    public StandingsClickListener(AbsView absView) {
        this.view = absView;
    }

    @Override
    public void onClick(View clicked) {
        // only load the standings when they are not already shown
        if (!((ViewTag) this.view.viewFlipper.getCurrentView().getTag()).viewClass.equals(StandingsView.class)) {
            this.view.runTask("排排坐，看谁是英雄...", new LoadStandingsTask(this), new StandingsLoadCallback(this));
        }
    }

}
