/*
 * Display row for a multi-value enum attribute. showAttribute stores the attribute, shows the
 * definition name as the title, and joins the selected values into one phrase as the value. It
 * also sets visibility, enabled state and chevron from the definition. Clicks are exposed as an
 * Observable, and getAttribute returns the stored attribute unchanged.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.ListPhrase;
import com.squareup.util.RxViews;

import java.util.List;

import kotlin.Unit;

import rx.Observable;

/**
 * Shows an attribute of enum type for viewing and editing.
 */
public class EditEnumAttributeRow extends SmartLineRow implements HasAttribute {
  private AttributeSchema.Attribute attribute;
  private Observable<Unit> onClicked;

  public EditEnumAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    onClicked = RxViews.debouncedOnClicked(this);
  }

  public void showAttribute(
      AttributeSchema.AttributeDefinition attributeDefinition, AttributeSchema.Attribute attribute) {
    this.attribute = attribute;

    setTitleText(attributeDefinition.name);

    setValueVisible(attribute != null);
    // With no attribute the value is hidden. A present attribute with a null value list shows an
    // empty string.
    setValueText(attribute != null ? formatEnumValues(attribute.data.enum_values) : null);

    setVisibility(attributeDefinition.is_visible_in_profile ? VISIBLE : GONE);
    setEnabled(!attributeDefinition.is_read_only);
    setChevronVisibility(
        attributeDefinition.is_read_only ? ChevronVisibility.GONE : ChevronVisibility.VISIBLE);
  }

  private String formatEnumValues(List<String> enumValues) {
    // Joins all values into one phrase using the list pattern resource, and a null list yields an
    // empty string.
    return enumValues != null ? ListPhrase.from(getResources(), R.string.list_pattern_long_nonfinal_separator)
            .format(enumValues)
            .toString() : "";
  }

  /**
   * Emits every time the row is clicked.
   */
  public Observable<Unit> onClicked() {
    return onClicked;
  }

  @Override public AttributeSchema.Attribute getAttribute() {
    return attribute;
  }
}
