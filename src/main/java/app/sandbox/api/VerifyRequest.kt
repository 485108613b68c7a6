/*
 * Plain value of verify identifiers; VerifyCallback reports a null verifyUrl as an empty string.
 */
package app.sandbox.api

data class VerifyRequest(val groupId: String,
                         val cardID: String,
                         val pubStage: String,
                         val verifyUrl: String?)
