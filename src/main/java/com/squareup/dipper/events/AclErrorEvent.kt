package com.squareup.dipper.events

/** Fired when we experience an ACL error. */
data class AclErrorEvent(val errorMessage: String) : AclEvent()
