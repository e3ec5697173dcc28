package com.squareup.ui.main;

import androidx.annotation.Nullable;

import com.squareup.container.ContainerTreeKey;

import java.util.List;

import shadow.flow.History;

/**
 * The screens at the bottom of the app's history, that a reset returns to. Its uses on a history
 * (is it home, build the home history) are in Home.kt.
 */
public interface Home {
  /** The home screens, bottom first, for the given current history (null when there is none). */
  List<ContainerTreeKey> getHomeScreens(@Nullable History currentHistory);
}
