/*
 * Lets the user edit a plain text attribute and turns the typed value back into an attribute. A
 * single watcher is attached once the layout is inflated and signals every text change.
 * showAttribute then fills the row from the definition and its optional current value.
 * getAttribute reads the text back.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.ui.XableEditText;
import com.squareup.util.Strings;

import kotlin.Unit;

import rx.Observable;

/** A row that allows the user to edit the value of a text attribute. */
public class EditTextAttributeRow extends XableEditText implements HasAttribute {
  private PublishRelay<Unit> onTextChanged;
  private AttributeSchema.AttributeDefinition attributeDefinition;

  public EditTextAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The relay is created here, before onFinishInflate attaches the watcher that calls it.
    onTextChanged = PublishRelay.create();
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // The watcher is registered once per inflation, not once per showAttribute call. Text set
    // later by showAttribute therefore also emits an onTextChanged event.
    addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable s) {
        onTextChanged.call(Unit.INSTANCE);
      }
    });
  }

  /**
   * A null attribute clears the text. The visible and read-only flags of the definition set the
   * row's visibility and focusability.
   */
  public void showAttribute(AttributeSchema.AttributeDefinition attributeDefinition,
      AttributeSchema.Attribute attribute) {
    this.attributeDefinition = attributeDefinition;
    setHint(attributeDefinition.name);
    setText(attribute == null ? null : attribute.data.text);
    setVisibility(attributeDefinition.is_visible_in_profile ? View.VISIBLE : View.GONE);
    setFocusable(!attributeDefinition.is_read_only);
  }

  /**
   * Notifies observers when this row's text changes.
   */
  public Observable<Unit> onTextChanged() {
    return onTextChanged;
  }

  /**
   * Requires an earlier showAttribute call to supply attributeDefinition. Blank text returns null
   * instead of an attribute with empty text.
   */
  @Override public AttributeSchema.Attribute getAttribute() {
    String text = getText().toString();
    if (Strings.isBlank(text)) {
      return null;
    }

    return RolodexContactHelper.toAttributeBuilder(attributeDefinition)
        .data(new AttributeSchema.Attribute.Data.Builder().text(text).build())
        .build();
  }
}
