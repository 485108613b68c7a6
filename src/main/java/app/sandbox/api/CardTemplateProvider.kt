/*
 * Loads card templates and their group configuration from files on disk for a TemplateProvider. A
 * template load first gets the group config through fetchAndLoadGroupConfig, which checks
 * isGroupAvailable and then parses config.json in the group directory into a GroupConfig of
 * PreloadRequest entries. The chosen PreloadRequest's root path is resolved under the same group
 * directory, read fully into memory and wrapped in a CardPayload with a file URI. Subclasses
 * decide which groups exist and where their directories are through isGroupAvailable and
 * getGroupDir. Every step reads or deletes files synchronously, so these calls belong on a worker
 * thread.
 */
package app.sandbox.api

import android.net.Uri
import androidx.annotation.WorkerThread
import app.logging.Log2
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.BufferedReader
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.functions.Function1
import org.json.JSONObject

abstract class CardTemplateProvider : TemplateProvider {
    init {
        ConcurrentHashMap<String, Any>()
    }

    @WorkerThread
    override fun loadTemplate(
        groupId: String, 
        cardId: String, 
        extraParamsHolder: ExtraParamsHolder?, 
        templateLoaderCallback: TemplateLoaderCallback?
    ) {
        // The group config is handed to CardConfigFinder, which is built with cardId and an inner
        // callback that takes a PreloadRequest or null. Each inner call ends in one
        // onTemplateLoaded call: null when no card config arrives, otherwise the result of
        // loadTemplateByCardConfig, which can itself be null.
        fetchAndLoadGroupConfig(groupId, extraParamsHolder, CardConfigFinder(object : Function1<PreloadRequest?, Unit> {
            override fun invoke(cardConfig: PreloadRequest?) {
                if (cardConfig == null) {
                    templateLoaderCallback?.onTemplateLoaded(null)
                    return
                }
                
                val cardPayload = loadTemplateByCardConfig(groupId, cardConfig, extraParamsHolder)
                templateLoaderCallback?.onTemplateLoaded(cardPayload)
            }
        }, cardId))
    }

