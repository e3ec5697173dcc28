package com.squareup.checkout

/** The chosen modifiers of all lists of an item, by the modifier's calculation id, in list order. */
fun Map<Int, Map<Int, OrderModifier>>.asAppliedModifiers(): Map<String, OrderModifier> {
  val applied = LinkedHashMap<String, OrderModifier>()
  values.forEach { list -> list.values.forEach { applied[it.id()] = it } }
  return applied
}
