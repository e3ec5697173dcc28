/*
 * Edit text for a number attribute. showAttribute remembers the definition and sets the hint,
 * text, visibility and focusability from it. getAttribute turns the current text back into an
 * attribute for that definition. Text changes are exposed as an Observable created once inflation
 * finishes.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.marketfont.MarketEditText;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;

import kotlin.Unit;

import rx.Observable;

/**
 * Shows an attribute of number type for viewing and editing.
 */
public class EditNumberAttributeRow extends MarketEditText implements HasAttribute {
  private Observable<Unit> onTextChanged;
  private AttributeSchema.AttributeDefinition attributeDefinition;

  public EditNumberAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    onTextChanged = RxViews.debouncedOnChanged(this);
  }

  public void showAttribute(AttributeSchema.AttributeDefinition attributeDefinition,
      AttributeSchema.Attribute attribute) {
    this.attributeDefinition = attributeDefinition;
    setHint(attributeDefinition.name);
    // number_text is held as text, so the field shows the stored string as it is.
    setText(attribute != null ? attribute.data.number_text : null);

    setVisibility(attributeDefinition.is_visible_in_profile ? VISIBLE : GONE);
    setFocusable(!attributeDefinition.is_read_only);
  }

  /**
   * Emits whenever the text has been changed.
   */
  public Observable<Unit> onTextChanged() {
    return onTextChanged;
  }

  @Override public AttributeSchema.Attribute getAttribute() {
    String string = getText().toString();
    // Blank text gives null. Otherwise the string goes into number_text exactly as typed, so " 12
    // " keeps its spaces.
    return Strings.isBlank(string) ? null
        : RolodexContactHelper.toAttributeBuilder(attributeDefinition)
            .data(new AttributeSchema.Attribute.Data.Builder().number_text(string).build())
            .build();
  }
}
