package com.squareup.server.payment;

/** Why a payment is captured: by the seller, or by the client once the payment timed out. */
public enum CaptureType {
  CAPTURE_HUMAN_INITIATED,
  CAPTURE_CLIENT_INITIATED_TIMEOUT
}
