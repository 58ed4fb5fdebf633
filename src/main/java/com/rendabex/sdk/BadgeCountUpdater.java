/*
 * Refreshes an unread badge when the hall is hidden: onHide reads the message box's unread count,
 * writes it into the badge TextView, and shows the badge only while that count is above zero.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.ui.AbsView;

public class BadgeCountUpdater implements RendaBex.OnHideListener {
    final AbsView view;
    private final TextView badgeView;

    public BadgeCountUpdater(AbsView absView, TextView textView) {
        this.view = absView;
        this.badgeView = textView;
    }

    @Override
    public void onHide() {
        int count = Apis.getInstance().getGamehallService().getMessageBox().getUnreadCount();
        badgeView.setText(String.valueOf(count));
        // A count of zero or below hides the badge with GONE, so it takes no space.
        if (count > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
