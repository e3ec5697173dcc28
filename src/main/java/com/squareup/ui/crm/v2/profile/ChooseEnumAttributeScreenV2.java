/*
 * A card screen in the update-customer scope for choosing an enum attribute's values. Its
 * presenter takes the attribute from the runner, shows the definition's options in single- or
 * multiple-choice mode, and tracks the checked values. When the up button is pressed it hands the
 * result back to the runner. The screen parcels only its scope, so the attribute comes from the
 * runner again each time the view loads. Checked state lives in the presenter and is rebuilt from
 * the attribute on every load.
 */
package com.squareup.ui.crm.v2.profile;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.container.ContainerTreeKey;
import com.squareup.container.LayoutScreen;
import com.squareup.container.layer.CardScreen;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.crm.flow.InUpdateCustomerScope;
import com.squareup.ui.crm.flow.UpdateCustomerScope;
import com.squareup.ui.crm.rows.EnumAttribute;
import com.squareup.util.Res;

import dagger.Subcomponent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

/**
 * Card that chooses the values of a custom attribute of enum type: one value, or several when the
 * attribute allows it. Closing the card keeps the values checked; none checked clears the
 * attribute.
 */
@CardScreen
@WithComponent(ChooseEnumAttributeScreenV2.Component.class)
public final class ChooseEnumAttributeScreenV2 extends InUpdateCustomerScope
    implements LayoutScreen {
  /**
   * Restores the screen from the single scope parcelable that doWriteToParcel writes, using the
   * scope class's class loader.
   */
  public static final Parcelable.Creator<ChooseEnumAttributeScreenV2> CREATOR =
      ContainerTreeKey.PathCreator.fromParcel(parcel -> new ChooseEnumAttributeScreenV2(
          parcel.readParcelable(UpdateCustomerScope.class.getClassLoader())));

  public ChooseEnumAttributeScreenV2(UpdateCustomerScope updateCustomerScope) {
    super(updateCustomerScope);
  }

  @Override protected void doWriteToParcel(Parcel out, int flags) {
    super.doWriteToParcel(out, flags);
    out.writeParcelable(updateCustomerScope, flags);
  }

  @Override public int screenLayout() {
    return R.layout.crm_v2_choose_enum_attribute_view;
  }

  @Subcomponent
  public interface Component {
    void inject(ChooseEnumAttributeViewV2 view);

    Runner runner();
  }

  public interface Runner {
    EnumAttribute getEnumAttribute();

    /** Ends the card with the attribute chosen; null clears it. */
    void closeChooseEnumAttributeScreen(AttributeSchema.Attribute attribute);
  }

  static class Presenter extends ViewPresenter<ChooseEnumAttributeViewV2> {
    private final Runner runner;
    /**
     * Insertion order is kept, so the order in which values were checked becomes the order of
     * enum_values in the result. Checking a value twice keeps only one entry.
     */
    private final Set<String> checked = new LinkedHashSet<>();
    private EnumAttribute enumAttribute;

    @Inject Presenter(Runner runner, Res res) {
      this.runner = runner;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      ChooseEnumAttributeViewV2 view = getView();
      enumAttribute = runner.getEnumAttribute();
      List<String> options = enumAttribute.definition.enum_values;
      view.setActionBarConfig(new MarinActionBar.Config.Builder()
          .setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, enumAttribute.definition.name)
          .showUpButton(() -> runner.closeChooseEnumAttributeScreen(chosenAttribute()))
          .build());
      view.setSingleChoiceMode(!enumAttribute.definition.enum_allow_multiple);
      view.addEnumOptions(options);
      // The set is cleared before refilling so that a reload does not carry over checks from an
      // earlier view.
      checked.clear();
      if (enumAttribute.attribute != null && enumAttribute.attribute.data != null) {
        for (String value : enumAttribute.attribute.data.enum_values) {
          // Stored values that are no longer among the options are neither checked nor saved back.
          // Example: stored ["Red","Teal"] with options ["Red","Blue"] checks only Red.
          if (options.contains(value)) {
            checked.add(value);
            view.setCheckedOption(options.indexOf(value));
          }
        }
      }
    }

    void onEnumSelected(int position) {
      // In single-choice mode a new pick replaces the previous one; in multiple-choice mode it is
      // added to the others.
      if (!enumAttribute.definition.enum_allow_multiple) {
        checked.clear();
      }
      checked.add(enumAttribute.definition.enum_values.get(position));
    }

    /**
     * Removing a value that is not checked leaves the set unchanged.
     */
    void onEnumReselected(int position) {
      checked.remove(enumAttribute.definition.enum_values.get(position));
    }

    private AttributeSchema.Attribute chosenAttribute() {
      // With nothing checked the result is null, and the runner takes null as clearing the
      // attribute.
      if (checked.isEmpty()) {
        return null;
      }
      return RolodexContactHelper.toAttributeBuilder(enumAttribute.definition)
          .data(new AttributeSchema.Attribute.Data.Builder()
              .enum_values(new ArrayList<>(checked))
              .build())
          .build();
    }
  }
}
