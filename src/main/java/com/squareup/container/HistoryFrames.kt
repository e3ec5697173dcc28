package com.squareup.container

import shadow.flow.History

/**
 * The frames of this history from the top (the screen showing) down to the bottom, typed as the
 * caller reads them. The container's code calls these in the form of the Flow it was written for.
 */
@Suppress("UNCHECKED_CAST")
fun <T> History.framesFromTop(): Iterable<T> = (0 until size()).map { peek<Any?>(it) as T }

/** The frames of this history from the bottom (the first screen) up to the top. */
fun <T> History.framesFromBottom(): Iterable<T> = framesFromTop<T>().reversed()

/** The frames of the history this builder holds now, from the bottom up. */
fun <T> History.Builder.framesFromBottom(): Iterable<T> = build().framesFromBottom()

/** The top frame of this builder, typed as the caller reads it. */
@Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
fun <T> History.Builder.peek(): T = this.run { peekTop() } as T

@Suppress("NOTHING_TO_INLINE")
private inline fun History.Builder.peekTop(): Any? = peek()

/** Takes the top frame off this builder and returns it, typed as the caller reads it. */
@Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
fun <T> History.Builder.pop(): T = this.run { popTop() } as T

@Suppress("NOTHING_TO_INLINE")
private inline fun History.Builder.popTop(): Any? = pop()

/** Pushes [frames] on this builder, the first one lowest. */
fun History.Builder.addAll(frames: Iterable<Any?>): History.Builder = pushAll(frames.toList())
