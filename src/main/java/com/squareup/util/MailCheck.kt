package com.squareup.util

import java.util.Locale

/**
 * Finds likely typos in the domain of an e-mail address ("user@gmial.com" → "user@gmail.com"):
 * the closest known domain within two edits.
 * The lists are those of the US, or of the whole world when `world` is set.
 */
object MailCheck {
  private val DOMAINS = listOf(
      "gmail.com", "yahoo.com", "hotmail.com", "aol.com", "outlook.com", "icloud.com", "me.com",
      "mac.com", "msn.com", "live.com", "comcast.net", "sbcglobal.net", "verizon.net", "att.net",
      "bellsouth.net", "cox.net", "charter.net", "earthlink.net", "ymail.com", "rocketmail.com"
  )
  private val WORLD_DOMAINS = DOMAINS + listOf(
      "googlemail.com", "yahoo.co.uk", "hotmail.co.uk", "btinternet.com", "yahoo.ca", "yahoo.com.au",
      "bigpond.com", "yahoo.co.jp", "web.de", "gmx.de", "orange.fr", "hotmail.fr", "libero.it"
  )
  private val TLDS = listOf("com", "net", "org", "edu", "gov", "mil", "info", "biz", "us")
  private val WORLD_TLDS = TLDS + listOf(
      "ca", "co.uk", "uk", "com.au", "au", "co.jp", "jp", "de", "fr", "it", "es", "ie", "nz", "co.nz"
  )
  private const val DOMAIN_THRESHOLD = 2

  /** True when the address has a domain that ends in a known top-level domain. */
  @JvmStatic fun containsTld(
    email: String,
    world: Boolean
  ): Boolean {
    val domain = domainOf(email) ?: return false
    return tlds(world).any { domain.endsWith(".$it") && domain.length > it.length + 1 }
  }

  /**
   * The corrected address, or null when the domain is known or no close match is found.
   */
  @JvmStatic fun check(
    email: String,
    world: Boolean
  ): String? {
    val at = email.lastIndexOf('@')
    val domain = domainOf(email) ?: return null
    val user = email.substring(0, at)
    val domains = if (world) WORLD_DOMAINS else DOMAINS
    if (domain in domains) return null

    return closest(domain, domains, DOMAIN_THRESHOLD)?.let { "$user@$it" }
  }

  private fun tlds(world: Boolean) = if (world) WORLD_TLDS else TLDS

  private fun domainOf(email: String): String? {
    val at = email.lastIndexOf('@')
    if (at <= 0 || at == email.length - 1) return null
    return email.substring(at + 1).trim().toLowerCase(Locale.US)
  }

  private fun closest(
    value: String,
    candidates: List<String>,
    threshold: Int
  ): String? {
    var best: String? = null
    var bestDistance = Int.MAX_VALUE
    for (candidate in candidates) {
      val distance = distance(value, candidate)
      if (distance < bestDistance) {
        best = candidate
        bestDistance = distance
      }
    }
    return if (bestDistance in 1..threshold) best else null
  }

  /** Edit distance, counting a swap of two neighbouring letters as one edit. */
  private fun distance(
    a: String,
    b: String
  ): Int {
    val d = Array(a.length + 1) { IntArray(b.length + 1) }
    for (i in 0..a.length) d[i][0] = i
    for (j in 0..b.length) d[0][j] = j
    for (i in 1..a.length) {
      for (j in 1..b.length) {
        val cost = if (a[i - 1] == b[j - 1]) 0 else 1
        d[i][j] = minOf(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + cost)
        if (i > 1 && j > 1 && a[i - 1] == b[j - 2] && a[i - 2] == b[j - 1]) {
          d[i][j] = minOf(d[i][j], d[i - 2][j - 2] + 1)
        }
      }
    }
    return d[a.length][b.length]
  }
}
