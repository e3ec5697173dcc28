package com.squareup.calc.constants;

/** Whether a tax is added on top of the price or is already part of it. */
public enum InclusionType {
  ADDITIVE,
  INCLUSIVE
}
