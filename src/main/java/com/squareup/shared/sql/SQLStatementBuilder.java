/*
 * Wraps a statement compiled from SQL text and binds parameters by position. Every bind call, null
 * or not, advances the shared index before binding, so the first value lands at position 1 and the
 * order of calls must match the placeholders.
 */
package com.squareup.shared.sql;

/**
 * Binds values to a compiled statement in order; null values are bound as SQL NULL.
 */
public class SQLStatementBuilder {
  private final SQLStatement statement;
  /**
   * Last position bound; starts at zero and is pre-incremented on each bind.
   */
  private int index;

  public static SQLStatementBuilder forStatement(SQLDatabase sqlDatabase, String sql) {
    SQLStatement statement = sqlDatabase.compileStatement(sql);
    return new SQLStatementBuilder(statement);
  }

  public SQLStatementBuilder bindString(String value) {
    if (nonNullBinding(value)) statement.bindString(value, ++index);
    return this;
  }

  public SQLStatementBuilder bindInt(Integer value) {
    if (nonNullBinding(value)) statement.bindLong(value, ++index);
    return this;
  }

  public SQLStatementBuilder bindLong(Long value) {
    if (nonNullBinding(value)) statement.bindLong(value, ++index);
    return this;
  }

  public SQLStatementBuilder bindBlob(byte[] value) {
    if (nonNullBinding(value)) statement.bindBlob(value, ++index);
    return this;
  }

  public void execute() {
    statement.execute();
  }

  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }

  @Override public boolean equals(Object o) {
    // Two builders are equal only when they wrap the very same statement object.
    return o instanceof SQLStatementBuilder && statement == ((SQLStatementBuilder) o).statement;
  }

  /**
   * A null value still uses up its position by binding NULL there, and returning false tells the
   * caller to skip its typed bind.
   */
  private boolean nonNullBinding(Object value) {
    if (value == null) {
      statement.bindNull(++index);
      return false;
    }
    return true;
  }

  private SQLStatementBuilder(SQLStatement statement) {
    this.statement = statement;
  }
}
