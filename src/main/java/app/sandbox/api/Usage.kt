package app.sandbox.api

/** How much of the phone's cpu, gpu and memory, and of all three, is scored; 0 where none was collected. */
class Usage(val cpu: Double, val gpu: Double, val memory: Double, val overall: Double)
