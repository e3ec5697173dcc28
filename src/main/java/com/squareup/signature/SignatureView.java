package com.squareup.signature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.squareup.sdk.reader.api.R;

import shadow.timber.log.Timber;

/**
 * A view that allows a customer to capture their signature.
 */
public class SignatureView extends View {

  public interface SignatureStateListener {
    /**
     * Notify when the customer touches the signature surface.
     */
    void onStartedSigning();

    /**
     * Notify when the customer has finished a stroke of the signature.
     */
    void onSigned();

    /**
     * Notify when the signature view has been cleared.
     */
    void onClearedSignature();
  }

  /**
   * The main {@link Paint} for the view, this will paint the main foreground.
   */
  private Paint signaturePaint;

  /**
   * A listener to notify when the signing state has changed
   */
  private SignatureStateListener listener;

  /**
   * Used to indicate whether the user has started signing
   */
  private SignatureRenderer.SignatureState signatureState;

  /**
   * Indicates whether we're in the process of clearing
   * (i.e clear animation has started but not finished)
   */
  private boolean clearing;

  /**
   * An animation played to clear the signature.
   */
  private Animation clearAnimation;

  /**
   * Provides the bitmaps the signature is drawn into.
   */
  private SignatureRenderer.BitmapProvider bitmapProvider;

  /**
   * A component that can be used to calculate the current signature.
   */
  private SignatureRenderer signatureRenderer;

  /**
   * Used to smooth the current glyph.
   */
  private SignatureSmoothingStrategy smoothingStrategy;

  /**
   * The current color of the signature
   */
  private int color;

  /**
   * The stroke width to use.
   */
  private float strokeWidth;

  /**
   * Determines if an external accessibility tool such as talkback is being used
   */
  private AccessibilityManager accessibilityManager;

  public SignatureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.signaturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.signatureState = SignatureRenderer.SignatureState.CLEAR;
    this.smoothingStrategy = SignatureSmoothingStrategy.NONE;
    this.color = Color.BLACK;

    // The stroke width is read once here and is reused when converting a restored renderer to a
    // new size.
    strokeWidth = context.getResources().getDimension(R.dimen.signature_stroke_width);

    accessibilityManager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  /**
   * Set the color of the signature and the pen
   */
  public void setSignatureColor(int color) {
    this.signaturePaint.setColor(color);
    this.color = color;
  }

  /**
   * Clears any signature drawn or simply does nothing if already cleared.
   *
   * Will call {@link SignatureStateListener#onClearedSignature()} and cause
   * {@link SignatureView#canBeCleared()} and {@link SignatureView#hasSigned()}
   * to return {@code false}.
   */
  public void clear() {
    // If we're already clearing there's no point trying to re-run the animation.
    if (clearing) return;

    if (clearAnimation == null) {
      clearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.clear_signature);
    }

