package com.squareup.scales

/** Why a scale gives no reading. Only a reading that could not be decoded is named yet. */
enum class Status {
  DECODING_ERROR
}
