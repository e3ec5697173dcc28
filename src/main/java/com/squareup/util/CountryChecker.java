/*
 * Decides whether a latitude/longitude, give or take an accuracy radius in meters, lies inside
 * Canada, Japan or the United States. Each country is a Region built from one or more closed
 * polygons, given as flat longitude,latitude arrays, and getEdges turns each polygon into
 * LineSegments. A query first runs an even-odd ray-casting test against every polygon. Only if
 * that fails does it convert the radius into degrees and check whether a circle of that size
 * around the point reaches any edge. All geometry is done in plain degree space.
 */
package com.squareup.util;

import java.util.Locale;

/**
 * Checks whether a location is contained in a country, and whether its within a specified radius.
 */
public class CountryChecker {
  /**
   * Each array is a flat list of longitude,latitude pairs in degrees, longitude first as getEdges
   * reads them, with the first vertex repeated at the end to close the ring.
   */
  private static final double[] CANADA_POINTS = new double[] { -141.328125,69.626511,-141.328125,60.196156,-137.592773,58.699776,-135.615234,59.489727,-130.341797,55.153767,-133.989258,54.290882,-132.670898,51.862923,-124.672852,48.429199,-123.266602,48.136768,-122.871094,48.37085,-122.783203,48.951366,-94.96582,48.922501,-94.702148,48.574791,-89.560547,47.724545,-88.286133,48.019325,-82.836914,45.213005,-82.573242,43.612217,-82.424927,43.032761,-82.861633,42.376808,-83.095093,42.313877,-83.147278,42.220383,-83.16925,42.018692,-83.07312,41.808174,-82.661133,41.652393,-82.298584,41.666756,-78.912048,42.809505,-78.909302,42.954411,-79.140015,43.448933,-76.717529,43.592327,-76.26709,44.142799,-74.849854,44.980343,-71.49353,44.984226,-71.306763,45.224613,-70.823364,45.205261,-70.581665,45.402306,-69.208374,47.409504,-69.054565,47.163574,-68.878784,47.129951,-68.241577,47.286682,-67.824097,47.036438,-67.846069,45.648609,-67.5,45.537136,-67.576904,45.467834,-67.478027,45.367584,-67.560425,45.278751,-67.434082,45.108421,-67.181396,45.092915,-67.038574,44.863655,-67.055054,42.916206,-65.01709,42.751045,-51.899414,44.79353,-50.141602,48.10743,-56.865234,61.980267,-63.808594,73.327858,-74.794922,76.247818,-73.037109,78.954559,-68.818359,79.88974,-67.675781,80.718185,-63.105469,81.505302,-62.314453,81.873642,-59.414062,82.40242,-63.457031,82.983406,-71.367188,83.257095,-82.529297,83.121605,-124.892578,76.537292,-141.328125,69.626511 };
  private static final double[] JAPAN_POINTS = new double[] { 122.607422,24.966141,122.387695,23.644524,127.133789,23.765238,132.93457,30.97761,136.433716,32.426338,139.96582,32.268555,141.37207,34.234512,145.546875,41.475658,147.788086,43.484814,149.0625,44.871445,148.974609,46.134171,140.844727,45.706181,137.460938,39.368279,135.966797,37.09024,131.704102,36.06686,129.265137,34.728069,127.485352,32.879585,128.199463,31.910206,129.111328,31.690783,128.803711,29.535231,126.166992,26.549223,122.607422,24.966141 };
  private static final double[] USA_LOWER_48_POINTS = new double[] { -89.64843,28.613449,-86.000977,29.123373,-81.89209,24.282021,-79.80468,24.28702,-78.72802,31.690781,-73.564453,34.66935,-73.125,39.774761,-69.697258,41.046211,-69.257812,43.38908,-66.83716763836452,44.86113005173958,-67.39580194974376,45.60484337357584,-67.76029106074121,45.68088812953847,-67.77289436794136,47.11489869717518,-68.20785686023099,47.35414970664186,-69.46144945601371,47.52728050482649,-70.25387372818527,46.26749207921919,-70.80172891129178,45.39105586128523,-71.41582732718797,45.28135411236569,-71.49811309841469,45.01419917275972,-74.83889942213428,44.98277252549069,-75.16435031291938,44.88982001901014,-75.5766707224182,44.64477492078156,-76.73268931878444,43.85527846769016,-79.10320030514794,43.3802094926352,-79.05166873571979,43.20839378114604,-79.07187647951315,43.07922602343857,-79.01933566062038,43.05246772471322,-79.03098286178374,42.99599637609961,-78.90554324521814,42.91204757354978,-78.93485005881843,42.82908157165929,-82.52853066652914,41.84677527817833,-83.10937950167497,41.99351257373405,-83.12830845901668,42.23678302167702,-83.08507535393268,42.3045794132588,-83.04982264970887,42.3210036476675,-82.95795851296181,42.33989496433784,-82.83007948149768,42.3725879879736,-82.51524035423658,42.61364058244705,-82.51016464028137,42.6672085457981,-82.4663934792617,42.76521891227083,-82.48119138967947,42.80848803671012,-82.46127108959809,42.92244462053022,-82.41927630242591,42.96350732114534,-82.64966663434444,45.41897057464788,-83.56610337684917,45.81391036533321,-83.39886099347954,46.01399950633045,-83.63425124251737,46.13358092361239,-83.96341319496501,46.05788601956072,-84.13904060026874,46.38443476773122,-84.09821879198284,46.53038600742423,-84.52735230538484,46.48311159441694,-84.67350508463598,46.55416651006013,-84.84321021646979,46.88778776423334,-88.39564833296032,48.25704865913837,-89.71326120337409,48.0102476682207,-90.871423937512,48.26082162143116,-91.46080060658774,48.08904211775194,-92.1578107201409,48.36894710277051,-92.38419256857124,48.26675693226872,-92.43514661710662,48.44056215816503,-92.84329481413427,48.61170359596006,-93.23779778077468,48.65792289745992,-93.4858348369948,48.58102308819185,-94.20980558796833,48.70050098605077,-94.66190434691515,48.78586836783331,-94.80312973087314,49.32966104896065,-95.15971750271663,49.38869244789277,-95.15668225820417,48.99735787795527,-95.3013270125724,49.01222623722904,-123.32193,49.001619,-123.008278,48.830939,-123.0008408303766,48.76884299993444,-123.2656555160952,48.69686189690497,-123.205261303991,48.56357585275347,-123.1608124627216,48.40911884480889,-123.2547681196055,48.28867451126866,-123.7416560444298,48.23846115412992,-124.2979719513413,48.35004361345916,-124.8082634003009,48.46569090223986,-124.628899,46.25584,-125.288078,39.909729,-122.915031,35.924641,-120.646362,33.610039,-117.597649,32.312672,-117.184288,32.524811,-117.01812,32.541019,-115.20813,32.60236,-111.643059,31.316099,-107.770378,31.306709,-107.407829,31.74218,-106.704712,31.59725,-105.836792,31.08116,-104.04052,28.613449,-101.6455,28.960079,-101.22802,27.098249,-95.009758,24.607059,-89.64843,28.613449 };
  /**
   * Only three distinct vertices, so this polygon is a triangle.
   */
  private static final double[] USA_HAWAII_POINTS = new double[] { -165.344238,24.846565,-144.09668,25.264568,-156.159668,14.732386,-165.344238,24.846565 };
  /**
   * This ring and the next one meet at longitude ±179.999999, so the area crossing the 180th
   * meridian is split into two polygons and neither ring needs longitudes that wrap past ±180.
   */
  private static final double[] USA_ALASKA_POINTS = new double[] { -129.462891,53.748711,-130.166016,57.350231,-136.318344,60.71619,-140.141602,60.930431,-140.317383,71.622139,-167.475586,71.230217,-169.804688,67.441223,-168.38457,65.38521,-172.68457,63.89521,-173.68457,60.09521,-169.998438,55.822942,-175.341797,52.829323,-179.999999,53.229323,-179.999999,52.329323,-179.914453,51.013748,-174.814453,51.013748,-164.970703,53.225761,-146.293945,57.373932,-143.305664,57.86813,-129.462891,53.748711 };
  private static final double[] USA_ALASKA_WEST_POINTS = new double[] { 179.999999,53.229323,172.341797,53.229323,172.341797,52,179.999999,51,179.999999,53.229323 };

