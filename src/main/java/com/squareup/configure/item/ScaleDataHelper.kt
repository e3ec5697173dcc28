/*
 * Turns scale hardware events into display events. firstConnectedScaleEvents follows the first
 * scale in the connected list and maps each of its events through toDisplayEvent. For stable
 * readings, toDisplayEvent converts the unit with toMeasurementUnit and the weight to a
 * BigDecimal. isCompatibleWith then compares a stable reading's unit with an order quantity unit,
 * and JvmName names the Java-facing class ScaleDataHelper.
 */
@file:JvmName("ScaleDataHelper")

package com.squareup.configure.item

import com.squareup.orders.model.Order
import com.squareup.protos.connect.v2.common.MeasurementUnit
import com.squareup.quantity.ItemQuantities
import com.squareup.scales.ScaleEvent
import com.squareup.scales.ScaleTracker
import com.squareup.scales.Status
import com.squareup.scales.UnitOfMeasurement
import io.reactivex.Observable
import java.math.BigDecimal

/**
 * BigDecimal.valueOf uses the double's canonical string form, so 1.1 stays 1.1 instead of its
 * exact binary expansion.
 */
private fun ScaleEvent.StableReadingEvent.weightAsBigDecimal(): BigDecimal =
  BigDecimal.valueOf(weight)

/**
 * switchMap drops events from a previously first scale whenever the connected list changes. Nothing
 * is emitted until a first scale connects; once none is left, [ScaleDisplayEvent.NoConnectedScale]
 * is emitted.
 */
internal fun ScaleTracker.firstConnectedScaleEvents(): Observable<ScaleDisplayEvent> =
  connectedScales
      .skipWhile { it.isEmpty() }
      .switchMap { scales ->
        scales.firstOrNull()?.let { scale ->
          scale.scaleEvents.map(ScaleEvent::toDisplayEvent)
        } ?: Observable.just(ScaleDisplayEvent.NoConnectedScale)
      }

internal fun ScaleEvent.toDisplayEvent(): ScaleDisplayEvent =
  when (this) {
    is ScaleEvent.StableReadingEvent -> ScaleDisplayEvent.StableReading(hardwareScale, unitOfMeasurement.toMeasurementUnit(), numberOfDecimalPlaces, weightAsBigDecimal())
    is ScaleEvent.UnstableReadingEvent -> ScaleDisplayEvent.UnstableReading(hardwareScale)
    is ScaleEvent.NoReadingEvent -> {
      // Only DECODING_ERROR becomes ReadingError; any other status of a no-reading event is
      // reported as DeviceError.
      when (status) {
        Status.DECODING_ERROR -> ScaleDisplayEvent.ReadingError(hardwareScale)
        else -> ScaleDisplayEvent.DeviceError(hardwareScale)
      }
    }
  }

fun UnitOfMeasurement.toMeasurementUnit(): MeasurementUnit =
  when (this) {
    UnitOfMeasurement.G -> ItemQuantities.toUnit(MeasurementUnit.Weight.METRIC_GRAM)
    UnitOfMeasurement.MG -> ItemQuantities.toUnit(MeasurementUnit.Weight.METRIC_MILLIGRAM)
    UnitOfMeasurement.OZ -> ItemQuantities.toUnit(MeasurementUnit.Weight.IMPERIAL_WEIGHT_OUNCE)
    UnitOfMeasurement.LB -> ItemQuantities.toUnit(MeasurementUnit.Weight.IMPERIAL_POUND)
    UnitOfMeasurement.KG -> ItemQuantities.toUnit(MeasurementUnit.Weight.METRIC_KILOGRAM)
  }

/**
 * A null quantity unit is never compatible. Otherwise the units must be equal, so a KG reading
 * matches only a kilogram quantity unit.
 */
internal fun ScaleDisplayEvent.StableReading.isCompatibleWith(quantityUnit: Order.QuantityUnit?): Boolean =
  quantityUnit != null && quantityUnit.measurement_unit == measurementUnit
