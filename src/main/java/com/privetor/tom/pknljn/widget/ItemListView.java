/*
 * A ListView subclass that adds only a constructor taking a Context.
 */
package com.privetor.tom.pknljn.widget;

import android.content.Context;
import android.widget.ListView;

public class ItemListView extends ListView {

  public ItemListView(Context ctx) {
    super(ctx);
  }

}
