/*
 * Abstract base for fees and discounts that feeds the order calculator. It implements
 * com.squareup.calc.order.Adjustment by translating its API enum fields (inclusion type, phase,
 * tax basis) into calculator constants. Instances come from a self-typed Builder. The constructor
 * checks id, phase and priority, derives the rate from the percentage, and assigns a random IdPair
 * when none was given. Subclasses supply asRequestAdjustment. The file also provides a
 * display-order comparator, a helper that re-sorts an id-keyed map, and a Gson adapter that uses
 * the serialized className to restore the concrete subclass on deserialization.
 */
package com.squareup.checkout;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.calc.constants.CalculationPriority;
import com.squareup.calc.constants.InclusionType;
import com.squareup.calc.constants.ModifyTaxBasis;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.value.ItemizedAdjustment;
import com.squareup.util.Dates;
import com.squareup.util.Objects;
import com.squareup.util.Percentage;
import com.squareup.util.Preconditions;
import com.squareup.util.Times;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import shadow.com.google.gson.JsonDeserializationContext;
import shadow.com.google.gson.JsonDeserializer;
import shadow.com.google.gson.JsonElement;
import shadow.com.google.gson.JsonParseException;
import shadow.com.google.gson.JsonSerializationContext;
import shadow.com.google.gson.JsonSerializer;

public abstract class Adjustment implements com.squareup.calc.order.Adjustment {

  /**
   * Used in JSON deserialization to determine the concrete class to instantiate, so the
   * particular kind of fees and discounts can be preserved after round-trip serialization.  See
   * also: {@link JsonAdapter#serialize(Adjustment, Type, JsonSerializationContext)}.
   */
  private final String className = getClass().getName();

  public final String id;
  public final String name;
  public final Percentage percentage;
  public final Date createdAt;
  public final BigDecimal rate;
  public final Money amount;
  public final Money maxAmount;
  public final Fee.InclusionType inclusionType;
  public final CalculationPhase phase;
  public final CalculationPriority priority;
  public final com.squareup.api.items.Discount.ModifyTaxBasis taxBasis;
  public final boolean enabled;
  public final IdPair idPair;

  /**
   * id, phase and priority go through Preconditions.nonNull. Every other field may be null except
   * taxBasis and idPair, which get fallbacks below.
   */
  protected Adjustment(Builder<?> builder) {
    this.id = Preconditions.nonNull(builder.id, "id");
    this.name = builder.name;
    this.percentage = builder.percentage;
    this.createdAt = builder.createdAt;
    // Rate is derived rather than stored separately, so an amount-only adjustment with no
    // percentage has a null rate. That null rate is what DisplayComparator sorts last.
    this.rate = percentage == null ? null : percentage.bigDecimalRate();
    this.amount = builder.amount;
    this.maxAmount = builder.maxAmount;
    this.inclusionType = builder.inclusionType;
    this.phase = Preconditions.nonNull(builder.phase, "phase");
    this.priority = Preconditions.nonNull(builder.priority, "priority");
    // Repeats the builder default, so an explicit taxBasis(null) still ends up as MODIFY_TAX_BASIS
    // and taxBasis() never switches on null.
    this.taxBasis = (builder.taxBasis != null) ? builder.taxBasis
        : com.squareup.api.items.Discount.ModifyTaxBasis.MODIFY_TAX_BASIS;
    this.enabled = builder.enabled;
    // Without an explicit idPair, the first element is null and the second is a fresh random UUID
    // string. Two adjustments built from the same builder therefore get different idPairs, though
    // idPair plays no part in equals or hashCode.
    this.idPair = builder.idPair != null ? builder.idPair
        : new IdPair(null, UUID.randomUUID().toString());
  }

  /**
   * T is the concrete subclass's own builder type, so chained setters keep returning that
   * subclass. Defaults are enabled, ADDITIVE, NORMAL priority and MODIFY_TAX_BASIS. id and phase
   * have no default and must be set before the constructor runs.
   */
  public static abstract class Builder<T extends Builder<T>> {
    String id;
    String name;

    Percentage percentage;
    Money amount;
    Money maxAmount;

    Date createdAt;
    boolean enabled = true;

    Fee.InclusionType inclusionType = Fee.InclusionType.ADDITIVE;
    CalculationPhase phase;
    CalculationPriority priority = CalculationPriority.NORMAL;
    com.squareup.api.items.Discount.ModifyTaxBasis taxBasis =
        com.squareup.api.items.Discount.ModifyTaxBasis.MODIFY_TAX_BASIS;

    IdPair idPair;

    public T idPair(IdPair idPair) {
      this.idPair = idPair;
      return getThis();
    }

