package com.squareup.http;

import com.squareup.protos.common.Header;
import java.util.List;

/** The headers that every request to the app's servers carries. */
public interface SquareHeaders {
  /** A new list of the headers, which the caller may add to. */
  List<Header> createMutableHeaderList();
}
