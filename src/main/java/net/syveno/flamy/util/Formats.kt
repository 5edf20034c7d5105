package net.syveno.flamy.util

import java.text.NumberFormat

/**
 * Uses the symbol and decimals of the default locale's currency.
 */
fun formatMoney(value: Double): String = NumberFormat.getCurrencyInstance().format(value)

/** Reads an amount typed with either decimal symbol; an empty or unreadable text is 0. */
fun String.parseAmount(): Double = replace(',', '.').toDoubleOrNull() ?: 0.0
