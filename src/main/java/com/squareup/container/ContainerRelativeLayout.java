package com.squareup.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A {@link RelativeLayout} that is a container's root view: it holds the container's layers. */
public abstract class ContainerRelativeLayout extends RelativeLayout implements ContainerView {
  public ContainerRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
