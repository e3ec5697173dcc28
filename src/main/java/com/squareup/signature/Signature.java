package com.squareup.signature;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signature's strokes (glyphs) as the points touched on a surface of a given size and ink
 * colour. It travels as JSON: the size, the colour and each stroke's points as [x, y, time].
 */
public final class Signature {
  public final int width;
  public final int height;
  public final int color;
  private final List<List<Point>> glyphs = new ArrayList<>();

  public Signature(int width, int height, int color) {
    this.width = width;
    this.height = height;
    this.color = color;
  }

  public List<List<Point>> getGlyphs() {
    return glyphs;
  }

  public void startGlyph() {
    glyphs.add(new ArrayList<>());
  }

  public void extendGlyph(Point point) {
    if (glyphs.isEmpty()) startGlyph();
    glyphs.get(glyphs.size() - 1).add(point);
  }

  public List<Point> currentGlyph() {
    return glyphs.isEmpty() ? null : glyphs.get(glyphs.size() - 1);
  }

  public void clear() {
    glyphs.clear();
  }

  /** The same strokes on a surface of another size, each point scaled with it. */
  public Signature scaledTo(int newWidth, int newHeight) {
    Signature scaled = new Signature(newWidth, newHeight, color);
    float sx = width == 0 ? 1f : (float) newWidth / width;
    float sy = height == 0 ? 1f : (float) newHeight / height;
    for (List<Point> glyph : glyphs) {
      scaled.startGlyph();
      for (Point p : glyph) scaled.extendGlyph(new Point(p.x * sx, p.y * sy, p.time));
    }
    return scaled;
  }

  public String encode() {
    try {
      JSONObject json = new JSONObject();
      json.put("width", width);
      json.put("height", height);
      json.put("color", color);
      JSONArray strokes = new JSONArray();
      for (List<Point> glyph : glyphs) {
        JSONArray stroke = new JSONArray();
        for (Point p : glyph) {
          stroke.put(new JSONArray().put((double) p.x).put((double) p.y).put(p.time));
        }
        strokes.put(stroke);
      }
      json.put("strokes", strokes);
      return json.toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static Signature decode(String encoded) {
    try {
      JSONObject json = new JSONObject(encoded);
      Signature signature =
          new Signature(json.getInt("width"), json.getInt("height"), json.getInt("color"));
      JSONArray strokes = json.getJSONArray("strokes");
      for (int i = 0; i < strokes.length(); i++) {
        signature.startGlyph();
        JSONArray stroke = strokes.getJSONArray(i);
        for (int j = 0; j < stroke.length(); j++) {
          JSONArray p = stroke.getJSONArray(j);
          signature.extendGlyph(
              new Point((float) p.getDouble(0), (float) p.getDouble(1), p.getLong(2)));
        }
      }
      return signature;
    } catch (JSONException e) {
      throw new IllegalArgumentException("Not an encoded signature: " + encoded, e);
    }
  }
}