    /**
     * Returns null when there is no group directory, when the resolved path equals the group
     * directory, or when the file cannot be opened, fails to read or is empty. Otherwise it
     * returns a CardPayload with all the file's bytes, the group id, the card's app id and the
     * extra params, and with uri set to a file URI of the path.
     */
    @WorkerThread
    open fun loadTemplateByCardConfig(
        groupId: String, 
        cardConfig: PreloadRequest, 
        extraParamsHolder: ExtraParamsHolder?
    ): CardPayload? {
        Log2.debug(
            "TemplateProvider", 
            "[${getName()}] loadTemplateByCardConfig, groupId is $groupId and cardId is ${cardConfig.getAppId()}"
        )
        
        val templatePath = cardConfig.getRootPath()
        val groupPath = getGroupDir(groupId, extraParamsHolder)
        
        // The root path is resolved under the group directory, for example /g with a/t.bin gives
        // /g/a/t.bin. With no group directory, or a path that resolves to the group directory
        // itself, the load fails.
        val fullTemplatePath = if (groupPath != null &&
            File(groupPath, templatePath).normalize() != File(groupPath).normalize()
        ) {
            File(groupPath, templatePath).path
        } else {
            null as String?
        }
        
        if (fullTemplatePath == null) {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] loadTemplateByCardConfig fail due to getTemplatePath null"
            )
            return null
        }
        
        // A missing path or a non-file gives null here; closing the outer BufferedInputStream in
        // the use block below also closes this stream.
        val inputStream = getInputStreamByPath(fullTemplatePath)
        
        // Empty template data or a failed read both count as missing data
        @Suppress("TooGenericExceptionCaught")
        val data = if (inputStream != null) {
            try {
                BufferedInputStream(inputStream).use { bufferedStream ->
                    ByteArrayOutputStream().use { outputStream ->
                        bufferedStream.copyTo(outputStream)
                        // copyTo reads to the end of the stream, so the whole template is held in
                        // memory at once.
                        outputStream.toByteArray().takeIf { it.isNotEmpty() }
                    }
                }
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
        
        var resourceBaseUri: Uri? = null
        
        // The URI is built before the data check; if building throws, a payload with data is still
        // returned, but its uri is null.
        @Suppress("TooGenericExceptionCaught")
        try {
            resourceBaseUri = Uri.Builder()
                .scheme("file")
                .path(fullTemplatePath)
                .build()
        } catch (ignored: Exception) {
            // Ignore any exceptions
        }
        
        if (data == null) {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] loadTemplateByCardConfig fail due to getTemplateData null"
            )
            return null
        }
        
        val cardPayload = CardPayload(
            data, 
            groupId, 
            cardConfig.getAppId(), 
            extraParamsHolder
        )
        cardPayload.uri = resourceBaseUri
        
        getName()
        return cardPayload
    }

    /**
     * Reads the whole config file as text and parses it as JSON; a missing config path, a file
     * that cannot be opened, or any read or parse exception gives null. Fields that are missing
     * fall back to empty strings or false, and a missing android object or card_list gives a
     * GroupConfig with an empty map, not null.
     */
    @WorkerThread
    open fun loadGroupConfig(groupId: String, extraParamsHolder: ExtraParamsHolder?): GroupConfig? {
        Log2.debug(
            "TemplateProvider", 
            "[${getName()}] loadGroupConfig by group id $groupId"
        )
        
        val configPath = getConfigPath(groupId, extraParamsHolder)
        
        if (configPath == null) {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] config.json file is null"
            )
            return null
        }
        
        val inputStream = getInputStreamByPath(configPath)
        if (inputStream == null) {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] inputStream is null"
            )
            return null
        }
        
        @Suppress("TooGenericExceptionCaught")
        val groupConfig = try {
            // Closing the reader through use also closes the stream from getInputStreamByPath.
            BufferedReader(InputStreamReader(inputStream))
                .use { reader ->
                    reader.readText()
                }
                .let { jsonString ->
                    val jsonObject = JSONObject(jsonString)
                    val version = jsonObject.optString("version", "")
                    
                    val androidJsonObject = jsonObject.optJSONObject("android")
                    val cardList = androidJsonObject?.optJSONArray("card_list")
                    
                    val cardConfigMap = HashMap<String, PreloadRequest>()
                    
                    for (i in 0 until (cardList?.length() ?: 0)) {
                        // Array entries that are not JSON objects are skipped.
                        val cardJsonObject = cardList?.optJSONObject(i) ?: continue
                        
                        val cardVersion = cardJsonObject.optString("card_version", "")
                        val cardId = cardJsonObject.optString("card_id", "")
                        val templatePath = cardJsonObject.optString("card_template_path", "")
                        val description = cardJsonObject.optString("desc")
                        val fetchResourcesOnline = cardJsonObject.optBoolean("fetch_res", false)
                        
                        val resourceHttpUrlPrefixList = ArrayList<String>()
                        val resHttpPrefixJsonArray = cardJsonObject.optJSONArray("res_http_prefix")
                        
                        if (resHttpPrefixJsonArray != null) {
                            for (j in 0 until resHttpPrefixJsonArray.length()) {
                                val prefix = resHttpPrefixJsonArray.optString(j)
                                if (prefix != null) {
                                    resourceHttpUrlPrefixList.add(prefix)
                                }
                            }
                        }
                        
                        val extra = cardJsonObject.optJSONObject("extra")
                        
                        // Cards are keyed by card_id, so a later entry with the same id replaces
                        // an earlier one. Entries without a card_id all share the empty-string
                        // key, and only the last of them is kept.
                        cardConfigMap[cardId] = PreloadRequest(
                            cardVersion, 
                            cardId, 
                            templatePath, 
                            description, 
                            fetchResourcesOnline, 
                            resourceHttpUrlPrefixList, 
                            extra
                        )
                    }
                    
                    GroupConfig(version, cardConfigMap)
                }
        } catch (ignored: Exception) {
            null
        }
        
        if (groupConfig != null) {
            Log2.debug(
                "TemplateProvider", 
                "[${getName()}] loadGroupConfig is $groupConfig"
            )
            return groupConfig
        } else {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] parse groupConfig fail"
            )
            return null
        }
    }

    /**
     * Runs synchronously and calls the callback once on the calling thread when it is non-null. It
     * passes null when isGroupAvailable is false or loadGroupConfig fails, and the parsed config
     * otherwise.
     */
    @WorkerThread
    override fun fetchAndLoadGroupConfig(
        groupId: String, 
        extraParamsHolder: ExtraParamsHolder?, 
        function: Function1<GroupConfig?, Unit>?
    ) {
        Log2.debug(
            "TemplateProvider", 
            "[${getName()}] fetchAndLoadGroupConfig , group id is $groupId"
        )
        
        val groupConfig = if (isGroupAvailable(groupId, extraParamsHolder)) {
            loadGroupConfig(groupId, extraParamsHolder)
        } else {
            null
        }
        
        function?.invoke(groupConfig)
    }

    /**
     * Checked before any file is touched; false makes every config and template load for the group
     * end with null.
     */
    abstract fun isGroupAvailable(groupId: String, extraParamsHolder: ExtraParamsHolder?): Boolean

    /**
     * Derives the config location from getGroupDir; for example, group directory /g gives
     * /g/config.json. Returns null when the group has no directory.
     */
    @WorkerThread
    open fun getConfigPath(groupId: String, extraParamsHolder: ExtraParamsHolder?): String? {
        val groupPath = getGroupDir(groupId, extraParamsHolder)
        return if (groupPath != null) {
            File(groupPath).resolve("config.json").path
        } else {
            null as String?
        }
    }

    /**
     * Returns an open FileInputStream that the caller must close. Returns null when the path does
     * not exist, cannot be opened, or is not a regular file.
     */
    @WorkerThread
    open fun getInputStreamByPath(path: String): InputStream? {
        val file = File(path)
        var fileInputStream: FileInputStream? = null
        
        if (!file.exists()) {
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] getInputStreamByPath: file $path is not exist"
            )
            return fileInputStream
        }
        
        if (file.isFile) {
            @Suppress("TooGenericExceptionCaught")
            try {
                fileInputStream = FileInputStream(file)
            } catch (ignored: IOException) {
                Log2.warn(
                    "TemplateProvider", 
                    "[${getName()}] getInputStreamByPath: create fis fail"
                )
            }
        } else {
            // A path that exists but is not a regular file, such as a directory, is deleted
            // recursively, and null is returned.
            Log2.warn(
                "TemplateProvider", 
                "[${getName()}] file is not a file, delete whatever"
            )
            
            @Suppress("TooGenericExceptionCaught")
            try {
                file.deleteRecursively()
            } catch (ignored: IOException) {
                
            }
        }
        
        return fileInputStream
    }

    /**
     * Gives the base directory for both config.json and template paths; null stops every load for
     * the group.
     */
    @WorkerThread
    abstract fun getGroupDir(groupId: String, extraParamsHolder: ExtraParamsHolder?): String?
}
