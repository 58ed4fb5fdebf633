/*
 * Data stored as a view's tag; StandingsClickListener reads viewClass from it to tell which page
 * is showing.
 */
package com.rendabex.sdk;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.ui.AbsView;

public class ViewTag {
    public RendaBex.OnHideListener refresher;
    public Class viewClass;
    public RendaBex.OnSelectListener menuListener;
    public AbsView view;

}
