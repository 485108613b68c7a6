/*
 * Keeps a task together with its optional callback so that an abort can report to it.
 */
package app.sandbox.api

import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask

class PendingRequest(val task: HttpRequestTask, val callback: HttpCallback?)
