/*
 * Is the card screen key for picking a refund tender. It lays out the refund tender view and
 * declares the subcomponent that injects that view.
 */
package com.squareup.ui.activity;

import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.RegisterTreeKey;

import dagger.Subcomponent;

/** The card where the seller picks the tender of a bill the refund goes back to. */
@CardScreen
@WithComponent(SelectRefundTenderScreen.Component.class)
public final class SelectRefundTenderScreen extends RegisterTreeKey implements LayoutScreen {
  /**
   * Returned as this key's parent, so the card sits under whatever key created it in the container
   * tree.
   */
  private final RegisterTreeKey parentKey;

  public SelectRefundTenderScreen(RegisterTreeKey parentKey) {
    this.parentKey = parentKey;
  }

  @Override public Object getParentKey() {
    return parentKey;
  }

  @Override public int screenLayout() {
    return R.layout.activity_applet_select_refund_tender_view;
  }

  @Subcomponent
  public interface Component {
    /**
     * The view calls this from its constructor, so the view must be built inside a context that
     * holds this component.
     */
    void inject(SelectRefundTenderView view);
  }
}
