package com.squareup.activity.refund

import android.view.View
import com.squareup.receiving.FailureMessage
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import com.squareup.util.rx2.disposeOnDetach
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator

/**
 * A refund or its restock failed: the failure's title and text; a retryable one offers to retry,
 * any can be cancelled.
 */
class RefundErrorCoordinator private constructor(
  @Suppress("unused") private val res: Res,
  private val runner: RefundErrorEventRunner
) : Coordinator() {

  /** Whether the refund itself or the restock after it failed. */
  enum class ItemizedRefundStage {
    REQUESTING_REFUND,
    REQUESTING_RESTOCK
  }

  /** What the failure screen asks of the flow. */
  interface RefundErrorEventRunner {
    fun failureMessage(): Observable<FailureMessage>
    fun cancelAfterError()
    fun dismissAfterClientError()
    fun retryAfterClientError()
    fun itemizedRefundStage(): ItemizedRefundStage
  }

  override fun attach(view: View) {
    val views = RefundViews(view)
    views.secondaryButton.setText(R.string.cancel)
    views.secondaryButton.setOnClickListener { runner.cancelAfterError() }
    views.primaryButton.setText(R.string.retry)
    views.primaryButton.setOnClickListener { runner.retryAfterClientError() }
    view.disposeOnDetach {
      runner.failureMessage().subscribe { message ->
        views.title.text = message.title
        views.message.text = message.body
        views.primaryButton.visibility = if (message.retryable) View.VISIBLE else View.GONE
      }
    }
  }

  class Factory(private val res: Res) {
    fun create(runner: RefundErrorEventRunner) = RefundErrorCoordinator(res, runner)
  }
}
