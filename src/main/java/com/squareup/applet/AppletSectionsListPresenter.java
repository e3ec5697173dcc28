package com.squareup.applet;

import android.os.Bundle;

import com.squareup.util.Device;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

/**
 * Lists an applet's visible sections in an {@link AppletSectionsListView} and opens the one the
 * seller picks. Beside the section (master-detail) the rows are checkable and mark the open one.
 */
public class AppletSectionsListPresenter extends ViewPresenter<AppletSectionsListView> {
  private final Flow flow;
  private final Device device;
  private final List<AppletSectionsListEntry> visibleEntries = new ArrayList<>();
  private int selectedPosition = -1;

  public AppletSectionsListPresenter(Flow flow, Device device,
      List<AppletSectionsListEntry> entries) {
    this.flow = flow;
    this.device = device;
    for (AppletSectionsListEntry entry : entries) {
      if (entry.getSection().getAccessControl().determineVisibility()) visibleEntries.add(entry);
    }
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    getView().createAdapter();
  }

  public boolean useCheckableRows() {
    return device.isMasterDetail();
  }

  public int getSectionCount() {
    return visibleEntries.size();
  }

  public AppletSectionsListEntry getEntry(int position) {
    return visibleEntries.get(position);
  }

  public boolean isSectionSelected(int position) {
    return position == selectedPosition;
  }

  public String getSectionName(int position) {
    return getEntry(position).getTitleText();
  }

  public Observable<String> getSectionValue(int position) {
    return getEntry(position).getValueText();
  }

  /** Rows ask nothing of a plain list once shown. */
  public void rowDisplayed(int position) {
  }

  public void onSectionClicked(int position) {
    selectedPosition = position;
    if (hasView()) getView().refreshAdapter();
    flow.set(getEntry(position).getSection().getInitialScreen());
  }
}
