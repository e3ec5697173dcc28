/*
 * A dialog screen, inside the update-customer scope, that picks a date for one custom date
 * attribute of the customer being edited. The Factory gets its Runner from the scope's component.
 * It starts the picker at the attribute's stored date, or at today if there is none, and reports
 * the outcome through the Runner. OK saves the picked date. The negative button removes an
 * existing value by saving null, or just dismisses when there was no value. Cancelling the dialog
 * dismisses.
 */
package com.squareup.ui.crm.v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.DatePicker;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.layer.DialogScreen;
import com.squareup.dagger.Components;
import com.squareup.protos.common.time.DateTime;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.flow.InUpdateCustomerScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.rows.EditDateAttributeRow;
import com.squareup.util.ProtoTimes;
import com.squareup.widgets.dialog.ThemedAlertDialog;

import dagger.Subcomponent;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.Locale;

import shadow.com.squareup.workflow.DialogFactory;

/**
 * Dialog that allows to show a date picker for choosing a specific
 * date for a custom date contact attribute.
 */
@DialogScreen(ChooseDateAttributeDialogScreen.Factory.class)
public final class ChooseDateAttributeDialogScreen extends InUpdateCustomerScope {
  /**
   * Rebuilds the screen from the UpdateCustomerScope that doWriteToParcel writes.
   */
  public static final Parcelable.Creator<ChooseDateAttributeDialogScreen> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(p -> {
        final UpdateCustomerScope updateCustomerScope = p.readParcelable(UpdateCustomerScope.class
            .getClassLoader());
        return new ChooseDateAttributeDialogScreen(updateCustomerScope);
      });

  public ChooseDateAttributeDialogScreen(UpdateCustomerScope updateCustomerScope) {
    super(updateCustomerScope);
  }

  @Override protected void doWriteToParcel(Parcel out, int flags) {
    super.doWriteToParcel(out, flags);
    out.writeParcelable(updateCustomerScope, flags);
  }

  @Subcomponent
  public interface Component {
    Runner runner();
  }

  public interface Runner {

    Locale getLocale();

    EditDateAttributeRow.DateAttribute getDateAttrViewData();

    void onSave(DateTime date);

    void onDismiss();
  }

  public static final class Factory implements DialogFactory {

    @SuppressLint("InflateParams") @Override
    public Single<Dialog> create(Context context) {
      final ChooseDateAttributeDialogScreen.Runner runner = Components.component(context,
          UpdateCustomerScope.Component.class).chooseDateAttributeDialogScreen().runner();

      View view = View.inflate(context, R.layout.crm_custom_date_attr_popup, null);
      final DatePicker datePicker = view.findViewById(R.id.crm_custom_date_attr_datepicker);

      final EditDateAttributeRow.DateAttribute viewData = runner.getDateAttrViewData();

      // This one flag picks both the starting date and whether the negative button removes the
      // value or only cancels.
      final boolean hasAttribute = viewData.attribute != null;

      final Calendar calendar;
      if (hasAttribute) {
        // The stored proto date is turned into a Calendar in the Runner's locale so its fields can
        // be read below.
        calendar = ProtoTimes.asCalendar(viewData.attribute.data.date, runner.getLocale());
      } else {
        calendar = Calendar.getInstance();
      }

      int year = calendar.get(Calendar.YEAR);
      int monthOfYear = calendar.get(Calendar.MONTH);
      int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

      // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
      // unchanged; for example, March 5 becomes (year, 2, 5).
      datePicker.updateDate(year, monthOfYear, dayOfMonth);

      ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context)
          .setTitle(viewData.definition.name)
          .setView(view)
          .setPositiveButton(R.string.ok, (dialog, which) -> {
            // A fresh Calendar keeps the current time of day, because set(year, month, day)
            // overwrites only the date fields.
            Calendar newDate = Calendar.getInstance();
            newDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            runner.onSave(ProtoTimes.asDateTime(newDate.getTime()));
          })
          .setNegativeButton(hasAttribute ? R.string.remove : R.string.cancel, (dialog, which) -> {
            if (hasAttribute) {
              runner.onSave(null);
            } else {
              runner.onDismiss();
            }
          })
          .setCancelable(true)
          .setOnCancelListener(dialog -> runner.onDismiss());

      return Single.just(builder.create());
    }
  }
}