  /**
   * Regions are built once at class load and shared by all calls; they hold no mutable state after
   * construction.
   */
  private static final Region CANADA = new Region(CANADA_POINTS);
  private static final Region JAPAN = new Region(JAPAN_POINTS);
  /**
   * A union of four polygons: a point inside any one of them counts as inside the country.
   */
  private static final Region USA = new Region(USA_LOWER_48_POINTS, USA_HAWAII_POINTS, USA_ALASKA_POINTS, USA_ALASKA_WEST_POINTS);

  /**
   * accuracyMeters widens the test, so a point outside every polygon still passes when its
   * accuracy circle reaches an edge. A zero accuracy leaves only the exact containment test, since
   * no squared distance is below zero.
   */
  public static boolean inCountry(String countryCode, double latitude, double longitude,
      double accuracyMeters) {
    return country(countryCode).roughlyContains(new Point(latitude, longitude), accuracyMeters);
  }

  private static Region country(String countryCode) {
    // Matching is case-insensitive, and Locale.US keeps the upper-casing independent of the
    // default locale. A null code throws NullPointerException here, and any code other than CA, JP
    // or US throws IllegalArgumentException.
    switch (countryCode.toUpperCase(Locale.US)) {
      case "CA":
        return CANADA;
      case "JP":
        return JAPAN;
      case "US":
        return USA;
      default:
        throw new IllegalArgumentException(
            "No region data for country " + countryCode.toUpperCase(Locale.US));
    }
  }

