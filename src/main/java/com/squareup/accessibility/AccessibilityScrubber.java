package com.squareup.accessibility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityRecord;
import android.widget.FrameLayout;

import com.squareup.sdk.reader.api.R;

/**
 * An indicator that sits on top of views that contain PII that should not be read by accessibility
 * apps like TalkBack.
 *
 * When the indicator is VISIBLE or INVISIBLE the PII compliance reminder will be in effect.
 * When the indicator is GONE the reminder will be switched off.
 */
public class AccessibilityScrubber extends FrameLayout {
  private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

  public AccessibilityScrubber(Context context, AttributeSet attrs) {
    super(context, attrs);

    // A description from XML attributes is kept; a null or empty one falls back to the default
    // string resource.
    CharSequence contentDescription = getContentDescription();
    if ((contentDescription == null) || (contentDescription.length() == 0)) {
      setContentDescription(getResources().getString(
          R.string.accessibility_scrubber_default_content_description));
    } else {
      setContentDescription(contentDescription);
    }

    // Held in a field so the same listener instance is removed in onDetachedFromWindow; a new
    // method reference there would not match.
    onGlobalLayoutListener = this::setVisibility;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    // Recompute once on attach, so the state is right before the first global layout callback.
    setVisibility();
  }

  @Override protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    super.onDetachedFromWindow();
  }

  /**
   * Adds an {@link AccessibilityRecord} with enough info to uniquely identify this
   * class as having an accessibility scrubber.
   */
  @Override public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
    // Every event bubbling up from a child gets a record carrying this view, its class name and
    // its content description; getPiiRecord looks for that class name.
    AccessibilityRecord record = AccessibilityRecord.obtain();
    record.setSource(this);
    record.setClassName(getClass().getCanonicalName());
    record.setContentDescription(getContentDescription());
    event.appendRecord(record);
    return super.onRequestSendAccessibilityEvent(child, event);
  }

  /**
   * Searches the event for a record showing that it has an {@link AccessibilityScrubber}.
   */
  public static AccessibilityRecord getPiiRecord(AccessibilityEvent event) {
    AccessibilityRecord scrubberRecord = null;
    final int recordCount = event.getRecordCount();
    final String canonicalName = AccessibilityScrubber.class.getCanonicalName();
    for (int i = 0; i < recordCount; i++) {
      AccessibilityRecord record = event.getRecord(i);
      CharSequence className = record.getClassName();
      // Matches only the exact canonical name of AccessibilityScrubber. A subclass stamps its own
      // name at line 116, so its records are not found here. Returns the first match, or null.
      if ((className != null) && (className.toString().equals(canonicalName))) {
        scrubberRecord = record;
        break;
      }
    }
    return scrubberRecord;
  }

  /**
   * Relays the event with information from the scrubber but not any of the PII. The content
   * description notifies the user that there is sensitive data being displayed on screen and
   * talk back is not allowed to read.
   */
  public static void sendPiiScrubbedEvent(View v, AccessibilityEvent eventToScrub,
      AccessibilityRecord scrubberRecord) {
    // Only the type, class name, package, enabled state and action are copied. The original text
    // and content description are left out, and the scrubber's description takes their place.
    AccessibilityEvent scrubbedEvent = AccessibilityEvent.obtain(eventToScrub.getEventType());
    scrubbedEvent.setClassName(eventToScrub.getClassName());
    scrubbedEvent.setPackageName(eventToScrub.getPackageName());
    scrubbedEvent.setEnabled(eventToScrub.isEnabled());
    scrubbedEvent.appendRecord(scrubberRecord);
    scrubbedEvent.setContentDescription(scrubberRecord.getContentDescription());
    scrubbedEvent.setAction(eventToScrub.getAction());
    Accessibility.submitAccessibilityEvent(v.getContext(), scrubbedEvent);
  }

  /**
   * Conditionally visible. The scrubber should be enabled and visible if
   * any child has visibility VISIBLE or INVISIBLE.
   */
  private void setVisibility() {
    final int n = getChildCount();
    // Stays GONE unless at least one child is VISIBLE or INVISIBLE; with no children it is GONE.
    int v = View.GONE;
    for (int i = 0; i < n; i++) {
      final int cv = getChildAt(i).getVisibility();
      if (cv == VISIBLE || cv == INVISIBLE) {
        v = VISIBLE;
        break;
      }
    }
    setVisibility(v);
  }

  public void setContentDescription(final int contentDescription) {
    setContentDescription(getContext().getResources().getText(contentDescription));
  }
}
