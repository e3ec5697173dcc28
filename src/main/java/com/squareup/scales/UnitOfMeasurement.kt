package com.squareup.scales

/** The weight units a scale reads in. */
enum class UnitOfMeasurement {
  G,
  MG,
  OZ,
  LB,
  KG
}
