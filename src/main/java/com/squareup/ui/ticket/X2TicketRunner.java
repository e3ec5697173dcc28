/*
 * Adds start and stop callbacks to a Mortar-scoped ticket runner; NotX2 implements all four
 * methods as no-ops.
 */
package com.squareup.ui.ticket;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public interface X2TicketRunner extends Scoped {

  void onStart();

  void onStop();

  final class NotX2 implements X2TicketRunner {
    @Override public void onEnterScope(MortarScope scope) {
    }

    @Override public void onExitScope() {
    }

    @Override public void onStart() {
    }

    @Override public void onStop() {
    }
  }
}
