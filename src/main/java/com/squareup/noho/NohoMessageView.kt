/*
 * Builds a centered, vertically stacked message screen made of an image, a title, a message, help
 * text, two buttons and a link, all taken from an inflated layout. The constructor first inflates
 * the layout into this view, then binds each child into a lateinit field, then seeds their content
 * from XML attributes. That order is needed because the attribute step calls the same public
 * setters that read those fields. After construction, each public method forwards to exactly one
 * child view. Callers use these methods to drive text, visibility, tint, type and click handling.
 */
package com.squareup.noho

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import com.squareup.debounce.DebouncedOnClickListener
import com.squareup.sdk.reader.api.R
import com.squareup.util.VectorFriendly
import com.squareup.util.setTextAndVisibility
import com.squareup.widgets.MessageView

/**
 * Control for displaying primary information on a screen.
 */
class NohoMessageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : NohoLinearLayout(VectorFriendly.ensureContext(context), attrs, R.attr.nohoMessageViewStyle) {
  /**
   * Assigned only in bindViews. Reading any of these before it runs throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var title: TextView
  private lateinit var image: ImageView
  private lateinit var message: MessageView
  private lateinit var primaryButton: Button
  private lateinit var secondaryButton: NohoButton
  private lateinit var linkText: TextView
  private lateinit var help: TextView

  init {
    // Passing this as the root attaches the inflated children to this layout, so the findViewById
    // calls in bindViews can find them.
    inflate(getContext(), R.layout.noho_message_view, this)
    orientation = VERTICAL
    gravity = Gravity.CENTER
    bindViews()
    applyAttributes(attrs)
  }

  /**
   * Set the top icon drawable.
   *
   * @param drawableRes The optional drawable to be shown as an icon.
   * Must be a valid resource id. To clear an existing drawable, pass -1.
   */
  fun setDrawable(@DrawableRes drawableRes: Int) {
    // -1 is the clear sentinel. For example, setDrawable(-1) calls clearDrawable, which calls
    // setImageDrawable(null). Any other value goes to setImageResource.
    if (drawableRes == -1) clearDrawable()
    else image.setImageResource(drawableRes)
  }

  fun setDrawable(drawable: Drawable?) {
    image.setImageDrawable(drawable)
  }

  /**
   * The named argument selects the Drawable? overload, not the resource-id one.
   */
  fun clearDrawable() = setDrawable(drawable = null)

  fun setDrawableTint(@ColorInt color: Int) {
    // valueOf builds a single-color list, so the same tint applies in every view state.
    image.imageTintList = ColorStateList.valueOf(color)
  }

  fun setTitle(@StringRes res: Int) {
    title.setTextAndVisibility(res)
  }

  fun setTitle(text: CharSequence?) {
    title.setTextAndVisibility(text)
  }

  fun setTitleTextAppearance(@StyleRes textAppearance: Int) {
    TextViewCompat.setTextAppearance(title, textAppearance)
  }

  fun setMessage(@StringRes res: Int) {
    message.setTextAndVisibility(res)
  }

  fun setMessage(text: CharSequence?) {
    message.setTextAndVisibility(text)
  }

  fun setMessageTextColor(@ColorInt textColor: Int) {
    message.setTextColor(textColor)
  }

  fun setHelp(@StringRes res: Int) {
    help.setTextAndVisibility(res)
  }

  fun setHelp(text: CharSequence?) {
    help.setTextAndVisibility(text)
  }

  fun setPrimaryButtonText(@StringRes res: Int) {
    primaryButton.setTextAndVisibility(res)
  }

  fun setPrimaryButtonText(text: CharSequence?) {
    primaryButton.setTextAndVisibility(text)
  }

  /**
   * Show and hide change only visibility and leave the button's text and listener as they are.
   */
  fun showPrimaryButton() {
    primaryButton.visibility = VISIBLE
  }

  fun hidePrimaryButton() {
    primaryButton.visibility = GONE
  }

  /**
   * Only debounced listeners are accepted, here and for the secondary button and link.
   */
  fun setPrimaryButtonOnClickListener(onClickListener: DebouncedOnClickListener) {
    primaryButton.setOnClickListener(onClickListener)
  }

  fun setSecondaryButtonText(@StringRes res: Int) {
    secondaryButton.setTextAndVisibility(res)
  }

  fun setSecondaryButtonText(text: CharSequence?) {
    secondaryButton.setTextAndVisibility(text)
  }

  fun showSecondaryButton() {
    secondaryButton.visibility = VISIBLE
  }

  fun hideSecondaryButton() {
    secondaryButton.visibility = GONE
  }

  fun setSecondaryButtonOnClickListener(onClickListener: DebouncedOnClickListener) {
    secondaryButton.setOnClickListener(onClickListener)
  }

  fun setSecondaryButtonType(nohoButtonType: NohoButtonType) {
    secondaryButton.apply(nohoButtonType)
  }

  fun setLinkText(@StringRes res: Int) {
    linkText.setTextAndVisibility(res)
  }

  fun setLinkText(text: CharSequence?) {
    linkText.setTextAndVisibility(text)
  }

  fun showLinkText() {
    linkText.visibility = VISIBLE
  }

  fun hideLinkText() {
    linkText.visibility = GONE
  }

  fun setLinkTextOnClickListener(onClickListener: DebouncedOnClickListener) {
    linkText.setOnClickListener(onClickListener)
  }

  /**
   * Each id must exist in noho_message_view with a compatible type, or the lateinit assignment
   * fails.
   */
  private fun bindViews() {
    image = findViewById(R.id.noho_message_image)
    title = findViewById(R.id.noho_message_title)
    message = findViewById(R.id.noho_message_message)
    primaryButton = findViewById(R.id.noho_message_primary_button)
    secondaryButton = findViewById(R.id.noho_message_secondary_button)
    linkText = findViewById(R.id.noho_message_link_text)
    help = findViewById(R.id.noho_message_help)
  }

  private fun applyAttributes(attrs: AttributeSet?) {
    context.obtainStyledAttributes(attrs, R.styleable.NohoMessageView).apply {
      // A resource id of -1 means the attribute is unset and is filtered out. A drawable that
      // fails to load leaves the image unchanged.
      getResourceId(R.styleable.NohoMessageView_sqDrawable, -1).takeIf { it != -1 }
          ?.let {
            AppCompatResources.getDrawable(context, it)
                ?.let(image::setImageDrawable)
          }

      // getText returns null for unset attributes, and that null is handed straight to the
      // CharSequence? setters.
      setTitle(getText(R.styleable.NohoMessageView_android_title))
      setMessage(getText(R.styleable.NohoMessageView_sqMessageText))
      setPrimaryButtonText(getText(R.styleable.NohoMessageView_sqPrimaryButtonText))
      setSecondaryButtonText(getText(R.styleable.NohoMessageView_sqSecondaryButtonText))
      setLinkText(getText(R.styleable.NohoMessageView_sqLinkText))
      setHelp(getText(R.styleable.NohoMessageView_sqHelpText))
      // Every read happens before recycle, because the TypedArray must not be used after it is
      // returned.
      recycle()
    }
  }
}
