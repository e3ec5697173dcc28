package com.squareup.ui.main;

/** A content launcher whose content can also be shown at once, whether or not it is due. */
public interface ForceableContentLauncher<T> extends ContentLauncher<T> {
  void showContent(T t);
}
