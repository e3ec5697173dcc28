package com.squareup.ui.main.errors;

/** Where a reader warning screen goes when it is dismissed. */
public interface GoBackAfterWarning {
  void goBack();
}
