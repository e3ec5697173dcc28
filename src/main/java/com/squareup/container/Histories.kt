@file:JvmName("Histories")

package com.squareup.container

import com.squareup.util.isAnnotated
import com.squareup.util.isAnnotatedWithAny
import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.DialogCardScreen
import com.squareup.container.layer.DialogScreen
import shadow.flow.Direction
import shadow.flow.History
import shadow.timber.log.Timber
import java.util.ArrayDeque

/**
 * Returns a copy of this [History] that keeps only the frames below the first
 * non-persistent one, or null if no frames remain.
 */
fun History.scrubbed(): History? {
  // The builder is cleared so frames can be pushed back bottom first; pushing in that order keeps
  // the original order.
  val result = buildUpon().clear()

  // Stops at the first non-persistent frame, so a persistent frame above it is dropped too; frames
  // of other types count as persistent.
  val persistentFrames = framesFromBottom<Any>().asSequence()
      .takeWhile { frame ->
        if (frame is ContainerTreeKey) return@takeWhile !(frame.anyElementsNotPersistent())
        if (frame is MaybePersistent) return@takeWhile frame.isPersistent
        true
      }

  persistentFrames.forEach { frame: Any -> result.push(frame) }
  Timber.d("Scrubbed $this to $result")
  // Null rather than an empty history when even the bottom frame is not persistent.
  return if (result.isEmpty) null else result.build()
}

/** Returns the bottom-most frame of this history. */
inline fun <reified T : Any> History.bottom(): T = peek(size() - 1)

fun <T : ContainerTreeKey> History.popLastScreen(
  expectedFlowScreen: Class<T>
): History.Builder {
  return buildUpon().popLastScreen(expectedFlowScreen)
}

fun <T : ContainerTreeKey> History.Builder.popLastScreen(
  expectedFlowScreen: Class<T>
): History.Builder {
  return apply { (pop() as ContainerTreeKey).assertInScopeOf(expectedFlowScreen) }
}

/**
 * Insert a screen into a History relative to other elements in that history.
 * If, for example, detail screens should always be created on top of their
 * master screen, and on the bottom of a stack of screens, one could use
 *
 * ```
 * history.insertAfter(SectionHeaderScreen(), RequiresSectionHeader.class)
 * ```
 *
 * If screens of type toInsert already exist, they will be replaced with
 * new instances.
 */
inline fun History.insertAfter(
  toInsert: ContainerTreeKey,
  insertAfter: Class<out ContainerTreeKey>
): History {
  // Rebuilt from the bottom so each key can be compared with the one pushed just before it.
  val builder = buildUpon().also { it.clear() }

  val keyType = toInsert.javaClass
  var previous: Class<*>? = null
  // With stack A, B(toInsert type), C and insertAfter matching A, the result is A, new B, C: the
  // old B follows a B of the same class and is skipped.
  framesFromBottom<ContainerTreeKey>().forEach { key ->
    if (keyType.isInstance(key) && keyType == previous) {
      // Previous instance is the same type, ignore it
    } else {
      builder.push(key)

      if (insertAfter.isInstance(key)) {
        builder.push(toInsert)
      }

      // Read back from the builder, so the type just inserted, not the key, decides whether the
      // next frame is skipped.
      previous = builder.peek<ContainerTreeKey>()::class.java
    }
  }

  return builder.build()
}

inline fun History.removeAfter(
  toRemove: Class<out ContainerTreeKey>,
  removeAfter: Class<out ContainerTreeKey>
): History {
  val builder = buildUpon().also { it.clear() }

  var previous: ContainerTreeKey? = null
  // Only the frame directly above a removeAfter match is dropped; with A, X, X the second X stays,
  // since its predecessor is the first X.
  framesFromBottom<ContainerTreeKey>().forEach { key ->
    if (removeAfter.isInstance(previous) && toRemove.isInstance(key)) {
      // Previous instance is the "remove after" indicator, ignore this one
    } else {
      builder.push(key)
    }
    // Tracks the original predecessor even when that frame was skipped.
    previous = key
  }

  return builder.build()
}

/**
 * Pops until the top of the history is of one of the given flow-screen types.
 */
inline fun History.Builder.popUntil(
  vararg screenTypes: Class<*>
): History.Builder = apply {
  // Pops to an empty builder when no frame is in scope of the given types.
  while (!isEmpty) {
    if ((peek<ContainerTreeKey>()).isInScopeOf(*screenTypes)) return@apply
    pop()
  }
}

/**
 * Temporarily pops the elements on top of [key], calls [block] on the
 * resulting builder, then pushes the popped elements back.
 */
inline fun History.withPoppedUntil(
  key: Any,
  block: (History.Builder) -> Unit
): History {
  val builder = buildUpon()

  // Popped frames go onto a deque used as a stack, so pushing them back restores their original
  // order.
  val saved = ArrayDeque<Any>(1)
  // If key is not found every frame is saved, block sees an empty builder, and everything is
  // pushed back on top of what block left.
  while (!builder.isEmpty) {
    if (builder.peek<Any>() == key) break
    saved.push(builder.pop())
  }

  // Frames block pushes end up below the saved ones.
  block(builder)

  while (!saved.isEmpty()) {
    builder.push(saved.pop())
  }

  return builder.build()
}

