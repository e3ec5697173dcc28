package com.squareup.signature;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Produces piecewise cubic polynomials for continuous curves.
 */
public class Spliner {
  public static class Bezier {
    private final Point startPoint;
    private final Point endPoint;
    private final Point control1;
    private final Point control2;
    private final Path path = new Path();

    public Bezier(Point startPoint, Point endPoint, Point control1, Point control2) {
      this.startPoint = startPoint;
      this.endPoint = endPoint;
      this.control1 = control1;
      this.control2 = control2;
    }

    public void draw(Canvas canvas, Paint paint) {
      path.reset();
      path.moveTo(startPoint.x, startPoint.y);
      path.cubicTo(control1.x, control1.y,
          control2.x, control2.y,
          endPoint.x, endPoint.y);
      canvas.drawPath(path, paint);
    }
  }

  private final List<Point> points = new ArrayList<>();
  private final List<Bezier> beziers = new ArrayList<>();

  private final Rect dirtyRect = new Rect();

  public void addPoint(Point p1) {
    points.add(p1);

    // The artificial point is inserted at the front, so the list goes from 2 to 3 points. The
    // first segment is then produced once a third real point arrives.
    if (points.size() == 2) {
      // We've got two points - add an artificial one behind the first so that we get a full bevel there.
      addArtificialPoint();
    }

    if (points.size() < 4) {
      return;
    }

    // Use the last four points to compute the next segment.
    List<Point> subPoints = points.subList(Math.max(0, points.size() - 4), points.size());

    // With n = 2 the middle loops below never run, and rhs holds only the two end equations.
    int n = subPoints.size() - 2;

    float[] rhs = new float[n];

    // set up the right hand side values
    rhs[0] = (subPoints.get(1).x * 6.0f) - subPoints.get(0).x;

    for (int i = 1; i < n - 1; i++) {
      rhs[i] = (subPoints.get(i).x * 6.0f);
    }

    // Each end equation moves the known neighbour to the right-hand side: 6*P1 - P0 and 6*P2 - P3.
    rhs[n - 1] = (subPoints.get(n).x * 6.0f) - subPoints.get(n + 1).x;


    // get the control points
    float[] x = computeBSpline(rhs);

    rhs[0] = (subPoints.get(1).y * 6.0f) - subPoints.get(0).y;

    for (int i = 1; i < n - 1; i++) {
      rhs[i] = (subPoints.get(i).y * 6.0f);
    }

    rhs[n - 1] = (subPoints.get(n).y * 6.0f) - subPoints.get(n + 1).y;

    // get the control points
    float[] y = computeBSpline(rhs);


    // Add a Bezier segment
    Point startPoint = subPoints.get(subPoints.size() - 3);
    Point endPoint = subPoints.get(subPoints.size() - 2);
    Point control1 = new Point(x[x.length - 2], y[y.length - 2]);
    Point control2 = new Point(x[x.length - 1], y[y.length - 1]);
    // The two solved points are B-spline points. Taking one third and two thirds between them
    // gives the Bezier control points.
    Point o1 = control1.oneThirdTo(control2);
    Point o2 = control1.twoThirdsTo(control2);

    beziers.add(new Bezier(startPoint, endPoint, o1, o2));
    expandDirtyRect(startPoint, endPoint, o1, o2);
  }

  /**
   * Calculates the control points for a C1 continuous cubic bezier segment.
   */

  private static float[] computeBSpline(float[] rhs) {
    // The matrix is tridiagonal with 4 on the diagonal and 1 beside it. It is diagonally dominant,
    // so elimination without pivoting never divides by zero.
    final int n = rhs.length;
    float[][] mat = new float[n][n];

    for (int i = 0; i < n; i++) {
      if (i > 0) {
        mat[i][i - 1] = 1.0f;
      }

      mat[i][i] = 4.0f;

      if (i < n - 1) {
        mat[i][i + 1] = 1.0f;
      }
    }

    return solve(mat, rhs);
  }

  /**
   * Adds an artificial point behind the first point so the first segment reaches the first point.
   */
  private void addArtificialPoint() {
    if (points.size() < 2) {
      return;
    }

    Point point1 = points.get(0);
    Point point2 = points.get(1);
    Point artificial = new Point((point1.x * 2.0f) - point2.x, (point1.y * 2.0f) - point2.y);
    points.add(0, artificial);
  }

  /**
   * Solves a system of linear equations for cubic splines control points.
   */
  private static float[] solve(float[][] A, float[] B) {
    // solve changes A and B in place: forward elimination to upper-triangular form, then back
    // substitution.
    int n = A.length;

    for (int i = 0; i < n; i++) {
      for (int k = i + 1; k < n; k++) {
        float factor = A[k][i] / A[i][i];

        for (int j = i; j < n; j++) {
          A[k][j] -= A[i][j] * factor;
        }

        B[k] -= factor * B[i];
      }
    }

    float[] X = new float[n];

    for (int i = n - 1; i >= 0; i--) {
      float sum = 0.0f;

      for (int j = i + 1; j < n; j++) {
        sum += A[i][j] * X[j];
      }

      X[i] = (B[i] - sum) / A[i][i];
    }

    return X;
  }

  private void expandDirtyRect(Point... points) {
    for (Point point : points) {
      // Coordinates are truncated to int before the union, so the rect can miss up to a pixel at
      // the right and bottom edges.
      dirtyRect.union((int) point.x, (int) point.y);
    }
  }

  public boolean isDirty() {
    return !dirtyRect.isEmpty();
  }

  public Rect getDirtyRect() {
    return dirtyRect;
  }

  public void resetDirty() {
    // All four edges are zeroed so that isEmpty() is true. The next union then starts from the
    // first point added, not from the origin.
    dirtyRect.bottom = 0;
    dirtyRect.top = 0;
    dirtyRect.right = 0;
    dirtyRect.left = 0;
  }

  public List<Bezier> getBeziers() {
    return Collections.unmodifiableList(beziers);
  }
}
