package app.sandbox.api

class DataStorageProvider(@JvmField val data: ApiContext) : ApiParam {
    override fun getData(): ApiContext {
        return data
    }

    /**
     * cls is ignored, and the value is returned as stored, whatever its type.
     */
    override fun get(key: String, cls: Class<*>): Any? {
        return data.getValue(key)
    }

    companion object {
        /**
         * One shared instance backed by an empty ApiContext.
         */
        @JvmField
        val EMPTY = DataStorageProvider(ApiContext())
    }
}