  private static final class Region {
    /**
     * Rough length of one degree of latitude; it is also used as a degree of longitude at the
     * equator, scaled by cos(latitude) elsewhere.
     */
    private static final double METERS_PER_DEGREE_LATITUDE = 111_000D;

    /**
     * One edge array per polygon, in the order the point sets were passed to the constructor.
     */
    private final LineSegment[][] polygonEdges;

    private Region(double[]... pointSets) {
      polygonEdges = new LineSegment[pointSets.length][];
      for (int i = 0; i < pointSets.length; i++) {
        polygonEdges[i] = getEdges(pointSets[i]);
      }
    }

    private static LineSegment[] getEdges(double[] points) {
      // Number of vertices; a trailing unpaired value would be ignored.
      int numPoint = points.length >> 1; // >> 1 for / 2
      LineSegment[] lineSegments = new LineSegment[numPoint];
      // Vertex 0, with latitude read from the odd index and longitude from the even one.
      Point lastPoint = new Point(points[1], points[0]);
      for (int i = 0; i < numPoint; i++) {
        // Wraps to vertex 0 on the last pass, so segment i joins vertex i to i+1 and the ring is
        // closed. With the repeated first point, this closing segment has zero length:
        // squaredDistanceTo treats it as a plain point distance, and contains never counts it.
        int nextIndex = 2 * ((i + 1) % numPoint);
        Point p = new Point(points[nextIndex + 1], points[nextIndex]);
        lineSegments[i] = new LineSegment(lastPoint, p);
        lastPoint = p;
      }
      return lineSegments;
    }

    /**
     * Tries the cheap exact test first, so only a point outside every polygon pays for converting
     * the radius and scanning the edges of all polygons.
     */
    private boolean roughlyContains(Point point, double radiusMeters) {
      if (contains(point)) {
        return true;
      }
      // The radius is converted to degrees both ways and the larger value is taken, because
      // degrees of longitude shrink away from the equator. E.g. 1,110 m at latitude 60 gives 0.01
      // degrees of latitude and 0.01 / cos 60 = 0.02 degrees of longitude, so the circle has
      // radius 0.02 degrees and errs wide in latitude.
      double latitude = metersToLatitude(radiusMeters);
      double longitude = metersToLongitude(radiusMeters, point.latitude);
      Circle circle = new Circle(point, Math.max(latitude, longitude));
      for (LineSegment[] lineSegments : polygonEdges) {
        if (intersects(lineSegments, circle)) {
          return true;
        }
      }
      return false;
    }

    /**
     * A union over the region's polygons: true as soon as any one of them contains the point.
     */
    private boolean contains(Point point) {
      for (LineSegment[] lineSegments : polygonEdges) {
        if (contains(lineSegments, point)) {
          return true;
        }
      }
      return false;
    }

    private static double metersToLatitude(double meters) {
      return meters / METERS_PER_DEGREE_LATITUDE;
    }

    private static double metersToLongitude(double meters, double atLatitude) {
      // cos(latitude) is floored at 0.001 so the divisor stays positive at or near a pole, where
      // the cosine reaches zero; there a degree of longitude is treated as 111 m.
      double metersPerDegreeAtLatitude = METERS_PER_DEGREE_LATITUDE * Math.max(
          Math.cos(atLatitude * Math.PI / 180D), 0.001d);
      return meters / metersPerDegreeAtLatitude;
    }

