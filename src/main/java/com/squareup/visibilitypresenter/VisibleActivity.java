package com.squareup.visibilitypresenter;

/**
 * An activity that reports its starts and stops to {@link ActivityVisibilityPresenter}, so the
 * presenter's listeners know whether it can be seen.
 */
public interface VisibleActivity {
}
