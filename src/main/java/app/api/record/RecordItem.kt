package app.api.record

/**
 * An image of the phone's gallery, as BaseRecordApi.queryRecords lists it.
 */
class RecordItem(val path: String, val dateAdded: Long)
