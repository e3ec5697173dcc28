package com.squareup.calc.constants;

/** Whether a discount lowers the amount that taxes are computed on. */
public enum ModifyTaxBasis {
  MODIFY_TAX_BASIS,
  DO_NOT_MODIFY_TAX_BASIS
}
