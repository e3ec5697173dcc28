package com.squareup.noho;

/** Sides of a view as bit flags (1 left, 2 top, 4 right, 8 bottom), as the edge painters pass them. */
public final class Edges {
  private Edges() {
  }

  public static boolean hasEdge(int edges, int edge) {
    return (edges & edge) != 0;
  }

  public static int removeEdge(int edges, int edge) {
    return edges & ~edge;
  }
}
