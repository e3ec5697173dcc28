/*
 * Renders feature flag states as text for logs, either as a comma-separated list of enabled flag
 * names or as one newline-prefixed "name: enabled/disabled" entry per flag. Both public entry
 * points go through featuresList. It returns a new empty builder whenever the user id is blank,
 * ignoring any builder passed in. Otherwise text is appended to the caller's builder, or to a
 * fresh one when none is given.
 */
package com.squareup.log

import com.squareup.settings.server.Features
import com.squareup.user.MaybeUserId
import com.squareup.util.isBlank
import javax.inject.Inject
import javax.inject.Provider

class FeatureFlagsForLogs @Inject constructor(
    @MaybeUserId private val userId: Provider<String>,
    private val features: Features
) {
    @JvmOverloads
    fun enabledFeatures(stringBuilder: StringBuilder? = null): StringBuilder {
        return featuresList(abbreviated = true, stringBuilder)
    }

    @JvmOverloads
    fun allFeatures(stringBuilder: StringBuilder? = null): StringBuilder {
        return featuresList(abbreviated = false, stringBuilder)
    }

    private fun featuresList(
        abbreviated: Boolean,
        builder: StringBuilder?
    ): StringBuilder {
        return when {
            isBlank(userId.get()) -> StringBuilder()
            abbreviated -> abbreviatedFeaturesList(builder)
            else -> completeFeaturesList(builder)
        }
    }

    private fun abbreviatedFeaturesList(builder: StringBuilder?): StringBuilder {
        val notNullBuilder = builder ?: StringBuilder()
        // This resolves to the private no-argument list helper and joins enum names rather than
        // getName(). For example, enabled flags A and B append "A,B" with no trailing comma, and
        // no enabled flags append nothing.
        notNullBuilder.append(enabledFeatures().joinToString(",") { it.name })
        return notNullBuilder
    }

    private fun completeFeaturesList(builder: StringBuilder?): StringBuilder {
        val notNullBuilder = builder ?: StringBuilder()
        for (feature in Features.Feature.values()) {
            notNullBuilder.apply {
                // Each entry starts with a newline, so the output begins with one and has no
                // trailing newline.
                append("\n")
                append(feature.getName())
                append(": ")
                append(
                    if (features.isEnabled(feature)) {
                        "enabled"
                    } else {
                        "disabled"
                    }
                )
            }
        }
        return notNullBuilder
    }

    private fun enabledFeatures(): List<Features.Feature> {
        val enabledFeatures = mutableListOf<Features.Feature>()
        for (feature in Features.Feature.values()) {
            if (features.isEnabled(feature)) {
                enabledFeatures.add(feature)
            }
        }
        return enabledFeatures
    }
}
