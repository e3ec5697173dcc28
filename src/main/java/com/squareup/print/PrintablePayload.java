package com.squareup.print;

import android.graphics.Bitmap;

import com.squareup.analytics.RegisterActionName;
import com.squareup.print.text.ImpactTextBuilder;

import java.lang.reflect.Type;

import shadow.com.google.gson.JsonDeserializationContext;
import shadow.com.google.gson.JsonDeserializer;
import shadow.com.google.gson.JsonElement;
import shadow.com.google.gson.JsonParseException;
import shadow.com.google.gson.JsonSerializationContext;
import shadow.com.google.gson.JsonSerializer;

/**
 * Something printable.
 */
public abstract class PrintablePayload {
  /**
   * Renders a bitmap with the specified {@code ThermalBitmapBuilder}. Not supported unless
   * overridden.
   */
  public Bitmap renderBitmap(ThermalBitmapBuilder bitmapBuilder,
      boolean showItemization) {
    // Payloads that are printed on raster printers must override this; otherwise performPrint
    // fails inside the claimed task.
    throw new RuntimeException("Cannot render bitmap for payload of type " + getClass());
  }

  /**
   * Renders a text with the specified {@code ImpactTextBuilder}. Not supported unless
   * overridden.
   */
  public String renderText(ImpactTextBuilder impactTextBuilder,
      boolean showItemization) {
    throw new RuntimeException("Cannot render text for payload of type " + getClass());
  }

  /**
   * An analytics concern, NOT a print concern.
   */
  public RegisterActionName getAnalyticsName() {
    // Null means the payload has no analytics name.
    return null;
  }

  /**
   * An analytics concern, NOT a print concern.
   */
  public String getAnalyticsPrintJobType() {
    return null;
  }

  /**
   * Stores the payload's class name next to its JSON contents, so that it is deserialized as
   * that class.
   */
  public static class JsonAdapter
      implements JsonDeserializer<PrintablePayload>, JsonSerializer<PrintablePayload> {
    private static final String CLASS_KEY = "CLASS_KEY";

    @Override public PrintablePayload deserialize(JsonElement json, Type typeOfT,
        JsonDeserializationContext context) {
      // Throws if CLASS_KEY is missing, so only JSON written by serialize below can be read.
      String className = json.getAsJsonObject().get(CLASS_KEY).getAsString();
      try {
        return context.deserialize(json, Class.forName(className));
      } catch (ClassNotFoundException e) {
        throw new JsonParseException(e);
      }
    }

    @Override public JsonElement serialize(PrintablePayload src, Type typeOfSrc,
        JsonSerializationContext context) {
      Class<?> srcClass = src.getClass();
      JsonElement result = context.serialize(src, srcClass);
      // getName gives the binary name that Class.forName expects, nested classes included.
      result.getAsJsonObject().addProperty(CLASS_KEY, srcClass.getName());
      return result;
    }
  }
}
