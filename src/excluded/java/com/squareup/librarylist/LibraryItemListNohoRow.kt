/*
 * Sets a NohoRow's icon and icon style according to which kind of thumbnail data it is given. Text
 * data becomes a text icon and a drawable resource becomes a boxed icon, both on the same action
 * background color. A literal drawable becomes a picture icon, either shown at once or faded in
 * from the row's current icon over transitionTime.
 */
package com.squareup.librarylist

import androidx.core.content.ContextCompat

import com.squareup.librarylist.ThumbnailLoader.ThumbnailData
import com.squareup.noho.FadingDrawable
import com.squareup.noho.NohoRow
import com.squareup.noho.NohoRow.Icon
import com.squareup.noho.iconToDrawable
import com.squareup.sdk.reader.api.R

/**
 * For a given [ThumbnailLoader.ThumbnailData], load the row icon accordingly.
 */
fun NohoRow.loadIconIntoRow(
  thumbnailData: ThumbnailData,
  transitionTime: Int
) {
  when (thumbnailData) {
    is ThumbnailData.TextThumbnailData -> {
      icon =
        Icon.TextIcon(
            text = thumbnailData.text, backgroundColor = ContextCompat.getColor(
                context,
                R.color.library_item_background_color_action
            )
        )
      // Text and literal icons use the default row icon style. Only resource icons get the action
      // style.
      iconStyleId = R.style.Widget_Noho_Row_Icon
    }
    is ThumbnailData.ResourceThumbnailData -> {
      icon =
        Icon.BoxedIcon(
            thumbnailData.drawableRes, backgroundColor = ContextCompat.getColor(
                context,
                R.color.library_item_background_color_action
            )
        )
      // Each branch sets its own style, so no style is carried over from the row's previous item.
      iconStyleId = R.style.LibraryItemListNohoRow_IconAction
    }
    is ThumbnailData.LiteralThumbnailData -> {
      // With the fade enabled, the row's current icon from iconToDrawable() is the starting image.
      // The row must therefore already have an icon: the !! throws if it yields null.
      icon = if (thumbnailData.shouldShowFadingAnimation) {
        Icon.PictureIcon {
          FadingDrawable(iconToDrawable()!!).apply {
            // The fade runs from the old drawable to the new one over transitionTime, passed
            // through unchanged.
            fadeTo(thumbnailData.drawable, transitionTime)
          }
        }
      } else {
        Icon.PictureIcon { thumbnailData.drawable }
      }
      iconStyleId = R.style.Widget_Noho_Row_Icon
    }
  }
}
