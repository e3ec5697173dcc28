package com.squareup.container;

import com.squareup.util.Preconditions;

import java.util.Collections;

import shadow.flow.History;
import shadow.flow.Processor;
import shadow.flow.Traversal;

/**
 * Allows running {@link History}-calculating code in the context of a preceding {@link History}.
 * Presented as the top-most Path; it is popped and the remaining {@link History} is handed to the
 * calculation, whose result replaces the traversal.
 */
public final class CalculatedKey extends ContainerTreeKey implements MaybePersistent {

    public interface HistoryToFlowCommand {

        Command call(History oldHistory);
    }

    public static boolean redirectForCalculatedKeyInTest(Traversal traversal) {

        return redirectForCalculatedKey(traversal) != null;
    }

    /**
     * Useful for tests to see a determined {@link History} without needing any other infrastructure
     * in place.
     */
    public static Processor processorForTests() {

        return traversal1 -> RedirectPipelineFactoryKt.process(
                Collections.singletonList((RedirectStep) CalculatedKey::redirectForCalculatedKey),
                traversal1);
    }

    /**
     * Returns null when the destination top is not a CalculatedKey, so the traversal proceeds
     * without redirect.
     */
    static RedirectStep.Result redirectForCalculatedKey(Traversal traversal) {

        // PRE-Checks
        if (!(traversal.destination.top() instanceof CalculatedKey)) {
            return null;
        }

        // Flow-Builtin Setup
        History.Builder builder = traversal.destination.buildUpon();
        // The calculated key is popped so the calculation sees only the history that precedes it.
        CalculatedKey calculatedKey = (CalculatedKey) builder.pop();
        History newHistory = builder.build();

        Command command = calculatedKey.historyToCommand.call(newHistory);

        // When one calculated key replaces another, the first one's recorded origin is carried
        // forward so chains keep pointing at the real pre-calculation history.
        if (traversal.origin.top() instanceof CalculatedKey) {
            calculatedKey.precalcOrigin = ((CalculatedKey) traversal.origin.top()).precalcOrigin;
        } else {
            calculatedKey.precalcOrigin = traversal.origin;
        }

        // Commit
        command = command == null ? Command.setHistory(newHistory, traversal.direction) : command;
        return new RedirectStep.Result("CalculatedKey: " + calculatedKey.debugName, command);
    }

    History precalcOrigin;

    private final HistoryToFlowCommand historyToCommand;
    private final String debugName;

    public CalculatedKey(HistoryToFlowCommand historyToCommand) {

        // The callback's toString becomes the debug name, so it must not be blank or construction
        // fails.
        this(historyToCommand.toString(), historyToCommand);
    }

    public CalculatedKey(String debugName, HistoryToFlowCommand historyToCommand) {

        this.historyToCommand = Preconditions.nonNull(historyToCommand, "historyToCommand");
        this.debugName = Preconditions.nonBlank(debugName, "debugName");
    }

    @Override
    public String getName() {

        // The identity hash makes every instance's name distinct, so two calculated keys are never
        // equal under the name-based equality.
        return String.format("%s[%s@%s]", CalculatedKey.class.getSimpleName(),
                debugName, System.identityHashCode(this));
    }

    @Override
    public boolean isPersistent() {

        // Never persisted, since the calculation callback cannot be written to a parcel.
        return false;
    }
}