    // State flips to CLEAR at once, but the renderer is only cleared in onAnimationEnd, so the old
    // strokes stay visible during the animation.
    clearing = true;
    updateState(SignatureRenderer.SignatureState.CLEAR);
    startAnimation(clearAnimation);
  }

  /**
   * Clears this view's bitmap, if there is a signature renderer.
   */
  public void clearBitmap() {
    if (signatureRenderer != null) {
      signatureRenderer.clearBitmap();
    }
  }

  /**
   * Clearing the renderer waits until the animation ends so the fade shows the previous signature.
   * The renderer is kept and reused for the next signature.
   */
  @Override protected void onAnimationEnd() {
    super.onAnimationEnd();
    clearing = false;

    // Sanity check.
    if (signatureRenderer != null) {
      signatureRenderer.clear();
      invalidate();
    }
  }

  /**
   * Allows binding to state changes
   */
  public void setListener(SignatureStateListener listener) {
    this.listener = listener;
  }

  public void setBitmapProvider(SignatureRenderer.BitmapProvider bitmapProvider) {
    this.bitmapProvider = bitmapProvider;
  }

  public void setSmoothingStrategy(SignatureSmoothingStrategy smoothingStrategy) {
    this.smoothingStrategy = smoothingStrategy;
  }

  @Override protected void onDraw(Canvas canvas) {
    if (signatureRenderer != null) {
      canvas.drawBitmap(signatureRenderer.getBitmap(), 0, 0, signaturePaint);
    }
  }

  /**
   * Return the current signature renderer associated with the signature view.
   * May be {@code null}, if it is {@code null} then the signature is currently clear.
   */
  public SignatureRenderer getSignatureRenderer() {
    // A renderer with no glyphs, for example after a clear, is reported as null, so callers need
    // not check for emptiness.
    return (signatureRenderer != null && signatureRenderer.hasGlyphs()) ? signatureRenderer : null;
  }

  private void setSignatureRenderer(SignatureRenderer signatureRenderer) {
    this.signatureRenderer = signatureRenderer;

    // Trigger state changes when the current state is being set.
    if (signatureRenderer != null) {
      updateState(SignatureRenderer.SignatureState.STARTED_SIGNING);
      updateState(SignatureRenderer.SignatureState.SIGNED);
    } else {
      updateState(SignatureRenderer.SignatureState.CLEAR);
    }

    invalidate();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // A view that has never been touched has no renderer yet; it is created lazily on the first
    // touch at the size the view has then.
    if (signatureRenderer != null) {
      // If needed convert an incoming signature renderer such that it is acceptable
      // with respect to current width / height / stroke width.
      signatureRenderer = SignatureRenderer.convertIfNecessary(signatureRenderer, w, h,
          strokeWidth,
          color,
          bitmapProvider);
    }
  }

  @Override public boolean onHoverEvent(MotionEvent event) {
    // Accessibility events like touch exploration with talkback
    // will go through onHoverEvent instead of onTouchEvent
    if (accessibilityManager.isTouchExplorationEnabled()) {
      // With touch exploration on, hover events stand in for touches. That is why the HOVER_ENTER,
      // MOVE and EXIT cases mirror the touch cases below.
      return onTouchEvent(event);
    }
    return super.onHoverEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Ignore touch events while the clear animation runs
    if (clearing) return false;

    // bitmapProvider must be set before the first touch, or this throws.
    if (signatureRenderer == null) {
      this.signatureRenderer = new SignatureRenderer(
          new Signature(getWidth(), getHeight(), color), strokeWidth);
      signatureRenderer.setBitmap(bitmapProvider.createSignatureBitmap(getWidth(), getHeight()));
    }

    final float eventX = event.getX();
    final float eventY = event.getY();
    final long eventTime = event.getEventTime();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_HOVER_ENTER:
        signatureRenderer.startGlyph();
        signatureRenderer.extendGlyph(eventX, eventY, eventTime);
        updateState(SignatureRenderer.SignatureState.STARTED_SIGNING);
        return true;

      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_HOVER_MOVE:
      case MotionEvent.ACTION_HOVER_EXIT:
        // Process historical events
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) {
          final float histX = event.getHistoricalX(i);
          final float histY = event.getHistoricalY(i);
          final long historicalTime = event.getHistoricalEventTime(i);
          // The smoothing strategy decides which intermediate points are kept. It is asked once
          // per historical point, so the call order matters to it.
          if (smoothingStrategy.includeNextPoint()) {
            signatureRenderer.extendGlyph(histX, histY, historicalTime);
          }
        }

        // If the user has finished touching the signing area we want to finish the glyph.
        final boolean glyphFinished = event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_HOVER_EXIT;

        // The final point is appended after finishGlyph, so extendGlyph must accept a point after
        // the glyph is finished.
        if (glyphFinished) {
          signatureRenderer.finishGlyph();
        }
        // If the glyph was finished then always write the final point.
        if (glyphFinished || smoothingStrategy.includeNextPoint()) {
          signatureRenderer.extendGlyph(eventX, eventY, eventTime);
        }

        // Trigger relevant state changes after new bits are added.
        if (signatureState != SignatureRenderer.SignatureState.STARTED_SIGNING) {
          updateState(SignatureRenderer.SignatureState.STARTED_SIGNING);
        }

        if (glyphFinished) {
          updateState(SignatureRenderer.SignatureState.SIGNED);
        }

        // If the signature was edited or we're finishing the glyph then we need to invalidate.
        signatureRenderer.invalidateCurrentGlyph(this);
        return true;

      default:
        Timber.d("Ignored touch event: %s", event.toString());
    }

    return false;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      super.onRestoreInstanceState(savedState.getSuperState());
      setSignatureRenderer(savedState.signatureRenderer);
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();
    // With no renderer, only the superclass state is saved, and a restore then leaves the view
    // clear.
    if (signatureRenderer != null) {
      return new SavedState(superState, signatureRenderer);
    }
    return superState;
  }

  private static class SavedState extends BaseSavedState {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override public SavedState createFromParcel(Parcel source) {
        return new SavedState(source);
      }

      @Override public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };

    private final SignatureRenderer signatureRenderer;

    SavedState(Parcelable superState, SignatureRenderer signatureRenderer) {
      super(superState);
      this.signatureRenderer = signatureRenderer;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      // The signature and stroke width are written in this order and must be read back in the same
      // order in SavedState(Parcel).
      dest.writeString(signatureRenderer.getSignature().encode());
      dest.writeFloat(signatureRenderer.getStrokeWidth());
    }

    private SavedState(Parcel in) {
      super(in);
      signatureRenderer = SignatureRenderer.decode(in.readString(), in.readFloat());
    }
  }

  public SignatureStateListener getListener() {
    return listener;
  }

  public boolean canBeCleared() {
    return signatureState != SignatureRenderer.SignatureState.CLEAR;
  }

  public boolean hasSigned() {
    return signatureState == SignatureRenderer.SignatureState.SIGNED;
  }

  /**
   * Updates the current state of the signature and notifies the listener (if necessary).
   */
  private void updateState(SignatureRenderer.SignatureState state) {
    this.signatureState = state;
    if (listener != null) {
      switch (state) {
        case CLEAR:
          listener.onClearedSignature();
          break;
        case STARTED_SIGNING:
          listener.onStartedSigning();
          break;
        case SIGNED:
          listener.onSigned();
      }
    }
  }
}
