package com.squareup.clientactiontranslation

import dagger.Module

/** For apps that translate no client actions sent by the server; it binds nothing. */
@Module
abstract class NoClientActionTranslationModule
