/*
 * Pairs an HTTP request task with its callback, which may be null.
 */
package app.sandbox.api

import socket.request.task.HttpCallback
import socket.request.task.HttpRequestTask

class TaskResultHolder(
    val task: HttpRequestTask,
    val result: HttpCallback?,
)
