/*
 * Abstract HostProvider handler whose subclasses supply a PhoneNumberApi instance.
 */
package app.sandbox.api

import app.host.ApiHandler
import app.host.HostProvider

abstract class StatefulApiBase(context: HostProvider) : ApiHandler<HostProvider>(context) {

    abstract fun getPlugin(): PhoneNumberApi

}
