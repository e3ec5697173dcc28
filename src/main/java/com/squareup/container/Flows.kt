/*
 * Extension helpers that edit a Flow's history. Each wraps its edit in a CalculatedKey whose
 * HistoryToFlowCommand turns the History passed to call into a Command, and hands that key to set.
 * Checks on the current top, such as assertInScopeOf, run inside call, so they see the history the
 * command is given. goBackWhile is the exception: it pops from flow.history immediately, and its
 * command ignores its argument. The Flows object repeats the helpers as static methods that take
 * the Flow first.
 */
package com.squareup.container

import com.squareup.container.CalculatedKey.HistoryToFlowCommand
import shadow.flow.Direction
import shadow.flow.Direction.BACKWARD
import shadow.flow.Direction.FORWARD
import shadow.flow.Flow
import shadow.flow.History
import shadow.flow.path.Path

/**
 * Asserts that the current top screen of the given [Flow] is not in the scope of [screen]'s
 * class, then goes to [screen].
 */
fun Flow.assertNotAndGoTo(screen: ContainerTreeKey) {
  set(CalculatedKey(object : HistoryToFlowCommand {
    // When assertNotInScopeOf rejects the current top, no Command is built.
    override fun call(history: History): Command {
      val currentTop: ContainerTreeKey = history.top()
      currentTop.assertNotInScopeOf(screen.javaClass)
      return Command.set(history, screen)
    }
  }))
}

/**
 * In this reified form, T::class.java becomes the expected class, so Kotlin callers can write
 * goFromTo<CurrentScreen>(next).
 */
inline fun <reified T : ContainerTreeKey> Flow.goFromTo(screen: ContainerTreeKey) {
  goFromTo(T::class.java, screen)
}

fun Flow.goFromTo(expectedScreen: Class<out ContainerTreeKey>, screen: ContainerTreeKey) {
  set(CalculatedKey("goFromTo[$expectedScreen, $screen]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      val currentTop: ContainerTreeKey = history.top()
      currentTop.assertInScopeOf(expectedScreen)
      return Command.set(history, screen)
    }
  }))
}

fun Flow.goToFromOneOf(
  screen: ContainerTreeKey,
  vararg expectedScreens: Class<out ContainerTreeKey>
) {
  set(CalculatedKey("goFromTo[$screen, $expectedScreens]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      (history.top() as ContainerTreeKey).assertInScopeOf(*expectedScreens)
      return Command.set(history, screen)
    }
  }))
}

inline fun <reified T : ContainerTreeKey> Flow.goBackFrom() {
  goBackFrom(T::class.java)
}

fun Flow.goBackFrom(expectedScreen: Class<out ContainerTreeKey>) {
  set(CalculatedKey("goBackFrom[$expectedScreen]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      (history.top() as ContainerTreeKey).assertInScopeOf(expectedScreen)
      // After the check, the step back is left to Command.goBack rather than an explicit pop.
      return Command.goBack(history)
    }
  }))
}

inline fun <reified T> Flow.goBackPast() {
  goBackPast(T::class.java)
}

fun Flow.goBackPast(vararg screenTypes: Class<*>) {
  set(CalculatedKey("goBackPast${screenTypes.map { it.simpleName }}",
      object : HistoryToFlowCommand {
        override fun call(history: History): Command {
          // Pops on a builder copied from the given history, and sets the result with BACKWARD.
          val builder = history.buildUpon()
          builder.popWhile(*screenTypes)
          return Command.setHistory(builder.build(), BACKWARD)
        }
      }))
}

fun Flow.goBackWhile(predicate: (Any) -> Boolean) {
  // Reads the history when goBackWhile is called, not when the key is evaluated, so the command
  // below always sets newHistory.
  val builder = history.buildUpon()
  var poppedThings = ""
  // Pops each top entry for which predicate holds and stops at the first one that fails. For
  // example, with [A, B, C] where C is on top and the predicate is true for C and B, newHistory is
  // [A] and the label lists "C, B, ".
  while (predicate(builder.peek<Any>())) {
    val thingToPop = builder.pop()
    poppedThings += "${thingToPop.javaClass.simpleName}, "
  }
  val newHistory = builder.build()
  set(CalculatedKey("goBackWhile[$poppedThings]", object : HistoryToFlowCommand {
    override fun call(it: History): Command {
      return Command.setHistory(newHistory, BACKWARD)
    }
  }))
}

@JvmOverloads
fun Flow.goBackPastAndAdd(
  direction: Direction = FORWARD,
  screen: ContainerTreeKey,
  vararg screenTypes: Class<*>
) {
  set(CalculatedKey("goBackPastAndAdd[$direction, $screen, $screenTypes]",
      object : HistoryToFlowCommand {
        override fun call(history: History): Command {
          val builder = history.buildUpon()
          // The pop and the push act on one builder, so both edits reach the Flow as a single
          // Command.
          builder.popWhile(*screenTypes)
          builder.push(screen)

          return Command.setHistory(builder.build(), direction)
        }
      }))
}

@JvmOverloads
fun Flow.goBackUntilAndAdd(
  direction: Direction = FORWARD,
  screen: ContainerTreeKey,
  vararg screenTypes: Class<*>
) {
  set(CalculatedKey("goBackUntilAndAdd[$direction, $screen, $screenTypes]",
      object : HistoryToFlowCommand {
        override fun call(history: History): Command {
          val builder = history.buildUpon()
          // Differs from goBackPastAndAdd only in calling popUntil instead of popWhile.
          builder.popUntil(*screenTypes)
          builder.push(screen)

          return Command.setHistory(builder.build(), direction)
        }
      }))
}

