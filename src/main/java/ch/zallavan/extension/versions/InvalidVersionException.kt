/*
 * Declares a bare exception type with no message, cause or extra fields.
 */
package ch.zallavan.extension.versions

class InvalidVersionException : Exception()
