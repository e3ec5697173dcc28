/*
 * Holds a failure's display title, body and retry flag. Parts gathers a title and body that may
 * still be null and are filled in later.
 */
package com.squareup.receiving

import com.squareup.protos.client.Status

data class FailureMessage(
  val title: String,
  val body: String,
  val retryable: Boolean,
) {
  data class Parts(
    var title: String?,
    var body: String?
  ) {
    constructor() : this(null, null)

    constructor(status: Status) : this(status.localized_title, status.localized_description)

    /**
     * Both setters change this same instance and return it, so calls can be chained.
     */
    fun withTitle(title: String?): Parts = apply { this.title = title }

    fun withBody(body: String?): Parts = apply { this.body = body }
  }
}
