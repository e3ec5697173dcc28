package com.squareup.server.payment;

import java.io.Serializable;

/**
 * The items of a legacy payment as its capture sent them with its itemizations. No caller reads
 * any of it: the queued tasks only carry the list on.
 */
public class ItemModel implements Serializable {
  private static final long serialVersionUID = 0L;
}
