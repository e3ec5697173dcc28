package com.squareup.container;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Supplies the backgrounds used by the container. */
public interface ContainerBackgroundsProvider {
    /** Color resource for the scrim shown behind card screens. */
    int getCardScreenScrimColor(Context context);

    /** Background drawable for the card shown by card screens. */
    Drawable getCardScreenBackground(Context context);

    /** Background drawable for the window. */
    Drawable getWindowBackground(Context context);
}
