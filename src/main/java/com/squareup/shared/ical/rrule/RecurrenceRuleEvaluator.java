/*
 * Drains a RecurrenceRuleIterator, bounded by the given end date, into a list. It returns that
 * list together with the iterator's flag saying whether every instant was evaluated.
 */
package com.squareup.shared.ical.rrule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecurrenceRuleEvaluator {

  public Results evaluate(RecurrenceRule rule, Date end) {
    RecurrenceRuleIterator iterator = new RecurrenceRuleIterator(rule, end);
    List<Date> instants = new ArrayList<>();
    while (iterator.hasNext()) {
      instants.add(iterator.next());
    }
    // The flag is read only after the loop, once hasNext() has returned false.
    return new Results(instants, iterator.getEvaluatedAllInstants());
  }

  public static class Results {
    private List<Date> instants;
    private boolean evaluatedAllInstances;

    public Results(List<Date> instants, boolean evaluatedAllInstances) {
      this.instants = instants;
      this.evaluatedAllInstances = evaluatedAllInstances;
    }

    public List<Date> getInstants() {
      return instants;
    }

    public boolean getEvaluatedAllInstants() {
      return evaluatedAllInstances;
    }
  }
}