    /**
     * Even-odd rule: each edge crossed by the ray running east from the point flips c, so an odd
     * count means inside.
     */
    private static boolean contains(LineSegment[] lineSegments, Point point) {
      boolean c = false;
      final double longitude = point.longitude;
      final double latitude = point.latitude;
      for (LineSegment seg : lineSegments) {
        final double intP0x = seg.p0.longitude;
        final double intP0z = seg.p0.latitude;
        final double intP1x = seg.p1.longitude;
        final double intP1z = seg.p1.latitude;
        // Ray casting: count the edges crossed by a ray cast from the point in one direction
        // along its latitude. Segments are ordered by latitude, so one range check suffices.
        if (intP0z <= latitude && latitude < intP1z
            && (longitude - intP0x) * (intP1z - intP0z) < (intP1x - intP0x) * (latitude - intP0z)) {
          // Reached only when the edge spans the point's latitude and crosses that latitude east
          // of the point. Because z1 > z0 here, the product test equals lon < x0 +
          // (x1-x0)(lat-z0)/(z1-z0) without dividing. E.g. edge lon,lat (0,0)-(10,10) and point
          // lon 3, lat 5: 3*10 = 30 < 10*5 = 50, the crossing is at lon 5, so parity flips. The
          // half-open range counts a shared vertex once and skips horizontal edges.
          c = !c;
        }
      }
      return c;
    }

    /**
     * Any single edge within the circle's radius is enough; the scan stops at the first hit.
     */
    private static boolean intersects(LineSegment[] lineSegments, Circle circle) {
      for (LineSegment lineSegment : lineSegments) {
        if (lineSegment.intersects(circle)) {
          return true;
        }
      }
      return false;
    }
  }

  private static final class Circle {
    private final Point center;
    /**
     * Stored squared so it can be compared with squared distances without a square root.
     */
    private final double radiusSquared;

    Circle(Point center, double radius) {
      this.center = center;
      this.radiusSquared = radius * radius;
    }
  }

  /**
   * An edge in degree space, with endpoints ordered by latitude and the direction vector and
   * squared length precomputed for the distance test.
   */
  private static final class LineSegment {
    private final Point p0;
    private final Point p1;
    private final double p0p1Latitude;
    private final double p0p1Longitude;
    private final double lengthSquared;

    LineSegment(Point p0, Point p1) {
      // Order the points in increasing latitude
      if (p0.latitude > p1.latitude) {
        Point t = p0;
        p0 = p1;
        p1 = t;
      }
      this.p0 = p0;
      this.p1 = p1;
      p0p1Latitude = (p1.latitude - p0.latitude);
      p0p1Longitude = (p1.longitude - p0.longitude);
      lengthSquared = p0p1Latitude * p0p1Latitude + p0p1Longitude * p0p1Longitude;
    }

    /**
     * Strict comparison: an edge at exactly the radius does not count, and a zero radius never
     * matches.
     */
    boolean intersects(Circle circle) {
      return squaredDistanceTo(circle.center) < circle.radiusSquared;
    }

    // Squared distance from the point to the nearest point on this segment.
    private double squaredDistanceTo(Point point) {
      // t is the dot product of (point - p0) with the edge vector, which is the projection onto
      // the edge scaled by lengthSquared. Comparing it with 0 and lengthSquared tells whether p0,
      // p1 or an interior point is nearest, without dividing first.
      double t = (point.latitude - p0.latitude) * p0p1Latitude
          + (point.longitude - p0.longitude) * p0p1Longitude;
      // The projection falls before p0, or the segment has zero length so t is 0; either way p0 is
      // nearest.
      if (t <= 0) {
        return squaredLength(p0.latitude - point.latitude, p0.longitude - point.longitude);
      }
      if (t >= lengthSquared) {
        return squaredLength(p1.latitude - point.latitude, p1.longitude - point.longitude);
      }
      // Turned into a fraction in (0, 1) along the edge. E.g. edge from (lat 0, lon 0) to (lat 0,
      // lon 10) has lengthSquared 100; point (lat 3, lon 4) gives t = 40, fraction 0.4, foot (0,
      // 4) and squared distance 9.
      t = t / lengthSquared;
      return squaredLength(
          p0.latitude + t * p0p1Latitude - point.latitude,
          p0.longitude + t * p0p1Longitude - point.longitude);
    }

    private double squaredLength(double x, double y) {
      return x * x + y * y;
    }
  }

  /**
   * A position in degrees, built with latitude first, unlike the longitude-first order of the
   * point arrays.
   */
  private static final class Point {
    private final double latitude;
    private final double longitude;

    Point(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }
  }
}
