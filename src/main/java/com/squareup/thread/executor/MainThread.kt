package com.squareup.thread.executor

import com.squareup.thread.enforcer.ThreadEnforcer

/** The main (UI) thread: runs tasks on it, and checks whether code runs on it. */
interface MainThread : SerialExecutor, ThreadEnforcer
