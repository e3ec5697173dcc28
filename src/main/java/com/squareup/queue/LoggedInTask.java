package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

/** A task that runs only while a merchant is logged in, injected from a logged-in component C. */
public interface LoggedInTask<C> extends RetrofitTask<C> {
}
