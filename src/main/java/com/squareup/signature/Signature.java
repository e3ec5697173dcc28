package com.squareup.signature;

import java.util.ArrayList;
import java.util.List;

import shadow.com.google.gson.Gson;

/**
 * A signature's strokes ("glyphs"), each a list of timed points, on a surface of a size and in a
 * colour; written as the JSON the server takes ({@link SignatureAsJson}).
 */
public class Signature extends SignatureAsJson {
  private static final Gson GSON = new Gson();

  private final int width;
  private final int height;
  private final int color;
  private final List<List<double[]>> strokes = new ArrayList<>();

  public Signature(int width, int height, int color) {
    super(null);
    this.width = width;
    this.height = height;
    this.color = color;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getColor() {
    return color;
  }

  public void startGlyph() {
    strokes.add(new ArrayList<>());
  }

  /** Adds a point to the last stroke; a point before any stroke starts one. */
  public void extendGlyph(Point point) {
    if (strokes.isEmpty()) startGlyph();
    strokes.get(strokes.size() - 1).add(new double[] {point.x, point.y, point.time});
  }

  public List<List<Point>> glyphs() {
    List<List<Point>> glyphs = new ArrayList<>();
    for (List<double[]> stroke : strokes) {
      List<Point> glyph = new ArrayList<>();
      for (double[] p : stroke) glyph.add(new Point((float) p[0], (float) p[1], (long) p[2]));
      glyphs.add(glyph);
    }
    return glyphs;
  }

  public boolean hasGlyphs() {
    return !strokes.isEmpty();
  }

  public void clear() {
    strokes.clear();
  }

  public String encode() {
    return GSON.toJson(new Json(width, height, color, strokes));
  }

  @Override public String getJson() {
    return encode();
  }

  public static Signature decode(String encoded) {
    Json json = GSON.fromJson(encoded, Json.class);
    Signature signature = new Signature(json.width, json.height, json.color);
    if (json.strokes != null) signature.strokes.addAll(json.strokes);
    return signature;
  }

  /** The written form. */
  private static final class Json {
    final int width;
    final int height;
    final int color;
    final List<List<double[]>> strokes;

    Json(int width, int height, int color, List<List<double[]>> strokes) {
      this.width = width;
      this.height = height;
      this.color = color;
      this.strokes = strokes;
    }
  }
}
