/*
 * Shows the applet's sections as list rows whose data all comes from the injected presenter. The
 * view registers with the presenter on attach and drops it on detach. The presenter drives it
 * through createAdapter, refreshAdapter and scrollToSection. For each position the adapter asks
 * the presenter for the title and selection state, and it subscribes to a value stream that shows
 * or hides the row's value text.
 */
package com.squareup.applet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.LayoutRes;

import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import javax.inject.Inject;

/**
 * Presents a list of this Applet's available sections in visual form, with
 * optional values.
 */
public class AppletSectionsListView extends ListView {

  /** Injects the dependencies of {@link AppletSectionsListView}. */
  public interface Component {
    void inject(AppletSectionsListView view);
  }

  @Inject AppletSectionsListPresenter presenter;

  private SectionsAdapter adapter;
  private ColorStateList colorStateList;

  public AppletSectionsListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Components.component(context, Component.class).inject(this);

    // The TypedArray must be recycled once read. The color stays null when the attribute is not
    // set, and getView then keeps the row's own value color.
    TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.AppletSectionsListView);
    colorStateList = values.getColorStateList(R.styleable.AppletSectionsListView_sq_valueColor);
    values.recycle();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The soft keyboard is hidden before the presenter handles the click, so a keyboard opened by
    // the previous section does not linger.
    setOnItemClickListener((parent, view, position, id) -> {
      Views.hideSoftKeyboard(parent);
      presenter.onSectionClicked(position);
    });

    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void refreshAdapter() {
    // Requires createAdapter to have run first, because adapter stays null until then.
    adapter.notifyDataSetChanged();
  }

  public void createAdapter() {
    // Checkable mode is fixed per adapter; switching it needs another createAdapter call.
    adapter = new SectionsAdapter(presenter.useCheckableRows());
    setAdapter(adapter);
  }

  public void scrollToSection(int position) {
    setSelection(position);
  }

  protected @LayoutRes int appletSidebarRow() {
    return R.layout.applet_sidebar_row;
  }

  protected @LayoutRes int appletListRow() {
    return R.layout.applet_list_row;
  }

  private class SectionsAdapter extends BaseAdapter {

    private boolean checkableRows;

    SectionsAdapter(boolean checkableRows) {
      this.checkableRows = checkableRows;
    }

    @Override public int getCount() {
      return presenter.getSectionCount();
    }

    @Override public AppletSection getItem(int position) {
      return presenter.getEntry(position).getSection();
    }

    /**
     * The position doubles as the id, so ids are not stable when the presenter's section list
     * changes.
     */
    @Override public long getItemId(int position) {
      return position;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
      SmartLineRow row = (SmartLineRow) view;
      // Checkable rows inflate the sidebar layout and are marked activated when their section is
      // selected. Plain rows use the list layout and never set activated. Inflation happens only
      // when no recycled row is passed in.
      if (checkableRows) {
        if (view == null) {
          row = (SmartLineRow) Views.inflate(appletSidebarRow(), parent);
        }
        row.setActivated(presenter.isSectionSelected(position));
      } else {
        if (view == null) {
          row = (SmartLineRow) Views.inflate(appletListRow(), parent);
        }
      }

      row.setTitleText(presenter.getSectionName(position));

      // Disposes the subscription left from the row's previous position before subscribing again,
      // so a recycled row does not get values meant for another position.
      Rx2Views.disposeOnDetachNow(row);

      // Effectively final copy of row, because row is reassigned above and lambdas cannot capture
      // it.
      SmartLineRow valueRow = row;
      Rx2Views.disposeOnDetach(row, () ->
          presenter.getSectionValue(position)
          .subscribe(value -> {
            // Blank values hide the value area; otherwise the text is shown and the custom color
            // is applied only if the attribute supplied one.
            if (Strings.isBlank(value)) {
              valueRow.setValueVisible(false);
            } else {
              valueRow.setValueVisible(true);
              valueRow.setValueText(value);
              if (colorStateList != null) {
                valueRow.setValueColorStateList(colorStateList);
              }
            }
          }));

      // Report the row as displayed once it has been measured.
      Views.waitForMeasure(row,
          (view1, width, height) -> presenter.rowDisplayed(
              position));

      return row;
    }
  }
}
