/*
 * Adapts a component held as a plain Object to Tape's TaskInjector, letting each RetrofitTask
 * inject itself from it through task.inject.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

import shadow.com.squareup.tape.TaskInjector;

public class RetrofitTaskInjector implements TaskInjector<RetrofitTask> {
  private final Object component;

  public RetrofitTaskInjector(Object component) {
    this.component = component;
  }

  @Override public void injectMembers(RetrofitTask task) {
    try {
      task.inject(component);
    } catch (ClassCastException cause) {
      throw new RuntimeException(
          "Task " + task.getClass().getName() + " expects the concrete component "
              + component.getClass().getName() + " to implement an interface. "
              + "Open the " + task.getClass().getName()
              + " class, go to the inject() method, look at the type of the parameter passed in, "
              + "and update the Dagger component interface to extend that type. ", cause);
    }
  }
}
