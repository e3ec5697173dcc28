/*
 * Dagger wiring for Minesweeper. The Prod submodule builds the two authenticated Retrofit services
 * once per app scope, and the abstract binds point both Minesweeper callback interfaces at
 * MinesweeperHelper.
 */
package com.squareup.minesweeper;

import com.squareup.api.RetrofitAuthenticated;
import com.squareup.api.ServiceCreator;
import com.squareup.cardreader.SecureSessionService;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.ms.Minesweeper;

import dagger.Binds;
import dagger.Provides;

@dagger.Module public abstract class MinesweeperModule {
  @dagger.Module public static class Prod {
    @Provides @SingleIn(AppScope.class)
    static SecureSessionService provideSecureSessionService(
        @RetrofitAuthenticated ServiceCreator service) {
      return service.create(SecureSessionService.class);
    }

    @Provides @SingleIn(AppScope.class) static MinesweeperService provideMinesweeperService(
        @RetrofitAuthenticated ServiceCreator serviceCreator) {
      return serviceCreator.create(MinesweeperService.class);
    }
  }

  /**
   * Because MinesweeperHelper is app-scoped, this binding and the DataListener binding hand out
   * the same object.
   */
  @Binds abstract Minesweeper.MinesweeperLogger provideMinesweeperLogger(MinesweeperHelper minesweeperHelper);

  @Binds abstract Minesweeper.DataListener provideDataListener(MinesweeperHelper minesweeperHelper);
}
