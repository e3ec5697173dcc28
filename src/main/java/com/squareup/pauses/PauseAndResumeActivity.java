package com.squareup.pauses;

/**
 * An activity whose pauses and resumes are reported to {@link PauseAndResumePresenter}: it takes
 * the presenter in its create and tells it {@code activityResumed}/{@code activityPaused}.
 */
public interface PauseAndResumeActivity {
}
