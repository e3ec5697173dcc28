package com.squareup.checkout;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.value.ItemizedAdjustment;
import com.squareup.util.Percentage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import static com.squareup.checkout.util.ISO8601Dates.tryBuildISO8601Date;
import static shadow.com.squareup.wire.Wire.get;

/** A tax (a catalog fee) applied to items: a percentage of what it is computed on. */
public final class Tax extends Adjustment {
  public final Fee.AdjustmentType type;

  private Tax(Builder builder) {
    super(builder);
    this.type = builder.type;
  }

  /** The tax as the catalog fee it stands for. */
  public Fee toFee() {
    return new Fee.Builder()
        .id(id)
        .name(name)
        .percentage(percentage == null ? null : percentage.toString())
        .inclusion_type(inclusionType)
        .calculation_phase(phase)
        .adjustment_type(type)
        .enabled(enabled)
        .build();
  }

  /**
   * The bill's line for this tax: what it came to ({@code appliedMoney}), and, when given, the
   * total after it and the scope it applies at.
   */
  public FeeLineItem buildFeeLineItem(Money appliedMoney, Money afterApplicationTotalMoney,
      com.squareup.protos.client.bills.ApplicationScope applicationScope) {
    return new FeeLineItem.Builder()
        .fee_line_item_id_pair(idPair)
        .created_at(tryBuildISO8601Date(createdAt))
        .write_only_backing_details(new FeeLineItem.BackingDetails.Builder().fee(toFee()).build())
        .amounts(new FeeLineItem.Amounts.Builder()
            .applied_money(appliedMoney)
            .after_application_total_money(afterApplicationTotalMoney)
            .build())
        .application_scope(applicationScope)
        .build();
  }

  /**
   * What the tax came to: the itemizations' amounts for it when given, otherwise its rate of the
   * adjustable amount (for an inclusive tax, the part of the amount that the tax is).
   */
  @Override public com.squareup.server.payment.value.Adjustment asRequestAdjustment(
      Money adjustableAmount, List<ItemizedAdjustment> existingItemizedAdjustments) {
    Money applied = sumOfItemized(existingItemizedAdjustments, adjustableAmount);
    if (applied == null) {
      BigDecimal collected = BigDecimal.valueOf(adjustableAmount.amount).multiply(rate);
      if (inclusionType == Fee.InclusionType.INCLUSIVE) {
        collected = collected.divide(BigDecimal.ONE.add(rate), 10, RoundingMode.HALF_EVEN);
      }
      applied = new Money(collected.setScale(0, RoundingMode.HALF_EVEN).longValue(),
          adjustableAmount.currency_code);
    }
    return new com.squareup.server.payment.value.Adjustment(id, name,
        percentage == null ? null : percentage.toString(), applied);
  }

  /** The amounts the itemizations give for this adjustment added up, or null when none is given. */
  Money sumOfItemized(List<ItemizedAdjustment> itemized, Money inCurrencyOf) {
    if (itemized == null) return null;
    Long sum = null;
    for (ItemizedAdjustment adjustment : itemized) {
      if (id.equals(adjustment.getId())) {
        sum = (sum == null ? 0 : sum) + adjustment.getApplied().amount;
      }
    }
    return sum == null ? null : new Money(sum, inCurrencyOf.currency_code);
  }

  public static final class Builder extends Adjustment.Builder<Builder> {
    Fee.AdjustmentType type = Fee.AdjustmentType.TAX;

    public Builder() {
      phase(CalculationPhase.FEE_SUBTOTAL_PHASE);
    }

    /** A tax as the catalog gives it. */
    public static Builder from(com.squareup.shared.catalog.models.CatalogTax catalogTax) {
      return from(catalogTax.object());
    }

    /** A tax as the catalog fee gives it. */
    public static Builder from(Fee fee) {
      return new Builder()
          .id(fee.id)
          .name(fee.name)
          .percentage(fee.percentage == null ? null : Percentage.fromString(fee.percentage))
          .inclusionType(get(fee.inclusion_type, Fee.InclusionType.ADDITIVE))
          .phase(get(fee.calculation_phase, CalculationPhase.FEE_SUBTOTAL_PHASE))
          .type(get(fee.adjustment_type, Fee.AdjustmentType.TAX))
          .enabled(get(fee.enabled, true));
    }

    /** A tax read back from a bill's fee line: its backing fee, line id and creation date. */
    public static Builder from(FeeLineItem feeLineItem) {
      return from(feeLineItem.write_only_backing_details.fee)
          .idPair(feeLineItem.fee_line_item_id_pair)
          .tryParseCreateAt(feeLineItem.created_at);
    }

    /** A tax of the bill history, of which only what the line showed is known. */
    public static Builder from(FeeLineItem.DisplayDetails displayDetails) {
      return new Builder()
          .id(displayDetails.cogs_object_id)
          .name(displayDetails.name)
          .percentage(displayDetails.percentage == null ? null
              : Percentage.fromString(displayDetails.percentage))
          .inclusionType(get(displayDetails.inclusion_type, Fee.InclusionType.ADDITIVE));
    }

    public Builder type(Fee.AdjustmentType type) {
      this.type = type;
      return this;
    }

    public Tax build() {
      return new Tax(this);
    }
  }
}
