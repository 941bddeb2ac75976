/*
 * A LinearLayoutManager whose onLayoutChildren catches IndexOutOfBoundsException thrown during the
 * superclass layout pass and logs it under the tag "probe". The remainder of that pass is skipped
 * instead of crashing, and the constructors forward unchanged.
 */
package com.dorratec.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class SafeLinearLayoutManager extends LinearLayoutManager {

  public SafeLinearLayoutManager(Context context) {
    super(context);
  }

  public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public SafeLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      Log.e("probe", "meet a IOOBE in RecyclerView");
    }
  }
}
