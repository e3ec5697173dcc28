package com.squareup.util

/** The main thread executor under the name that older callers inject. */
interface MainThread : com.squareup.thread.executor.MainThread {
  companion object {
    /** This name for [mainThread], which does the work. */
    @JvmStatic fun of(mainThread: com.squareup.thread.executor.MainThread): MainThread =
      object : MainThread, com.squareup.thread.executor.MainThread by mainThread {}
  }
}
