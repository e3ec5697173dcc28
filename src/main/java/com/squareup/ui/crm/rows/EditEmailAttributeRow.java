/*
 * Editable email field bound to one attribute definition. showAttribute fills the text, hint,
 * visibility and focusability from the definition, and installs a scrubbing text watcher and an
 * autocomplete adapter. Every text change is announced through a relay. getAttribute rebuilds an
 * attribute from the current text and the stored definition, so showAttribute must run first.
 */
package com.squareup.ui.crm.rows;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.crm.util.RolodexContactHelper;
import com.squareup.protos.client.rolodex.AttributeSchema;
import com.squareup.text.EmailScrubber;
import com.squareup.text.ScrubbingTextWatcher;
import com.squareup.ui.XableAutoCompleteEditText;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.widgets.EmailAutoCompleteFilterAdapter;

import kotlin.Unit;

import rx.Observable;

/**
 * Shows an attribute of email type for viewing and editing.
 */
public class EditEmailAttributeRow extends XableAutoCompleteEditText implements HasAttribute {
  private PublishRelay<Unit> onEmailChanged = PublishRelay.create();
  private AttributeSchema.AttributeDefinition attributeDefinition;

  public EditEmailAttributeRow(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void showAttribute(AttributeSchema.AttributeDefinition attributeDefinition,
      AttributeSchema.Attribute attribute) {
    this.attributeDefinition = attributeDefinition;

    // A null attribute leaves the field empty.
    setText(attribute != null ? attribute.data.email : null);

    addTextChangedListener(new ScrubbingTextWatcher(new EmailScrubber(), this) {
      @Override public void afterTextChanged(Editable s) {
        // The base watcher's handling runs before the relay fires, so subscribers see the text
        // after it.
        super.afterTextChanged(s);
        onEmailChanged.call(Unit.INSTANCE);
      }
    });
    setAutoCompleteAdapter(
        new EmailAutoCompleteFilterAdapter(getContext(), new Res.RealRes(getResources())));

    setHint(attributeDefinition.name);
    setVisibility(attributeDefinition.is_visible_in_profile ? VISIBLE : GONE);
    setFocusable(!attributeDefinition.is_read_only);
  }

  /**
   * Emits whenever the text has been changed.
   */
  public Observable<Unit> onEmailChanged() {
    return onEmailChanged;
  }

  @Override public AttributeSchema.Attribute getAttribute() {
    String string = getText().toString();
    // Blank text, including spaces only, yields null rather than an attribute with an empty email.
    return Strings.isBlank(string) ? null
        : RolodexContactHelper.toAttributeBuilder(attributeDefinition)
            .data(new AttributeSchema.Attribute.Data.Builder().email(string).build())
            .build();
  }
}
