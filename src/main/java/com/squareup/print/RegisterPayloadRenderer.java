/*
 * Renders a printable payload either as a bitmap for a thermal printer or as text for an impact
 * printer, then logs how much paper the output uses. The thermal path sizes the bitmap for the
 * printer info and converts its pixel height to inches. The impact path counts lines in the text
 * and converts them to inches. Payloads without an analytics name are rendered but not logged.
 */
package com.squareup.print;

import android.graphics.Bitmap;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.print.text.ImpactTextBuilder;

import javax.inject.Inject;

public class RegisterPayloadRenderer implements PayloadRenderer {
  private final ThermalBitmapBuilder.Factory bitmapBuilderFactory;
  private final Analytics analytics;

  @Inject public RegisterPayloadRenderer(ThermalBitmapBuilder.Factory bitmapBuilderFactory,
      Analytics analytics) {
    this.bitmapBuilderFactory = bitmapBuilderFactory;
    this.analytics = analytics;
  }

  @Override
  public Bitmap renderBitmap(PrintablePayload payload, HardwarePrinter.PrinterInfo printerInfo,
      PrintJob printJob) {
    // The builder is made for this printer's info so the bitmap fits that printer's paper.
    ThermalBitmapBuilder bitmapBuilder = bitmapBuilderFactory.get(printerInfo);
    Bitmap bitmap = payload.renderBitmap(bitmapBuilder, printJob.isReprint());
    // The rendered bitmap's height is the paper length that gets logged.
    logThermalPaperEvent(payload.getAnalyticsName(), bitmap.getHeight(), printerInfo, printJob);
    return bitmap;
  }

  @Override
  public String renderText(PrintablePayload payload, TextFormatter formatter, PrintJob printJob) {
    String text = payload.renderText(new ImpactTextBuilder(formatter), printJob.isReprint());
    logImpactPaperEvent(payload.getAnalyticsName(), text, printJob);
    return text;
  }

  private void logThermalPaperEvent(RegisterActionName analyticsName, int bitmapHeight,
      HardwarePrinter.PrinterInfo printerInfo, PrintJob printJob) {
    // A null analytics name means the payload opts out of usage logging.
    if (analyticsName == null) { // Don't log this.
      return;
    }

    float lengthInInches = ThermalBitmapBuilder.pxToInches(bitmapHeight, printerInfo);

    analytics.logEvent(
        PrintPaperEvent.forThermalPaper(analyticsName, bitmapHeight, lengthInInches, printJob));
  }

  private void logImpactPaperEvent(RegisterActionName analyticsName, String text,
      PrintJob printJob) {
    if (analyticsName == null) { // Don't log this.
      return;
    }

    // Counts newline characters, so "A\nB\n" gives 2 lines and text without newlines gives 0.
    int lineCount = 0;
    for (char ch : text.toCharArray()) {
      if (ch == '\n') {
        lineCount++;
      }
    }
    float lengthInInches = ImpactTextBuilder.linesToInches(lineCount);

    analytics.logEvent(
        PrintPaperEvent.forImpactPaper(analyticsName, lineCount, lengthInInches, printJob));
  }
}
