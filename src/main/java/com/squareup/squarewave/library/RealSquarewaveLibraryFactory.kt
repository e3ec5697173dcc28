/*
 * Builds a Dagger component for each reader connection from a SquarewaveLibraryModule for that
 * connection plus the shared parent component, and returns the component's SquarewaveLibrary.
 */
package com.squareup.squarewave.library

import com.squareup.cardreader.CardreaderConnectionId
import com.squareup.cardreader.SingleCardreaderMessenger
import com.squareup.dagger.Components
import com.squareup.wavpool.swipe.ReaderTypeProvider

import javax.inject.Inject

class RealSquarewaveLibraryFactory @Inject constructor(
  private val parentComponent: SquarewaveLibraryComponent.ParentComponent
) : SquarewaveLibraryFactory {

  override fun createSquarewave(
    messenger: SingleCardreaderMessenger,
    cardreaderConnectionId: CardreaderConnectionId,
    readerTypeProvider: ReaderTypeProvider
  ): SquarewaveLibrary {
    // Each call creates a separate component, so the connection-specific bindings made in one call
    // are not shared with another.
    return Components.createComponent(
      SquarewaveLibraryComponent::class.java,
      listOf(
        SquarewaveLibraryModule(
          messenger, cardreaderConnectionId, readerTypeProvider
        ), parentComponent
      )
    )
      .squarewave()
  }
}
