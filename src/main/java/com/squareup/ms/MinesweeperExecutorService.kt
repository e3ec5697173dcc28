/*
 * Delegates every ExecutorService call to the wrapped executor under its own injectable type.
 */
package com.squareup.ms

import java.util.concurrent.ExecutorService

class MinesweeperExecutorService(
  executor: ExecutorService
) : ExecutorService by executor
