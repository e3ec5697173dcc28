package com.squareup.container.spot;

import android.animation.AnimatorSet;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Array;

/**
 * A Spot defines the appearance and motion of a new screen's presence upon another.
 */
public abstract class Spot implements Parcelable {

    /**
     * @param addAboveDirectChildren True if this spot is an overlay.
     */
    protected Spot(boolean addAboveDirectChildren) {
        // Overlay spots are added above the container's direct children.
        this.isOverlay = addAboveDirectChildren;
    }

    protected Spot() {
        this(false);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * There is no state to write. Subclasses are rebuilt through forSpotSingleton.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Returns a creator that always yields the given singleton instance, so a subclass
     * can be used as a Parcelable singleton.
     */
    public static <T extends Spot> Parcelable.Creator<T> forSpotSingleton(final T instance) {
        return new Parcelable.Creator<T>() {
            @SuppressWarnings("unchecked")
            public T createFromParcel(Parcel in) {
                return instance;
            }

            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // The array's element type is the runtime class of the instance.
                return (T[]) Array.newInstance(instance.getClass(), size);
            }
        };
    }

    static class Constants {
        static final boolean OVERLAY = true;
        /**
         * In milliseconds, given that it is a duration for animations.
         */
        static final int GROW_TIME = 110;
    }

    public final boolean isOverlay;

    /**
     * Should the outgoing screen be laid out on top of the incoming screen?
     * Only useful for non-overlay spots.
     */
    public boolean forceOutgoingViewOnTop(Direction direction, View abandonee,
                                          View arrivee) {
        return false;
    }

    public final void addEnterAnimation(AnimatorSet animatorSet, ViewGroup container,
                                        View abandonee, View arrivee, Direction flowDirection) {
        // Any direction other than FORWARD runs the backward animation.
        if (flowDirection == Direction.FORWARD) {
            forwardIncomingAnimation(animatorSet, container, abandonee, arrivee);
        } else {
            backwardIncomingAnimation(animatorSet, container, abandonee, arrivee);
        }
    }

    public final void addExitAnimation(AnimatorSet animatorSet, ViewGroup container, View abandonee,
                                       View arrivee, Direction flowDirection) {
        if (flowDirection == Direction.FORWARD) {
            forwardOutgoingAnimation(animatorSet, container, abandonee, arrivee);
        } else {
            backwardOutgoingAnimation(animatorSet, container, abandonee, arrivee);
        }
    }

    /**
     * Return true if this spot should skip replacing a temporary view's background.
     */
    public boolean skipTemporaryBackground() {
        return false;
    }

    protected abstract void forwardIncomingAnimation(AnimatorSet animatorSet, ViewGroup container,
                                                     View abandonee, View arrivee);

    protected abstract void backwardIncomingAnimation(AnimatorSet animatorSet,
                                                      ViewGroup container, View abandonee, View arrivee);

    protected abstract void forwardOutgoingAnimation(AnimatorSet animatorSet, ViewGroup container,
                                                     View abandonee, View arrivee);

    protected abstract void backwardOutgoingAnimation(AnimatorSet animatorSet,
                                                      ViewGroup container, View abandonee, View arrivee);

    static int shortDuration(View view) {
        return view.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public enum Direction {
        FORWARD, BACKWARD
    }

    /**
     * A global flag to speed up tests by turning off animations.
     */
    public static boolean SUPPRESS_ANIMATIONS_FOR_TESTS = false;
}
