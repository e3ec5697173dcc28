package com.squareup.util

/** A value that may be absent, for streams that cannot carry null. */
sealed class Optional<out T> {
  abstract val isPresent: Boolean

  /** The held value, or null from [Absent] (a paging loader reads an absent key as null). */
  abstract val value: T?

  /** The held value, or null when nothing is held. */
  val valueOrNull: T? get() = value

  /** The held value passed through [mapper], or absent when nothing is held. */
  fun <R> map(mapper: (T) -> R): Optional<R> = when (this) {
    is Present -> Present(mapper(value))
    Absent -> Absent
  }

  data class Present<out T>(override val value: T) : Optional<T>() {
    override val isPresent: Boolean get() = true
  }

  object Absent : Optional<Nothing>() {
    override val isPresent: Boolean get() = false
    override val value: Nothing? get() = null
    override fun toString() = "Absent"
  }

  companion object {
    @JvmStatic fun <T> of(value: T): Optional<T> = Present(value)

    @JvmStatic fun <T> empty(): Optional<T> = Absent

    @JvmStatic fun <T> ofNullable(value: T?): Optional<T> = if (value == null) Absent else Present(value)
  }
}
