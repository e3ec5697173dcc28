package com.squareup.server.account

import kotlin.jvm.JvmStatic

/**
 * Session headers use the "Session " prefix; the "Bearer " prefix is declared here but not used by
 * these helpers.
 */
object AuthorizationHeaders {
	const val AUTHORIZATION_HEADER = "Authorization"
	private const val AUTHORIZATION_PREFIX = "Session "
	private const val OAUTH_TOKEN_AUTHORIZATION_PREFIX = "Bearer "

	/** Converts a session token to an authorization header value. */
	@JvmStatic
	fun authorizationHeaderValueFrom(sessionToken: String): String = AUTHORIZATION_PREFIX + sessionToken

	/** Extracts a session token from an authorization header, or null if the header is invalid. */
	@JvmStatic
	fun sessionTokenFromAuthorizationHeader(header: String): String? =
		if (header.startsWith(AUTHORIZATION_PREFIX)) {
			// Everything after the first prefix is the token, so "Session abc" yields "abc" and
			// "Session " yields "".
			header.substringAfter(AUTHORIZATION_PREFIX)
		}
		else {
			// Any other scheme, including bearer headers, gives null rather than a token.
			null
		}
}
