/*
 * Supplies a SqlBrite to a Dagger graph from CommonAppModule's static provideSqlBrite, rejecting
 * null with NullPointerException.
 */
package com.squareup;

import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import shadow.com.squareup.sqlbrite3.SqlBrite;

public final class CommonAppModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  public CommonAppModule_ProvideSqlBriteFactory() {
  }

  @Override
  public SqlBrite get() {
    return provideSqlBrite();
  }

  /**
   * Each create call makes a new factory; it holds no state, so any instance behaves the same.
   */
  public static CommonAppModule_ProvideSqlBriteFactory create() {
    return new CommonAppModule_ProvideSqlBriteFactory();
  }

  public static SqlBrite provideSqlBrite() {
    return Preconditions.checkNotNull(CommonAppModule.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