    public T createdAt(Date createdAt) {
      this.createdAt = Dates.copy(createdAt);
      return getThis();
    }

    protected T tryParseCreateAt(ISO8601Date createdAt) {
      // A null ISO8601Date sets createdAt to null; otherwise its date_string is parsed with
      // Times.tryParseIso8601Date and the result goes through createdAt(Date).
      createdAt(createdAt != null ? Times.tryParseIso8601Date(createdAt.date_string) : null);
      return getThis();
    }

    public T id(String id) {
      this.id = id;
      return getThis();
    }

    public T name(String name) {
      this.name = name;
      return getThis();
    }

    public T percentage(Percentage percentage) {
      this.percentage = percentage;
      return getThis();
    }

    public T amount(Money amount) {
      this.amount = amount;
      return getThis();
    }

    public T maxAmount(Money maxAmount) {
      this.maxAmount = maxAmount;
      return getThis();
    }

    public T inclusionType(Fee.InclusionType inclusionType) {
      this.inclusionType = inclusionType;
      return getThis();
    }

    public T phase(CalculationPhase phase) {
      this.phase = phase;
      return getThis();
    }

    public T priority(CalculationPriority priority) {
      this.priority = priority;
      return getThis();
    }

    public T taxBasis(com.squareup.api.items.Discount.ModifyTaxBasis taxBasis) {
      this.taxBasis = taxBasis;
      return getThis();
    }

    public T enabled(boolean enabled) {
      this.enabled = enabled;
      return getThis();
    }

    /** Subclasses should override to return their own type. The result is a pseudo-self-type. */
    protected T getThis() {
      // The unchecked cast holds only when T is the builder's own class, which the recursive bound
      // on T is meant to ensure.
      return (T) this;
    }
  }

  /**
   * Maps the API inclusion type onto the calculator's. If inclusionType was set to null, the
   * switch itself throws a NullPointerException; any other unmapped value throws RuntimeException.
   */
  @Override public InclusionType inclusionType() {
    switch (this.inclusionType) {
      case ADDITIVE:
        return InclusionType.ADDITIVE;
      case INCLUSIVE:
        return InclusionType.INCLUSIVE;
      default:
        throw new RuntimeException("Unknown Type");
    }
  }

  /**
   * One-to-one by constant name. phase is non-null after the constructor, so only an unmapped
   * constant reaches the default branch.
   */
  @Override public com.squareup.calc.constants.CalculationPhase phase() {
    switch (this.phase) {
      case DISCOUNT_PERCENTAGE_PHASE:
        return com.squareup.calc.constants.CalculationPhase.DISCOUNT_PERCENTAGE_PHASE;
      case DISCOUNT_AMOUNT_PHASE:
        return com.squareup.calc.constants.CalculationPhase.DISCOUNT_AMOUNT_PHASE;
      case FEE_SUBTOTAL_PHASE:
        return com.squareup.calc.constants.CalculationPhase.FEE_SUBTOTAL_PHASE;
      case FEE_TOTAL_PHASE:
        return com.squareup.calc.constants.CalculationPhase.FEE_TOTAL_PHASE;
      case TIP_PHASE:
        return com.squareup.calc.constants.CalculationPhase.TIP_PHASE;
      case SWEDISH_ROUNDING_PHASE:
        return com.squareup.calc.constants.CalculationPhase.SWEDISH_ROUNDING_PHASE;
      case SURCHARGE_PHASE:
        return com.squareup.calc.constants.CalculationPhase.SURCHARGE_PHASE;
      default:
        throw new RuntimeException("Unknown phase " + phase);
    }
  }

  @Override public CalculationPriority priority() {
    return priority;
  }

  @Override public ModifyTaxBasis taxBasis() {
    switch (this.taxBasis) {
      case MODIFY_TAX_BASIS:
        return ModifyTaxBasis.MODIFY_TAX_BASIS;
      case DO_NOT_MODIFY_TAX_BASIS:
        return ModifyTaxBasis.DO_NOT_MODIFY_TAX_BASIS;
      default:
        throw new RuntimeException("Unknown taxBasis " + taxBasis);
    }
  }

  @Override
  public String id() {
    return this.id;
  }

  @Override
  public BigDecimal rate() {
    return rate;
  }

  @Override
  public Long amount() {
    return amount == null ? null : amount.amount;
  }

  @Override
  public Long maxAmount() {
    return maxAmount == null ? null : maxAmount.amount;
  }

  public abstract com.squareup.server.payment.value.Adjustment asRequestAdjustment(
      Money adjustableAmount, List<ItemizedAdjustment> existingItemizedAdjustments);

  public final com.squareup.server.payment.value.Adjustment asRequestAdjustment(
      Money adjustableAmount) {
    // Convenience form for callers with no existing itemized adjustments; the subclass receives
    // null for that list.
    return asRequestAdjustment(adjustableAmount, null);
  }

