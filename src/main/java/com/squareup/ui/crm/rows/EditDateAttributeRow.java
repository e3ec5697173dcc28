/*
 * Display row for a date attribute. showAttribute takes a DateAttribute and an already formatted
 * date string, then sets the title, value, visibility, enabled state and chevron from the
 * definition. Clicks come out as an Observable. The nested DateAttribute pairs a definition, the
 * current value and an index, and can round-trip through a Bundle under keys derived from a
 * prefix.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.squareup.marin.widgets.ChevronVisibility;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.ui.account.view.SmartLineRow;
import com.squareup.util.Protos;
import com.squareup.util.ProtosPure;
import com.squareup.util.RxViews;

import kotlin.Unit;

import rx.Observable;

/**
 * Shows an attribute of date or timestamp type for viewing and editing.
 */
public class EditDateAttributeRow extends SmartLineRow implements HasAttribute {

  private AttributeSchema.Attribute attribute;
  private Observable<Unit> onClicked;

  public EditDateAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    onClicked = RxViews.debouncedOnClicked(this);
  }

  public void showAttribute(DateAttribute dateAttribute, String formattedDate) {
    this.attribute = dateAttribute.attribute;
    setTitleText(dateAttribute.definition.name);

    // The value is shown only when an attribute exists, but the formatted date is set even while
    // it is hidden.
    setValueVisible(attribute != null);
    setValueText(formattedDate);

    setVisibility(dateAttribute.definition.is_visible_in_profile ? VISIBLE : GONE);
    // A read-only definition both disables the row and drops its chevron.
    setEnabled(!dateAttribute.definition.is_read_only);
    setChevronVisibility(
        dateAttribute.definition.is_read_only ? ChevronVisibility.GONE : ChevronVisibility.VISIBLE);
  }

  /**
   * Emits every time the row is clicked.
   */
  public Observable<Unit> onClicked() {
    return onClicked;
  }

  /**
   * Returns the attribute stored by the last showAttribute call. It is null before any call, or
   * when that DateAttribute carried no value.
   */
  @Override public AttributeSchema.Attribute getAttribute() {
    return attribute;
  }

  /**
   * A date or timestamp attribute that can be saved to and loaded from a {@link Bundle}.
   */
  public static class DateAttribute {
    public final AttributeSchema.AttributeDefinition definition;
    public final AttributeSchema.Attribute attribute;
    public final int index;

    public DateAttribute(
        AttributeSchema.AttributeDefinition definition, AttributeSchema.Attribute attribute,
        int index) {
      this.definition = definition;
      this.attribute = attribute;
      this.index = index;
    }

    /**
     * Reads keys built from the prefix, so key "birthday" uses birthday.isNull,
     * birthday.definition, birthday.attribute and birthday.index. A true isNull flag means save
     * was given null.
     */
    public static DateAttribute load(Bundle savedInstanceState, String key) {
      if (savedInstanceState.getBoolean(key + ".isNull")) {
        return null;
      } else {
        return new DateAttribute(
            Protos.loadProto(AttributeSchema.AttributeDefinition.ADAPTER, savedInstanceState, key + ".definition"),
            Protos.loadProto(AttributeSchema.Attribute.ADAPTER, savedInstanceState, key + ".attribute"),
            savedInstanceState.getInt(key + ".index"));
      }
    }

    /**
     * Null is recorded only as the isNull flag. When the flag is absent, load reads it as false
     * because Bundle.getBoolean defaults to false. Protos are stored as bytes from
     * ProtosPure.encodeOrNull.
     */
    public static void save(DateAttribute bundle, Bundle outState, String key) {
      if (bundle == null) {
        outState.putBoolean(key + ".isNull", true);
      } else {
        outState.putByteArray(key + ".definition", ProtosPure.encodeOrNull(bundle.definition));
        outState.putByteArray(key + ".attribute", ProtosPure.encodeOrNull(bundle.attribute));
        outState.putInt(key + ".index", bundle.index);
      }
    }
  }
}
