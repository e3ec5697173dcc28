package com.squareup.noho;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;

import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A custom Noho ViewGroup that is a styled container for check box, radio button, or switch
 * siblings.
 *
 * <p>NohoCheckableGroup may be set as exclusive via the sqSingleChoice
 * attribute in XML or the {@link #setSingleChoiceMode(boolean)}
 * method.
 * The default setting is exclusive.
 *
 * <pre>
 * &lt;com.squareup.noho.NohoCheckableGroup
 *     xmlns:android="http://schemas.android.com/apk/res/android"
 *     xmlns:sq="http://schemas.android.com/apk/res-auto"
 *     sq:sqSingleChoice="true" &gt;
 * &lt;/com.squareup.noho.NohoCheckableGroup&gt;
 * </pre>
 */
public class NohoCheckableGroup extends NohoLinearLayout {

  private static final String SUPER_STATE = "super";
  private static final String CHECKED_IDS = "checkedId";

  // Set of all checked ids
  private final Set<Integer> checkedIds = new LinkedHashSet<>();

  // Prevents change events while programmatically changing state
  private boolean protectFromCheckedChange = false;
  private boolean restoringState;

  // Can only check one at a time
  private boolean singleChoice;
  // Two column checkable group layout
  private final boolean twoColumns;
  /**
   * Raised only while the constructor adds the two column layouts, so addView passes them straight
   * to the superclass instead of treating them as checkable children or splitting them between
   * columns.
   */
  private boolean addingColumns = false;
  private LinearLayout leftColumnLayout;
  private LinearLayout rightColumnLayout;

  // Callback for clicking when already checked
  private OnCheckedClickListener onCheckedClickListener;

  private CheckedStateTracker childOnCheckedChangeListener;
  private PassThroughHierarchyChangeListener passThroughListener;

  // Callback for checked state changes
  private OnCheckedChangeListener onCheckedChangeListener;

  public NohoCheckableGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NohoCheckableGroup,
        android.R.attr.radioButtonStyle, 0);
    singleChoice = a.getBoolean(R.styleable.NohoCheckableGroup_sqSingleChoice, true);

    twoColumns = a.getBoolean(R.styleable.NohoCheckableGroup_sqTwoColumns, false);

    // Get the checkedButton id if possible
    int checkedBox = a.getResourceId(R.styleable.NohoCheckableGroup_sqCheckedButton, View.NO_ID);
    // An id from the sqCheckedButton attribute is only recorded here; the view is checked in
    // onFinishInflate, once the children exist and findViewById can reach them.
    if (checkedBox != View.NO_ID) {
      checkedIds.add(checkedBox);
    }

    childOnCheckedChangeListener = new CheckedStateTracker();
    passThroughListener = new PassThroughHierarchyChangeListener();
    if (twoColumns) {
      setOrientation(HORIZONTAL);
      int showDividers = getShowDividers();
      Drawable dividerDrawable = a.getDrawable(R.styleable.NohoCheckableGroup_android_divider);
      // The divider's intrinsic height becomes the left margin of the right column, so the gap
      // between columns matches the divider drawn between rows.
      int dividerMargin = dividerDrawable != null ? dividerDrawable.getIntrinsicHeight() : 0;
      leftColumnLayout = new NohoLinearLayout(context, null);
      leftColumnLayout.setOrientation(VERTICAL);
      leftColumnLayout.setDividerDrawable(dividerDrawable);
      leftColumnLayout.setShowDividers(showDividers);
      rightColumnLayout = new NohoLinearLayout(context, null);
      rightColumnLayout.setOrientation(VERTICAL);
      rightColumnLayout.setDividerDrawable(dividerDrawable);
      rightColumnLayout.setShowDividers(showDividers);
      LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
      LayoutParams middleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
      middleParams.setMargins(dividerMargin, 0, 0, 0);
      addingColumns = true;
      addView(leftColumnLayout, params);
      addView(rightColumnLayout, middleParams);
      addingColumns = false;
      // In two-column mode children live in the column layouts, so those layouts, not this group,
      // must report added and removed children.
      leftColumnLayout.setOnHierarchyChangeListener(passThroughListener);
      rightColumnLayout.setOnHierarchyChangeListener(passThroughListener);
    } else {
      boolean isHorizontal = a.getBoolean(R.styleable.NohoCheckableGroup_sqIsHorizontal, false);
      setOrientation(isHorizontal ? HORIZONTAL : VERTICAL);
      // The superclass setter is called because this class overrides setOnHierarchyChangeListener
      // to store the caller's listener inside the pass-through listener instead of replacing it.
      super.setOnHierarchyChangeListener(passThroughListener);
    }
    a.recycle();
  }

  @Override public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
    // Keeps the pass-through listener installed and forwards events to the given listener, so
    // checkable tracking goes on after a caller sets its own listener.
    passThroughListener.onHierarchyChangeListener = listener;
  }

  /**
   * {@inheritDoc}
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Set up initial selection from the attribute, or the initially checked Id
    protectFromCheckedChange = true;
    for (Integer id : checkedIds) {
      setCheckedStateForView(id, true);
    }
    protectFromCheckedChange = false;
  }

  @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (addingColumns) {
      super.addView(child, index, params);
      return;
    }
    // If the loaded view is a checkbox and it is checked, store it's ID attribute as a checked ID.
    if (child instanceof Checkable) {
      if (child.getId() == View.NO_ID) {
        child.setId(View.generateViewId());
      }
      final boolean checked = ((Checkable) child).isChecked();
      if (checked) {
        protectFromCheckedChange = true;
        // In single-choice mode a child added already checked takes the place of the current
        // selection: the old view is unchecked with change events held back, then setCheckedId
        // swaps the stored id.
        if (!checkedIds.isEmpty() && singleChoice) {
          setCheckedStateForView(checkedIds.iterator().next(), false);
        }
        protectFromCheckedChange = false;
        setCheckedId(child.getId());
      }
    }

    if (twoColumns) {
      // Add children alternately to each column as they are added.
      if (leftColumnLayout.getChildCount() == rightColumnLayout.getChildCount()) {
        leftColumnLayout.addView(child, params);
      } else {
        rightColumnLayout.addView(child, params);
      }
    } else {
      super.addView(child, index, params);
    }
  }

  /**
   * Sets whether only one checkable may be checked at a time.
   *
   * @param singleChoice {@code true} to allow selecting only one checkable,
   * {@code false} to allow selecting multiple checkables
   *
   * @see #check(int)
   * @see #setOnCheckedChangeListener(OnCheckedChangeListener)
   */
  public void setSingleChoiceMode(boolean singleChoice) {
    this.singleChoice = singleChoice;
    if (singleChoice) {
      clearChecked();
    }
  }

  /**
   * Checks the checkable with the provided resource ID. Will
   * uncheck any other selected checkables if in single-choice mode.
   * Use {@code check(View.NO_ID)} or {@link #clearChecked()} to clear all
   * checkables
   *
   * @param id the checkable's resource id
   */
  public void check(int id) {
    // In any case toggling a checkbox already checked ignored.
    if (id == View.NO_ID || !checkedIds.contains(id)) {

      // Uncheck the previously checked view in single-choice mode
      if (!checkedIds.isEmpty() && singleChoice) {
        setCheckedStateForView(checkedIds.iterator().next(), false);
      }
      // Attempt to set the checked state of the new view
      if (id != View.NO_ID && setCheckedStateForView(id, true)) {
        setCheckedId(id);
      } else {
        // Clear all checks because the ID is NO_ID or no checkable with it was found
        clearChecked();
      }
    }
  }

  /**
   * Simple method to clear the checked state of a specific id.  Really
   * only meant to be used in multiple-choice mode.
   */
  public void uncheck(int id) {
    if (setCheckedStateForView(id, false)) {
      checkedIds.remove(id);
      if (onCheckedChangeListener != null) {
        onCheckedChangeListener.onCheckedChanged(this, id, View.NO_ID);
      }
    }
  }

  /**
   * Simple method to toggle the checked state of a specific id.
   */
  public void toggle(int id) {
    if (checkedIds.contains(id)) {
      uncheck(id);
    } else {
      check(id);
    }
  }

  /**
   * Triggers the provided {@link Animation} @{@code animation} on a child with resource ID @{@code id}.
   * If no child with {@code id} exists, it throws an exception.
   *
   * @param id the ID of the child that should animate.
   * @param animation the animation to trigger.
   * @throws InvalidParameterException if there is no child with id {@code id}.
   */
  public void startAnimationOnCheckable(int id, Animation animation) {
    View view = findViewById(id);
    if (view == null) {
      throw new InvalidParameterException("The checkable doesn't exist.");
    }
    view.startAnimation(animation);
  }

  /**
   * In single-choice mode this drops the first stored id, so the set always ends with exactly one
   * id. During state restore the listener is not called.
   */
  private void setCheckedId(int checkedId) {
    // Clear any already checked checkables
    int previouslyChecked = View.NO_ID;
    if (singleChoice && !checkedIds.isEmpty()) {
      previouslyChecked = checkedIds.iterator().next();
      checkedIds.remove(previouslyChecked);
    }
    // Add the new checked id
    checkedIds.add(checkedId);
    if (onCheckedChangeListener != null && !restoringState) {
      onCheckedChangeListener.onCheckedChanged(this, checkedId, previouslyChecked);
    }
  }

  /**
   * Sets the checked state of a checkable child
   *
   * @param id the resource ID of the view to change
   * @param checked {@code true} to check the view
   *
   * @return {@code true} if a checkable view with the ID was found
   */
  private boolean setCheckedStateForView(int id, boolean checked) {
    // findViewById also searches descendants, so children placed inside the column layouts are
    // found too.
    View checkedView = findViewById(id);
    if (checkedView != null && checkedView instanceof Checkable) {
      // The group sets the state itself, so the child's change is not reported back to it.
      protectFromCheckedChange = true;
      ((Checkable) checkedView).setChecked(checked);
      protectFromCheckedChange = false;
      return true;
    }
    return false;
  }

  /**
   * Gets a new {@code HashSet<Integer>} of the checked id's
   */
  public Set<Integer> getCheckedIds() {
    if (checkedIds.isEmpty()) {
      return Collections.emptySet();
    }
    return new HashSet<>(checkedIds);
  }

  /**
   * Gets the checked ID (in single choice mode)
   */
  public int getCheckedId() {
    // Throws in multiple-choice mode because no single id stands for the selection there.
    if (!singleChoice) {
      throw new IllegalStateException("Can't get single checked Id in multiChoice mode!");
    }
    if (checkedIds.isEmpty()) {
      return View.NO_ID;
    }
    return checkedIds.iterator().next();
  }

  /**
   * Returns the checked state of the group
   *
   * @return {@code true} if any checkables are checked, {@code false} if none are checked
   */
  public boolean isChecked() {
    return !checkedIds.isEmpty();
  }

  /**
   * Clears all the checked id's
   */
  public void clearChecked() {
    // Only views whose ids are stored get unchecked, and no change listener is called.
    for (Integer id : checkedIds) {
      setCheckedStateForView(id, false);
    }
    checkedIds.clear();
  }

  /**
   * Register a callback to use when the checked state of a checkable changes
   */
  public void setOnCheckedChangeListener(NohoCheckableGroup.OnCheckedChangeListener listener) {
    onCheckedChangeListener = listener;
  }

  public NohoCheckableGroup.OnCheckedChangeListener getOnCheckedChangeListener() {
    return onCheckedChangeListener;
  }

  /**
   * Register a callback to use when a check is clicked when it's already checked.
   */
  public void setOnCheckedClickListener(NohoCheckableGroup.OnCheckedClickListener listener) {
    onCheckedClickListener = listener;
  }

  /**
   * <p>This set of layout parameters defaults the width and the height of
   * the children to {@link #WRAP_CONTENT} when they are not specified in the
   * XML file. Otherwise, this class use the value read from the XML file.</p>
   *
   * @see ViewGroup.LayoutParams for a list of all child view attributes
   */
  public static class LayoutParams extends NohoLinearLayout.DividerLinearLayoutParams {

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int w, int h) {
      super(w, h);
    }

    public LayoutParams(int w, int h, float initWeight) {
      super(w, h, initWeight);
    }

    public LayoutParams(ViewGroup.LayoutParams p) {
      super(p);
    }

    public LayoutParams(MarginLayoutParams source) {
      super(source);
    }

    /**
     * A missing layout_width or layout_height falls back to WRAP_CONTENT instead of making XML
     * inflation throw.
     */
    @Override protected void setBaseAttributes(TypedArray a,
        int widthAttr, int heightAttr) {

      if (a.hasValue(widthAttr)) {
        width = a.getLayoutDimension(widthAttr, "layout_width");
      } else {
        width = WRAP_CONTENT;
      }

      if (a.hasValue(heightAttr)) {
        height = a.getLayoutDimension(heightAttr, "layout_height");
      } else {
        height = WRAP_CONTENT;
      }
    }
  }

  /**
   * Interface definition for a callback to be invoked when the checked id changed.
   */
  public interface OnCheckedChangeListener {

    /**
     * Called when the checked id has changed.
     *
     * @param group the group in which the id has changed
     * @param checkedId the unique identifier of the newly checked id
     * @param previouslyCheckedId the unique identifier of the previously checked id
     */
    void onCheckedChanged(NohoCheckableGroup group, int checkedId, int previouslyCheckedId);
  }

  /**
   * Interface definition for a callback to be invoked when the checked id is clicked.
   */
  public interface OnCheckedClickListener {
    /**
     * Called when an already checked id is clicked.
     *
     * @param group the group in which the id has been clicked
     * @param checkedId the unique identifier of the clicked id
     * @return {@code true} if the click was handled
     */
    boolean onCheckedClicked(NohoCheckableGroup group, int checkedId);
  }

  /**
   * Compound buttons report through onCheckedChanged; other Checkable children report clicks
   * through the debounced doClick.
   */
  private class CheckedStateTracker extends DebouncedOnClickListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Saves the new checked id for the {@code CompoundButton} that was changed
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Prevents from infinite recursion
      if (protectFromCheckedChange) {
        return;
      }

      if (!isChecked) {
        if (checkedIds.remove(buttonView.getId()) && onCheckedChangeListener != null) {
          onCheckedChangeListener.onCheckedChanged(NohoCheckableGroup.this, buttonView.getId(),
              View.NO_ID);
        }
        return;
      }

      protectFromCheckedChange = true;

      if (!checkedIds.isEmpty() && singleChoice) {
        setCheckedStateForView(checkedIds.iterator().next(), false);
      }
      protectFromCheckedChange = false;

      int id = buttonView.getId();
      setCheckedId(id);
    }

    @Override public void doClick(View v) {
      // A click on an already checked child goes first to onCheckedClickListener; a true result
      // consumes it and leaves the state unchanged.
      if (checkedIds.contains(v.getId())
          && onCheckedClickListener != null
          && onCheckedClickListener.onCheckedClicked(NohoCheckableGroup.this, v.getId())) {
        return;
      }
      if (singleChoice) {
        check(v.getId());
      } else {
        toggle(v.getId());
      }
    }
  }

  /**
   * <p>Tracks checkable children as they are added or removed, then passes the event
   * to the registered OnHierarchyChangeListener.</p>
   */
  private class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener {

    private OnHierarchyChangeListener onHierarchyChangeListener;

    /**
     * {@inheritDoc}
     */
    @Override public void onChildViewAdded(View parent, View child) {
      // Only direct children of this group or of its two columns are tracked; events still reach
      // the forwarded listener either way.
      if (parent == NohoCheckableGroup.this || parent == leftColumnLayout || parent == rightColumnLayout) {
        if (child instanceof Checkable) {
          // A child without an id gets a generated one, so its checked state can be tracked by id
          // and looked up later with findViewById.
          if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
          }

          final boolean checked = ((Checkable) child).isChecked();
          if (checked && !checkedIds.contains(child.getId())) {
            protectFromCheckedChange = true;
            if (!checkedIds.isEmpty() && singleChoice) {
              int id = checkedIds.iterator().next();
              setCheckedStateForView(id, false);
            }
            protectFromCheckedChange = false;
            setCheckedId(child.getId());
          }

          if (child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(childOnCheckedChangeListener);
          } else {
            child.setOnClickListener(childOnCheckedChangeListener);
          }
        }
      }

      if (onHierarchyChangeListener != null) {
        onHierarchyChangeListener.onChildViewAdded(parent, child);
      }
    }

    /**
     * {@inheritDoc}
     */
    @Override public void onChildViewRemoved(View parent, View child) {
      if (parent == NohoCheckableGroup.this || parent == leftColumnLayout || parent == rightColumnLayout) {
        if (child instanceof CompoundButton) {
          ((CompoundButton) child).setOnCheckedChangeListener(null);
        } else if (child instanceof Checkable) {
          child.setOnClickListener(null);
        }
        int id = child.getId();
        // Removing a checked child drops its id without notifying the change listener.
        if (checkedIds.contains(id)) {
          setCheckedStateForView(id, false);
          checkedIds.remove(id);
        }
      }

      if (onHierarchyChangeListener != null) {
        onHierarchyChangeListener.onChildViewRemoved(parent, child);
      }
    }
  }

  @Override public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new NohoCheckableGroup.LayoutParams(getContext(), attrs);
  }

  @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof NohoCheckableGroup.LayoutParams;
  }

  @Override protected NohoCheckableGroup.LayoutParams generateDefaultLayoutParams() {
    return new NohoCheckableGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(NohoCheckableGroup.class.getName());
  }

  @Override public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(NohoCheckableGroup.class.getName());
  }

  @Override protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    Bundle bundle = new Bundle();
    bundle.putParcelable(SUPER_STATE, superState);
    // The ids are saved in set order so that check calls during restore rebuild the same order,
    // and the same first id in single-choice mode.
    int[] checked = new int[checkedIds.size()];
    int position = 0;
    for (Integer id : checkedIds) {
      checked[position] = id;
      position++;
    }
    bundle.putIntArray(CHECKED_IDS, checked);
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    // This cast assumes the state was written by onSaveInstanceState above.
    Bundle bundle = (Bundle) state;
    super.onRestoreInstanceState(bundle.getParcelable(SUPER_STATE));
    int[] checked = bundle.getIntArray(CHECKED_IDS);
    // Set so setCheckedId keeps quiet and restoring does not look like a user change to the
    // listener.
    restoringState = true;
    for (int i : checked) {
      check(i);
    }
    restoringState = false;
  }
}