/** See [History.withPoppedUntil]. */
inline fun History.Builder.withPoppedUntil(
  key: Any,
  block: (History.Builder) -> Unit
): History.Builder {
  val saved = ArrayDeque<Any>(1)
  while (!isEmpty) {
    if (peek<Any>() == key) break
    saved.push(pop())
  }

  block(this)

  while (!saved.isEmpty()) {
    this.push(saved.pop())
  }

  return this
}

/** See [History.withPoppedUntil]. */
inline fun History.Builder.withPoppedUntil(
  predicate: (Any) -> Boolean,
  block: (History.Builder) -> Unit
): History.Builder {
  val saved = ArrayDeque<Any>(1)
  while (!isEmpty) {
    if (predicate(peek<Any>())) break
    saved.push(pop())
  }

  block(this)

  while (!saved.isEmpty()) {
    push(saved.pop())
  }

  return this
}

inline fun History.Builder.popWhile(
  vararg screenTypes: Class<*>
): History.Builder {
  // Stops at the first frame not in scope, or when the builder is empty.
  while (!isEmpty) {
    if (!(peek<ContainerTreeKey>()).isInScopeOf(*screenTypes)) return this
    pop()
  }
  return this
}

inline fun History.closeCard(
  screenType: Class<out ContainerTreeKey>
): Command {
  // Fails fast if the caller's screen is not the current top.
  top<ContainerTreeKey>().assertInScopeOf(screenType)

  with(buildUpon()) {
    // Pops every card frame on top; peek on an empty builder is reached if all frames are cards.
    while (peek<ContainerTreeKey>().elements.any { it.isAnnotated(CardScreen::class.java) }) {
      pop()
    }
    return Command.setHistory(build(), Direction.BACKWARD)
  }
}

fun History.closeCardAndDialog(
  screenType: Class<out ContainerTreeKey>
): Command {
  top<ContainerTreeKey>().assertInScopeOf(screenType)

  with(buildUpon()) {
    // Also removes dialog frames, so a card opened from a dialog closes with it.
    while (peek<ContainerTreeKey>().pathIncludesAnyAnnotationOf(
            CardScreen::class.java, DialogScreen::class.java, DialogCardScreen::class.java
        )) {
      pop()
    }
    return Command.setHistory(build(), Direction.BACKWARD)
  }
}

/**
 * Pushes [newTop] onto this history, with its first element ending up on top.
 * Existing frames are kept up to the first one that also appears in [newTop];
 * keys already in the stack keep their existing instances. It also determines
 * the appropriate [Direction] for the transition when setting the result as
 * your new history.
 */
fun History.pushStack(newTop: List<ContainerTreeKey>): Pair<History, Direction> {
  // Duplicates would make indexOf match only the first copy and push the same key twice.
  check(newTop.toSet().size == newTop.size) {
    "newTop must not contain duplicate keys: $newTop"
  }
  val alreadyInStack = framesFromBottom<ContainerTreeKey>()
      .filter { newTop.contains(it) }
      .toList()

  // Keep the current frames below the first one that is part of newTop,
  // then push newTop in reverse order so its first element ends up on top.
  val result = History.emptyBuilder()
  // Stops at the lowest frame that newTop also contains; everything above it is discarded,
  // including frames not in newTop.
  for (frame in framesFromBottom<ContainerTreeKey>()) {
    if (alreadyInStack.contains(frame)) break
    result.push(frame)
  }
  for (i in newTop.size - 1 downTo 0) {
    val key = newTop[i].let {
      val idx = alreadyInStack.indexOf(it)
      // Reuses the instance already in the stack, which equals the new one but may hold other
      // state.
      return@let if (idx > -1) alreadyInStack[idx] else it
    }
    result.push(key)
  }
  val resultHistory = result.build()

  return resultHistory to
      if (top<Any>() == resultHistory.top<Any>()) {
        Direction.REPLACE
      } else if (alreadyInStack.contains(resultHistory.top<Any>())) {
        Direction.BACKWARD
      } else {
        Direction.FORWARD
      }
}

/**
 * Helper function to convert a [History] to a [List] of its frames, bottom first.
 */
fun History.toList(): List<ContainerTreeKey> = framesFromBottom<ContainerTreeKey>().toList()

/**
 * Helper function to convert a [History.Builder] to a [List] of its frames, bottom first.
 */
fun History.Builder.toList(): List<ContainerTreeKey> = build().toList()

private inline fun <reified T : Annotation> ContainerTreeKey.pathIncludesAnnotation() =
    elements.any { it.isAnnotated(T::class.java) }

private fun ContainerTreeKey.pathIncludesAnyAnnotationOf(
  vararg annotationClasses: Class<out Annotation>
) = elements.any { it.isAnnotatedWithAny(*annotationClasses) }
