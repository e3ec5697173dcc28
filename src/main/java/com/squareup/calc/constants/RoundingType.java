package com.squareup.calc.constants;

/** How amounts that fall between two cents are rounded: to the even neighbour, or down. */
public enum RoundingType {
  BANKERS,
  TRUNCATE
}
