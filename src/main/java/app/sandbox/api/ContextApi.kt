/*
 * Binds BaseApiHandler4 to an ApiContext2 and adds no behaviour of its own.
 */
package app.sandbox.api

class ContextApi(context: ApiContext2) : BaseApiHandler4(context)
