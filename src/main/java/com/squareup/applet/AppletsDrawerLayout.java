/*
 * Drawer that holds applet rows in two containers, a main list and a bottom slot that allows at
 * most one row. combinedList records every row in the order addItem was called, and that order is
 * the index space for itemAt and setSelectedItem. The presenter is injected in the constructor,
 * attached and detached with the window, and told when the drawer opens or closes. The drawer
 * starts locked closed until unlockDrawer runs.
 */
package com.squareup.applet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WorkaroundDrawerLayout;
import com.squareup.util.Views;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Contains and lays out all the applet drawer items and communicates their interactions.
 * <p>
 * 1. A main list of applets stacked in the order they are added.
 * 2. The bottom can also contain a single applet.
 */
public class AppletsDrawerLayout extends WorkaroundDrawerLayout {

  /** Injects the dependencies of {@link AppletsDrawerLayout}. */
  public interface ParentComponent {
    void inject(AppletsDrawerLayout appletsDrawerLayout);
  }

  @Inject AppletsDrawerPresenter appletsDrawerPresenter;

  /**
   * Indexes follow call order, not screen order: adding main A, bottom B, then main C gives B
   * index 1 although it is drawn below C.
   */
  private List<AppletsDrawerItem> combinedList = new ArrayList<>();
  private ViewGroup mainItemsList;
  private ViewGroup bottomItem;

  public AppletsDrawerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    ParentComponent parentComponent = Components.component(context, ParentComponent.class);
    parentComponent.inject(this);
    setScrimColor(getResources().getColor(R.color.marin_screen_scrim));
    // The layout takes focus only when no descendant wants it.
    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    lockDrawerInitially();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // The containers exist only after inflation, so addItem and clearDrawer need onFinishInflate
    // to have run.
    mainItemsList = Views.findById(this, R.id.applets_main_list);
    bottomItem = Views.findById(this, R.id.applets_bottom_container);

    this.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
      @Override public void onDrawerOpened(View drawerView) {
        appletsDrawerPresenter.onDrawerOpened(AppletsDrawerLayout.this);
      }

      @Override public void onDrawerClosed(View drawerView) {
        appletsDrawerPresenter.onDrawerClosed();
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    appletsDrawerPresenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    appletsDrawerPresenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * All three are cleared together so that indexes restart at zero and stay in line with the
   * views.
   */
  public void clearDrawer() {
    mainItemsList.removeAllViews();
    bottomItem.removeAllViews();
    combinedList.clear();
  }

  AppletsDrawerItem addItem(boolean fixedToBottom) {
    AppletsDrawerItem item = new AppletsDrawerItem(getContext());

    if (fixedToBottom) {
      // A second bottom row throws; clearDrawer must run before the bottom row can be replaced.
      if (bottomItem.getChildCount() > 0) {
        throw new IllegalStateException(
            "There can be only one applet fixed to the bottom of the drawer.");
      }
      bottomItem.addView(item);
    } else {
      mainItemsList.addView(item);
    }

    combinedList.add(item);

    return item;
  }

  AppletsDrawerItem itemAt(int index) {
    // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
    return combinedList.get(index);
  }

  void setSelectedItem(int selectedIndex) {
    for (int i = 0; i < combinedList.size(); ++i) {
      AppletsDrawerItem item = combinedList.get(i);
      // At most one row ends up selected. An out-of-range index such as -1 clears the selection on
      // every row.
      item.setSelected(i == selectedIndex);
    }
  }

  void closeDrawer() {
    appletsDrawerPresenter.closeDrawer();
  }

  protected void lockDrawer() {
    // Locks LEFT gravity, while the initial lock uses START; unlockDrawer clears both.
    setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
  }

  private void lockDrawerInitially() {
    setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED, Gravity.START);
  }

  protected void unlockDrawer() {
    setDrawerLockMode(LOCK_MODE_UNLOCKED, Gravity.LEFT);
    setDrawerLockMode(LOCK_MODE_UNLOCKED, Gravity.START);
  }

  protected void announceAppletNameForAccessibility(final String appletName) {

    View rootView = getRootView();
    // Replaces the root view's delegate so that each window-state-changed event gets the applet
    // name as its first text item and is spoken first. The event is then sent at once. Each call
    // replaces the delegate, so only the latest name is added.
    rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
      @Override public boolean dispatchPopulateAccessibilityEvent(View host,
          AccessibilityEvent event) {
        boolean dispatched = super.dispatchPopulateAccessibilityEvent(host, event);
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
          event.getText().add(0, appletName);
        }
        return dispatched;
      }
    });
    rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
  }
}
