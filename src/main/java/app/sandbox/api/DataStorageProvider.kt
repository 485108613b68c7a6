package app.sandbox.api

class DataStorageProvider(@JvmField val data: ApiContext) : JsonParamsReader {
    override fun getParams(): ApiContext {
        return data
    }

    /**
     * The value is returned as stored, whatever its type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(key: String): T? {
        return data.getValue(key) as T?
    }

    companion object {
        /**
         * One shared instance backed by an empty ApiContext.
         */
        @JvmField
        val EMPTY = DataStorageProvider(ApiContext())
    }
}