  /**
   * Requires the exact same runtime class, so a fee and a discount with identical fields are
   * unequal. createdAt, priority, idPair and rate are left out; rate follows from the compared
   * percentage.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) { return false; }
    Adjustment that = (Adjustment) o;
    return Objects.equal(this.inclusionType, that.inclusionType)
        && Objects.eq(this.percentage, that.percentage)
        && Objects.equal(this.amount, that.amount)
        && Objects.equal(this.maxAmount, that.maxAmount)
        && Objects.equal(this.id, that.id)
        && Objects.equal(this.name, that.name)
        && Objects.equal(this.phase, that.phase)
        && Objects.equal(this.taxBasis, that.taxBasis)
        && this.enabled == that.enabled;
  }

  @Override public int hashCode() {
    // Hashes a subset of the fields equals compares (taxBasis is omitted), so equal adjustments
    // still hash alike.
    return Objects.hashCode(inclusionType, percentage, amount, maxAmount, id, name, phase, enabled);
  }

  private static final Collator collator = Collator.getInstance();
  public static final Comparator<Adjustment> DISPLAY_COMPARATOR = new DisplayComparator();

  /**
   * Returns a new map in which adjustments are ordered by {@link #DISPLAY_COMPARATOR}.
   */
  public static <T extends Adjustment> Map<String, T> sortToDisplayOrder(Map<String, T> adjustments) {
    // Sorting happens on a copied list. The result is re-keyed by each adjustment's own id, and
    // LinkedHashMap keeps the sorted insertion order. If two values share an id, the later one
    // replaces the earlier value but keeps the earlier position.
    Map<String, T> alphabetizedAndSorted = new LinkedHashMap<>(adjustments.size());
    List<T> values = new ArrayList<>(adjustments.values());
    Collections.sort(values, DISPLAY_COMPARATOR);
    for (T value : values) {
      alphabetizedAndSorted.put(value.id, value);
    }
    return alphabetizedAndSorted;
  }

  public static class DisplayComparator implements Comparator<Adjustment> {
    /**
     * Orders by collator name, then rate descending, then amount descending, then id. Example: two
     * adjustments both named "Tax" with rates 0.10 and 0.05 compare by rate, and 0.10 sorts first.
     */
    @Override public int compare(Adjustment lhs, Adjustment rhs) {
      // Sort percentage adjustments first by name and then by percentage.
      int nameCompare = collator.compare(lhs.name, rhs.name);
      if (nameCompare != 0) {
        return nameCompare;
      }

      if (!Objects.eq(lhs.rate, rhs.rate)) {
        if (lhs.rate == null) {
          return 1;
        } // Adjustments without a rate sort last.
        if (rhs.rate == null) {
          return -1;
        } // Adjustments without a rate sort last.
        return rhs.rate.compareTo(lhs.rate); // Otherwise sort larger adjustments first.
      }

      // Sort money adjustments first by name and then by amount.
      if (!Objects.equal(lhs.amount, rhs.amount)) {
        if (lhs.amount == null) {
          return 1;
        } // Adjustments without an amount sort last.
        if (rhs.amount == null) {
          return -1;
        } // Adjustments without an amount sort last.
        long lhsAmount = lhs.amount.amount;
        long rhsAmount = rhs.amount.amount;
        // Larger amounts come first: lhs 500 and rhs 200 give -1, so 500 precedes 200.
        return lhsAmount > rhsAmount ? -1 : 1;
      }

      // Same name, rate and amount: fall back to id for a stable order.
      return lhs.id.compareTo(rhs.id);
    }
  }

  /**
   * Lets Gson deserialize adjustments into their concrete class, as recorded in the
   * serialized {@code className} field.
   */
  public static class JsonAdapter implements JsonDeserializer<Adjustment>, JsonSerializer<Adjustment> {
    @Override
    public Adjustment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
      // Reads the className field that Gson wrote from the private field of the same name.
      // Class.forName then resolves the subclass, and a missing class is rethrown as
      // JsonParseException.
      String classname = json.getAsJsonObject().get("className").getAsString();
      try {
        Class<?> adjustmentClass = Class.forName(classname);
        return context.deserialize(json, adjustmentClass);
      } catch (ClassNotFoundException e) {
        throw new JsonParseException(e);
      }
    }

    /**
     * Serializes src using its runtime class rather than the declared type, so that fields
     * declared on subclasses are written too.
     */
    @Override
    public JsonElement serialize(Adjustment src, Type typeOfSrc, JsonSerializationContext context) {
      return context.serialize(src, src.getClass());
    }
  }
}
