/*
 * Lets the user edit a phone number attribute and turns the typed value back into an attribute.
 * showAttribute fills the row from a definition and an optional current value, and attaches a
 * formatter that rewrites the text as it changes. Each text change is announced through
 * onPhoneChanged. getAttribute rebuilds the attribute from the current text.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.text.InsertingScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.XableEditText;
import com.squareup.util.Strings;

import kotlin.Unit;

import rx.Observable;

/** A row that allows the user to edit the value of a phone number attribute. */
public class EditPhoneAttributeRow extends XableEditText implements HasAttribute {
  private AttributeSchema.AttributeDefinition attributeDefinition;
  /**
   * Emits one Unit per text change. Subscribers read the new value through getAttribute.
   */
  private PublishRelay<Unit> onPhoneChanged = PublishRelay.create();

  public EditPhoneAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * The watcher is added before setText, so the starting value is also run through the formatter
   * and emits one onPhoneChanged event. A hidden definition makes the row GONE, and a read-only
   * one makes it unfocusable.
   */
  public void showAttribute(AttributeSchema.AttributeDefinition attributeDefinition,
      AttributeSchema.Attribute attribute, InsertingScrubber formatter) {
    this.attributeDefinition = attributeDefinition;
    addTextChangedListener(new ScrubbingTextWatcher(formatter, this) {
      @Override public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        onPhoneChanged.call(Unit.INSTANCE);
      }
    });
    setHint(attributeDefinition.name);
    setText(attribute == null ? null : attribute.data.phone);
    setVisibility(attributeDefinition.is_visible_in_profile ? View.VISIBLE : View.GONE);
    setFocusable(!attributeDefinition.is_read_only);
  }

  /**
   * Notifies observers when this row's phone text changes.
   */
  public Observable<Unit> onPhoneChanged() {
    return onPhoneChanged;
  }

  @Override public AttributeSchema.Attribute getAttribute() {
    // Requires that showAttribute has already run, so that attributeDefinition is set for the
    // builder below. Blank text, such as "" or "  ", returns null, so an empty row adds no
    // attribute.
    String phone = getText().toString();
    if (Strings.isBlank(phone)) {
      return null;
    }

    return RolodexContactHelper.toAttributeBuilder(attributeDefinition)
        .data(new AttributeSchema.Attribute.Data.Builder().phone(phone).build())
        .build();
  }
}