/**
 * Replaces the top of the current flow with the given [screen], going in the given [direction].
 */
fun Flow.replaceTop(
  screen: ContainerTreeKey,
  direction: Direction
) {
  set(CalculatedKey("replaceTop[$screen, $direction]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      val builder = history.buildUpon()
      // Pop then push swaps the top entry: [A, B] with screen C becomes [A, C].
      builder.pop()
      builder.push(screen)

      return Command.setHistory(
          builder.build(), direction
      )
    }
  }))
}

/**
 * Replaces the top of the current flow with the given [screen]. The direction
 * will be [Direction.REPLACE].
 */
fun Flow.replaceTop(screen: ContainerTreeKey) {
  replaceTop(screen, Direction.REPLACE)
}

/**
 * Goes to the given dialog [screen]. If the current top of the history is also a dialog
 * screen, it is replaced.
 */
fun Flow.goToDialogScreen(
  screen: ContainerTreeKey,
  direction: Direction
) {
  // Checked before set, so a non-dialog screen throws IllegalArgumentException at once and no key
  // reaches the Flow.
  require(ContainerTreeKey.isDialogScreen(screen)) {
    "screen is not a @DialogScreen"
  }
  set(CalculatedKey("goToDialogScreen[$screen, $direction]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      val builder = history.buildUpon()

      val currentTopScreen = builder.peek<Any>()
      // Only a dialog top is dropped. [A, D1] going to D2 becomes [A, D2], while [A, B] becomes
      // [A, B, D2].
      if (currentTopScreen is Path && ContainerTreeKey.isDialogScreen(currentTopScreen)) builder.pop()

      builder.push(screen)

      return Command.setHistory(builder.build(), direction)
    }
  }))
}

/** Closes the card of the given [screenType] in one command. */
fun Flow.closeCard(screenType: Class<out ContainerTreeKey>) {
  set(CalculatedKey("closeCard[$screenType]", object : HistoryToFlowCommand {
    override fun call(currentHistory: History): Command {
      return currentHistory.closeCard(screenType)
    }
  }))
}

fun Flow.pushStack(newTop: List<ContainerTreeKey>) {
  set(CalculatedKey("pushStack[${newTop.asReversed()}]", object : HistoryToFlowCommand {
    override fun call(currentHistory: History): Command {
      return Command.pushStack(currentHistory, newTop)
    }
  }))
}

/**
 * Makes arbitrary history edits via consecutive invocations of [deltas].
 *
 * This is similar to [goBackPastAndAdd], but does not hard code what types to pop, push, etc.
 */
fun Flow.editHistory(
  direction: Direction,
  vararg deltas: (History.Builder) -> History.Builder
) {
  set(CalculatedKey("Flow.apply[$deltas]", object : HistoryToFlowCommand {
    override fun call(history: History): Command {
      // Applies the deltas in argument order, and each one receives the builder the previous one
      // returned. With no deltas, the history is rebuilt unchanged and set with direction.
      val newBuilder = deltas.fold(history.buildUpon()) { builder, delta -> delta(builder) }
      return Command.setHistory(newBuilder.build(), direction)
    }
  }))
}

/** The helpers above in the `Flows.x(flow, ...)` form that Java and Kotlin callers use. */
object Flows {
  @JvmStatic fun goFromTo(
    flow: Flow,
    expectedScreen: Class<out ContainerTreeKey>,
    screen: ContainerTreeKey
  ) = flow.goFromTo(expectedScreen, screen)

  @JvmStatic fun goBackFrom(flow: Flow, expectedScreen: Class<out ContainerTreeKey>) =
    flow.goBackFrom(expectedScreen)

  @JvmStatic fun goBackPast(flow: Flow, vararg screenTypes: Class<*>) =
    flow.goBackPast(*screenTypes)

  @JvmStatic fun goBackWhile(flow: Flow, predicate: (Any) -> Boolean) = flow.goBackWhile(predicate)

  @JvmStatic fun goBackPastAndAdd(
    flow: Flow,
    direction: Direction,
    screen: ContainerTreeKey,
    vararg screenTypes: Class<*>
  ) = flow.goBackPastAndAdd(direction, screen, *screenTypes)

  /**
   * Fills in FORWARD, the same default the extension function uses.
   */
  @JvmStatic fun goBackPastAndAdd(flow: Flow, screen: ContainerTreeKey, vararg screenTypes: Class<*>) =
    flow.goBackPastAndAdd(FORWARD, screen, *screenTypes)

  @JvmStatic fun replaceTop(flow: Flow, screen: ContainerTreeKey, direction: Direction) =
    flow.replaceTop(screen, direction)

  @JvmStatic fun replaceTop(flow: Flow, screen: ContainerTreeKey) = flow.replaceTop(screen)

  @JvmStatic fun goToDialogScreen(flow: Flow, screen: ContainerTreeKey, direction: Direction) =
    flow.goToDialogScreen(screen, direction)

  @JvmStatic fun closeCard(flow: Flow, screenType: Class<out ContainerTreeKey>) =
    flow.closeCard(screenType)

  @JvmStatic fun pushStack(flow: Flow, newTop: List<ContainerTreeKey>) = flow.pushStack(newTop)

  @JvmStatic fun editHistory(
    flow: Flow,
    direction: Direction,
    vararg deltas: (History.Builder) -> History.Builder
  ) = flow.editHistory(direction, *deltas)
}
