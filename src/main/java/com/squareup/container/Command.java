package com.squareup.container;

import com.squareup.util.Preconditions;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import shadow.flow.Direction;
import shadow.flow.History;

/** A target history and the direction in which to move to it. */
public final class Command {

    /** Shows the new key, pushing it unless it is already on top. */
    public static Command set(History oldHistory, ContainerTreeKey newKey) {

        // Equality is by class and name, so an equal key on top gives a replace and not a
        // duplicate push.
        if (newKey.equals(oldHistory.top())) {
            return setHistory(oldHistory, Direction.REPLACE);
        }

        return pushStack(oldHistory, Collections.singletonList(newKey));
    }

    /**
     * Adds multiple keys to the top of the history stack.
     */
    public static Command pushStack(History oldHistory, List<ContainerTreeKey> keys) {

        Pair<History,Direction> result = Histories.pushStack(oldHistory, keys);
        return Command.setHistory(result.getFirst(), result.getSecond());
    }

    public static Command setHistory(History newHistory, Direction direction) {

        // Both parts are required; a null history or direction fails here rather than later in
        // navigation.
        return new Command(
                Preconditions.nonNull(newHistory, "history"),
                Preconditions.nonNull(direction, "direction")
        );
    }

    public static Command goBack(History oldHistory) {

        // The last entry cannot be popped; a history of one or zero throws instead of going empty.
        if (oldHistory.size() <= 1) {
            throw new IllegalArgumentException("Cannot go back from " + oldHistory);
        }
        return Command.setHistory(oldHistory.buildUpon().pop(1).build(), Direction.BACKWARD);
    }

    final History history;
    final Direction direction;

    private Command(History history, Direction direction) {

        this.history = history;
        this.direction = direction;
    }

    @Override
    public String toString() {

        return String.format("%s: %s to %s", getClass().getName(), direction, history);
    }
}
