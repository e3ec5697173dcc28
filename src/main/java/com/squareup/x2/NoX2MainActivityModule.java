/*
 * Dagger module for the activity. It supplies NoOpForProd as the MaybeX2SellerScreenRunner and
 * X2TicketRunner.NotX2 as the ticket runner, and binds ProfileAttachmentsVisibility to
 * PosProfileAttachmentsVisibility.
 */
package com.squareup.x2;

import com.squareup.ui.crm.PosProfileAttachmentsVisibility;
import com.squareup.ui.crm.ProfileAttachmentsVisibility;
import com.squareup.ui.ticket.X2TicketRunner;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
@Deprecated
public abstract class NoX2MainActivityModule {
  /**
   * Unscoped, so each injection gets a new NoOpForProd.
   */
  @Provides static MaybeX2SellerScreenRunner provideHodorScreenRunner() {
    return new MaybeX2SellerScreenRunner.NoOpForProd();
  }

  @Provides static X2TicketRunner provideX2TicketSession() {
    return new X2TicketRunner.NotX2();
  }

  @Binds abstract ProfileAttachmentsVisibility providesProfileAttachmentsVisibility(
      PosProfileAttachmentsVisibility posProfileAttachmentsVisibilty);
}
