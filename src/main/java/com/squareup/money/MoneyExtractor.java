package com.squareup.money;

import com.squareup.protos.common.Money;

/** Reads a {@link Money} from text shown in a money field; null when the text holds none. */
public interface MoneyExtractor {
  Money extractMoney(CharSequence charSequence);
}
