package com.squareup.fsm;

/**
 * An {@linkplain FiniteStateEngine engine} that accepts any kind of event.
 */
@Deprecated
public final class FiniteStateEngineWithUntypedEvents<S>
    extends AbstractFiniteStateEngine<S, Object> {
  /**
   * Constructs a new engine with the specified {@link Rule rules}.
   */
  @SuppressWarnings("unchecked")
  public FiniteStateEngineWithUntypedEvents(Rule... rules) {
    // The raw rules are accepted unchecked, so any event type may reach a rule's action.
    super(rules);
  }

  /** Reports that a new event has occurred. */
  public void onEvent(Object event) {
    // Any object is accepted; rules built on event types match with isInstance.
    doOnEvent(event);
  }
}
